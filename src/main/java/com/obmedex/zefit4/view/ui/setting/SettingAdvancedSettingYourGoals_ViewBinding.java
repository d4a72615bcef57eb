package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

/**
 * Binds the Next button of the goals tip.
 * A missing id or a wrong view type makes the constructor throw.
 */
public class SettingAdvancedSettingYourGoals_ViewBinding implements Unbinder {
  private SettingAdvancedSettingYourGoals target;

  @UiThread
  public SettingAdvancedSettingYourGoals_ViewBinding(SettingAdvancedSettingYourGoals target, View source) {
    this.target = target;

    target.tv_setting_advanced_setting_next = Utils.findRequiredViewAsType(source, R.id.tv_setting_advanced_setting_next, "field 'tv_setting_advanced_setting_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdvancedSettingYourGoals target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setting_advanced_setting_next = null;
  }
}
