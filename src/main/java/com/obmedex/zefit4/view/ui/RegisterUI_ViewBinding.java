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
 * View bindings for RegisterUI, created by ButterKnife.bind(this, middle) in RegisterUI.init.
 */
public class RegisterUI_ViewBinding implements Unbinder {
  private RegisterUI target;

  @UiThread
  public RegisterUI_ViewBinding(RegisterUI target, View source) {
    this.target = target;

    target.et_register_email = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'et_register_email'", EditText.class);
    target.et_register_password = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'et_register_password'", EditText.class);
    target.et_register_repeat_password = Utils.findRequiredViewAsType(source, R.id.et_register_repeat_password, "field 'et_register_repeat_password'", EditText.class);
    target.tv_register_next = Utils.findRequiredViewAsType(source, R.id.tv_register_next, "field 'tv_register_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_register_email = null;
    target.et_register_password = null;
    target.et_register_repeat_password = null;
    target.tv_register_next = null;
  }
}
