/*
 * ButterKnife binder for ForgotPasswordUI: the constructor assigns its two views from source, and
 * unbind sets them back to null.
 */
package com.obmedex.zefit4.view.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class ForgotPasswordUI_ViewBinding implements Unbinder {
  private ForgotPasswordUI target;

  @UiThread
  public ForgotPasswordUI_ViewBinding(ForgotPasswordUI target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name appears in that error.
    target.et_forgot_password_email = Utils.findRequiredViewAsType(source, R.id.et_forgot_password_email, "field 'et_forgot_password_email'", EditText.class);
    target.tv_forgot_password_reset_my_password = Utils.findRequiredViewAsType(source, R.id.tv_forgot_password_reset_my_password, "field 'tv_forgot_password_reset_my_password'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordUI target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_forgot_password_email = null;
    target.tv_forgot_password_reset_my_password = null;
  }
}
