package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

/**
 * Binds the Next button of the open-Bluetooth tip.
 * A missing id or a wrong view type makes the constructor throw.
 */
public class SettingConnectOpenBluetoothTipUI_ViewBinding implements Unbinder {
  private SettingConnectOpenBluetoothTipUI target;

  @UiThread
  public SettingConnectOpenBluetoothTipUI_ViewBinding(SettingConnectOpenBluetoothTipUI target, View source) {
    this.target = target;

    target.tv_setting_connect_open_bluetooth_next = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_open_bluetooth_next, "field 'tv_setting_connect_open_bluetooth_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingConnectOpenBluetoothTipUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setting_connect_open_bluetooth_next = null;
  }
}
