package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.FileUtil;
import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.PublicConstant;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ClipViewLayout;
import com.obmedex.zefit4.view.ui.profile.MyProfileImgUI;

/**
 * 图片裁剪界面: crops the photo passed under "temp" (a Uri) for the page that opened it. For the
 * avatar page the crop is saved as PATH_TEMP_PHOTO_SNAP; for the watch-face photo page it is saved
 * as the 240x240 and 180x180 BMP temp files and handed to SettingWatchFacesAddChgUI as
 * "watchFacePhoto". Save (title) keeps the crop, back discards it.
 */
public class SettingWatchFacesAddChgPhotoCutUI extends BaseUI {
    private static final String TAG = SettingWatchFacesAddChgPhotoCutUI.class.getSimpleName();

    /**
     * Sides of the watch-face photo files: the full dial and the small preview.
     */
    private static final int WATCH_FACE_BIG_SIDE = 240;
    private static final int WATCH_FACE_SMALL_SIDE = 180;

    @BindView(R.id.clipViewLayout)
    ClipViewLayout clipViewLayout;

    /**
     * Simple name of the page that opened this one, taken from UIManager.lastUI on entry.
     */
    private String callerUI;

    public SettingWatchFacesAddChgPhotoCutUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_WATCH_FACES_ADD_CHG_PHOTO_CUT";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_watch_faces_add_chg_photo_cut, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        callerUI = UIManager.INSTANCE.lastUI;
        Uri uri = bundle == null ? null : (Uri) bundle.getParcelable("temp");
        LogUtil.i(TAG, "crop for " + callerUI + " : " + uri);
        if (uri != null) {
            clipViewLayout.setImageSrc(uri);
        }
    }

    @Override
    public void setOnClickListener() {
    }

    private boolean isForAvatar() {
        return MyProfileImgUI.class.getSimpleName().equals(callerUI);
    }

    @Override
    public void goSave(TextView tv_save, TextView tv_edit) {
        Bitmap bitmap = clipViewLayout.clip();
        if (bitmap == null) {
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        FileUtil.createDirectory(PublicConstant.PATH_OBMEDEX);
        if (isForAvatar()) {
            if (!ImageUtil.saveBitmap(bitmap, PublicConstant.PATH_TEMP_PHOTO_SNAP)) {
                Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            UIManager.INSTANCE.changeUI(MyProfileImgUI.class, bundle, false);
        } else {
            boolean isSaved = ImageUtil.saveToBMP(ImageUtil.getBitmap(bitmap, WATCH_FACE_BIG_SIDE, WATCH_FACE_BIG_SIDE),
                    PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP)
                    && ImageUtil.saveToBMP(ImageUtil.getBitmap(bitmap, WATCH_FACE_SMALL_SIDE, WATCH_FACE_SMALL_SIDE),
                    PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_SMALL_TEMP);
            if (!isSaved) {
                Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            Bundle result = new Bundle();
            result.putString("watchFacePhoto", PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP);
            UIManager.INSTANCE.changeUI(SettingWatchFacesAddChgUI.class, result, false);
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(isForAvatar() ? MyProfileImgUI.class : SettingWatchFacesAddChgPhotoUI.class, bundle, false);
    }
}
