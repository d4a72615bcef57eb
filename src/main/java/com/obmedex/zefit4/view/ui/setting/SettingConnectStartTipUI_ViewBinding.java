package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

/**
 * Binds the QR-code pairing row and the alternative pairing mode link.
 * A missing id or a wrong view type makes the constructor throw.
 */
public class SettingConnectStartTipUI_ViewBinding implements Unbinder {
  private SettingConnectStartTipUI target;

  @UiThread
  public SettingConnectStartTipUI_ViewBinding(SettingConnectStartTipUI target, View source) {
    this.target = target;

    target.ll_setting_connect_pair_with_qr_code = Utils.findRequiredViewAsType(source, R.id.ll_setting_connect_pair_with_qr_code, "field 'll_setting_connect_pair_with_qr_code'", LinearLayout.class);
    target.tv_alternative_pairing_mode = Utils.findRequiredViewAsType(source, R.id.tv_alternative_pairing_mode, "field 'tv_alternative_pairing_mode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingConnectStartTipUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_setting_connect_pair_with_qr_code = null;
    target.tv_alternative_pairing_mode = null;
  }
}
