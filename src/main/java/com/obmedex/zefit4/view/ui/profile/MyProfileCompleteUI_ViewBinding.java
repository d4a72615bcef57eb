/*
 * Connects each view field of MyProfileCompleteUI to its view in the inflated layout by resource
 * ID, and clears those fields again on unbind. findRequiredViewAsType fails if a view is absent or
 * of the wrong type, so every ID used must exist in ui_my_profile_complete. Constructing this
 * object is what ButterKnife.bind performs for MyProfileCompleteUI.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ProfileLinearLayout;
import com.obmedex.zefit4.view.ui.custom.CircleImageView;

public class MyProfileCompleteUI_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private MyProfileCompleteUI target;

  @UiThread
  public MyProfileCompleteUI_ViewBinding(MyProfileCompleteUI target, View source) {
    this.target = target;

    // The description string names the field in the error that is thrown when the view is missing.
    target.pll_profile_top_icon = Utils.findRequiredViewAsType(source, R.id.pll_profile_top_icon, "field 'pll_profile_top_icon'", ProfileLinearLayout.class);
    target.iv_profile_complete_avatar = Utils.findRequiredViewAsType(source, R.id.iv_profile_complete_avatar, "field 'iv_profile_complete_avatar'", ImageView.class);
    target.civ_profile_complete_avatar = Utils.findRequiredViewAsType(source, R.id.civ_profile_complete_avatar, "field 'civ_profile_complete_avatar'", CircleImageView.class);
    target.tv_profile_complete_user_name = Utils.findRequiredViewAsType(source, R.id.tv_profile_complete_user_name, "field 'tv_profile_complete_user_name'", TextView.class);
    target.et_profile_complete_name = Utils.findRequiredViewAsType(source, R.id.et_profile_complete_name, "field 'et_profile_complete_name'", TextView.class);
    target.tv_profile_complete_birthday = Utils.findRequiredViewAsType(source, R.id.tv_profile_complete_birthday, "field 'tv_profile_complete_birthday'", TextView.class);
    target.tv_profile_complete_weight = Utils.findRequiredViewAsType(source, R.id.tv_profile_complete_weight, "field 'tv_profile_complete_weight'", TextView.class);
    target.tv_profile_complete_height = Utils.findRequiredViewAsType(source, R.id.tv_profile_complete_height, "field 'tv_profile_complete_height'", TextView.class);
    target.tv_profile_complete_next = Utils.findRequiredViewAsType(source, R.id.tv_profile_complete_next, "field 'tv_profile_complete_next'", TextView.class);
    target.et_profile_complete_last_name = Utils.findRequiredViewAsType(source, R.id.et_profile_complete_last_name, "field 'et_profile_complete_last_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileCompleteUI target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views so the screen object does not keep the old layout
    // alive.
    target.pll_profile_top_icon = null;
    target.iv_profile_complete_avatar = null;
    target.civ_profile_complete_avatar = null;
    target.tv_profile_complete_user_name = null;
    target.et_profile_complete_name = null;
    target.tv_profile_complete_birthday = null;
    target.tv_profile_complete_weight = null;
    target.tv_profile_complete_height = null;
    target.tv_profile_complete_next = null;
    target.et_profile_complete_last_name = null;
  }
}
