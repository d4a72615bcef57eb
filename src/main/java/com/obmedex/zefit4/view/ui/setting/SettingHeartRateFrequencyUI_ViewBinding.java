/*
 * ButterKnife view binding for SettingHeartRateFrequencyUI: the constructor looks up the list row
 * and the wheel in the inflated layout and stores them in the screen's fields, and unbind clears
 * them.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

public class SettingHeartRateFrequencyUI_ViewBinding implements Unbinder {
  private SettingHeartRateFrequencyUI target;

  @UiThread
  public SettingHeartRateFrequencyUI_ViewBinding(SettingHeartRateFrequencyUI target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or has another view type; the quoted text names
    // the field in that error.
    target.clv_heart_rate_track = Utils.findRequiredViewAsType(source, R.id.clv_heart_rate_track, "field 'clv_heart_rate_track'", ListViewItem.class);
    target.pwv_heart_rate_track = Utils.findRequiredViewAsType(source, R.id.pwv_heart_rate_track, "field 'pwv_heart_rate_track'", ProfileWheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingHeartRateFrequencyUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of repeating the work.
    this.target = null;

    target.clv_heart_rate_track = null;
    target.pwv_heart_rate_track = null;
  }
}
