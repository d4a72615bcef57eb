/*
 * ButterKnife view binding for SettingHeartRateLimitValueUI: it fills the screen's plus button,
 * value text and minus button from the inflated layout and clears them on unbind.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SettingHeartRateLimitValueUI_ViewBinding implements Unbinder {
  private SettingHeartRateLimitValueUI target;

  @UiThread
  public SettingHeartRateLimitValueUI_ViewBinding(SettingHeartRateLimitValueUI target, View source) {
    this.target = target;

    target.iv_heart_rate_limit_add = Utils.findRequiredViewAsType(source, R.id.iv_heart_rate_limit_add, "field 'iv_heart_rate_limit_add'", ImageView.class);
    // This field is looked up as a TextView, unlike its two neighbours; a missing view or one of
    // another type makes the lookup throw.
    target.iv_heart_rate_limit_value = Utils.findRequiredViewAsType(source, R.id.iv_heart_rate_limit_value, "field 'iv_heart_rate_limit_value'", TextView.class);
    target.iv_heart_rate_limit_reduce = Utils.findRequiredViewAsType(source, R.id.iv_heart_rate_limit_reduce, "field 'iv_heart_rate_limit_reduce'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingHeartRateLimitValueUI target = this.target;
    // Once target is cleared any further unbind throws, so the bindings are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_heart_rate_limit_add = null;
    target.iv_heart_rate_limit_value = null;
    target.iv_heart_rate_limit_reduce = null;
  }
}
