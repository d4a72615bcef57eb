/*
 * Lets the user pick a profile avatar, either one of the twelve bundled images or a custom photo
 * that is taken with the camera or picked from the album and then cropped on another screen. The
 * choice lives in selectPos, where 0 means a custom photo and 1 to 12 pick AVATARS shifted by one.
 * lastSelectPos keeps the value from entry, so goBack can restore it unless save was pressed.
 * Camera and album results go to the crop screen through startActivity, and on return initData
 * shows the cropped file. Permission callbacks branch on isTakePhoto and on grantedPermissionType:
 * 0 opens the album, 1 writes the chosen preset to the temp snapshot file, and 2 shows the stored
 * avatar file.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.FileUtil;
import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.PublicConstant;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.UserInfo;
import com.obmedex.zefit4.permission.PermissionUtil;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.setting.SettingWatchFacesAddChgPhotoCutUI;
import com.obmedex.zefit4.view.ui.widget.AvatarChooseItemView;
import com.obmedex.zefit4.view.ui.custom.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description : 用户头像更换相关界面
 */
public class MyProfileImgUI extends BaseUI {
    private static final String TAG = MyProfileImgUI.class.getSimpleName();

    /**
     * Entry i belongs to the (i+1)th view in avatarChooseItemViewList and to selectPos i+1, so the
     * array and the view list must keep the same length and order.
     */
    private final static int[] AVATARS = {
            R.mipmap.avatar01,
            R.mipmap.avatar02,
            R.mipmap.avatar03,
            R.mipmap.avatar04,
            R.mipmap.avatar05,
            R.mipmap.avatar06,
            R.mipmap.avatar07,
            R.mipmap.avatar08,
            R.mipmap.avatar09,
            R.mipmap.avatar10,
            R.mipmap.avatar11,
            R.mipmap.avatar12
    };

    @BindView(R.id.iv_profile_avatar_custom)
    ImageView iv_profile_avatar_custom;
    @BindView(R.id.civ_profile_avatar_custom)
    CircleImageView civ_profile_avatar_custom;
    /**
     * Filled in initAvatarView in the same order as AVATARS, because onClick turns a view's list
     * position into selectPos.
     */
    private List<AvatarChooseItemView> avatarChooseItemViewList;

    private UserInfo userInfo;

    private AlertDialog dialog = null;

    /**
     * Selection on entry; goBack restores selectPos to this when the user leaves without saving.
     */
    private int lastSelectPos;
    /**
     * 0 means a custom photo or none, and 1 to AVATARS.length shows AVATARS[selectPos - 1], so 3
     * shows avatar03.
     */
    private int selectPos;
    private boolean lastUIIsMyProfile = false;

    /**
     * Chosen by setAvatarIcon and shown later by grantedWriteStorgeDetail case 2, after the
     * storage permission step.
     */
    private File file;

    private final int REQUEST_CODE_ALBUM = 0x65;          //打开相册
    private final int REQUEST_CODE_CAMER = 0x66;          //打开相机

    private boolean isSaveArrayIcon;       //是否保存过图标类型
    private boolean isGoSave;//是否点击了保存

    /**
     * Set by the source dialog; onPermissionsGranted uses it to choose the camera or the storage
     * branch.
     */
    private boolean isTakePhoto = false;

    private boolean isRegisterFirst;

    private Bitmap picBitmap;  //裁剪后的bitmap

    public MyProfileImgUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SET_PROFILE_AVATAR";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_my_profile_avatar, null);
        ButterKnife.bind(this, middle);
        initAvatarView();
    }

    private void initAvatarView() {
        if (avatarChooseItemViewList == null) {
            avatarChooseItemViewList = new ArrayList<>();
        }
        // Cleared first so that running init again does not append a second set of twelve views.
        avatarChooseItemViewList.clear();
        avatarChooseItemViewList.add((AvatarChooseItemView) findViewById(R.id.ac_profile_avatar_01));
        avatarChooseItemViewList.add((AvatarChooseItemView) findViewById(R.id.ac_profile_avatar_02));
        avatarChooseItemViewList.add((AvatarChooseItemView) findViewById(R.id.ac_profile_avatar_03));
        avatarChooseItemViewList.add((AvatarChooseItemView) findViewById(R.id.ac_profile_avatar_04));
        avatarChooseItemViewList.add((AvatarChooseItemView) findViewById(R.id.ac_profile_avatar_05));
        avatarChooseItemViewList.add((AvatarChooseItemView) findViewById(R.id.ac_profile_avatar_06));
        avatarChooseItemViewList.add((AvatarChooseItemView) findViewById(R.id.ac_profile_avatar_07));
        avatarChooseItemViewList.add((AvatarChooseItemView) findViewById(R.id.ac_profile_avatar_08));
        avatarChooseItemViewList.add((AvatarChooseItemView) findViewById(R.id.ac_profile_avatar_09));
        avatarChooseItemViewList.add((AvatarChooseItemView) findViewById(R.id.ac_profile_avatar_10));
        avatarChooseItemViewList.add((AvatarChooseItemView) findViewById(R.id.ac_profile_avatar_11));
        avatarChooseItemViewList.add((AvatarChooseItemView) findViewById(R.id.ac_profile_avatar_12));

    }

    @Override
    public void initData() {
        // Returning from the crop screen: the bundle is not read here, so userInfo and
        // lastUIIsMyProfile keep the values from the earlier visit.
        if (UIManager.INSTANCE.lastUI.equals(SettingWatchFacesAddChgPhotoCutUI.class.getSimpleName())) {
            // 刚刚裁剪过图片，更新用户图标
            File file = new File(PublicConstant.PATH_TEMP_PHOTO_SNAP);
            // With no cropped file present, fall back to the per-account avatar file and the
            // stored preset index, which defaults to 2.
            if (!file.exists() && !TextUtils.isEmpty(pvSpCall.getAccountID())) {
                selectPos = (int) pvSpCall.getSPValue("select_avatar_index_" + pvSpCall.getAccountID(), 2);
                file = new File(GlobalApplication.getContext().getFilesDir(), pvSpCall.getAccountID() + ".jpg");
            }
            //这里是刚从相机和相册里选了图片，需要取消头像索引
            if (!isSaveArrayIcon) {
                // Flips false to true, so selectPos is reset to 0 only once per trip to the crop
                // screen; onClick and goBack set the flag back to false.
                isSaveArrayIcon = !isSaveArrayIcon;
                selectPos = 0;
            }
            showPhoto(file);

        } else {
            // With no bundle or no USER_INFO, the method returns before setAvatarStatus and before
            // the lastSelectPos update.
            if (bundle == null) {
                return;
            }
            userInfo = (UserInfo) bundle.getSerializable("USER_INFO");
            if (userInfo == null) {
                return;
            }
            isRegisterFirst = bundle.getBoolean("first_register", false);
            lastUIIsMyProfile = UIManager.INSTANCE.lastUI.equals(MyProfileUI.class.getSimpleName());
            selectPos = (int) pvSpCall.getSPValue("select_avatar_index_" + pvSpCall.getAccountID(), 2);
            LogUtil.e(TAG, "---selectPos:" + selectPos);
            File file = new File(PublicConstant.PATH_TEMP_PHOTO_SNAP);
            // First registration shows the placeholder, clears the custom image and selects no
            // preset.
            if (isRegisterFirst) {
                iv_profile_avatar_custom.setVisibility(View.VISIBLE);
                civ_profile_avatar_custom.setImageBitmap(null);
                selectPos = 0;
            } else if (file.exists()) {
                showPhoto(file);
                selectPos = bundle.getInt("select_avatar_index");
            } else {
                // Otherwise the stored avatar is loaded only after the storage permission step.
                setAvatarIcon();
            }
        }
        setAvatarStatus();
        // Baseline that goBack restores when the user leaves without saving.
        lastSelectPos = selectPos;
        isGoSave = false;

    }

    @Override
    public void setOnClickListener() {
        civ_profile_avatar_custom.setOnClickListener(this);
        for (AvatarChooseItemView avatarChooseItemView : avatarChooseItemViewList) {
            avatarChooseItemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civ_profile_avatar_custom:
                //用户点击了自定义头像

                if (selectPos != lastSelectPos)
                    selectPos = lastSelectPos;

                // Any preset tapped on this visit has just been dropped; clearing the flag lets
                // initData set selectPos to 0 after cropping.
                isSaveArrayIcon = false;
                // If either check returns false, the source dialog is not shown on this tap.
                if (!PermissionUtil.INSTANCE.checkRequestCamera((Activity) context)
                        || !PermissionUtil.INSTANCE.checkRequestSDCard((Activity) context)) {
                    break;
                }
                proImg();
                break;

            default:
                // Finds the tapped view by id, and position i gives selectPos i + 1, so the fourth
                // view gives 4 and shows AVATARS[3].
                for (int i = 0; i < avatarChooseItemViewList.size(); i++) {
                    AvatarChooseItemView avatarChooseItemView = avatarChooseItemViewList.get(i);
                    if (v.getId() == avatarChooseItemView.getId()) {
                        selectPos = i + 1;
                        setAvatarStatus();
                        iv_profile_avatar_custom.setVisibility(View.GONE);
                        civ_profile_avatar_custom.setImageResource(AVATARS[selectPos - 1]);
                        break;
                    }
                }
                break;
        }


    }

    @Override
    public void goBack() {
        // Without a save, the selection falls back to its entry value before it is put in the
        // bundle.
        if (!isGoSave) {
            selectPos = lastSelectPos;
        }

        isSaveArrayIcon = false;
        saveBundle();
        // Goes back to whichever screen opened this one, passing USER_INFO and
        // select_avatar_index.
        if (lastUIIsMyProfile) {
            UIManager.INSTANCE.changeUI(MyProfileUI.class, bundle, false);
        } else {
            UIManager.INSTANCE.changeUI(MyProfileNameUI.class, bundle, false);
        }

    }

    @Override
    public void goSave(TextView saveTextView, TextView editTextView) {
        // Stored even when it is 0, which marks a custom photo.
        userInfo.iconNum = selectPos;

        // For a preset, type 1 makes the storage callback write that image to the temp snapshot
        // file.
        if (selectPos > 0 && selectPos <= AVATARS.length) {
            grantedPermissionType = 1;
            openPermissionWriteStorge();
        }

        isGoSave = true;
        goBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves the screen unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                Uri result = data.getData();
                startActivity(result);
                break;
            // The camera wrote to PATH_TEMP_PHOTO_SNAP1, the file that grantedCameraDetail passed
            // to it.
            case REQUEST_CODE_CAMER:
                //拍照完成
                Uri result1 = Uri.fromFile(new File(PublicConstant.PATH_TEMP_PHOTO_SNAP1));
                startActivity(result1);


                break;
            default:
                break;

        }
    }


    //跳转到裁剪界面
    private void startActivity(Uri data) {
        // A null Uri or one with no path shows a failure toast, and the screen stays.
        if (data == null || TextUtils.isEmpty(data.getPath())) {
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        if (bundle == null) {
            bundle = new Bundle();

        }

        // The picked image is passed under the key temp; initData's first branch handles the
        // return from that screen.
        bundle.putParcelable("temp", data);
        UIManager.INSTANCE.changeUI(SettingWatchFacesAddChgPhotoCutUI.class, bundle, false);

    }

    private void proImg() {

        // Built once and reused, with item 0 for the camera and item 1 for the album.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setItems(new String[]{context.getResources().getString(R.string.s_camera_capital), context.getResources().getString(R.string.s_setting_my_profile_album)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // onPermissionsGranted checks this flag to open the camera.
                                    isTakePhoto = true;
                                    //拍照
                                    openPermissionCamera();

                                    break;
                                case 1:
                                    isTakePhoto = false;
                                    // Type 0 makes grantedWriteStorgeDetail open the album.
                                    grantedPermissionType = 0;
                                    //相册
                                    openPermissionWriteStorge();
                                    break;
                                default:
                                    break;
                            }
                        }

                    })
                    .create();

        }
        // Avoids a second show while the dialog is already open.
        if (!dialog.isShowing()) {
            dialog.show();
        }


    }


    /**
     * Clears every item's status, then marks the one for selectPos; 0 or an out-of-range value
     * leaves none marked.
     */
    private void setAvatarStatus() {

        for (AvatarChooseItemView view : avatarChooseItemViewList) {
            view.setStatus(false);
        }
        if (selectPos > 0 && selectPos <= AVATARS.length) {
            avatarChooseItemViewList.get(selectPos - 1).setStatus(true);
        }

    }

    /**
     * description setAvatarIcon  从文本中 读取用户设置的头像
     */

    private void setAvatarIcon() {

        // Prefers the per-account file in app storage and falls back to PATH_TEMP_PHOTO when that
        // file is missing or userInfo.isRegister is empty.
        file = new File(GlobalApplication.getContext().getFilesDir(), pvSpCall.getAccountID() + ".jpg");
        if (!file.exists() || TextUtils.isEmpty(userInfo.isRegister)) {
            file = new File(PublicConstant.PATH_TEMP_PHOTO);
        }
        // Type 2 means grantedWriteStorgeDetail shows this file after the storage permission step.
        grantedPermissionType = 2;
        openPermissionWriteStorge();

    }

    private void showPhoto(File file) {
        // With no file, the placeholder icon shows and the circle image is cleared.
        if (!file.exists()) {
            iv_profile_avatar_custom.setVisibility(View.VISIBLE);
            civ_profile_avatar_custom.setImageBitmap(null);
        } else {
            try {
                // Frees the previous bitmap before the field is replaced by the new one below.
                if (picBitmap != null && !picBitmap.isRecycled()) {
                    // 回收
                    picBitmap.recycle();
                    System.gc();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }

            picBitmap = ImageUtil.LoadOrZoomOutImg(file.getAbsolutePath());
            civ_profile_avatar_custom.setImageBitmap(picBitmap);
            iv_profile_avatar_custom.setVisibility(View.GONE);
            LogUtil.i(TAG, "323---->图片路径:" + file.getAbsolutePath());
        }
    }

    /**
     * Writes the user info and selection index that goBack hands to MyProfileUI or
     * MyProfileNameUI.
     */
    private void saveBundle() {

        if (bundle == null) {
            bundle = new Bundle();

        }
        LogUtil.i(TAG, "userInfo : " + userInfo.toString());
        bundle.putSerializable("USER_INFO", userInfo);
        bundle.putInt("select_avatar_index", selectPos);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Camera if the dialog's camera item was the last choice; otherwise the storage branch
        // chosen by grantedPermissionType.
        if (isTakePhoto) {
            grantedCameraDetail();
        } else {
            grantedWriteStorgeDetail();
        }


    }

    @Override
    public void grantedCameraDetail() {
        AppUtil.startCamer((Activity) context, new File(PublicConstant.PATH_TEMP_PHOTO_SNAP1), REQUEST_CODE_CAMER);
    }

    @Override
    public void grantedWriteStorgeDetail() {
        switch (grantedPermissionType) {
            case 0:
                AppUtil.startAlbum((Activity) context, REQUEST_CODE_ALBUM);
                break;
            case 1:
                // With selectPos 0 there is no preset, so nothing is written.
                if (selectPos - 1 < 0) {
                    return;
                }

                try {

                    // Makes sure the directory exists, then decodes the preset and saves it as the
                    // temp snapshot that initData looks for.
                    FileUtil.createDirectory(PublicConstant.PATH_OBMEDEX);

                    Bitmap bitmap = BitmapFactory.decodeResource(GlobalApplication.getContext().getResources(), AVATARS[selectPos - 1]);
                    ImageUtil.saveBitmap(bitmap, PublicConstant.PATH_TEMP_PHOTO_SNAP);
                    // The decoded bitmap is only needed for saving, so it is recycled at once.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // 回收
                        bitmap.recycle();
                        System.gc();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                showPhoto(file);
                break;
            default:
                break;
        }
    }
}
