/*
 * Shows the about-us settings screen, which has two tappable views. Tapping the text opens a
 * website chosen by the app language. Tapping the image copies a local database file to the root
 * of external storage through copyFile, but only when that storage reports mounted. Going back
 * always returns to the settings screen.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.OtherUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class SettingAboutUsUI extends BaseUI {
    private final String TAG = SettingAboutUsUI.class.getSimpleName();
    private TextView tv_setting_about_us_next;
    private ImageView iv_about;

    public SettingAboutUsUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_ABOUT_US";
    }

    @Override
    public void init() {
        // middle is the root that findViewById searches, so it must be inflated before the two
        // lookups below.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_about_us, null);
        tv_setting_about_us_next = (TextView) findViewById(R.id.tv_setting_about_us_next);
        iv_about = (ImageView) findViewById(R.id.iv_about);
    }

    @Override
    public void setOnClickListener() {
        tv_setting_about_us_next.setOnClickListener(this);
        iv_about.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting_about_us_next:
                // Only the exact value "fr" gets the French page, and every other language code
                // falls to the default branch.
                switch (PublicVar.INSTANCE.getLanguage()) {
                    case "fr":
                        OtherUtil.goToWebsite(context, "https://www.watchmaker.example/fr/fr/");
                        break;
                    default:
                        OtherUtil.goToWebsite(context, "https://www.watchmaker.example/eu/en/");
                        break;
                }
                break;
            case R.id.iv_about:
                LogUtil.e(TAG, "准备进入拷贝数据库文件");
                try {
                    // The copy runs only when the external storage state equals MEDIA_MOUNTED;
                    // otherwise the tap does nothing beyond the log line.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        //首先判断是否有内存卡，创建两个文件对象，一个为原数据库路径，
                        //一个为数据库要拷贝的路径。
                        File fileData = new File(Environment.getDataDirectory() + "/data/com.obmedex.zetime/databases/selnorex.db");
                        File fileDir = Environment.getExternalStorageDirectory();
                        String fileDir2 = fileDir.getAbsolutePath() + "/zetime.db";
                        LogUtil.i(TAG, "生成的数据库目标路径:" + fileDir2);
                        File file = new File(fileDir2);
                        // createNewFile leaves an existing file in place, and the FileOutputStream
                        // in copyFile then truncates it, so each tap overwrites the previous copy.
                        file.createNewFile();
                        copyFile(fileData, file);
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing source file or an I/O error during the
                    // transfer, is only logged, and the user sees nothing.
                    LogUtil.e(TAG, "拷贝数据库文件失败:" + e);
                }
                break;
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingUI.class);
    }

    /**
     * 传入两个File类的参数，原路径和目标路径。
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = new FileOutputStream(dst).getChannel();
        try {
            // The transfer starts at position 0 and asks for the full current size of the source,
            // so the target ends up as a byte copy taken at that moment.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            // Both channels are closed in finally, so the file descriptors are released even when
            // transferTo throws.
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }
}
