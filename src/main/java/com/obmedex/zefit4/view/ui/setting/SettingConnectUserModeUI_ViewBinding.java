/*
 * Fills the two hand-choice TextViews of SettingConnectUserModeUI from the inflated layout and
 * clears them on unbind. The constructor writes the target's fields directly.
 * findRequiredViewAsType throws, naming the field, if an id is missing or the view has another
 * type.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SettingConnectUserModeUI_ViewBinding implements Unbinder {
  private SettingConnectUserModeUI target;

  @UiThread
  public SettingConnectUserModeUI_ViewBinding(SettingConnectUserModeUI target, View source) {
    this.target = target;

    target.tv_setting_connect_user_mode_left = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_user_mode_left, "field 'tv_setting_connect_user_mode_left'", TextView.class);
    target.tv_setting_connect_user_mode_right = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_user_mode_right, "field 'tv_setting_connect_user_mode_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingConnectUserModeUI target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setting_connect_user_mode_left = null;
    target.tv_setting_connect_user_mode_right = null;
  }
}
