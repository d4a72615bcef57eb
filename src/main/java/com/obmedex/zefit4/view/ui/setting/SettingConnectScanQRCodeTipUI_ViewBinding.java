/*
 * ButterKnife binding for the QR-code tip page: the constructor finds both clickable text views in
 * the inflated layout and stores them in the page's fields, and unbind clears them again.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SettingConnectScanQRCodeTipUI_ViewBinding implements Unbinder {
  private SettingConnectScanQRCodeTipUI target;

  @UiThread
  public SettingConnectScanQRCodeTipUI_ViewBinding(SettingConnectScanQRCodeTipUI target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not a
    // TextView, so a layout change fails at bind time.
    target.tv_setting_connect_setup_next = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_setup_next, "field 'tv_setting_connect_setup_next'", TextView.class);
    target.tv_alternative_pairing_mode = Utils.findRequiredViewAsType(source, R.id.tv_alternative_pairing_mode, "field 'tv_alternative_pairing_mode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingConnectScanQRCodeTipUI target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setting_connect_setup_next = null;
    target.tv_alternative_pairing_mode = null;
  }
}
