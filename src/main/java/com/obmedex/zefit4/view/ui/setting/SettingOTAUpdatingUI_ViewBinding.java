package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

/**
 * Binds the update progress bar, its percentage text and the tip text.
 * A missing id or a wrong view type makes the constructor throw.
 */
public class SettingOTAUpdatingUI_ViewBinding implements Unbinder {
  private SettingOTAUpdatingUI target;

  @UiThread
  public SettingOTAUpdatingUI_ViewBinding(SettingOTAUpdatingUI target, View source) {
    this.target = target;

    target.pb_setting_ota_updating = Utils.findRequiredViewAsType(source, R.id.pb_setting_ota_updating, "field 'pb_setting_ota_updating'", ProgressBar.class);
    target.tv_ota_update_progress = Utils.findRequiredViewAsType(source, R.id.tv_ota_update_progress, "field 'tv_ota_update_progress'", TextView.class);
    target.tv_ota_tip = Utils.findRequiredViewAsType(source, R.id.tv_ota_tip, "field 'tv_ota_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingOTAUpdatingUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb_setting_ota_updating = null;
    target.tv_ota_update_progress = null;
    target.tv_ota_tip = null;
  }
}
