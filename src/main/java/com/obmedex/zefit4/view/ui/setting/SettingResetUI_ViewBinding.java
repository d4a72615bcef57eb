/*
 * Binds the two view fields of SettingResetUI by id from a source view, and clears them again on
 * unbind. findRequiredViewAsType is given a field description to use in its error. unbind sets
 * target to null first, so a second call throws IllegalStateException.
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

public class SettingResetUI_ViewBinding implements Unbinder {
  private SettingResetUI target;

  @UiThread
  public SettingResetUI_ViewBinding(SettingResetUI target, View source) {
    this.target = target;

    target.iv_setting_reset_img = Utils.findRequiredViewAsType(source, R.id.iv_setting_reset_img, "field 'iv_setting_reset_img'", ImageView.class);
    target.tv_setting_reset = Utils.findRequiredViewAsType(source, R.id.tv_setting_reset, "field 'tv_setting_reset'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingResetUI target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iv_setting_reset_img = null;
    target.tv_setting_reset = null;
  }
}
