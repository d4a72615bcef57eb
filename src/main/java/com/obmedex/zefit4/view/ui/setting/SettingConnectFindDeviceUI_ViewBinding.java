/*
 * Fills the seven ButterKnife-annotated view fields of the device search screen with views from
 * the layout passed as source, and clears them again on unbind. ButterKnife.bind, called in the
 * screen's init with the inflated layout, creates this object. Each lookup needs a view with that
 * id and of that type. The quoted field text names the field in the error raised when the view is
 * missing.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SettingConnectFindDeviceUI_ViewBinding implements Unbinder
{
  /**
   * The screen whose fields are filled; it is set to null by unbind, which marks the binding as
   * released.
   */
  private SettingConnectFindDeviceUI target;

  @UiThread
  public SettingConnectFindDeviceUI_ViewBinding(SettingConnectFindDeviceUI target, View source)
  {
    this.target = target;

    // Each lookup is independent of the others, so the order of these assignments has no effect.
    target.ll_setting_connect_find_device_tip = Utils.findRequiredViewAsType(source, R.id.ll_setting_connect_find_device_tip, "field 'll_setting_connect_find_device_tip'", LinearLayout.class);
    target.tv_setting_connect_find_device_try_again = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_find_device_try_again, "field 'tv_setting_connect_find_device_try_again'", TextView.class);
    target.ll_setting_connect_find_device_fail = Utils.findRequiredViewAsType(source, R.id.ll_setting_connect_find_device_fail, "field 'll_setting_connect_find_device_fail'", LinearLayout.class);
    target.tv_setting_connect_find_device_cancel = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_find_device_cancel, "field 'tv_setting_connect_find_device_cancel'", TextView.class);
    target.tv_setting_connect_find_device_next = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_find_device_next, "field 'tv_setting_connect_find_device_next'", TextView.class);
    target.lv_setting_connect_find_device_item = Utils.findRequiredViewAsType(source, R.id.lv_setting_connect_find_device_item, "field 'lv_setting_connect_find_device_item'", ListView.class);
    target.ll_setting_connect_find_device_search = Utils.findRequiredViewAsType(source, R.id.ll_setting_connect_find_device_search, "field 'll_setting_connect_find_device_search'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SettingConnectFindDeviceUI target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, every bound field on the screen is null, so any later use of them fails until
    // the screen is bound again.
    target.ll_setting_connect_find_device_tip = null;
    target.tv_setting_connect_find_device_try_again = null;
    target.ll_setting_connect_find_device_fail = null;
    target.tv_setting_connect_find_device_cancel = null;
    target.tv_setting_connect_find_device_next = null;
    target.lv_setting_connect_find_device_item = null;
    target.ll_setting_connect_find_device_search = null;
  }
}
