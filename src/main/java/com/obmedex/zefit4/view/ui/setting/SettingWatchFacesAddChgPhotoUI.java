/*
 * Offers two ways to get a watch-face photo, taking a new one with the camera or picking one from
 * the album, and passes the image Uri on to SettingWatchFacesAddChgPhotoCutUI under the bundle key
 * "temp". A tap records the choice in isTakePhoto and asks for the matching permission. When
 * permissions are granted, that flag decides whether the camera or the album is launched.
 * onActivityResult then turns the result into a Uri: the album's returned Uri, or a file Uri for
 * the fixed path the camera was told to write to.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmedex.zefit4.PublicConstant;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

import java.io.File;
import java.util.List;

/**
 * 制作个性表盘 拍照界面
 */
public class SettingWatchFacesAddChgPhotoUI extends BaseUI {

    private String TAG = SettingWatchFacesAddChgPhotoUI.class.getSimpleName();
    @BindView(R.id.ll_setting_watch_face_take_photo)
    LinearLayout ll_setting_watch_face_take_photo;
    @BindView(R.id.ll_setting_watch_face_album)
    LinearLayout ll_setting_watch_face_album;

    /**
     * Each request code ties a launched activity to its branch in onActivityResult.
     */
    private final int REQUEST_CODE_ALBUM = 101;
    private final int REQUEST_CODE_CAMER = 102;

    /**
     * Set before each permission request and read in onPermissionsGranted, because that callback
     * does not say which row was tapped.
     */
    private boolean isTakePhoto = false;

    public SettingWatchFacesAddChgPhotoUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_WATCH_FACES_ADD_CHG_PHOTO";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_watch_faces_add_chg_photo,  null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void setOnClickListener() {
        ll_setting_watch_face_take_photo.setOnClickListener(this);
        ll_setting_watch_face_album.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting_watch_face_take_photo:
                // 拍照
                isTakePhoto= true;
                openPermissionCamera();
                break;
            case R.id.ll_setting_watch_face_album:
                // 相册
                isTakePhoto= false;
                openPermissionWriteStorge();
                break;
        }
    }


    /**
     * Returns to SettingWatchFacesAddChgUI with "watchFacePhoto" set to the temporary big-photo
     * path, creating a bundle if none was passed in.
     */
    @Override
    public void goBack() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("watchFacePhoto", PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP);
        UIManager.INSTANCE.changeUI(SettingWatchFacesAddChgUI.class, bundle, false);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and the user stays on this screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ALBUM:
                    startActivity(data.getData());
                    break;
                case REQUEST_CODE_CAMER:
                    // The camera was given PATH_TEMP_PHOTO_SNAP1 as its output, so the photo is
                    // read back from that path rather than from the result Intent.
                    startActivity(Uri.fromFile(new File(PublicConstant.PATH_TEMP_PHOTO_SNAP1)));
                    break;
            }
        }
    }



    /**
     * Switches to the crop screen inside the app. A null Uri, or one whose path is empty, shows
     * the failure toast and stays here.
     */
    private void startActivity(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
        } else {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putParcelable("temp", uri);
            UIManager.INSTANCE.changeUI(SettingWatchFacesAddChgPhotoCutUI.class, bundle, false);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (isTakePhoto) {
            grantedCameraDetail();
        } else {
            grantedWriteStorgeDetail();
        }
    }



    @Override
    public void grantedCameraDetail() {
        // The cast requires this screen's context to be an Activity; the output file is the same
        // path onActivityResult reads for REQUEST_CODE_CAMER.
        AppUtil.startCamer((Activity) context, new File(PublicConstant.PATH_TEMP_PHOTO_SNAP1), REQUEST_CODE_CAMER);
    }

    @Override
    public void grantedWriteStorgeDetail() {
        AppUtil.startAlbum((Activity) context, REQUEST_CODE_ALBUM);
    }


}
