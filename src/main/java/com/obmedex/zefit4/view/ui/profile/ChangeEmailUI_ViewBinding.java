/*
 * Binds ChangeEmailUI's background layout and email field from an inflated view, failing when
 * either id is missing or has another type. unbind clears both fields and the target, and throws
 * if called twice.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class ChangeEmailUI_ViewBinding implements Unbinder {
  private ChangeEmailUI target;

  @UiThread
  public ChangeEmailUI_ViewBinding(ChangeEmailUI target, View source) {
    this.target = target;

    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.et_new_email = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'et_new_email'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeEmailUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.ll_main = null;
    target.et_new_email = null;
  }
}
