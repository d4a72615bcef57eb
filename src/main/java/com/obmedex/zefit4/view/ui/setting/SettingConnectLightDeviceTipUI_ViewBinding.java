/*
 * Fills the light-device tip screen's message and next-button fields from the layout given to
 * ButterKnife.bind, and clears both on unbind.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SettingConnectLightDeviceTipUI_ViewBinding implements Unbinder
{
  private SettingConnectLightDeviceTipUI target;

  @UiThread
  public SettingConnectLightDeviceTipUI_ViewBinding(SettingConnectLightDeviceTipUI target,
      View source)
  {
    this.target = target;

    target.tv_setting_connect_light_device_text = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_light_device_text, "field 'tv_setting_connect_light_device_text'", TextView.class);
    target.tv_setting_connect_light_device_next = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_light_device_next, "field 'tv_setting_connect_light_device_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SettingConnectLightDeviceTipUI target = this.target;
    // A second unbind throws, since target is already null after the first.
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Both fields are null after this, until the screen is bound again.
    target.tv_setting_connect_light_device_text = null;
    target.tv_setting_connect_light_device_next = null;
  }
}
