/*
 * Shows a read-only summary of the profile passed in the bundle under "USER_INFO": avatar, name,
 * birthday, weight and height. When the screen is reached from the sign-up flow rather than from
 * MyProfileUI, it also registers the account. Registration is a chain driven by server callbacks.
 * REGISTER saves the profile locally and sends user info; SET_USER_INFO sends name details;
 * SET_USER_DETAIL uploads the temporary photo if it exists; the last step initializes the update
 * and background services and opens the first pairing screen. grantedPermissionType, set just
 * before openPermissionWriteStorge, tells grantedWriteStorgeDetail which action to run once
 * permission is held.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.logic.NetBackground;
import cn.selnorex.presenter.logic.NetOTA;
import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.PublicConstant;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.UserInfo;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.Countrys;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.HeightWeightUtil;
import com.obmedex.zefit4.utils.ParseUtil;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ProfileLinearLayout;
import com.obmedex.zefit4.view.ui.setting.SettingConnectFirstPairingUI;
import com.obmedex.zefit4.view.ui.custom.CircleImageView;

import java.io.File;

public class MyProfileCompleteUI extends BaseUI {
    private static final String     TAG = MyProfileCompleteUI.class.getSimpleName();
    /**
     * Twelve built-in avatars; a userInfo.iconNum of 1 to 12 selects AVATARS[iconNum - 1].
     */
    private static final int[]    AVATARS   = new int[]{R.mipmap.avatar01, R.mipmap.avatar02, R.mipmap.avatar03, R.mipmap.avatar04, R.mipmap.avatar05
                                                        , R.mipmap.avatar06, R.mipmap.avatar07, R.mipmap.avatar08, R.mipmap.avatar09, R.mipmap.avatar10
                                                        , R.mipmap.avatar11, R.mipmap.avatar12};
    private UserInfo userInfo;
    /**
     * Copied from userInfo in initData, but not used to build the height text.
     */
    private           int         height;
    /**
     * Display weight: kilograms in metric mode, or whole pounds after rounding in imperial mode.
     */
    private           int         weight;
    /**
     * Raw stored imperial weight entry of the form "...=value"; assigned only on the imperial path
     * of initData and later saved under the account ID at registration.
     */
    private           String      weightStr;

    @BindView(R.id.pll_profile_top_icon)
    ProfileLinearLayout        pll_profile_top_icon;
    @BindView(R.id.iv_profile_complete_avatar)
    ImageView                   iv_profile_complete_avatar;
    @BindView(R.id.civ_profile_complete_avatar)
    CircleImageView             civ_profile_complete_avatar;
    @BindView(R.id.tv_profile_complete_user_name)
    TextView                    tv_profile_complete_user_name;
    @BindView(R.id.et_profile_complete_name)
    TextView et_profile_complete_name;
    @BindView(R.id.tv_profile_complete_birthday)
    TextView                    tv_profile_complete_birthday;
    @BindView(R.id.tv_profile_complete_weight)
    TextView                    tv_profile_complete_weight;
    @BindView(R.id.tv_profile_complete_height)
    TextView                    tv_profile_complete_height;
    @BindView(R.id.tv_profile_complete_next)
    TextView                    tv_profile_complete_next;
    @BindView(R.id.et_profile_complete_last_name)
    TextView et_profile_complete_last_name;

    /**
     * Kept so the previous bitmap can be recycled before a new photo replaces it.
     */
    private Bitmap              picBitmap;

    public MyProfileCompleteUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SET_PROFILE_COMPLETE";
    }

    @Override
    public void init() {
        middle = (ViewGroup)View.inflate(context, R.layout.ui_my_profile_complete, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        if (bundle != null) {
            userInfo = (UserInfo) bundle.getSerializable("USER_INFO");
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.isRegister)) {
                    TitleManager.INSTANCE.getTopText().setText(R.string.s_my_profile_capital);
                    TitleManager.INSTANCE.setTopTextSize();
                }

                // Editing from MyProfileUI shows OK and hides the step indicator; sign-up shows
                // Next and the indicator.
                tv_profile_complete_next.setText(context.getString(checkLastUIIsMyProfileUI()? R.string.s_ok_capital : R.string.s_next_capital));
                // Raises the indicator position to at least 5, so this step is always marked as
                // reached.
                userInfo.selectPos = Math.max(5, userInfo.selectPos);
                pll_profile_top_icon.isAlreadyClick(bundle, userInfo.selectPos);
                pll_profile_top_icon.setVisibility(checkLastUIIsMyProfileUI()? View.GONE : View.VISIBLE);
                setAvatarIcon();
                tv_profile_complete_user_name.setText(userInfo.name);
                // Compares combined byte length in the default charset, not character count. For
                // example, "Anna" + "Smith" is 9 bytes, so the full name fits on one line and the
                // last-name field is hidden. At 32 bytes or more, first and last names are shown
                // in separate fields.
                if((userInfo.firstName.getBytes().length+userInfo.lastName.getBytes().length)<32){
                    et_profile_complete_name.setText(userInfo.firstName + " " + userInfo.lastName);
                    et_profile_complete_last_name.setVisibility(View.GONE);
                }else {
                    et_profile_complete_name.setText(userInfo.firstName);
                    et_profile_complete_last_name.setVisibility(View.VISIBLE);
                    et_profile_complete_last_name.setText(userInfo.lastName);
                }

                // Builds DD/MM/YY with zero padding. Day 5, month 3, year 1990 gives "05/03/90".
                // substring(2) needs a year of at least two digits.
                StringBuilder birthStr = new StringBuilder();
                if (userInfo.birthdayDay < 10) {
                    birthStr.append("0");
                }
                birthStr.append(userInfo.birthdayDay).append("/");
                if (userInfo.birthdayMonth < 10) {
                    birthStr.append("0");
                }
                birthStr.append(userInfo.birthdayMonth).append("/").append(String.valueOf(userInfo.birthdayYear).substring(2));
                tv_profile_complete_birthday.setText(birthStr.toString());

                weight = userInfo.weight;
                height = userInfo.height;

                String weightUnit;
                String heightUnit;
                String heightStr;
                // Unit 0 means metric: values are shown as stored. Any other unit shows pounds and
                // feet/inches.
                if (userInfo.unit == 0) {
                    weightUnit = GlobalApplication.getContext().getString(R.string.s_kg);
                    heightUnit = GlobalApplication.getContext().getString(R.string.s_cm);
                    heightStr = String.valueOf(userInfo.height);
                } else {
                    weightUnit = GlobalApplication.getContext().getString(R.string.s_lbs);
                    heightUnit = GlobalApplication.getContext().getString(R.string.s_ft_in);
                    weightStr = (String) pvSpCall.getSPValue("profile_ui_weight_" + userInfo.email+"_"+userInfo.lastName, 1);
                    float weightV;
                    // Prefers the stored weight string, taking the text after "=", and otherwise
                    // converts the metric weight. Either way it is rounded, so 154.6 shows as 155.
                    if (!TextUtils.isEmpty(weightStr)) {
                        weightV = Float.valueOf(weightStr.split("=")[1]);
                    } else {
                        weightV = HeightWeightUtil.INSTANCE.weightMetricToInch(weight, true);
                    }
                    weight = Math.round(weightV);
                    heightStr = HeightWeightUtil.INSTANCE.heightMetricToInch(height);
                }
                tv_profile_complete_weight.setText(weight + " " + weightUnit);
                tv_profile_complete_height.setText(heightStr + " " + heightUnit);
            }
        }
    }

    private int floatToInt(float value) {
        int roundValue = 0;
        if (value > 0){
            // Rounds half away from zero by adding or subtracting 0.5 and then truncating. 2.6
            // gives (26+5)/10 = 3.1, so 3; -2.6 gives -3.1, so -3. Zero stays 0.
            roundValue = (int)((value * 10 + 5) / 10);
        }else if( value < 0){
            roundValue = (int)((value * 10 - 5) / 10);
        }

        return roundValue;
    }

    private void setAvatarIcon() {
        // A value outside 1 to 12 means a custom photo. Mode 1 makes the permission callback load
        // it from the temporary snapshot path.
        if (userInfo.iconNum > 0 && userInfo.iconNum <= AVATARS.length) {
            iv_profile_complete_avatar.setVisibility(View.GONE);
            civ_profile_complete_avatar.setImageResource(AVATARS[userInfo.iconNum - 1]);
        } else {
            grantedPermissionType=1;
            openPermissionWriteStorge();
        }
    }

    @Override
    public void setOnClickListener() {
        tv_profile_complete_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_profile_complete_next: {
                initBundle();
                // Coming from MyProfileUI means editing, so the updated userInfo is just handed
                // back. Otherwise, names containing emoji are rejected before registration starts.
                if (UIManager.INSTANCE.lastUI.equals(MyProfileUI.class.getSimpleName())) {
                    UIManager.INSTANCE.changeUI(MyProfileUI.class, bundle, false);
                } else {
                    if (ParseUtil.containsEmoji(userInfo.name) || ParseUtil.containsEmoji(userInfo.firstName) || ParseUtil.containsEmoji(userInfo.lastName)) {
                        Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
                    } else {
                        doRegister();
                    }
                }
            }
            break;
        }
    }

    private void doRegister() {
        // The loading dialog stays up across the whole callback chain and is closed by its final
        // step or by a failure.
        showLoadingAddTimeOut();
        // Third-party accounts already exist on the server, so the REGISTER step is simulated to
        // go straight into saving and uploading the profile.
        if (userInfo.isThirdPartyLogin) {
            onServerSuccess(PVServerCallback.RequestType.REGISTER, null);
        } else {
            pvServerCall.register(userInfo.email, userInfo.password, pvServerCallback);
        }
    }

    @Override
    public void onServerSuccess(PVServerCallback.RequestType type, Object[] result) {
        switch (type) {
            case REGISTER: {
                LogUtil.i(TAG, "注册成功");
                pvSpCall.setName(userInfo.name);
                pvSpCall.setFirstName(userInfo.firstName);
                pvSpCall.setLastName(userInfo.lastName);
                pvSpCall.setGender(userInfo.gender);
                pvSpCall.setBirthdayYear(userInfo.birthdayYear);
                pvSpCall.setBirthdayMonth(userInfo.birthdayMonth);
                pvSpCall.setBirthdayDay(userInfo.birthdayDay);
                pvSpCall.setHeight(userInfo.height);
                pvSpCall.setWeight(userInfo.weight);
                pvSpCall.setUnit(userInfo.unit);
                pvSpCall.setCountry(userInfo.country);
                // Preference keys are suffixed with the account ID, so each account keeps its own
                // avatar, registration flag and weight entry.
                pvSpCall.setSPValue("select_avatar_index_" + pvSpCall.getAccountID(), userInfo.iconNum);//保存头像
                pvSpCall.setSPValue("person_profile_register_" + pvSpCall.getAccountID(), true);
                pvSpCall.setSPValue("profile_ui_weight_" + pvSpCall.getAccountID(), weightStr);
                //解析单位对应的日期和时间格式
                String unitDateTimeFormat = getUnitDateTimeFormat();
                // The format entry must have exactly three comma-separated parts. Part 1 is the
                // date pattern: DD-MM-YYYY gives 2, YYYY-MM-DD gives 1, MM-DD-YYYY gives 3, and
                // anything else gives 0. Part 2 is the clock: "24H" gives 1 and anything else
                // gives 2.
                if (!TextUtils.isEmpty(unitDateTimeFormat)&&unitDateTimeFormat.split(",").length==3) {
                    String[] unitDateTimeFormatArray = unitDateTimeFormat.split(",");
                    int dateFormat = 0;
                    switch (unitDateTimeFormatArray[1]) {
                        case "DD-MM-YYYY"://day,month,year
                            dateFormat = 2;
                            break;
                        case "YYYY-MM-DD"://year,month,day
                            dateFormat = 1;
                            break;
                        case "MM-DD-YYYY"://month,day,year
                            dateFormat = 3;
                            break;
                        default:
                            break;
                    }
                    pvSpCall.setDateFormat(dateFormat);
                    pvSpCall.setTimeFormat(unitDateTimeFormatArray[2].equals("24H") ? 1 : 2);//24H 12H
                }
                // Unpadded year-month-day; 5 March 1990 is sent as "1990-3-5".
                String birthday = userInfo.birthdayYear + "-" + userInfo.birthdayMonth + "-" + userInfo.birthdayDay;
                // Its success arrives as SET_USER_INFO, which continues the chain.
                pvServerCall.setUserInfo(userInfo.name, userInfo.gender, birthday, userInfo.height, userInfo.weight, userInfo.unit, userInfo.country, "",
                        pvServerCallback);
                if (TextUtils.isEmpty(userInfo.isRegister)) {
                    // Set only when isRegister is empty. It passes true for every country except
                    // "US".
                    pvSpCall.setTemperatureUnit(!userInfo.country.toString().equals("US"));
                }
            }
            break;
            case SET_USER_INFO: {
                LogUtil.i(TAG, "设置个人信息成功");
                // Sends the time zone as "UTC" with the user's locale; success or failure both
                // lead to uploadImg.
                pvServerCall.setUserDetail(pvServerCallback, userInfo.firstName, userInfo.lastName, "UTC", userInfo.locale);
            }
            break;
            case SET_USER_DETAIL: {
                LogUtil.i(TAG, "设置个人详情成功");
                uploadImg();
            }
            break;
            case UPLOAD_IMAGE: {
                LogUtil.i(TAG, "上传图片成功");
                try {
                    DialogUtil.closeDialog();
                    // Wrapped in try so that an exception from initialization or the file copy
                    // cannot stop navigation to pairing.
                    initParameter();
                    // Mode 0 makes the permission callback copy the account's file.
                    grantedPermissionType=0;
                    openPermissionWriteStorge();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UIManager.INSTANCE.changeUI(SettingConnectFirstPairingUI.class, false);
                // Removes the earlier sign-up screens so back navigation from pairing cannot
                // return to them.
                UIManager.INSTANCE.deleteUI(MyProfileNameUI.class);
                UIManager.INSTANCE.deleteUI(MyProfileImgUI.class);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onServerFail(PVServerCallback.RequestType type, int errorCode) {
        // Closed before any branch, so every failure clears the loading dialog.
        DialogUtil.closeDialog();
        switch (type) {
            case REGISTER: {
                LogUtil.i(TAG, "注册失败");
                // Error code 409 means the account already exists; any other code shows a generic
                // failure.
                DialogUtil.showTipDialog(context, errorCode == 409 ? R.string.s_account_has_exist : R.string.s_failed);
            }
            break;
            case SET_USER_DETAIL: {
                LogUtil.i(TAG, "设置个人详情失败...");
                uploadImg();
            }
            break;
            // Failures of the remaining steps, SET_USER_INFO and UPLOAD_IMAGE, still finish setup
            // and continue to pairing, like the success path.
            default: {
                try {
                    initParameter();
                    grantedPermissionType=0;
                    openPermissionWriteStorge();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UIManager.INSTANCE.changeUI(SettingConnectFirstPairingUI.class, false);
                UIManager.INSTANCE.deleteUI(MyProfileNameUI.class);
                UIManager.INSTANCE.deleteUI(MyProfileImgUI.class);
            }
            break;
        }
    }

    private void uploadImg() {
        File file = new File(PublicConstant.PATH_TEMP_PHOTO_SNAP);
        // Without a snapshot file there is nothing to upload, so the chain ends here with the same
        // finishing steps as a successful upload.
        if (file.exists()) {
            pvServerCall.uploadImage(PublicConstant.PATH_TEMP_PHOTO_SNAP, pvServerCallback);
        } else {
            DialogUtil.closeDialog();
            initParameter();
            UIManager.INSTANCE.changeUI(SettingConnectFirstPairingUI.class, false);
            UIManager.INSTANCE.deleteUI(MyProfileNameUI.class);
            UIManager.INSTANCE.deleteUI(MyProfileImgUI.class);
        }
    }

    private String getUnitDateTimeFormat() {
        // When the country code is not found, entry 30 of the format table is used.
        int index = 30;
        for (int i = 0; i < Countrys.countryABs.length; i++) {
            if (Countrys.countryABs[i].equals(userInfo.country)) {
                index = i;
                break;
            }
        }
        return Countrys.unitDateTimeFormatArray[index];
    }

    private void initParameter(){
        pvSpCall.setIsSupportHeartRate(true);//先当成支持心率进行后续的检测
        NetOTA.INSTANCE.setUpdateType(AppUtil.getUpdateType());
        NetOTA.INSTANCE.init();
        NetBackground.INSTANCE.init();
    }

    @Override
    public void goBack() {
        initBundle();
        // Returns to MyProfileUI when editing; otherwise goes back one step to the height screen,
        // carrying the current userInfo.
        UIManager.INSTANCE.changeUI(checkLastUIIsMyProfileUI() ? MyProfileUI.class : MyProfileHeightUI.class, bundle, false);
    }

    private void initBundle () {
        // userInfo must already be set, because it is logged and stored under "USER_INFO".
        if (bundle == null) {
            bundle = new Bundle ();
        }
        LogUtil.i(TAG, userInfo.toString());
        bundle.putSerializable("USER_INFO", userInfo);
    }

    private boolean checkLastUIIsMyProfileUI () {
        return UIManager.INSTANCE.lastUI.equals(MyProfileUI.class.getSimpleName());
    }

    private void showPhoto(String path) {
        // A missing file shows the placeholder image and clears the circular view.
        if (!new File(path).exists()) {
            iv_profile_complete_avatar.setVisibility(View.VISIBLE);
            civ_profile_complete_avatar.setImageBitmap(null);
        } else {
            if (picBitmap != null) {
                // Frees the previous bitmap's memory before loading a replacement.
                picBitmap.recycle();
            }
            picBitmap = ImageUtil.LoadOrZoomOutImg(path);
            civ_profile_complete_avatar.setImageBitmap(picBitmap);
            iv_profile_complete_avatar.setVisibility(View.GONE);
            LogUtil.i(TAG, "---->图片路径:" + path);
        }
    }
    /**
     * 已经检测有存储权限,不要改grantedPermissionType
     * */
    @Override
    public void grantedWriteStorgeDetail() {
        // Mode 0 copies the account's file, mode 1 shows the snapshot photo, and any other value
        // does nothing.
        switch (grantedPermissionType){
            case 0:
                AppUtil.copyFile(pvSpCall.getAccountID());
                break;
            case 1:
                showPhoto(PublicConstant.PATH_TEMP_PHOTO_SNAP);
                break;
        }
    }
}
