/*
 * Connects SettingAdvancedSettingTimeZoneUI to its inflated layout: the constructor looks up five
 * views by id in the source view and stores them in the UI's non-private fields, and unbind clears
 * them again. ButterKnife.bind(this, middle) in the UI's init is what creates this object, so the
 * layout must contain every id used here.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelWordView;
import com.obmedex.zefit4.view.ui.custom.WordView;

public class SettingAdvancedSettingTimeZoneUI_ViewBinding implements Unbinder {
  private SettingAdvancedSettingTimeZoneUI target;

  @UiThread
  public SettingAdvancedSettingTimeZoneUI_ViewBinding(SettingAdvancedSettingTimeZoneUI target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has another type; the quoted
    // field text appears only in that error message.
    target.pwv_profile_country_select = Utils.findRequiredViewAsType(source, R.id.pwv_profile_country_select, "field 'pwv_profile_country_select'", ProfileWheelWordView.class);
    target.wv_profile_country_word = Utils.findRequiredViewAsType(source, R.id.wv_profile_country_word, "field 'wv_profile_country_word'", WordView.class);
    target.iv_setting_advanced_settings_find = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_find, "field 'iv_setting_advanced_settings_find'", ImageView.class);
    target.tv_setting_advanced_settings_cancel = Utils.findRequiredViewAsType(source, R.id.tv_setting_advanced_settings_cancel, "field 'tv_setting_advanced_settings_cancel'", TextView.class);
    target.et_setting_advanced_settings_words = Utils.findRequiredViewAsType(source, R.id.et_setting_advanced_settings_words, "field 'et_setting_advanced_settings_words'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdvancedSettingTimeZoneUI target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwv_profile_country_select = null;
    target.wv_profile_country_word = null;
    target.iv_setting_advanced_settings_find = null;
    target.tv_setting_advanced_settings_cancel = null;
    target.et_setting_advanced_settings_words = null;
  }
}
