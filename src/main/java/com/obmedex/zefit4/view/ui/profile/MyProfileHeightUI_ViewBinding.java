/*
 * Links MyProfileHeightUI's four view fields to views in the inflated layout and clears them
 * again; ButterKnife.bind in MyProfileHeightUI.init creates it.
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

public class MyProfileHeightUI_ViewBinding implements Unbinder {
  private MyProfileHeightUI target;

  /**
   * Each lookup fails if the id is missing or the view has a different type, so a layout lacking
   * one of these views fails at bind time rather than on first use.
   */
  @UiThread
  public MyProfileHeightUI_ViewBinding(MyProfileHeightUI target, View source) {
    this.target = target;

    target.tv_profile_height_next = Utils.findRequiredViewAsType(source, R.id.tv_profile_height_next, "field 'tv_profile_height_next'", TextView.class);
    target.pll_profile_top_icon = Utils.findRequiredViewAsType(source, R.id.pll_profile_top_icon, "field 'pll_profile_top_icon'", ProfileLinearLayout.class);
    target.pwv_profile_height_value = Utils.findRequiredViewAsType(source, R.id.pwv_profile_height_value, "field 'pwv_profile_height_value'", ProfileWheelView.class);
    target.pwv_profile_height_keg = Utils.findRequiredViewAsType(source, R.id.pwv_profile_height_keg, "field 'pwv_profile_height_keg'", ProfileWheelView.class);
  }

  /**
   * Works only once: the target is cleared first, so a second call throws. Setting the fields to
   * null lets the screen object drop its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyProfileHeightUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_profile_height_next = null;
    target.pll_profile_top_icon = null;
    target.pwv_profile_height_value = null;
    target.pwv_profile_height_keg = null;
  }
}
