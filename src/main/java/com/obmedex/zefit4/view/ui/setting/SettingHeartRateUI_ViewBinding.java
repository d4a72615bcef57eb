/*
 * Binds five ListViewItem rows of a SettingHeartRateUI to views inside a given root view, and
 * clears them again on unbind. The constructor fills every field before returning, and unbind
 * nulls the stored target and then each field.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

public class SettingHeartRateUI_ViewBinding implements Unbinder {
  private SettingHeartRateUI target;

  @UiThread
  public SettingHeartRateUI_ViewBinding(SettingHeartRateUI target, View source) {
    this.target = target;

    // Each lookup needs the view to exist with that id and to be a ListViewItem, otherwise
    // construction throws; the quoted text names the field in that error.
    target.clv_setting_heartRate_autoTrack = Utils.findRequiredViewAsType(source, R.id.clv_setting_heartRate_autoTrack, "field 'clv_setting_heartRate_autoTrack'", ListViewItem.class);
    target.clv_setting_heartRate_frequency = Utils.findRequiredViewAsType(source, R.id.clv_setting_heartRate_frequency, "field 'clv_setting_heartRate_frequency'", ListViewItem.class);
    target.clv_setting_heartRate_rangeAlert = Utils.findRequiredViewAsType(source, R.id.clv_setting_heartRate_rangeAlert, "field 'clv_setting_heartRate_rangeAlert'", ListViewItem.class);
    target.clv_setting_heartRate_lowLimit = Utils.findRequiredViewAsType(source, R.id.clv_setting_heartRate_lowLimit, "field 'clv_setting_heartRate_lowLimit'", ListViewItem.class);
    target.clv_setting_heartRate_hightLimit = Utils.findRequiredViewAsType(source, R.id.clv_setting_heartRate_hightLimit, "field 'clv_setting_heartRate_hightLimit'", ListViewItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingHeartRateUI target = this.target;
    // The target is set to null right after this check, so a second unbind on the same binding
    // always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clv_setting_heartRate_autoTrack = null;
    target.clv_setting_heartRate_frequency = null;
    target.clv_setting_heartRate_rangeAlert = null;
    target.clv_setting_heartRate_lowLimit = null;
    target.clv_setting_heartRate_hightLimit = null;
  }
}
