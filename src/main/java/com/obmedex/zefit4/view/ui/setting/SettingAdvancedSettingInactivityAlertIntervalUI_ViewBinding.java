/*
 * Butter Knife binding for the interval screen: the constructor looks up the label and the wheel
 * in the inflated layout and assigns them to the target's package-visible fields. unbind clears
 * those fields and can run only once.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

public class SettingAdvancedSettingInactivityAlertIntervalUI_ViewBinding implements Unbinder {
    private SettingAdvancedSettingInactivityAlertIntervalUI target;

    @UiThread
    public SettingAdvancedSettingInactivityAlertIntervalUI_ViewBinding(SettingAdvancedSettingInactivityAlertIntervalUI target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted field name is used in that error message.
        target.clv_advanced_setting_inactivity_alert_interval = Utils.findRequiredViewAsType(source, R.id.clv_advanced_setting_inactivity_alert_interval, "field 'clv_advanced_setting_inactivity_alert_interval'", ListViewItem.class);
        target.pwv_advanced_setting_inactivity_alert_interval = Utils.findRequiredViewAsType(source, R.id.pwv_advanced_setting_inactivity_alert_interval, "field 'pwv_advanced_setting_inactivity_alert_interval'", ProfileWheelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingAdvancedSettingInactivityAlertIntervalUI target = this.target;
        // A second unbind call fails here because the first call already cleared the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the screen from holding on to the views.
        target.clv_advanced_setting_inactivity_alert_interval = null;
        target.pwv_advanced_setting_inactivity_alert_interval = null;
    }
}
