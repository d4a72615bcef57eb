/*
 * Looks up the ListViewItem with id clv_setting_advanced_raise_wake in the inflated layout and
 * stores it in the screen's field. unbind nulls that field. A second unbind throws
 * IllegalStateException, because target is already null.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

public class SettingAdvanceSettingRaiseWakeUI_ViewBinding implements Unbinder {
  private SettingAdvanceSettingRaiseWakeUI target;

  @UiThread
  public SettingAdvanceSettingRaiseWakeUI_ViewBinding(SettingAdvanceSettingRaiseWakeUI target,
      View source) {
    this.target = target;

    target.clv_setting_advanced_raise_wake = Utils.findRequiredViewAsType(source, R.id.clv_setting_advanced_raise_wake, "field 'clv_setting_advanced_raise_wake'", ListViewItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdvanceSettingRaiseWakeUI target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clv_setting_advanced_raise_wake = null;
  }
}
