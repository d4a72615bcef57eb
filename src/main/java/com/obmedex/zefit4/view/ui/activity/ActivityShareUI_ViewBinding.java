/*
 * Connects each bound view field of ActivityShareUI to its view in a layout, and clears those
 * fields again. The constructor runs when ButterKnife.bind is called with the screen and its
 * inflated layout, and it looks up every id under source, cast to the field's type. unbind drops
 * the target and nulls every field, so each binding can be cleared only once.
 */
package com.obmedex.zefit4.view.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class ActivityShareUI_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private ActivityShareUI target;

    @UiThread
    public ActivityShareUI_ViewBinding(ActivityShareUI target, View source) {
        this.target = target;

        target.tv_share_date = Utils.findRequiredViewAsType(source, R.id.tv_share_date, "field 'tv_share_date'", TextView.class);
        target.iv_share_user_img = Utils.findRequiredViewAsType(source, R.id.iv_share_user_img, "field 'iv_share_user_img'", ImageView.class);
        target.iv_share_camera = Utils.findRequiredViewAsType(source, R.id.iv_share_camera, "field 'iv_share_camera'", ImageView.class);
        target.iv_share_sport_time_icon = Utils.findRequiredViewAsType(source, R.id.iv_share_sport_time_icon, "field 'iv_share_sport_time_icon'", ImageView.class);
        target.tv_share_step_value = Utils.findRequiredViewAsType(source, R.id.tv_share_step_value, "field 'tv_share_step_value'", TextView.class);
        target.tv_share_distance_value = Utils.findRequiredViewAsType(source, R.id.tv_share_distance_value, "field 'tv_share_distance_value'", TextView.class);
        target.tv_share_sport_time_value = Utils.findRequiredViewAsType(source, R.id.tv_share_sport_time_value, "field 'tv_share_sport_time_value'", TextView.class);
        target.tv_share_calories_value = Utils.findRequiredViewAsType(source, R.id.tv_share_calories_value, "field 'tv_share_calories_value'", TextView.class);
        target.tv_share_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_share_distance_unit, "field 'tv_share_distance_unit'", TextView.class);
        target.tv_share_sport_time_unit = Utils.findRequiredViewAsType(source, R.id.tv_share_sport_time_unit, "field 'tv_share_sport_time_unit'", TextView.class);
        target.ll_value = Utils.findRequiredViewAsType(source, R.id.ll_value, "field 'll_value'", LinearLayout.class);
        target.vp_share_img = Utils.findRequiredViewAsType(source, R.id.vp_share_img, "field 'vp_share_img'", ViewPager.class);
        target.iv_share_delete = Utils.findRequiredViewAsType(source, R.id.iv_share_delete, "field 'iv_share_delete'", ImageView.class);
        target.tv_share_step_unit = Utils.findRequiredViewAsType(source, R.id.tv_share_step_unit, "field 'tv_share_step_unit'", TextView.class);
        target.tv_share_calories_unit = Utils.findRequiredViewAsType(source, R.id.tv_share_calories_unit, "field 'tv_share_calories_unit'", TextView.class);
        target.iv_share_point = Utils.findRequiredViewAsType(source, R.id.iv_share_point, "field 'iv_share_point'", ImageView.class);
        target.iv_share_icon = Utils.findRequiredViewAsType(source, R.id.iv_share_icon, "field 'iv_share_icon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be cleared first, so a second unbind call sees null and
        // throws.
        ActivityShareUI target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields means the screen no longer holds references to its views after
        // unbinding.
        target.tv_share_date = null;
        target.iv_share_user_img = null;
        target.iv_share_camera = null;
        target.iv_share_sport_time_icon = null;
        target.tv_share_step_value = null;
        target.tv_share_distance_value = null;
        target.tv_share_sport_time_value = null;
        target.tv_share_calories_value = null;
        target.tv_share_distance_unit = null;
        target.tv_share_sport_time_unit = null;
        target.ll_value = null;
        target.vp_share_img = null;
        target.iv_share_delete = null;
        target.tv_share_step_unit = null;
        target.tv_share_calories_unit = null;
        target.iv_share_point = null;
        target.iv_share_icon = null;
    }
}
