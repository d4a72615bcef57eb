/*
 * Connects the pair-result screen's fields to views in its layout and clears them again. The
 * constructor looks up each of the five view ids in the given source view and assigns it, checked
 * against the expected type, to the matching field of the target. unbind nulls those fields so the
 * screen no longer holds the views. Only one unbind is allowed per binding.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SettingConnectPairResultUI_ViewBinding implements Unbinder
{
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private SettingConnectPairResultUI target;

    @UiThread
    public SettingConnectPairResultUI_ViewBinding(SettingConnectPairResultUI target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or has
        // the wrong type, rather than leaving the field null.
        target.tv_setting_connect_pair_result_next = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_pair_result_next, "field 'tv_setting_connect_pair_result_next'", TextView.class);
        target.ll_setting_connect_pair_result_success = Utils.findRequiredViewAsType(source, R.id.ll_setting_connect_pair_result_success, "field 'll_setting_connect_pair_result_success'", LinearLayout.class);
        target.tv_setting_connect_pair_result_enable_bluetooth_tip = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_pair_result_enable_bluetooth_tip, "field 'tv_setting_connect_pair_result_enable_bluetooth_tip'", TextView.class);
        target.tv_setting_connect_pair_result_try_again = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_pair_result_try_again, "field 'tv_setting_connect_pair_result_try_again'", TextView.class);
        target.ll_setting_connect_pair_result_fail = Utils.findRequiredViewAsType(source, R.id.ll_setting_connect_pair_result_fail, "field 'll_setting_connect_pair_result_fail'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SettingConnectPairResultUI target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so a later unbind call fails the check above.
        this.target = null;

        target.tv_setting_connect_pair_result_next = null;
        target.ll_setting_connect_pair_result_success = null;
        target.tv_setting_connect_pair_result_enable_bluetooth_tip = null;
        target.tv_setting_connect_pair_result_try_again = null;
        target.ll_setting_connect_pair_result_fail = null;
    }
}
