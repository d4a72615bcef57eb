package com.obmedex.zefit4.view.ui;

import android.content.Context;
import android.os.Bundle;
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
import com.obmedex.zefit4.mode.UserInfo;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.profile.MyProfileNameUI;

/**
 * 注册界面, the first step of the registration: e-mail and password. Once the server confirms the
 * e-mail is free, the profile screens follow with the USER_INFO bundle; MyProfileCompleteUI
 * registers the account at the end.
 */
public class RegisterUI extends BaseUI {
    private String TAG = RegisterUI.class.getSimpleName();
    @BindView(R.id.et_register_email)
    EditText et_register_email;
    @BindView(R.id.et_register_password)
    EditText et_register_password;
    @BindView(R.id.et_register_repeat_password)
    EditText et_register_repeat_password;
    @BindView(R.id.tv_register_next)
    TextView tv_register_next;

    private UserInfo userInfo;

    public RegisterUI(Context context) {
        super(context);
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_register, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public String getID() {
        return "REGISTER";
    }

    @Override
    public void setOnClickListener() {
        tv_register_next.setOnClickListener(this);
    }

    /**
     * Coming back from MyProfileNameUI, the bundle carries what was entered so far; the e-mail and
     * password are shown again and the rest is kept for the next pass.
     */
    @Override
    public void initData() {
        userInfo = bundle == null ? null : (UserInfo) bundle.getSerializable("USER_INFO");
        if (userInfo != null) {
            et_register_email.setText(userInfo.email);
            et_register_password.setText(userInfo.password);
            et_register_repeat_password.setText(userInfo.password);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_next:
                LogUtil.i(TAG, "下一步");
                checkInput();
                break;
            default:
                break;
        }
    }

    private void checkInput() {
        String email = et_register_email.getText().toString().trim();
        String password = et_register_password.getText().toString().trim();
        String repeatPassword = et_register_repeat_password.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(context, R.string.s_email_null, Toast.LENGTH_SHORT).show();
        } else if (!FormatUtil.checkEmailFormat(email)) {
            Toast.makeText(context, R.string.s_email_wrong, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, R.string.s_password_null, Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6 || password.length() > 16) {
            Toast.makeText(context, R.string.s_password_length_tip, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(repeatPassword)) {
            Toast.makeText(context, R.string.s_must_input_repeated_password, Toast.LENGTH_SHORT).show();
        } else if (!password.equals(repeatPassword)) {
            Toast.makeText(context, R.string.s_new_passwrod_not_same_repeat_password, Toast.LENGTH_SHORT).show();
        } else {
            AppUtil.closeInputMethod(context, et_register_password);
            showLoadingAddTimeOut();
            pvServerCall.checkAccountIsExist(email, pvServerCallback);
        }
    }

    @Override
    public void onServerSuccess(PVServerCallback.RequestType requestType, Object[] value) {
        if (requestType != PVServerCallback.RequestType.CHECK_ACCOUNT_IS_EXIST) {
            return;
        }
        DialogUtil.closeDialog();
        if (value != null && value.length > 0 && Boolean.TRUE.equals(value[0])) {
            LogUtil.i(TAG, "账户已存在");
            DialogUtil.showTipDialog(context, R.string.s_account_has_exist);
            return;
        }
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.email = et_register_email.getText().toString().trim();
        userInfo.password = et_register_password.getText().toString().trim();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("USER_INFO", userInfo);
        UIManager.INSTANCE.changeUI(MyProfileNameUI.class, bundle, false);
    }

    @Override
    public void onServerFail(PVServerCallback.RequestType requestType, int errorCodeType) {
        LogUtil.i(TAG, "检查账户失败 : " + errorCodeType);
        DialogUtil.closeDialog();
        Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void goBack() {
        AppUtil.closeInputMethod(context, et_register_email);
        UIManager.INSTANCE.changeUI(WelcomeUI.class, false);
    }
}
