/*
 * Forgot-password screen: initData fills the email box from the saved email on each resume, and a
 * tap on the reset text checks the typed address and sends it to the server. The result hooks show
 * a tip dialog; on success they also clear the saved password and return to LoginUI.
 */
package com.obmedex.zefit4.view.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;

public class ForgotPasswordUI extends BaseUI {
    private String TAG = ForgotPasswordUI.class.getSimpleName();
    /**
     * ButterKnife binds these inside init, which runs from the BaseUI constructor; the fields have
     * no initializer, so the bound views are not overwritten afterwards.
     */
    @BindView(R.id.et_forgot_password_email)
    EditText et_forgot_password_email;
    @BindView(R.id.tv_forgot_password_reset_my_password)
    TextView tv_forgot_password_reset_my_password;

    private String currentEmail;//email
    public ForgotPasswordUI(Context context) {
        super(context);
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_forgot_password, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public String getID() {
        return "FORGOT_PASSWORD";
    }


    @Override
    public void setOnClickListener() {
        tv_forgot_password_reset_my_password.setOnClickListener(this);
    }

    @Override
    public void initData() {
        currentEmail = pvSpCall.getEmail();
        et_forgot_password_email.setText(currentEmail);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgot_password_reset_my_password:
                LogUtil.i(TAG, "重置我的密码");
                // The trimmed text is kept in currentEmail, so input of only spaces counts as
                // empty. The checks run in order, empty first and then format; only a well-formed
                // address closes the keyboard, shows the loading dialog and calls forgetPassword.
                currentEmail = et_forgot_password_email.getText().toString().trim();
                if (TextUtils.isEmpty(currentEmail)) {
                    Toast.makeText(context, context.getString(R.string.s_email_null), Toast.LENGTH_LONG).show();
                } else {
                    if (FormatUtil.checkEmailFormat(currentEmail)) {
                        AppUtil.closeInputMethod(context, et_forgot_password_email);
                        showLoadingAddTimeOut();
                        pvServerCall.forgetPassword(currentEmail, pvServerCallback);
                    } else {
                        Toast.makeText(context, context.getString(R.string.s_email_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(LoginUI.class, bundle, false);
    }

    @Override
    public void onServerSuccess(PVServerCallback.RequestType requestType, Object[] value) {
        LogUtil.i(TAG, "忘记密码请求成功");
        DialogUtil.showTipDialog(context, R.string.s_successful);
        pvSpCall.setPassword("");
        UIManager.INSTANCE.changeUI(LoginUI.class, bundle, false);
    }

    @Override
    public void onServerFail(PVServerCallback.RequestType requestType, int errorCodeType) {
        LogUtil.i(TAG, "忘记密码请求失败");
        DialogUtil.showTipDialog(context, R.string.s_failed);
    }
}
