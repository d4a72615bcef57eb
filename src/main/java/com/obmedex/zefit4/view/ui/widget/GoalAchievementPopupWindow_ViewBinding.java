/*
 * Binds the popup's five view fields to views in the inflated layout and clears them again on
 * unbind. Each lookup is by id with a cast to the field's type. The description string names the
 * field when ButterKnife reports a required view that cannot be found.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class GoalAchievementPopupWindow_ViewBinding implements Unbinder {
    private GoalAchievementPopupWindow target;

    @UiThread
    public GoalAchievementPopupWindow_ViewBinding(GoalAchievementPopupWindow target, View source) {
        this.target = target;

        // Each lookup requires the view to exist in the source layout; the order of these
        // assignments does not matter.
        target.rl_goal_achievement_window = Utils.findRequiredViewAsType(source, R.id.rl_goal_achievement_window, "field 'rl_goal_achievement_window'", RelativeLayout.class);
        target.tv_goal_achievement_new_record = Utils.findRequiredViewAsType(source, R.id.tv_goal_achievement_new_record, "field 'tv_goal_achievement_new_record'", TextView.class);
        target.tv_goal_achievement_value = Utils.findRequiredViewAsType(source, R.id.tv_goal_achievement_value, "field 'tv_goal_achievement_value'", TextView.class);
        target.tv_goal_achievement_unit = Utils.findRequiredViewAsType(source, R.id.tv_goal_achievement_unit, "field 'tv_goal_achievement_unit'", TextView.class);
        target.iv_goal_achievement_close = Utils.findRequiredViewAsType(source, R.id.iv_goal_achievement_close, "field 'iv_goal_achievement_close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoalAchievementPopupWindow target = this.target;
        // A second unbind is rejected because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops references to the layout's views once the binding is released.
        target.rl_goal_achievement_window = null;
        target.tv_goal_achievement_new_record = null;
        target.tv_goal_achievement_value = null;
        target.tv_goal_achievement_unit = null;
        target.iv_goal_achievement_close = null;
    }
}
