/*
 * Connects HomeDataItemView's annotated fields to the views of its inflated layout and releases
 * them again. The constructor looks up each id under the source view and assigns the view to the
 * matching field of the target, and each view must exist with the declared type. unbind() then
 * sets each of those fields to null and can succeed only once per binding.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class HomeDataItemView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind(); null afterwards marks the binding as cleared.
     */
    private HomeDataItemView target;

    @UiThread
    public HomeDataItemView_ViewBinding(HomeDataItemView target) {
        // The view itself is the root that is searched, which matches a layout inflated into the
        // view, as HomeDataItemView.init does.
        this(target, target);
    }

    @UiThread
    public HomeDataItemView_ViewBinding(HomeDataItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field description if the id is missing or
        // the view has another class, so dropping or retyping any of these ids in the layout
        // breaks construction.
        target.iv_home_item_icon = Utils.findRequiredViewAsType(source, R.id.iv_home_item_icon, "field 'iv_home_item_icon'", ImageView.class);
        target.ll_home_item_normal = Utils.findRequiredViewAsType(source, R.id.ll_home_item_normal, "field 'll_home_item_normal'", RelativeLayout.class);
        target.tv_home_item_name = Utils.findRequiredViewAsType(source, R.id.tv_home_item_name, "field 'tv_home_item_name'", TextView.class);
        target.tv_home_item_value = Utils.findRequiredViewAsType(source, R.id.tv_home_item_value, "field 'tv_home_item_value'", TextView.class);
        target.tv_home_item_unit = Utils.findRequiredViewAsType(source, R.id.tv_home_item_unit, "field 'tv_home_item_unit'", TextView.class);
        target.tv_home_item_goal = Utils.findRequiredViewAsType(source, R.id.tv_home_item_goal, "field 'tv_home_item_goal'", TextView.class);
        target.pb_home_item_progress = Utils.findRequiredViewAsType(source, R.id.pb_home_item_progress, "field 'pb_home_item_progress'", ProgressBar.class);
        target.ll_home_item_edit = Utils.findRequiredViewAsType(source, R.id.ll_home_item_edit, "field 'll_home_item_edit'", RelativeLayout.class);
        target.tv_home_item_edit_name = Utils.findRequiredViewAsType(source, R.id.tv_home_item_edit_name, "field 'tv_home_item_edit_name'", TextView.class);
        target.iv_home_item_editing = Utils.findRequiredViewAsType(source, R.id.iv_home_item_editing, "field 'iv_home_item_editing'", ImageView.class);
        target.ll_home_item_heart = Utils.findRequiredViewAsType(source, R.id.ll_home_item_heart, "field 'll_home_item_heart'", RelativeLayout.class);
        target.tv_home_item_heart_name = Utils.findRequiredViewAsType(source, R.id.tv_home_item_heart_name, "field 'tv_home_item_heart_name'", TextView.class);
        target.tv_home_item_heart_time = Utils.findRequiredViewAsType(source, R.id.tv_home_item_heart_time, "field 'tv_home_item_heart_time'", TextView.class);
        target.tv_home_item_heart_unit = Utils.findRequiredViewAsType(source, R.id.tv_home_item_heart_unit, "field 'tv_home_item_heart_unit'", TextView.class);
        target.tv_home_item_heart_value = Utils.findRequiredViewAsType(source, R.id.tv_home_item_heart_value, "field 'tv_home_item_heart_value'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeDataItemView target = this.target;
        // A second call throws instead of quietly repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding itself no longer refers to the view.
        this.target = null;

        // Once these are null, only setters that null-check their field, such as setHeartTime and
        // setRealTimeHeartRateValue, can still be called.
        target.iv_home_item_icon = null;
        target.ll_home_item_normal = null;
        target.tv_home_item_name = null;
        target.tv_home_item_value = null;
        target.tv_home_item_unit = null;
        target.tv_home_item_goal = null;
        target.pb_home_item_progress = null;
        target.ll_home_item_edit = null;
        target.tv_home_item_edit_name = null;
        target.iv_home_item_editing = null;
        target.ll_home_item_heart = null;
        target.tv_home_item_heart_name = null;
        target.tv_home_item_heart_time = null;
        target.tv_home_item_heart_unit = null;
        target.tv_home_item_heart_value = null;
    }
}
