/*
 * Connects SettingUI's five view fields to views found by id in the inflated layout and clears
 * them again on unbind. The constructor looks up and casts each view, failing with an exception
 * when a required view is absent or of the wrong type. unbind nulls the fields and the stored
 * target, so a second unbind throws.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.widget.BatteryIconView;

public class SettingUI_ViewBinding implements Unbinder {
  private SettingUI target;

  @UiThread
  public SettingUI_ViewBinding(SettingUI target, View source) {
    this.target = target;

    // Each lookup carries the field's name so that a failure message points at the field
    // concerned.
    target.tv_setting_device_name = Utils.findRequiredViewAsType(source, R.id.tv_setting_device_name, "field 'tv_setting_device_name'", TextView.class);
    target.bi_setting_battery_icon = Utils.findRequiredViewAsType(source, R.id.bi_setting_battery_icon, "field 'bi_setting_battery_icon'", BatteryIconView.class);
    target.tv_setting_sync_time = Utils.findRequiredViewAsType(source, R.id.tv_setting_sync_time, "field 'tv_setting_sync_time'", TextView.class);
    target.ll_setting_update = Utils.findRequiredViewAsType(source, R.id.ll_setting_update, "field 'll_setting_update'", LinearLayout.class);
    target.rv_setting_data = Utils.findRequiredViewAsType(source, R.id.rv_setting_data, "field 'rv_setting_data'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding as cleared, which the check above relies on for any later
    // call.
    this.target = null;

    target.tv_setting_device_name = null;
    target.bi_setting_battery_icon = null;
    target.tv_setting_sync_time = null;
    target.ll_setting_update = null;
    target.rv_setting_data = null;
  }
}
