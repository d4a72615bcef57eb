/*
 * Ties the three TextView fields of SettingAdvancedAutomaticTimeStartTipUI to views found by id in
 * the layout passed in, and clears them again on unbind. The constructor runs through
 * ButterKnife.bind in init.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SettingAdvancedAutomaticTimeStartTipUI_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private SettingAdvancedAutomaticTimeStartTipUI target;

  @UiThread
  public SettingAdvancedAutomaticTimeStartTipUI_ViewBinding(
      SettingAdvancedAutomaticTimeStartTipUI target, View source) {
    this.target = target;

    // A missing view or one of another type makes binding fail at once.
    target.tv_alternative_calibration_mode = Utils
        .findRequiredViewAsType(source, R.id.tv_alternative_calibration_mode, "field 'tv_alternative_calibration_mode'", TextView.class);
    target.tv_setting_connect_setup_next = Utils
        .findRequiredViewAsType(source, R.id.tv_setting_connect_setup_next, "field 'tv_setting_connect_setup_next'", TextView.class);
    target.tv_hands_calibration = Utils
        .findRequiredViewAsType(source, R.id.tv_hands_calibration, "field 'tv_hands_calibration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdvancedAutomaticTimeStartTipUI target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so the binding drops its reference to the screen before the views are
    // released.
    this.target = null;

    target.tv_alternative_calibration_mode = null;
    target.tv_setting_connect_setup_next = null;
    target.tv_hands_calibration = null;
  }
}
