/*
 * ButterKnife binding for the pairing-mode page: the constructor finds the device text view and
 * the QR-code row in the inflated layout and assigns them to the page's fields, and unbind sets
 * both back to null.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SettingConnectSelectPairingModeUI_ViewBinding implements Unbinder {
  private SettingConnectSelectPairingModeUI target;

  @UiThread
  public SettingConnectSelectPairingModeUI_ViewBinding(SettingConnectSelectPairingModeUI target, View source) {
    this.target = target;

    target.tv_setting_connect_pair_your_device = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_pair_your_device, "field 'tv_setting_connect_pair_your_device'", TextView.class);
    // The QR-code row must be a LinearLayout; findRequiredViewAsType throws when the id is missing
    // or the view has another type.
    target.ll_setting_connect_pair_with_qr_code = Utils.findRequiredViewAsType(source, R.id.ll_setting_connect_pair_with_qr_code, "field 'll_setting_connect_pair_with_qr_code'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingConnectSelectPairingModeUI target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setting_connect_pair_your_device = null;
    target.ll_setting_connect_pair_with_qr_code = null;
  }
}
