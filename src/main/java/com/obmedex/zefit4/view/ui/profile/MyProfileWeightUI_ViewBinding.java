/*
 * Connects MyProfileWeightUI's four view fields to views in its inflated layout and clears them
 * again. The constructor looks up each ID in source with findRequiredViewAsType, which fails when
 * a view is absent or of another type. unbind nulls those fields and drops the target.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ProfileLinearLayout;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

public class MyProfileWeightUI_ViewBinding implements Unbinder {
  private MyProfileWeightUI target;

  @UiThread
  public MyProfileWeightUI_ViewBinding(MyProfileWeightUI target, View source) {
    this.target = target;

    target.pll_profile_top_icon = Utils.findRequiredViewAsType(source, R.id.pll_profile_top_icon, "field 'pll_profile_top_icon'", ProfileLinearLayout.class);
    target.pwv_profile_weight_value = Utils.findRequiredViewAsType(source, R.id.pwv_profile_weight_value, "field 'pwv_profile_weight_value'", ProfileWheelView.class);
    target.pwv_profile_weight_keg = Utils.findRequiredViewAsType(source, R.id.pwv_profile_weight_keg, "field 'pwv_profile_weight_keg'", ProfileWheelView.class);
    target.tv_profile_weight_next = Utils.findRequiredViewAsType(source, R.id.tv_profile_weight_next, "field 'tv_profile_weight_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileWeightUI target = this.target;
    // A null target marks a finished unbind, so any call after the first throws instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pll_profile_top_icon = null;
    target.pwv_profile_weight_value = null;
    target.pwv_profile_weight_keg = null;
    target.tv_profile_weight_next = null;
  }
}
