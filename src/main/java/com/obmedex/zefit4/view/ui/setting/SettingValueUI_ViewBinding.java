/*
 * Binds SettingValueUI's wheel field to the view with id gs_setting_heart_rate_value in the given
 * view tree, and clears it on unbind. The constructor throws when that view is absent or is not a
 * GoalSettingView. Unbind drops the target, so a second unbind throws IllegalStateException.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.widget.GoalSettingView;

public class SettingValueUI_ViewBinding implements Unbinder {
  private SettingValueUI target;

  @UiThread
  public SettingValueUI_ViewBinding(SettingValueUI target, View source) {
    this.target = target;

    target.gs_setting_heart_rate_value = Utils.findRequiredViewAsType(source, R.id.gs_setting_heart_rate_value, "field 'gs_setting_heart_rate_value'", GoalSettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingValueUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gs_setting_heart_rate_value = null;
  }
}
