/*
 * Binds the do-not-disturb time screen's summary TextView and its start and end GoalSettingView
 * pickers from the inflated layout into the screen's fields. unbind clears the same fields so the
 * screen stops holding those views.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.widget.GoalSettingView;

public class SettingDoNotDisturbTimeUI_ViewBinding implements Unbinder {
  private SettingDoNotDisturbTimeUI target;

  @UiThread
  public SettingDoNotDisturbTimeUI_ViewBinding(SettingDoNotDisturbTimeUI target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent from source or the view is not of the
    // given class, and the failure message names the field.
    target.tv_setting_do_not_disturb_time = Utils.findRequiredViewAsType(source, R.id.tv_setting_do_not_disturb_time, "field 'tv_setting_do_not_disturb_time'", TextView.class);
    target.gs_setting_do_not_disturb_start = Utils.findRequiredViewAsType(source, R.id.gs_setting_do_not_disturb_start, "field 'gs_setting_do_not_disturb_start'", GoalSettingView.class);
    target.gs_setting_do_not_disturb_end = Utils.findRequiredViewAsType(source, R.id.gs_setting_do_not_disturb_end, "field 'gs_setting_do_not_disturb_end'", GoalSettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingDoNotDisturbTimeUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setting_do_not_disturb_time = null;
    target.gs_setting_do_not_disturb_start = null;
    target.gs_setting_do_not_disturb_end = null;
  }
}
