/*
 * Connects the four annotated view fields of SettingOTAResultUI to views found under the inflated
 * layout, and clears them again on unbind.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SettingOTAResultUI_ViewBinding implements Unbinder {
  private SettingOTAResultUI target;

  @UiThread
  public SettingOTAResultUI_ViewBinding(SettingOTAResultUI target, View source) {
    this.target = target;

    target.iv_setting_ota_result_img = Utils.findRequiredViewAsType(source, R.id.iv_setting_ota_result_img, "field 'iv_setting_ota_result_img'", ImageView.class);
    target.iv_setting_ota_result_icon = Utils.findRequiredViewAsType(source, R.id.iv_setting_ota_result_icon, "field 'iv_setting_ota_result_icon'", ImageView.class);
    target.iv_setting_ota_result_text = Utils.findRequiredViewAsType(source, R.id.iv_setting_ota_result_text, "field 'iv_setting_ota_result_text'", TextView.class);
    target.tv_setting_ota_result_next = Utils.findRequiredViewAsType(source, R.id.tv_setting_ota_result_next, "field 'tv_setting_ota_result_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingOTAResultUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_setting_ota_result_img = null;
    target.iv_setting_ota_result_icon = null;
    target.iv_setting_ota_result_text = null;
    target.tv_setting_ota_result_next = null;
  }
}
