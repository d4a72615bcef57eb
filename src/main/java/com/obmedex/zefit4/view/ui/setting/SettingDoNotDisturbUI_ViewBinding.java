/*
 * Wires SettingDoNotDisturbUI to its layout. The constructor fetches the switch, start-time and
 * end-time ListViewItem rows and the toggle container by id and assigns them to the screen's
 * fields. unbind nulls the same four fields.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

public class SettingDoNotDisturbUI_ViewBinding implements Unbinder {
  private SettingDoNotDisturbUI target;

  @UiThread
  public SettingDoNotDisturbUI_ViewBinding(SettingDoNotDisturbUI target, View source) {
    this.target = target;

    // All four lookups must succeed before the screen's initData and setOnClickListener run,
    // because those methods dereference the fields without null checks.
    target.clv_setting_do_not_disturb_start_time = Utils.findRequiredViewAsType(source, R.id.clv_setting_do_not_disturb_start_time, "field 'clv_setting_do_not_disturb_start_time'", ListViewItem.class);
    target.clv_setting_do_not_disturb_end_time = Utils.findRequiredViewAsType(source, R.id.clv_setting_do_not_disturb_end_time, "field 'clv_setting_do_not_disturb_end_time'", ListViewItem.class);
    target.clv_setting_do_not_disturb_item = Utils.findRequiredViewAsType(source, R.id.clv_setting_do_not_disturb_item, "field 'clv_setting_do_not_disturb_item'", ListViewItem.class);
    target.ll_setting_do_not_disturb_toggle = Utils.findRequiredViewAsType(source, R.id.ll_setting_do_not_disturb_toggle, "field 'll_setting_do_not_disturb_toggle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingDoNotDisturbUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes any later unbind throw instead of touching an already
    // released screen.
    this.target = null;

    target.clv_setting_do_not_disturb_start_time = null;
    target.clv_setting_do_not_disturb_end_time = null;
    target.clv_setting_do_not_disturb_item = null;
    target.ll_setting_do_not_disturb_toggle = null;
  }
}
