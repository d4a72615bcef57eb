/*
 * Entry screen for watch faces: shows the current face and offers two buttons leading to the
 * built-in picker and the custom face page. If a stored custom image path points to an existing
 * file, that image is shown with a pointer overlay once storage access is granted. Otherwise the
 * built-in image for the stored style is shown, using AM variants for three styles when the time
 * format is not 1. A stored path whose file no longer exists is cleared here and removed from the
 * stored sort list.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.CircleImageView;

import java.io.File;

public class SettingWatchFacesUI extends BaseUI {

    private String TAG = SettingWatchFacesUI.class.getSimpleName();

    @BindView(R.id.iv_setting_watch_face_pointer)
    ImageView iv_setting_watch_face_pointer;
    @BindView(R.id.iv_setting_watch_faces_img)
    CircleImageView iv_setting_watch_faces_img;
    @BindView(R.id.tv_setting_watch_faces_select_your_watch)
    TextView tv_setting_watch_faces_select_your_watch;
    @BindView(R.id.tv_setting_watch_faces_create_your_watch_face)
    TextView tv_setting_watch_faces_create_your_watch_face;

    private boolean is24h;
    private int backgroundStyle;
    private String currentShowPath;

    /**
     * Built-in face images indexed by background style 0 to 23; the picker shows them two per row,
     * so style s is row s / 2.
     */
    private int[] watchFaceImageArray = new int[]{
            R.mipmap.setting_watch_face_00,
            R.mipmap.setting_watch_face_01,
            R.mipmap.setting_watch_face_02,
            R.mipmap.setting_watch_face_03,
            R.mipmap.setting_watch_face_04,
            R.mipmap.setting_watch_face_05,
            R.mipmap.setting_watch_face_06,
            R.mipmap.setting_watch_face_07,
            R.mipmap.setting_watch_face_08,
            R.mipmap.setting_watch_face_09,
            R.mipmap.setting_watch_face_10,
            R.mipmap.setting_watch_face_11,
            R.mipmap.setting_watch_face_12,
            R.mipmap.setting_watch_face_13,
            R.mipmap.setting_watch_face_14,
            R.mipmap.setting_watch_face_15,
            R.mipmap.setting_watch_face_16,
            R.mipmap.setting_watch_face_17,
            R.mipmap.setting_watch_face_18,
            R.mipmap.setting_watch_face_19,
            R.mipmap.setting_watch_face_20,
            R.mipmap.setting_watch_face_21,
            R.mipmap.setting_watch_face_22,
            R.mipmap.setting_watch_face_23};
    /**
     * AM variants for styles 9, 10 and 19, in that order, matching the images the picker swaps in.
     */
    private int[] watchFaceImageArrayAm = new int[]{R.mipmap.setting_watch_face_09_am, R.mipmap.setting_watch_face_10_am, R.mipmap.setting_watch_face_19_am};

    public SettingWatchFacesUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_WATCH_FACES";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_watch_faces, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        currentShowPath = (String) pvSpCall.getSPValue("watch_face_current_show", 1);
        LogUtil.i(TAG, "currentShowPath : " + currentShowPath);

        is24h = pvSpCall.getTimeFormat() == 1;

        // With an existing custom file, the pointer is shown and the bitmap is set later in
        // grantedWriteStorgeDetail rather than here.
        if (!TextUtils.isEmpty(currentShowPath) && new File(currentShowPath).exists()) {
            iv_setting_watch_face_pointer.setVisibility(View.VISIBLE);

            grantedPermissionType = 0;
            openPermissionWriteStorge();
        } else {
            iv_setting_watch_face_pointer.setVisibility(View.GONE);

            backgroundStyle = pvSpCall.getBackgroundStyle();
            // An out-of-range stored style, e.g. -1 or 24, falls back to face 0, which keeps the
            // array index valid.
            backgroundStyle = (backgroundStyle < 0 || backgroundStyle > 23) ? 0 : backgroundStyle;

            int resId = watchFaceImageArray[backgroundStyle];
            if (backgroundStyle == 9) {
                if (!is24h) {
                    resId = watchFaceImageArrayAm[0];
                }
            } else if (backgroundStyle == 10) {
                if (!is24h) {
                    resId = watchFaceImageArrayAm[1];
                }
            } else if (backgroundStyle == 19) {
                if (!is24h) {
                    resId = watchFaceImageArrayAm[2];
                }
            }

            iv_setting_watch_faces_img.setImageResource(resId);

            // Reached only when a path is stored but its file is gone, so the stale entry is
            // cleared from both keys.
            if (!TextUtils.isEmpty(currentShowPath)) {
                pvSpCall.setSPValue("watch_face_current_show", "");

                String sortListStr = (String) pvSpCall.getSPValue("sort_of_watch_face_list", 1);
                // Entries are joined with "&": for the list "a&b&" and path "a", removing "a&"
                // leaves "b&"; a last entry with no trailing "&" is removed by the plain replace.
                if (sortListStr.contains(currentShowPath + "&")) {
                    sortListStr = sortListStr.replace(currentShowPath + "&", "");
                } else if (sortListStr.contains(currentShowPath)) {
                    sortListStr = sortListStr.replace(currentShowPath, "");
                }
                pvSpCall.setSPValue("sort_of_watch_face_list", sortListStr);
                LogUtil.i(TAG, "sortListStr:" + sortListStr);
            }
        }
    }

    @Override
    public void setOnClickListener() {
        tv_setting_watch_faces_select_your_watch.setOnClickListener(this);
        tv_setting_watch_faces_create_your_watch_face.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting_watch_faces_select_your_watch:
                UIManager.INSTANCE.changeUI(SettingWatchFacesDefaultUI.class, false);
                break;
            case R.id.tv_setting_watch_faces_create_your_watch_face:
                UIManager.INSTANCE.changeUI(SettingWatchFacesHomePageUI.class, false);
                break;
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingUI.class);
    }

    @Override
    public void grantedWriteStorgeDetail() {
        // Decodes the custom image at 240 by 240 for the circular preview.
        iv_setting_watch_faces_img.setImageBitmap(ImageUtil.getBitmap(currentShowPath, 240, 240));
    }
}
