/*
 * Connects SettingAdvancedSettingInactivityAlertEndTimeUI to its layout. The constructor fills the
 * list item and the two wheel fields from views found by id, and unbind sets them back to null.
 * ButterKnife.bind(this, middle) in the screen's init creates it, so initData and
 * setOnClickListener rely on it having run.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

public class SettingAdvancedSettingInactivityAlertEndTimeUI_ViewBinding implements Unbinder {
  private SettingAdvancedSettingInactivityAlertEndTimeUI target;

  @UiThread
  public SettingAdvancedSettingInactivityAlertEndTimeUI_ViewBinding(
      SettingAdvancedSettingInactivityAlertEndTimeUI target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the field name, so such
    // layout errors surface when the screen's init binds the views.
    target.clv_setting_advanced_setting_inactivity_alert_end_time = Utils.findRequiredViewAsType(source, R.id.clv_setting_advanced_setting_inactivity_alert_end_time, "field 'clv_setting_advanced_setting_inactivity_alert_end_time'", ListViewItem.class);
    target.pwv_setting_advanced_setting_inactivity_alert_end_hour = Utils.findRequiredViewAsType(source, R.id.pwv_setting_advanced_setting_inactivity_alert_end_hour, "field 'pwv_setting_advanced_setting_inactivity_alert_end_hour'", ProfileWheelView.class);
    target.pwv_setting_advanced_setting_inactivity_alert_end_min = Utils.findRequiredViewAsType(source, R.id.pwv_setting_advanced_setting_inactivity_alert_end_min, "field 'pwv_setting_advanced_setting_inactivity_alert_end_min'", ProfileWheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdvancedSettingInactivityAlertEndTimeUI target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clv_setting_advanced_setting_inactivity_alert_end_time = null;
    target.pwv_setting_advanced_setting_inactivity_alert_end_hour = null;
    target.pwv_setting_advanced_setting_inactivity_alert_end_min = null;
  }
}
