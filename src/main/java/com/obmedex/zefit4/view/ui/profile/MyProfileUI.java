/*
 * Shows and edits the signed-in user's profile. initData builds a UserInfo either from stored
 * preferences or from the bundle that sub-screens hand back, then fills in names, email, gender,
 * birthday, weight, height and country. Each click stores that UserInfo and the typed names in the
 * shared bundle before opening a screen that edits one field, so they come back when this screen
 * is rebuilt. goSave checks the names and sends a set-user-info request, and its success starts
 * the SET_USER_DETAIL request, whose success returns to settings. grantedPermissionType, set
 * before each write-storage permission request, picks what happens once permission is granted:
 * showing the avatar or copying the uploaded image.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.PublicConstant;
import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.UserInfo;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.utils.HeightWeightUtil;
import com.obmedex.zefit4.utils.ParseUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.setting.SettingUI;
import com.obmedex.zefit4.view.ui.widget.ChangeEmailView;
import com.obmedex.zefit4.view.ui.custom.CircleImageView;
import com.obmedex.zefit4.view.ui.widget.EditViewItem;

import java.io.File;
import java.util.Calendar;

/**
 * My profile.
 * Modify user data page.
 */
public class MyProfileUI extends BaseUI {
    private static final String TAG = MyProfileUI.class.getSimpleName();

    @BindView(R.id.civ_profile_change_avatar)
    CircleImageView civ_profile_change_avatar;
    @BindView(R.id.iv_profile_change_avatar)
    ImageView iv_profile_change_avatar;
    @BindView(R.id.et_profile_name_user_name)
    EditText et_profile_name_user_name;
    @BindView(R.id.ev_my_profile_first_name)
    EditViewItem ev_my_profile_first_name;
    @BindView(R.id.ev_my_profile_last_name)
    EditViewItem ev_my_profile_last_name;
    @BindView(R.id.clv_my_profile_email)
    ListViewItem clv_my_profile_email;
    @BindView(R.id.clv_my_profile_password)
    ListViewItem clv_my_profile_password;
    @BindView(R.id.clv_my_profile_gender)
    ListViewItem clv_my_profile_gender;
    @BindView(R.id.clv_my_profile_birth)
    ListViewItem clv_my_profile_birth;
    @BindView(R.id.clv_my_profile_weight)
    ListViewItem clv_my_profile_weight;
    @BindView(R.id.clv_my_profile_height)
    ListViewItem clv_my_profile_height;
    @BindView(R.id.clv_my_profile_country)
    ListViewItem clv_my_profile_country;

    /**
     * Working copy of the profile, carried to sub-screens and back under the "USER_INFO" key; it
     * is written to preferences only when the SET_USER_INFO request succeeds.
     */
    private UserInfo userInfo;
    private Bitmap picBitmap;
    private String accountId;
    /**
     * Typed user name, first name and last name at indices 0, 1 and 2, captured by
     * setEditTextCashe before leaving for a sub-screen; an empty entry makes initNameView fall
     * back to the stored value.
     */
    private String cashEdit[] = new String[3];
    /**
     * Avatar index read from the bundle; a missing key gives 0. It is passed forward to the image
     * screen and saved per account after SET_USER_DETAIL succeeds.
     */
    private int selectPos;
    /**
     * Avatar file picked by setAvatarIcon and displayed by showPhoto once the storage permission
     * is granted.
     */
    private File fileSelect = null;

    public MyProfileUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "MY_PROFILE";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_my_profile, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // With no bundle the profile comes from stored preferences, and an empty bundle is created
        // so the getInt below can still run; otherwise the UserInfo edited by a sub-screen is
        // used.
        if (null == bundle) {
            bundle = new Bundle();
            userInfo = new UserInfo(pvSpCall.getGender(), pvSpCall.getBirthdayYear(), pvSpCall.getBirthdayMonth()
                    , pvSpCall.getBirthdayDay(), (int) pvSpCall.getWeight(), (int) pvSpCall.getHeight()
                    , pvSpCall.getUnit(), pvSpCall.getCountry(), "unRegiser");
        } else {
            userInfo = (UserInfo) bundle.getSerializable("USER_INFO");
        }
        // Arriving from SettingUI replaces any cached names with the stored ones, so initNameView
        // shows saved values rather than earlier typing.
        if (UIManager.INSTANCE.lastUI.equals(SettingUI.class.getSimpleName())) {
            cashEdit[0] = pvSpCall.getName();
            cashEdit[1] = pvSpCall.getFirstName();
            cashEdit[2] = pvSpCall.getLastName();
        }

        selectPos = bundle.getInt("select_avatar_index");
        setAvatarIcon();

        // Must run before initCountryView, which reads countryABs and arrCountry.
        PublicVar.INSTANCE.initCountry();

        initNameView();

        clv_my_profile_email.setTextRightView(true, pvSpCall.getEmail());
        // Gender 0 shows male and any other value shows female.
        clv_my_profile_gender.setTextRightView(true, (userInfo.gender == 0) ? context.getString(R.string.s_male) : context.getString(R.string.s_female));
        clv_my_profile_birth.setTextRightView(true, FormatUtil.getFormatBirthDay(userInfo.birthdayDay, userInfo.birthdayMonth, userInfo.birthdayYear));
        initWeightView();
        initHeightView();
        initCountryView();
    }

    /**
     * *************************  Set up avatar. ******************************
     */
    private void showPhoto(File file) {
        // Without a file the placeholder icon is shown and the round image is cleared.
        if (!file.exists()) {
            iv_profile_change_avatar.setVisibility(View.VISIBLE);
            civ_profile_change_avatar.setImageBitmap(null);
        } else {
            try {
                // The old bitmap is detached from the view before it is recycled, so the view is
                // never left drawing a recycled bitmap.
                if (picBitmap != null && !picBitmap.isRecycled()) {
                    civ_profile_change_avatar.setImageBitmap(null);
                    picBitmap.recycle();
                    System.gc();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            picBitmap = ImageUtil.LoadOrZoomOutImg(file.getAbsolutePath());
            if (picBitmap != null) {
                civ_profile_change_avatar.setImageBitmap(picBitmap);
            }
            iv_profile_change_avatar.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the avatar file in this order: the snapshot file, then the account's file in app
     * storage, then the temp photo. When the previous screen is SettingUI, the snapshot is deleted
     * instead, so a photo left unsaved is not shown again. Display waits for the write-storage
     * permission callback.
     */
    private void setAvatarIcon() {
        File file1 = new File(PublicConstant.PATH_TEMP_PHOTO);
        File file2 = new File(PublicConstant.PATH_TEMP_PHOTO_SNAP);
        fileSelect = new File(GlobalApplication.getContext().getFilesDir(), pvSpCall.getAccountID() + ".jpg");
        if (!fileSelect.exists())
            fileSelect = file1;

        if (file2.exists()) {
            if (UIManager.INSTANCE.lastUI.equals(SettingUI.class.getSimpleName())) // if lastUI is
                deletePhotoNap();                                                     // setting, delete.
            else
                fileSelect = file2;
        }
        // Type 0 makes grantedWriteStorgeDetail show fileSelect; the upload success path uses type
        // 1 for the same callback.
        grantedPermissionType = 0;
        openPermissionWriteStorge();
    }

    @Override
    public void grantedWriteStorgeDetail() {
        // Runs after write-storage permission is granted; type 0 shows the chosen avatar, type 1
        // copies the uploaded image for the account, and any other value does nothing.
        switch (grantedPermissionType) {
            case 0:
                showPhoto(fileSelect);
                break;
            case 1:
                AppUtil.copyFile(pvSpCall.getAccountID());
                break;
        }
    }

    /**
     * *************************  set up names view ******************************
     */
    private void initNameView() {
        // Each field prefers the cached text typed before visiting a sub-screen and otherwise uses
        // the stored value.
        et_profile_name_user_name.setText(TextUtils.isEmpty(cashEdit[0]) ? pvSpCall.getName() : cashEdit[0]);
        ev_my_profile_first_name.setEditText(TextUtils.isEmpty(cashEdit[1]) ? pvSpCall.getFirstName() : cashEdit[1]);
        ev_my_profile_last_name.setEditText(TextUtils.isEmpty(cashEdit[2]) ? pvSpCall.getLastName() : cashEdit[2]);
    }

    /**
     * *************************  set up country ******************************
     */
    private void initCountryView() {
        LogUtil.i(TAG, "country : " + userInfo.country);
        // Index 30 is used when userInfo.country matches no entry in countryABs, including when it
        // is null; the index found is then read from arrCountry, so the two arrays are treated as
        // parallel.
        int currentCountry = 30;
        for (int i = 0; i < PublicVar.INSTANCE.countryABs.length; i++) {
            if (PublicVar.INSTANCE.countryABs[i].equals(userInfo.country)) {
                currentCountry = i;
                break;
            }
        }
        clv_my_profile_country.setTextRightView(true, PublicVar.INSTANCE.arrCountry[currentCountry]);
    }

    /**
     * *************************  set up weight ******************************
     */
    private void initWeightView() {
        LogUtil.e(TAG, "138---userInfo.weight:" + userInfo.weight);
        // Unit 1 shows pounds. The value saved under "profile_ui_weight_<accountId>" is preferred,
        // taking the text after "=", so "a=154.6" gives 154.6, shown as 155. Without that value
        // the metric weight is converted.
        if (userInfo.unit == 1) {
            accountId = pvSpCall.getAccountID();
            LogUtil.e(TAG, "initData-accountId:" + accountId);
            float weightInch = 0;
            String weightStr = (String) pvSpCall.getSPValue("profile_ui_weight_" + accountId, 1);
            if (!TextUtils.isEmpty(weightStr)) {
                weightInch = Float.valueOf(weightStr.split("=")[1]);
            } else {
                weightInch = HeightWeightUtil.INSTANCE.weightMetricToInch(userInfo.weight, true);
            }
            LogUtil.e(TAG, "setOnClickListener--weightStr:" + weightStr + "weightInch:" + weightInch);
            clv_my_profile_weight.setTextRightView(true, Math.round(weightInch) + context.getString(R.string.s_lbs));
        } else {
            // Any other unit shows the integer weight followed by the kilogram label.
            clv_my_profile_weight.setTextRightView(true, userInfo.weight + context.getString(R.string.s_kg));
        }
    }

    /**
     * Rounds half away from zero: 2.5 gives (25+5)/10 = 3, -2.5 gives (-25-5)/10 = -3, 2.4 gives
     * 2.9, truncated to 2, and 0 stays 0.
     */
    private int floatToInt(float value) {
        int result = 0;
        if (value > 0)
            result = (int) ((value * 10 + 5) / 10);
        else if (value < 0)
            result = (int) ((value * 10 - 5) / 10);
        return result;
    }

    /**
     * *************************  set up Height ******************************
     */
    private void initHeightView() {
        // Height is clamped to 80..244 cm and written back into userInfo, so the clamped value is
        // also the one saved and sent.
        if (userInfo.height < 80)
            userInfo.height = 80;
        if (userInfo.height > 244)
            userInfo.height = 244;
        String heightStr = userInfo.height + context.getString(R.string.s_cm);
        LogUtil.e(TAG, "heightStr=" + heightStr);
        if (userInfo.unit == 1) {
            // The converted string is split at "." into feet and inches, so a result such as
            // "5.11" is shown as 5'11" followed by the unit label.
            String heightInch = HeightWeightUtil.INSTANCE.heightMetricToInch(userInfo.height);
            LogUtil.i(TAG, "height = " + userInfo.height + ",heightInch = " + heightInch);
            // If the string has no "." or a part is not a number, the exception is caught and the
            // centimetre text is kept.
            try {
                heightStr = Integer.parseInt(heightInch.split("\\.")[0]) + "\'" + Integer.parseInt(heightInch.split("\\.")[1]) + "\"" + " " + context.getString(R.string.s_ft_in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        clv_my_profile_height.setTextRightView(true, heightStr);
    }

    @Override
    public void setOnClickListener() {
        civ_profile_change_avatar.setOnClickListener(this);
        ev_my_profile_first_name.setOnClickListener(this);
        ev_my_profile_last_name.setOnClickListener(this);
        clv_my_profile_email.setOnClickListener(this);
        clv_my_profile_password.setOnClickListener(this);
        clv_my_profile_gender.setOnClickListener(this);
        clv_my_profile_birth.setOnClickListener(this);
        clv_my_profile_weight.setOnClickListener(this);
        clv_my_profile_height.setOnClickListener(this);
        clv_my_profile_country.setOnClickListener(this);
    }

    /**
     * Every click first stores userInfo and the typed names, so whichever sub-screen opens
     * receives current edits and this screen can restore them on return.
     */
    @Override
    public void onClick(View view) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("USER_INFO", userInfo);
        setEditTextCashe();
        switch (view.getId()) {
            case R.id.civ_profile_change_avatar:
                // The image screen receives the current avatar index, and this screen's TAG is
                // stored under "photo_last_ui_name".
                bundle.putInt("select_avatar_index", selectPos);
                pvSpCall.setSPValue("photo_last_ui_name", TAG);
                UIManager.INSTANCE.changeUI(MyProfileImgUI.class, bundle, false);
                break;
            case R.id.clv_my_profile_email:
                // The change-email dialog opens only when an email is stored.
                if (!TextUtils.isEmpty(pvSpCall.getEmail())) {
                    showDialog();
                }
                break;
            case R.id.ev_my_profile_first_name:
                ev_my_profile_first_name.editTextIntoEdit();
                break;
            case R.id.ev_my_profile_last_name:
                ev_my_profile_last_name.editTextIntoEdit();
                break;
            case R.id.clv_my_profile_password:
                // The password screen is opened without the bundle.
                UIManager.INSTANCE.changeUI(ResetPasswordUI.class, false);
                break;
            case R.id.clv_my_profile_gender:
                UIManager.INSTANCE.changeUI(MyProfileGenderUI.class, bundle, false);
                break;
            case R.id.clv_my_profile_birth:
                UIManager.INSTANCE.changeUI(MyProfileBirthdayUI.class, bundle, false);
                break;
            case R.id.clv_my_profile_weight:
                UIManager.INSTANCE.changeUI(MyProfileWeightUI.class, bundle, false);
                break;
            case R.id.clv_my_profile_height:
                UIManager.INSTANCE.changeUI(MyProfileHeightUI.class, bundle, false);
                break;
            case R.id.clv_my_profile_country:
                LogUtil.i(TAG, "country go to");
                UIManager.INSTANCE.changeUI(MyProfileCountryUI.class, bundle, false);
                break;
        }
    }

    public void setEditTextCashe() {
        // Trimmed texts fill the same slots that initNameView reads back.
        cashEdit[0] = et_profile_name_user_name.getText().toString().trim();
        cashEdit[1] = ev_my_profile_first_name.getEditText().trim();
        cashEdit[2] = ev_my_profile_last_name.getEditText().trim();
    }

    /**
     * *************************  discard changes and go back  ******************************
     */
    @Override
    public void goBack() {
        // Discards edits: deletes the snapshot photo so it is not picked up next time, hides the
        // keyboard and returns to SettingUI without saving.
        AppUtil.closeInputMethod(context, et_profile_name_user_name);
        deletePhotoNap();
        closeInputMethod();
        UIManager.INSTANCE.changeUI(SettingUI.class);
    }

    private void deletePhotoNap() {
        File file = new File(PublicConstant.PATH_TEMP_PHOTO_SNAP);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * *************************  Save user profile ******************************
     */
    @Override
    public void goSave(TextView saveTextView, TextView editTextView) {
        // Age is only the difference in years, ignoring month and day, so someone born in year Y
        // counts as current year minus Y even before their birthday.
        int age = Calendar.getInstance().get(Calendar.YEAR) - userInfo.birthdayYear;
        // The unit and body values go to pvBluetoothCall before the name checks below, so they are
        // sent even when the save is then rejected.
        pvBluetoothCall.setUnit(pvBluetoothCallback, userInfo.unit);
        pvBluetoothCall.setUserInfo(pvBluetoothCallback, userInfo.gender, age, userInfo.height, userInfo.weight);
        AppUtil.closeInputMethod(context, et_profile_name_user_name);
        String userName = et_profile_name_user_name.getText().toString().trim();
        String firstName = ev_my_profile_first_name.getEditText().trim();
        String lastName = ev_my_profile_last_name.getEditText().trim();

        // Checks run in order and the first failure shows a toast and stops the save. Byte lengths
        // use the default charset, so eleven three-byte characters (33 bytes) exceed the 32 limit.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(context, R.string.s_user_name_null, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(firstName)) {
            Toast.makeText(context, R.string.s_enter_your_first_user_name, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(lastName)) {
            Toast.makeText(context, R.string.s_enter_your_last_user_name, Toast.LENGTH_SHORT).show();
        } else if (userName.getBytes().length > 32) {
            Toast.makeText(context, R.string.s_setting_my_profile_username_length_tip, Toast.LENGTH_SHORT).show();
        } else if (firstName.getBytes().length > 32) {
            Toast.makeText(context, R.string.s_setting_my_profile_username_length_tip, Toast.LENGTH_SHORT).show();
        } else if (lastName.getBytes().length > 32) {
            Toast.makeText(context, R.string.s_setting_my_profile_username_length_tip, Toast.LENGTH_SHORT).show();
        } else if (ParseUtil.containsEmoji(userName) || ParseUtil.containsEmoji(firstName) || ParseUtil.containsEmoji(lastName)) {
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
        } else {
            // Names are set on userInfo only after they pass the checks; the SET_USER_DETAIL
            // request reads them from here.
            userInfo.name = userName;
            userInfo.firstName = firstName;
            userInfo.lastName = lastName;
            // The loading dialog stays open until SET_USER_DETAIL succeeds or a failure callback
            // closes it.
            showLoadingAddTimeOut();
            String birthday = userInfo.birthdayYear + "-" + userInfo.birthdayMonth + "-" + userInfo.birthdayDay;
            // Names other than the user name are not in this request; they follow in setUserDetail
            // once it succeeds.
            pvServerCall.setUserInfo(userName, userInfo.gender, birthday, userInfo.height, userInfo.weight, userInfo.unit, userInfo.country, "", pvServerCallback);
            // A snapshot photo is uploaded alongside the profile request; its success leads to the
            // copy step.
            if (new File(PublicConstant.PATH_TEMP_PHOTO_SNAP).exists()) { // if modified pictures
                pvServerCall.uploadImage(PublicConstant.PATH_TEMP_PHOTO_SNAP, pvServerCallback);
            }
        }
    }

    /**
     * ************************* Callback data processing. ******************************
     */
    @Override
    public void onServerSuccess(PVServerCallback.RequestType requestType, Object[] params) {
        // LOGIN comes from the email dialog's password check and opens ChangeEmailUI.
        // SET_USER_INFO stores the profile fields and then requests SET_USER_DETAIL, whose success
        // stores the names and avatar index and returns to settings.
        switch (requestType) {
            case LOGIN:
                LogUtil.i(TAG, "验证成功");
                DialogUtil.closeDialog();
                closeInputMethod();
                UIManager.INSTANCE.changeUI(ChangeEmailUI.class, false);
                break;
            case SET_USER_INFO:
                LogUtil.i(TAG, "设置个人信息成功 " + userInfo.firstName + " " + userInfo.lastName);
                pvSpCall.setName(userInfo.name);
                pvSpCall.setGender(userInfo.gender);
                pvSpCall.setBirthdayYear(userInfo.birthdayYear);
                pvSpCall.setBirthdayMonth(userInfo.birthdayMonth);
                pvSpCall.setBirthdayDay(userInfo.birthdayDay);
                pvSpCall.setHeight(userInfo.height);
                pvSpCall.setWeight(userInfo.weight);
                pvSpCall.setUnit(userInfo.unit);
                pvSpCall.setCountry(userInfo.country);
                // The name stored here is the field's current text, overwriting the value set from
                // userInfo just above.
                pvSpCall.setName(et_profile_name_user_name.getText().toString().trim());
                pvSpCall.setFirstName(ev_my_profile_first_name.getEditText().trim());
                pvSpCall.setLastName(ev_my_profile_last_name.getEditText().trim());
                LogUtil.i(TAG, "userInfo.firstName = " + userInfo.firstName + ",userInfo.lastName=" + userInfo.lastName + ",userInfo.locale = " + userInfo.locale);
                // The time zone is always sent as "UTC", with the locale taken from userInfo.
                pvServerCall.setUserDetail(pvServerCallback, userInfo.firstName, userInfo.lastName, "UTC", userInfo.locale);
                break;
            case SET_USER_DETAIL:
                LogUtil.i(TAG, "设置个人详情信息成功");
                pvSpCall.setFirstName(userInfo.firstName);
                pvSpCall.setLastName(userInfo.lastName);
                DialogUtil.closeDialog();
                Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
                // The avatar index is saved per account only when the bundle carries that key.
                if (bundle != null && bundle.containsKey("select_avatar_index")) {
                    pvSpCall.setSPValue("select_avatar_index_" + pvSpCall.getAccountID(), selectPos);
                }
                UIManager.INSTANCE.changeUI(SettingUI.class);
                break;
            case UPLOAD_IMAGE:
                LogUtil.i(TAG, "上传图片成功");
                // Type 1 makes the permission callback copy the uploaded image for the account.
                grantedPermissionType = 1;
                openPermissionWriteStorge();
                break;
        }

    }

    @Override
    public void onServerFail(PVServerCallback.RequestType requestType, int code) {
        // Handles failures of every request type. Code 422 shows a password-incorrect dialog and
        // any other code a generic failure toast.
        LogUtil.i(TAG, "设置个人信息失败");
        closeInputMethod();
        DialogUtil.closeDialog();
        switch (code) {
            case 422:
                DialogUtil.showOkColorDialog(context, context.getString(R.string.s_password_is_incorerct), context.getString(R.string.s_ok_capital), null);
                break;
            default:
                Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * *************************  Cancel keyboard. ******************************
     */
    private void closeInputMethod() {
        // Uses the user-name field's window token to hide the soft keyboard.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_profile_name_user_name.getWindowToken(), 0);
    }

    /**
     * *************************  show change email dialog. ******************************
     */
    public void showDialog() {
        // Asks for the password before changing email. An empty entry shows a toast and opens the
        // dialog again. Otherwise it logs in with the stored email, and LOGIN success moves on to
        // ChangeEmailUI. Cancel does nothing.
        final ChangeEmailView changeEmailView = new ChangeEmailView(context, null, null, null);
        DialogUtil.showCustomGrayDialog(context, context.getString(R.string.s_change_email)
                , changeEmailView, context.getString(R.string.s_ok_capital), context.getString(R.string.s_cancel), false
                , new DialogUtil.DialogOkCallBack() {

                    @Override
                    public void onClickOK() {
                        if (TextUtils.isEmpty(changeEmailView.getText())) {
                            Toast.makeText(context, R.string.s_password_null, Toast.LENGTH_SHORT).show();
                            showDialog();
                        } else {
                            closeInputMethod();
                            DialogUtil.showLoadingDialog(context, true);
                            pvServerCall.login(pvSpCall.getEmail(), changeEmailView.getText(), pvServerCallback);
                        }
                    }
                }, new DialogUtil.DialogCancelCallBack() {

                    @Override
                    public void onClickCancel() {

                    }
                });
    }

}
