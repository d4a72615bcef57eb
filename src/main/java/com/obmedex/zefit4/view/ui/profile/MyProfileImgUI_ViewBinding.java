/*
 * Looks up MyProfileImgUI's two avatar views by id in the given layout and assigns them to its
 * fields, failing if either view is missing or of another type. unbind clears those fields and
 * drops the target, so a second unbind throws.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.CircleImageView;

public class MyProfileImgUI_ViewBinding implements Unbinder {
  /**
   * Held only until unbind sets it to null.
   */
  private MyProfileImgUI target;

  @UiThread
  public MyProfileImgUI_ViewBinding(MyProfileImgUI target, View source) {
    this.target = target;

    target.iv_profile_avatar_custom = Utils.findRequiredViewAsType(source, R.id.iv_profile_avatar_custom, "field 'iv_profile_avatar_custom'", ImageView.class);
    target.civ_profile_avatar_custom = Utils.findRequiredViewAsType(source, R.id.civ_profile_avatar_custom, "field 'civ_profile_avatar_custom'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileImgUI target = this.target;
    // Reached on a second unbind, once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.iv_profile_avatar_custom = null;
    target.civ_profile_avatar_custom = null;
  }
}
