/*
 * Fills and clears the hand mode screen's single @BindView switch field: the constructor finds the
 * required ListViewItem by id in the source view, and unbind nulls both that field and the target.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

public class SettingAdvancedSettingLeftHandyModeUI_ViewBinding implements Unbinder {
  private SettingAdvancedSettingLeftHandyModeUI target;

  @UiThread
  public SettingAdvancedSettingLeftHandyModeUI_ViewBinding(
      SettingAdvancedSettingLeftHandyModeUI target, View source) {
    this.target = target;

    target.clv_setting_left_handy_mode_item = Utils.findRequiredViewAsType(source, R.id.clv_setting_left_handy_mode_item, "field 'clv_setting_left_handy_mode_item'", ListViewItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdvancedSettingLeftHandyModeUI target = this.target;
    // Once the binding is cleared, any further unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clv_setting_left_handy_mode_item = null;
  }
}
