/*
 * Connects SettingAdvancedSettingDateFormatUI to its inflated layout by copying the three check
 * icons and three rows into the screen's fields on construction and setting them back to null in
 * unbind. The screen's init creates it through ButterKnife.bind(this, middle), so the fields are
 * usable only after that call and until unbind.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SettingAdvancedSettingDateFormatUI_ViewBinding implements Unbinder {
  private SettingAdvancedSettingDateFormatUI target;

  @UiThread
  public SettingAdvancedSettingDateFormatUI_ViewBinding(SettingAdvancedSettingDateFormatUI target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from source or the view has
    // another class. A layout change that breaks a binding therefore fails at bind time.
    target.iv_setting_advanced_settings_date_dmy_check = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_date_dmy_check, "field 'iv_setting_advanced_settings_date_dmy_check'", ImageView.class);
    target.rl_setting_advanced_settings_date_dmy = Utils.findRequiredViewAsType(source, R.id.rl_setting_advanced_settings_date_dmy, "field 'rl_setting_advanced_settings_date_dmy'", RelativeLayout.class);
    target.iv_setting_advanced_settings_date_mdy_check = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_date_mdy_check, "field 'iv_setting_advanced_settings_date_mdy_check'", ImageView.class);
    target.rl_setting_advanced_settings_date_mdy = Utils.findRequiredViewAsType(source, R.id.rl_setting_advanced_settings_date_mdy, "field 'rl_setting_advanced_settings_date_mdy'", RelativeLayout.class);
    target.iv_setting_advanced_settings_date_ydm_check = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_date_ydm_check, "field 'iv_setting_advanced_settings_date_ydm_check'", ImageView.class);
    target.rl_setting_advanced_settings_date_ymd = Utils.findRequiredViewAsType(source, R.id.rl_setting_advanced_settings_date_ymd, "field 'rl_setting_advanced_settings_date_ymd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdvancedSettingDateFormatUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the null check above and throws
    // IllegalStateException.
    this.target = null;

    target.iv_setting_advanced_settings_date_dmy_check = null;
    target.rl_setting_advanced_settings_date_dmy = null;
    target.iv_setting_advanced_settings_date_mdy_check = null;
    target.rl_setting_advanced_settings_date_mdy = null;
    target.iv_setting_advanced_settings_date_ydm_check = null;
    target.rl_setting_advanced_settings_date_ymd = null;
  }
}
