/*
 * Connects MyProfileUI's annotated view fields to the views found by id in the layout passed to
 * ButterKnife.bind in MyProfileUI.init. The constructor fills every field, and unbind clears them
 * again. Each lookup goes through findRequiredViewAsType, so a missing view or one of the wrong
 * type fails at bind time instead of later.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.custom.CircleImageView;
import com.obmedex.zefit4.view.ui.widget.EditViewItem;

public class MyProfileUI_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, where setting it to null marks the bindings as cleared.
   */
  private MyProfileUI target;

  @UiThread
  public MyProfileUI_ViewBinding(MyProfileUI target, View source) {
    this.target = target;

    // The quoted field description is what the error message names if the lookup fails.
    target.civ_profile_change_avatar = Utils.findRequiredViewAsType(source, R.id.civ_profile_change_avatar, "field 'civ_profile_change_avatar'", CircleImageView.class);
    target.iv_profile_change_avatar = Utils.findRequiredViewAsType(source, R.id.iv_profile_change_avatar, "field 'iv_profile_change_avatar'", ImageView.class);
    target.et_profile_name_user_name = Utils.findRequiredViewAsType(source, R.id.et_profile_name_user_name, "field 'et_profile_name_user_name'", EditText.class);
    target.ev_my_profile_first_name = Utils.findRequiredViewAsType(source, R.id.ev_my_profile_first_name, "field 'ev_my_profile_first_name'", EditViewItem.class);
    target.ev_my_profile_last_name = Utils.findRequiredViewAsType(source, R.id.ev_my_profile_last_name, "field 'ev_my_profile_last_name'", EditViewItem.class);
    target.clv_my_profile_email = Utils.findRequiredViewAsType(source, R.id.clv_my_profile_email, "field 'clv_my_profile_email'", ListViewItem.class);
    target.clv_my_profile_password = Utils.findRequiredViewAsType(source, R.id.clv_my_profile_password, "field 'clv_my_profile_password'", ListViewItem.class);
    target.clv_my_profile_gender = Utils.findRequiredViewAsType(source, R.id.clv_my_profile_gender, "field 'clv_my_profile_gender'", ListViewItem.class);
    target.clv_my_profile_birth = Utils.findRequiredViewAsType(source, R.id.clv_my_profile_birth, "field 'clv_my_profile_birth'", ListViewItem.class);
    target.clv_my_profile_weight = Utils.findRequiredViewAsType(source, R.id.clv_my_profile_weight, "field 'clv_my_profile_weight'", ListViewItem.class);
    target.clv_my_profile_height = Utils.findRequiredViewAsType(source, R.id.clv_my_profile_height, "field 'clv_my_profile_height'", ListViewItem.class);
    target.clv_my_profile_country = Utils.findRequiredViewAsType(source, R.id.clv_my_profile_country, "field 'clv_my_profile_country'", ListViewItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileUI target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the screen's references to the views it bound.
    target.civ_profile_change_avatar = null;
    target.iv_profile_change_avatar = null;
    target.et_profile_name_user_name = null;
    target.ev_my_profile_first_name = null;
    target.ev_my_profile_last_name = null;
    target.clv_my_profile_email = null;
    target.clv_my_profile_password = null;
    target.clv_my_profile_gender = null;
    target.clv_my_profile_birth = null;
    target.clv_my_profile_weight = null;
    target.clv_my_profile_height = null;
    target.clv_my_profile_country = null;
  }
}
