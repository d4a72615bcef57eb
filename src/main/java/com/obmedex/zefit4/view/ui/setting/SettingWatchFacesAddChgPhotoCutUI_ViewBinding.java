/*
 * Binds the clipViewLayout field of SettingWatchFacesAddChgPhotoCutUI to the view with the same id
 * in the given view tree, and nulls that field on unbind. Binding throws if the view is missing or
 * not a ClipViewLayout. The target reference is cleared on the first unbind, so any later unbind
 * throws IllegalStateException.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ClipViewLayout;

public class SettingWatchFacesAddChgPhotoCutUI_ViewBinding implements Unbinder {
  private SettingWatchFacesAddChgPhotoCutUI target;

  @UiThread
  public SettingWatchFacesAddChgPhotoCutUI_ViewBinding(SettingWatchFacesAddChgPhotoCutUI target,
      View source) {
    this.target = target;

    target.clipViewLayout = Utils.findRequiredViewAsType(source, R.id.clipViewLayout, "field 'clipViewLayout'", ClipViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingWatchFacesAddChgPhotoCutUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clipViewLayout = null;
  }
}
