/*
 * Binding class used by ButterKnife.bind to wire WelcomeUI's four annotated view fields to views
 * found by id in the inflated layout, and to clear them again on unbind.
 */
package com.obmedex.zefit4.view.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class WelcomeUI_ViewBinding implements Unbinder {
  private WelcomeUI target;

  @UiThread
  public WelcomeUI_ViewBinding(WelcomeUI target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given type,
    // and the message names the field.
    target.tv_welcome_login = Utils.findRequiredViewAsType(source, R.id.tv_welcome_login, "field 'tv_welcome_login'", TextView.class);
    target.tv_welcome_register = Utils.findRequiredViewAsType(source, R.id.tv_welcome_register, "field 'tv_welcome_register'", TextView.class);
    target.tv_welcome_tip = Utils.findRequiredViewAsType(source, R.id.tv_welcome_tip, "field 'tv_welcome_tip'", TextView.class);
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeUI target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_welcome_login = null;
    target.tv_welcome_register = null;
    target.tv_welcome_tip = null;
    target.ll_bg = null;
  }
}
