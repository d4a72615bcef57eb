/*
 * Binds twelve child views of a date-picker window onto fields of a SelectDateWheelWindow, and
 * later clears them. The constructor finds each view by resource id in the source hierarchy,
 * checks its type, and assigns it straight into the target's fields. unbind reverses this by
 * nulling every field. A binding can be cleared only once, because unbind drops its own reference
 * to the target as its first step.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

public class SelectDateWheelWindow_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value marks the binding as already
     * cleared.
     */
    private SelectDateWheelWindow target;

    /**
     * Fills every field before returning. Each Utils.findRequiredViewAsType call throws if its id
     * is absent from source or the view has a different class. The quoted field name is only used
     * in that exception's message.
     */
    @UiThread
    public SelectDateWheelWindow_ViewBinding(SelectDateWheelWindow target, View source) {
        this.target = target;

        target.ll_activity_detail_day = Utils.findRequiredViewAsType(source, R.id.ll_activity_detail_day, "field 'll_activity_detail_day'", LinearLayout.class);
        target.ll_activity_detail_week = Utils.findRequiredViewAsType(source, R.id.ll_activity_detail_week, "field 'll_activity_detail_week'", LinearLayout.class);
        target.ll_activity_detail_month = Utils.findRequiredViewAsType(source, R.id.ll_activity_detail_month, "field 'll_activity_detail_month'", LinearLayout.class);
        target.tv_activity_detail_day = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_day, "field 'tv_activity_detail_day'", TextView.class);
        target.tv_activity_detail_week = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_week, "field 'tv_activity_detail_week'", TextView.class);
        target.tv_activity_detail_month = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_month, "field 'tv_activity_detail_month'", TextView.class);
        target.iv_activity_detail_circle = Utils.findRequiredViewAsType(source, R.id.iv_activity_detail_circle, "field 'iv_activity_detail_circle'", ImageView.class);
        // The three ProfileWheelView lookups are the middle, left and right wheels. Each is paired
        // with an ImageView bound in the neighbouring lines.
        target.pwv_activity_detail_show = Utils.findRequiredViewAsType(source, R.id.pwv_activity_detail_show, "field 'pwv_activity_detail_show'", ProfileWheelView.class);
        target.pwv_activity_detail_show_left = Utils.findRequiredViewAsType(source, R.id.pwv_activity_detail_show_left, "field 'pwv_activity_detail_show_left'", ProfileWheelView.class);
        target.pwv_activity_detail_show_right = Utils.findRequiredViewAsType(source, R.id.pwv_activity_detail_show_right, "field 'pwv_activity_detail_show_right'", ProfileWheelView.class);
        target.iv_activity_detail_circle_left = Utils.findRequiredViewAsType(source, R.id.iv_activity_detail_circle_left, "field 'iv_activity_detail_circle_left'", ImageView.class);
        target.iv_activity_detail_circle_right = Utils.findRequiredViewAsType(source, R.id.iv_activity_detail_circle_right, "field 'iv_activity_detail_circle_right'", ImageView.class);
    }

    /**
     * Each field nulled here must match one assigned in the constructor. A field added there but
     * not here would keep its view alive after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
        SelectDateWheelWindow target = this.target;
        // The target is captured and this.target is cleared before the fields are touched. A
        // second call therefore fails fast with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_activity_detail_day = null;
        target.ll_activity_detail_week = null;
        target.ll_activity_detail_month = null;
        target.tv_activity_detail_day = null;
        target.tv_activity_detail_week = null;
        target.tv_activity_detail_month = null;
        target.iv_activity_detail_circle = null;
        target.pwv_activity_detail_show = null;
        target.pwv_activity_detail_show_left = null;
        target.pwv_activity_detail_show_right = null;
        target.iv_activity_detail_circle_left = null;
        target.iv_activity_detail_circle_right = null;
    }
}
