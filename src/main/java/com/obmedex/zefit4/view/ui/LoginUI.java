package com.obmedex.zefit4.view.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.implement.PThirdPartyLoginShare;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.interfaces.PVThirdPartyLoginShareCallback;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalTaskLogic;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.UserInfo;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.profile.MyProfileNameUI;

/**
 * 登录界面: e-mail and password, or a Facebook, Google or Twitter account. A login that succeeds
 * leads to the home screen; a third-party account the server has just created first goes through
 * the profile screens.
 */
public class LoginUI extends BaseUI implements PVThirdPartyLoginShareCallback {
    private String TAG = LoginUI.class.getSimpleName();
    @BindView(R.id.et_login_email)
    EditText et_login_email;
    @BindView(R.id.et_login_password)
    EditText et_login_password;
    @BindView(R.id.tv_login_forgot_password)
    TextView tv_login_forgot_password;
    @BindView(R.id.tv_login_login)
    TextView tv_login_login;
    @BindView(R.id.tv_login_facebook)
    TextView tv_login_facebook;
    @BindView(R.id.tv_login_google)
    TextView tv_login_google;
    @BindView(R.id.tv_login_twitter)
    TextView tv_login_twitter;
    @BindView(R.id.tv_login_register)
    TextView tv_login_register;

    public LoginUI(Context context) {
        super(context);
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_login, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public String getID() {
        return "LOGIN";
    }

    @Override
    public void setOnClickListener() {
        tv_login_forgot_password.setOnClickListener(this);
        tv_login_login.setOnClickListener(this);
        tv_login_facebook.setOnClickListener(this);
        tv_login_google.setOnClickListener(this);
        tv_login_twitter.setOnClickListener(this);
        tv_login_register.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The stored account is filled in, e.g. after a log-out or an expired token. A password
        // reset clears the stored password.
        et_login_email.setText(pvSpCall.getEmail());
        et_login_password.setText(pvSpCall.getPassword());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_login:
                LogUtil.i(TAG, "登录");
                login();
                break;
            case R.id.tv_login_forgot_password:
                LogUtil.i(TAG, "忘记密码");
                UIManager.INSTANCE.changeUI(ForgotPasswordUI.class, bundle, false);
                break;
            case R.id.tv_login_register:
                LogUtil.i(TAG, "注册");
                UIManager.INSTANCE.changeUI(RegisterUI.class, false);
                break;
            case R.id.tv_login_facebook:
                LogUtil.i(TAG, "facebook登录");
                showLoadingAddTimeOut();
                PThirdPartyLoginShare.INSTANCE.facebookLogin(context, this);
                break;
            case R.id.tv_login_google:
                LogUtil.i(TAG, "google登录");
                showLoadingAddTimeOut();
                PThirdPartyLoginShare.INSTANCE.googleLogin(context, context.getString(R.string.google_server_client_id), this);
                break;
            case R.id.tv_login_twitter:
                LogUtil.i(TAG, "twitter登录");
                showLoadingAddTimeOut();
                PThirdPartyLoginShare.INSTANCE.twitterLogin(context, context.getString(R.string.twitter_consumer_key), context.getString(R.string.twitter_consumer_secret), this);
                break;
            default:
                break;
        }
    }

    /**
     * The input is checked in the order of the messages: e-mail given, e-mail well formed,
     * password given, password of 6 to 16 characters. PServer.login stores the account, the token
     * and the auto-login flag when the server accepts it.
     */
    private void login() {
        String email = et_login_email.getText().toString().trim();
        String password = et_login_password.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(context, R.string.s_email_null, Toast.LENGTH_SHORT).show();
        } else if (!FormatUtil.checkEmailFormat(email)) {
            Toast.makeText(context, R.string.s_email_wrong, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, R.string.s_password_null, Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6 || password.length() > 16) {
            Toast.makeText(context, R.string.s_password_length_tip, Toast.LENGTH_SHORT).show();
        } else {
            AppUtil.closeInputMethod(context, et_login_password);
            showLoadingAddTimeOut();
            pvServerCall.login(email, password, pvServerCallback);
        }
    }

    private void enterMainUI() {
        try {
            GlobalTaskLogic.INSTANCE.enterMainUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServerSuccess(PVServerCallback.RequestType requestType, Object[] value) {
        if (requestType == PVServerCallback.RequestType.LOGIN) {
            LogUtil.i(TAG, "登录成功");
            DialogUtil.closeDialog();
            enterMainUI();
        }
    }

    @Override
    public void onServerFail(PVServerCallback.RequestType requestType, int errorCodeType) {
        if (requestType == PVServerCallback.RequestType.LOGIN) {
            LogUtil.i(TAG, "登录失败 : " + errorCodeType);
            DialogUtil.closeDialog();
            // The server refuses a wrong e-mail or password with 401 or 403.
            if (errorCodeType == 401 || errorCodeType == 403) {
                DialogUtil.showOkColorDialog(context, context.getString(R.string.s_password_is_incorerct), context.getString(R.string.s_ok_capital), null);
            } else {
                Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoginSuccess(boolean isNew) {
        LogUtil.i(TAG, "第三方登录成功 isNew : " + isNew);
        DialogUtil.closeDialog();
        if (isNew) {
            // The account was created by this login: its profile is filled in first, and
            // MyProfileCompleteUI then skips the registration.
            UserInfo userInfo = new UserInfo();
            userInfo.isThirdPartyLogin = true;
            userInfo.firstName = pvSpCall.getFirstName();
            userInfo.lastName = pvSpCall.getLastName();
            Bundle userBundle = new Bundle();
            userBundle.putSerializable("USER_INFO", userInfo);
            UIManager.INSTANCE.changeUI(MyProfileNameUI.class, userBundle, false);
        } else {
            enterMainUI();
        }
    }

    @Override
    public void onLoginFail() {
        LogUtil.i(TAG, "第三方登录失败");
        DialogUtil.closeDialog();
        Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PThirdPartyLoginShare.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void goBack() {
        AppUtil.closeInputMethod(context, et_login_email);
        UIManager.INSTANCE.changeUI(WelcomeUI.class, false);
    }
}
