/*
 * Connects ResetPasswordUI's three EditViewItem fields to views in its inflated layout by ID,
 * requiring each to exist with that type. unbind later nulls the fields and the target reference.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.widget.EditViewItem;

public class ResetPasswordUI_ViewBinding implements Unbinder {
  private ResetPasswordUI target;

  @UiThread
  public ResetPasswordUI_ViewBinding(ResetPasswordUI target, View source) {
    this.target = target;

    target.ev_reset_password_old = Utils.findRequiredViewAsType(source, R.id.ev_reset_password_old, "field 'ev_reset_password_old'", EditViewItem.class);
    target.ev_reset_password_new = Utils.findRequiredViewAsType(source, R.id.ev_reset_password_new, "field 'ev_reset_password_new'", EditViewItem.class);
    target.ev_reset_password_repeat = Utils.findRequiredViewAsType(source, R.id.ev_reset_password_repeat, "field 'ev_reset_password_repeat'", EditViewItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordUI target = this.target;
    // The target is nulled on the first unbind, so a repeated call is rejected here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ev_reset_password_old = null;
    target.ev_reset_password_new = null;
    target.ev_reset_password_repeat = null;
  }
}
