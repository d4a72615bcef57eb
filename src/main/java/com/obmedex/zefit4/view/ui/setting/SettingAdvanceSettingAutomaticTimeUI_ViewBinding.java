/*
 * Binds the seven annotated view fields of SettingAdvanceSettingAutomaticTimeUI to views found
 * under a given root, and clears them again. ButterKnife.bind(this, middle) in that screen's init
 * reaches this constructor. The constructor looks up each id with Utils.findRequiredViewAsType,
 * which fails when a view is missing or has the wrong type. unbind nulls every field and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.widget.AutomaticTimeView;

public class SettingAdvanceSettingAutomaticTimeUI_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private SettingAdvanceSettingAutomaticTimeUI target;

    @UiThread
    public SettingAdvanceSettingAutomaticTimeUI_ViewBinding(SettingAdvanceSettingAutomaticTimeUI target, View source) {
        this.target = target;

        // The quoted field name appears in the error message if the lookup fails.
        target.tv_setting_advanced_settings_automatic_tip = Utils.findRequiredViewAsType(source, R.id.tv_setting_advanced_settings_automatic_tip, "field 'tv_setting_advanced_settings_automatic_tip'", TextView.class);
        target.atv_setting_advanced_settings_automatic_rotate = Utils.findRequiredViewAsType(source, R.id.atv_setting_advanced_settings_automatic_rotate, "field 'atv_setting_advanced_settings_automatic_rotate'", AutomaticTimeView.class);
        target.iv_setting_advanced_settings_automatic_reduce = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_automatic_reduce, "field 'iv_setting_advanced_settings_automatic_reduce'", ImageView.class);
        target.iv_setting_advanced_settings_automatic_increase = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_automatic_increase, "field 'iv_setting_advanced_settings_automatic_increase'", ImageView.class);
        target.ll_setting_advanced_settings_automatic_reduce_increase = Utils.findRequiredViewAsType(source, R.id.ll_setting_advanced_settings_automatic_reduce_increase, "field 'll_setting_advanced_settings_automatic_reduce_increase'", LinearLayout.class);
        target.tv_setting_advanced_settings_automatic_next = Utils.findRequiredViewAsType(source, R.id.tv_setting_advanced_settings_automatic_next, "field 'tv_setting_advanced_settings_automatic_next'", TextView.class);
        target.tv_setting_advanced_settings_automatic_start = Utils.findRequiredViewAsType(source, R.id.tv_setting_advanced_settings_automatic_start, "field 'tv_setting_advanced_settings_automatic_start'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and then nulled first, so a repeated unbind hits the
        // guard instead of clearing twice.
        SettingAdvanceSettingAutomaticTimeUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field lets the screen drop its references to the inflated views.
        target.tv_setting_advanced_settings_automatic_tip = null;
        target.atv_setting_advanced_settings_automatic_rotate = null;
        target.iv_setting_advanced_settings_automatic_reduce = null;
        target.iv_setting_advanced_settings_automatic_increase = null;
        target.ll_setting_advanced_settings_automatic_reduce_increase = null;
        target.tv_setting_advanced_settings_automatic_next = null;
        target.tv_setting_advanced_settings_automatic_start = null;
    }
}
