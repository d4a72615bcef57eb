package cn.selnorex.thirdpartyloginshare.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截屏：把当前窗口画成PNG图片
 */
public class ScreenShot {

    private static final String TAG = ScreenShot.class.getSimpleName();

    /**
     * Draws the activity's whole window (title, screen and bottom bar) into a PNG at file,
     * replacing an older one. A failure is only logged, so callers check that the file exists.
     */
    public static void shoot(Activity activity, File file) {
        try {
            View view = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
                bitmap.recycle();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "截屏失败 : " + e);
        }
    }
}
