/*
 * Screen in the profile flow that collects a user name, first name and last name and shows the
 * chosen avatar. initData fills the fields from a UserInfo passed in the bundle. The text watchers
 * copy every edit back into that same object, and saveBundle writes it, the avatar index and the
 * first-register flag into the bundle before any change of screen. Next validates the three
 * trimmed names and moves on to the country screen, the avatar opens the image screen, and back
 * returns to the register screen. Arriving from the register screen deletes cached photo files;
 * otherwise the avatar is a built-in picture or, after write-storage permission, the snapshot
 * file.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.PublicConstant;
import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.UserInfo;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.ParseUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.RegisterUI;
import com.obmedex.zefit4.view.ui.custom.ProfileLinearLayout;
import com.obmedex.zefit4.view.ui.custom.CircleImageView;

import java.io.File;

/**
 * Description:个人信息设置ui
 */

public class MyProfileNameUI extends BaseUI {

    private String TAG = MyProfileNameUI.class.getSimpleName();

    /**
     * Filled from the bundle in initData; the text watchers write into it and saveBundle
     * serializes it, so edits reach the next screen only through this object.
     */
    private UserInfo userInfo;
    /**
     * True only when initData found that the previous screen was the register screen; passed on
     * under the key first_register.
     */
    private boolean isRegisterFirst;

    @BindView(R.id.ll_set_profile_name_main) LinearLayout ll_set_profile_name_main;

    @BindView(R.id.iv_profile_name_change_avatar) ImageView iv_profile_name_change_avatar;

    @BindView(R.id.civ_profile_name_change_avatar) CircleImageView civ_profile_name_change_avatar;

    @BindView(R.id.et_profile_name_user_name) EditText et_profile_name_user_name;

    @BindView(R.id.et_profile_name_first_name) EditText et_profile_name_first_name;

    @BindView(R.id.et_profile_name_last_name) EditText et_profile_name_last_name;

    @BindView(R.id.tv_profile_name_next) TextView tv_profile_name_next;

    @BindView(R.id.iv_profile_name_first_name) ImageView iv_profile_name_first_name;

    @BindView(R.id.iv_profile_name_last_name) ImageView iv_profile_name_last_name;

    @BindView(R.id.tv_profile_name_insert_you_1) TextView tv_profile_name_insert_you_1;

    @BindView(R.id.tv_profile_name_insert_you_2) TextView tv_profile_name_insert_you_2;

    @BindView(R.id.tv_profile_name_insert_you_3) TextView tv_profile_name_insert_you_3;

    @BindView(R.id.pll_profile_top_icon) ProfileLinearLayout pll_profile_top_icon;

    //头像选择
    private Bitmap     picBitmap;
    //默认头像选择，存放在资源文件里
    private static final int[] AVATARS = new int[]{
            R.mipmap.avatar01, R.mipmap.avatar02, R.mipmap.avatar03, R.mipmap.avatar04,
            R.mipmap.avatar05, R.mipmap.avatar06, R.mipmap.avatar07, R.mipmap.avatar08,
            R.mipmap.avatar09, R.mipmap.avatar10, R.mipmap.avatar11, R.mipmap.avatar12
    };

    public MyProfileNameUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SET_PROFILE_NAME";
    }

    @Override
    public void init() {
        // Inflates the layout without a parent and binds the annotated view fields to it; those
        // fields are null until this runs.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_my_profile_name, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // Reset on each entry so a later visit from another screen does not keep the
        // first-register state.
        isRegisterFirst = false;
        if (bundle != null) {
            // Nothing below runs if the bundle or its USER_INFO entry is null, so the fields stay
            // empty.
            userInfo = (UserInfo) bundle.getSerializable("USER_INFO");
            if (userInfo != null) {
                PublicVar.INSTANCE.initCountry();
                et_profile_name_user_name.setText(userInfo.name);
                et_profile_name_first_name.setText(userInfo.firstName);
                et_profile_name_last_name.setText(userInfo.lastName);
                et_profile_name_first_name.setSingleLine(true);
                et_profile_name_last_name.setSingleLine(true);
                // Clamps a negative selection to zero before it drives the top icon row, e.g. -1
                // becomes 0.
                userInfo.selectPos = Math.max(0, userInfo.selectPos);
                pll_profile_top_icon.isAlreadyClick(bundle, userInfo.selectPos);  //set top icon
                // Coming straight from the register screen means no avatar has been set yet, so
                // the placeholder is shown and the cached photo files are removed; any other
                // previous screen restores the avatar index stored by saveBundle.
                if (UIManager.INSTANCE.lastUI.equals(RegisterUI.class.getSimpleName())) {
                    //头像第一次设置，先清空头像
                    iv_profile_name_change_avatar.setVisibility(View.VISIBLE);
                    civ_profile_name_change_avatar.setImageBitmap(null);
                    isRegisterFirst = true;
                    deleFile();
                } else {
                    // Bundle.getInt returns 0 when the key is absent, which setAvatarIcon treats
                    // as no built-in avatar and so falls back to the snapshot photo.
                    userInfo.iconNum = bundle.getInt("select_avatar_index");
                    setAvatarIcon();
                }

            }
        }
    }

    /**
     * 删除缓存文件
     */
    private void deleFile() {
        // Deletes the account-named jpg in the app files directory and three temporary photo
        // paths; File.delete just returns false for a missing file, so nothing fails when nothing
        // is cached.
        new File(GlobalApplication.getContext().getFilesDir(), pvSpCall.getAccountID() + ".jpg").delete();
        new File(PublicConstant.PATH_TEMP_PHOTO_SNAP).delete();
        new File(PublicConstant.PATH_TEMP_PHOTO).delete();
        new File(PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP).delete();

    }

    @Override
    public void setOnClickListener() {
        // One handler, onClick, serves all five views and branches on the view id.
        ll_set_profile_name_main.setOnClickListener(this);
        civ_profile_name_change_avatar.setOnClickListener(this);
        tv_profile_name_next.setOnClickListener(this);
        iv_profile_name_first_name.setOnClickListener(this);
        iv_profile_name_last_name.setOnClickListener(this);

        et_profile_name_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The hint text is visible only while the field is empty, e.g. typing the first
                // character hides it and deleting the last one shows it again.
                tv_profile_name_insert_you_1.setVisibility(TextUtils.isEmpty(charSequence) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the untrimmed text into userInfo on every edit, including the
                // programmatic clear from the clear buttons.
                userInfo.name = editable.toString();
            }
        });
        et_profile_name_first_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tv_profile_name_insert_you_2.setVisibility(TextUtils.isEmpty(charSequence) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                userInfo.firstName = editable.toString();
            }
        });
        et_profile_name_last_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the hint when the field was empty before the change; onTextChanged then
                // sets the final state from the new text.
                if (TextUtils.isEmpty(charSequence))
                    tv_profile_name_insert_you_3.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tv_profile_name_insert_you_3.setVisibility(TextUtils.isEmpty(charSequence) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                userInfo.lastName = editable.toString();
            }
        });

        // Focus changes re-check the hint, so it matches the text whether the field gains or loses
        // focus.
        et_profile_name_first_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                if (TextUtils.isEmpty(et_profile_name_first_name.getText().toString()))
                    tv_profile_name_insert_you_2.setVisibility(View.VISIBLE);
                else
                    tv_profile_name_insert_you_2.setVisibility(View.INVISIBLE);
            }
        });

        et_profile_name_last_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (TextUtils.isEmpty(et_profile_name_last_name.getText().toString()))
                    tv_profile_name_insert_you_3.setVisibility(View.VISIBLE);
                else
                    tv_profile_name_insert_you_3.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_set_profile_name_main:
                // Tapping the background hides the soft keyboard.
                AppUtil.closeInputMethod(context, et_profile_name_last_name);
                break;
            case R.id.civ_profile_name_change_avatar:
                // Saves the current names into the bundle first so they survive the trip to the
                // image screen, then stores this screen's tag under photo_last_ui_name.
                saveBundle();
                pvSpCall.setSPValue("photo_last_ui_name", TAG);
                UIManager.INSTANCE.changeUI(MyProfileImgUI.class, bundle, false);
                break;
            case R.id.tv_profile_name_next:
                // Checks run in a fixed order and stop at the first failure with a toast: user
                // name, first name and last name must each be non-empty after trimming and at most
                // 32 bytes, then none may contain emoji. Lengths count bytes in the default
                // charset, UTF-8 on Android, so e.g. 11 characters of 3 bytes each (33 bytes) are
                // rejected while 32 ASCII characters pass.
                String userName = et_profile_name_user_name.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(context, com.obmedex.zefit4.R.string.s_must_input_user_name, Toast.LENGTH_LONG).show();
                    return;
                }
                if (userName.getBytes().length > 32) {
                    Toast.makeText(context, com.obmedex.zefit4.R.string.s_setting_my_profile_username_length_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                String firstName = et_profile_name_first_name.getText().toString().trim();
                if (TextUtils.isEmpty(firstName)) {
                    Toast.makeText(context, com.obmedex.zefit4.R.string.s_enter_your_first_user_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (firstName.getBytes().length > 32) {
                    Toast.makeText(context, com.obmedex.zefit4.R.string.s_setting_my_profile_username_length_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                String lastName = et_profile_name_last_name.getText().toString().trim();
                if (TextUtils.isEmpty(lastName)) {
                    Toast.makeText(context, com.obmedex.zefit4.R.string.s_enter_your_last_user_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (lastName.getBytes().length > 32) {
                    Toast.makeText(context, com.obmedex.zefit4.R.string.s_setting_my_profile_username_length_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ParseUtil.containsEmoji(userName) || ParseUtil.containsEmoji(firstName) || ParseUtil.containsEmoji(lastName)) {
                    Toast.makeText(context, com.obmedex.zefit4.R.string.s_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the trimmed values are validated; userInfo still holds the text as typed,
                // and that is what goes into the bundle.
                saveBundle();
                UIManager.INSTANCE.changeUI(MyProfileCountryUI.class, bundle, false);
                break;
            case R.id.iv_profile_name_first_name:
                // Clearing with setText fires the watchers, so the matching userInfo field becomes
                // empty and the hint reappears.
                if (!TextUtils.isEmpty(et_profile_name_first_name.getText().toString()))
                    et_profile_name_first_name.setText("");
                break;
            case R.id.iv_profile_name_last_name:
                if (!TextUtils.isEmpty(et_profile_name_last_name.getText().toString()))
                    et_profile_name_last_name.setText("");
                break;
        }
    }

    @Override
    public void goBack() {
        // Saves first so the register screen receives the current names and avatar index.
        saveBundle();
        UIManager.INSTANCE.changeUI(RegisterUI.class, bundle, false);
    }

    /**
     * Creates the bundle when none was passed in, then writes userInfo and its avatar index under
     * the keys initData reads back, plus first_register; it dereferences userInfo, so it needs
     * initData to have found one.
     */
    private void saveBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        LogUtil.i(TAG, userInfo.toString());
        bundle.putSerializable("USER_INFO", userInfo);
        bundle.putInt("select_avatar_index", userInfo.iconNum);
        bundle.putBoolean("first_register", isRegisterFirst);
    }

    /**
     * 显示图片
     *
     * @param photoPath 头像路径
     */
    private void showPhoto(String photoPath) {
        // Without the file the placeholder icon is shown and the circle image cleared.
        File file = new File(photoPath);
        if (!file.exists()) {
            iv_profile_name_change_avatar.setVisibility(View.VISIBLE);
            civ_profile_name_change_avatar.setImageBitmap(null);
            return;
        }
        // Recycles the previous bitmap before loading the new one so repeated calls do not hold
        // two decoded images.
        if (picBitmap != null && !picBitmap.isRecycled()) {
            picBitmap.recycle();
        }
        picBitmap = ImageUtil.LoadOrZoomOutImg(photoPath);
        civ_profile_name_change_avatar.setImageBitmap(picBitmap);
        iv_profile_name_change_avatar.setVisibility(View.GONE);
        LogUtil.i(TAG, "图片路径:" + photoPath);
    }

    /**
     * 设置头像
     */
    private void setAvatarIcon() {
        // iconNum is 1-based: values 1 to 12 pick AVATARS[iconNum - 1], e.g. 3 shows avatar03.
        // Anything else, including 0, requests write-storage permission instead.
        if (userInfo.iconNum > 0 && userInfo.iconNum <= AVATARS.length) {
            iv_profile_name_change_avatar.setVisibility(View.GONE);
            civ_profile_name_change_avatar.setImageResource(AVATARS[userInfo.iconNum - 1]);

        } else {//申请sdcard写权限
            grantedPermissionType = 0;
            openPermissionWriteStorge();
        }
    }


    /**
     * Permission callback reached from the fallback in setAvatarIcon; shows the snapshot photo, or
     * the placeholder if that file is missing.
     */
    @Override
    public void grantedWriteStorgeDetail() {
        showPhoto(PublicConstant.PATH_TEMP_PHOTO_SNAP);
    }
}
