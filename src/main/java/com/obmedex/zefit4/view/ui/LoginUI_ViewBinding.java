package com.obmedex.zefit4.view.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

/**
 * View bindings for LoginUI, created by ButterKnife.bind(this, middle) in LoginUI.init.
 */
public class LoginUI_ViewBinding implements Unbinder {
  private LoginUI target;

  @UiThread
  public LoginUI_ViewBinding(LoginUI target, View source) {
    this.target = target;

    target.et_login_email = Utils.findRequiredViewAsType(source, R.id.et_login_email, "field 'et_login_email'", EditText.class);
    target.et_login_password = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);
    target.tv_login_forgot_password = Utils.findRequiredViewAsType(source, R.id.tv_login_forgot_password, "field 'tv_login_forgot_password'", TextView.class);
    target.tv_login_login = Utils.findRequiredViewAsType(source, R.id.tv_login_login, "field 'tv_login_login'", TextView.class);
    target.tv_login_facebook = Utils.findRequiredViewAsType(source, R.id.tv_login_facebook, "field 'tv_login_facebook'", TextView.class);
    target.tv_login_google = Utils.findRequiredViewAsType(source, R.id.tv_login_google, "field 'tv_login_google'", TextView.class);
    target.tv_login_twitter = Utils.findRequiredViewAsType(source, R.id.tv_login_twitter, "field 'tv_login_twitter'", TextView.class);
    target.tv_login_register = Utils.findRequiredViewAsType(source, R.id.tv_login_register, "field 'tv_login_register'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_login_email = null;
    target.et_login_password = null;
    target.tv_login_forgot_password = null;
    target.tv_login_login = null;
    target.tv_login_facebook = null;
    target.tv_login_google = null;
    target.tv_login_twitter = null;
    target.tv_login_register = null;
  }
}
