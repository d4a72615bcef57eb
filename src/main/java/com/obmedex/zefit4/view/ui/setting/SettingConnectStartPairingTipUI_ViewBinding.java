package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

/**
 * Binds the Next button of the start-pairing tip.
 * A missing id or a wrong view type makes the constructor throw.
 */
public class SettingConnectStartPairingTipUI_ViewBinding implements Unbinder {
  private SettingConnectStartPairingTipUI target;

  @UiThread
  public SettingConnectStartPairingTipUI_ViewBinding(SettingConnectStartPairingTipUI target, View source) {
    this.target = target;

    target.tv_setting_connect_setup_next = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_setup_next, "field 'tv_setting_connect_setup_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingConnectStartPairingTipUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setting_connect_setup_next = null;
  }
}
