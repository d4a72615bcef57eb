/*
 * Finds the find button, the city-name box and the city list by their ids in the inflated layout
 * and stores them in the three fields of SettingAdvanceSettingWeatherFindCityUI. unbind sets those
 * three fields back to null so the screen no longer holds the views. Calling unbind a second time
 * throws IllegalStateException, because the target reference was cleared the first time.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SettingAdvanceSettingWeatherFindCityUI_ViewBinding implements Unbinder {
  private SettingAdvanceSettingWeatherFindCityUI target;

  @UiThread
  public SettingAdvanceSettingWeatherFindCityUI_ViewBinding(SettingAdvanceSettingWeatherFindCityUI target,
      View source) {
    this.target = target;

    // findRequiredViewAsType takes the field name so its error can say which field had no view of
    // that id or type.
    target.iv_setting_advanced_settings_weather_find = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_weather_find, "field 'iv_setting_advanced_settings_weather_find'", ImageView.class);
    target.et_setting_advanced_settings_city_name = Utils.findRequiredViewAsType(source, R.id.et_setting_advanced_settings_city_name, "field 'et_setting_advanced_settings_city_name'", EditText.class);
    target.lv_setting_advanced_setting_city_list = Utils.findRequiredViewAsType(source, R.id.lv_setting_advanced_setting_city_list, "field 'lv_setting_advanced_setting_city_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdvanceSettingWeatherFindCityUI target = this.target;
    // A null target means these bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_setting_advanced_settings_weather_find = null;
    target.et_setting_advanced_settings_city_name = null;
    target.lv_setting_advanced_setting_city_list = null;
  }
}
