/*
 * Attaches the QR code pair-result screen's four view fields to the views in its layout and
 * releases them again. The constructor looks up each id in the source view and assigns it, checked
 * for type, to the target. unbind nulls each field and the target reference, and a second unbind
 * throws IllegalStateException.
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

public class SettingConnectQRCodePairResultUI_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind; a null value marks the binding as released.
     */
    private SettingConnectQRCodePairResultUI target;

    @UiThread
    public SettingConnectQRCodePairResultUI_ViewBinding(SettingConnectQRCodePairResultUI target, View source)
    {
        this.target = target;

        // A missing id or a view of another type raises an exception naming the field, so the
        // screen never runs with these fields unset.
        target.tv_setting_connect_qr_code_pair_result_next = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_qr_code_pair_result_next, "field 'tv_setting_connect_qr_code_pair_result_next'", TextView.class);
        target.ll_setting_connect_qr_code_pair_result_success = Utils.findRequiredViewAsType(source, R.id.ll_setting_connect_qr_code_pair_result_success, "field 'll_setting_connect_qr_code_pair_result_success'", LinearLayout.class);
        target.tv_setting_connect_qr_code_pair_result_try_again = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_qr_code_pair_result_try_again, "field 'tv_setting_connect_qr_code_pair_result_try_again'", TextView.class);
        target.ll_setting_connect_qr_code_pair_result_fail = Utils.findRequiredViewAsType(source, R.id.ll_setting_connect_qr_code_pair_result_fail, "field 'll_setting_connect_qr_code_pair_result_fail'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SettingConnectQRCodePairResultUI target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so a later unbind call fails the check above.
        this.target = null;

        target.tv_setting_connect_qr_code_pair_result_next = null;
        target.ll_setting_connect_qr_code_pair_result_success = null;
        target.tv_setting_connect_qr_code_pair_result_try_again = null;
        target.ll_setting_connect_qr_code_pair_result_fail = null;
    }
}
