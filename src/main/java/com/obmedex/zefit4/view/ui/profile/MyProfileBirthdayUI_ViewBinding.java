/*
 * ButterKnife binder that looks up each of the five views of MyProfileBirthdayUI by id in the
 * inflated layout and assigns it to the matching field; unbind detaches the binder and nulls those
 * fields again.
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

public class MyProfileBirthdayUI_ViewBinding implements Unbinder {
  private MyProfileBirthdayUI target;

  @UiThread
  public MyProfileBirthdayUI_ViewBinding(MyProfileBirthdayUI target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view with that id is missing or has another type, and
    // the quoted field name appears in the error message.
    target.tv_profile_birth_next = Utils.findRequiredViewAsType(source, R.id.tv_profile_birth_next, "field 'tv_profile_birth_next'", TextView.class);
    target.pll_profile_top_icon = Utils.findRequiredViewAsType(source, R.id.pll_profile_top_icon, "field 'pll_profile_top_icon'", ProfileLinearLayout.class);
    target.pwv_profile_birth_year = Utils.findRequiredViewAsType(source, R.id.pwv_profile_birth_year, "field 'pwv_profile_birth_year'", ProfileWheelView.class);
    target.pwv_profile_birth_month = Utils.findRequiredViewAsType(source, R.id.pwv_profile_birth_month, "field 'pwv_profile_birth_month'", ProfileWheelView.class);
    target.pwv_profile_birth_day = Utils.findRequiredViewAsType(source, R.id.pwv_profile_birth_day, "field 'pwv_profile_birth_day'", ProfileWheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileBirthdayUI target = this.target;
    // The target is cleared on the first call, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the screen drop its references to the views.
    target.tv_profile_birth_next = null;
    target.pll_profile_top_icon = null;
    target.pwv_profile_birth_year = null;
    target.pwv_profile_birth_month = null;
    target.pwv_profile_birth_day = null;
  }
}
