/*
 * Connects the inactivity alert screen's @BindView fields to views in its layout, and clears them
 * again. The constructor looks up each of the seven views by id in the given source view, requires
 * it to exist with the declared type, and stores it in the target's field. unbind nulls those
 * fields and drops the target reference.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.InterceptLayout;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

public class SettingAdvancedSettingInactivityAlertUI_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private SettingAdvancedSettingInactivityAlertUI target;

  @UiThread
  public SettingAdvancedSettingInactivityAlertUI_ViewBinding(
      SettingAdvancedSettingInactivityAlertUI target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.clv_setting_AD_inactivity_alert_switch = Utils.findRequiredViewAsType(source, R.id.clv_setting_AD_inactivity_alert_switch, "field 'clv_setting_AD_inactivity_alert_switch'", ListViewItem.class);
    target.clv_setting_AD_inactivity_alert_interval = Utils.findRequiredViewAsType(source, R.id.clv_setting_AD_inactivity_alert_interval, "field 'clv_setting_AD_inactivity_alert_interval'", ListViewItem.class);
    target.clv_setting_AD_inactivity_alert_start = Utils.findRequiredViewAsType(source, R.id.clv_setting_AD_inactivity_alert_start, "field 'clv_setting_AD_inactivity_alert_start'", ListViewItem.class);
    target.clv_setting_AD_inactivity_alert_end = Utils.findRequiredViewAsType(source, R.id.clv_setting_AD_inactivity_alert_end, "field 'clv_setting_AD_inactivity_alert_end'", ListViewItem.class);
    target.tv_setting_AD_inactivity_alert_cycle_name = Utils.findRequiredViewAsType(source, R.id.tv_setting_AD_inactivity_alert_cycle_name, "field 'tv_setting_AD_inactivity_alert_cycle_name'", TextView.class);
    target.ll_setting_AD_inactivity_alert_cycle = Utils.findRequiredViewAsType(source, R.id.ll_setting_AD_inactivity_alert_cycle, "field 'll_setting_AD_inactivity_alert_cycle'", LinearLayout.class);
    target.ll_setting_inactivity_alert_toggle = Utils.findRequiredViewAsType(source, R.id.ll_setting_inactivity_alert_toggle, "field 'll_setting_inactivity_alert_toggle'", InterceptLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdvancedSettingInactivityAlertUI target = this.target;
    // A second unbind call throws rather than doing nothing, because target is already null after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clv_setting_AD_inactivity_alert_switch = null;
    target.clv_setting_AD_inactivity_alert_interval = null;
    target.clv_setting_AD_inactivity_alert_start = null;
    target.clv_setting_AD_inactivity_alert_end = null;
    target.tv_setting_AD_inactivity_alert_cycle_name = null;
    target.ll_setting_AD_inactivity_alert_cycle = null;
    target.ll_setting_inactivity_alert_toggle = null;
  }
}
