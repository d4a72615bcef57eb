/*
 * Butter Knife binding for the start-time screen: the constructor finds the label and the hour and
 * minute wheels in the inflated layout and stores them in the target's fields. unbind clears the
 * three fields and refuses to run a second time.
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

public class SettingAdvancedSettingInactivityAlertStartTimeUI_ViewBinding implements Unbinder {
    /**
     * Screen whose fields are filled in; set to null by unbind.
     */
    private SettingAdvancedSettingInactivityAlertStartTimeUI target;

    @UiThread
    public SettingAdvancedSettingInactivityAlertStartTimeUI_ViewBinding(SettingAdvancedSettingInactivityAlertStartTimeUI target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type, and the quoted
        // field name goes into the error message.
        target.clv_setting_snooze_duration = Utils.findRequiredViewAsType(source, R.id.clv_setting_snooze_duration, "field 'clv_setting_snooze_duration'", ListViewItem.class);
        target.pwv_setting_advanced_setting_inactivity_alert_start_hour = Utils.findRequiredViewAsType(source, R.id.pwv_setting_advanced_setting_inactivity_alert_start_hour, "field 'pwv_setting_advanced_setting_inactivity_alert_start_hour'", ProfileWheelView.class);
        target.pwv_setting_advanced_setting_inactivity_alert_start_min = Utils.findRequiredViewAsType(source, R.id.pwv_setting_advanced_setting_inactivity_alert_start_min, "field 'pwv_setting_advanced_setting_inactivity_alert_start_min'", ProfileWheelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingAdvancedSettingInactivityAlertStartTimeUI target = this.target;
        // Guards against a second unbind, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing all three fields releases the screen's references to the views.
        target.clv_setting_snooze_duration = null;
        target.pwv_setting_advanced_setting_inactivity_alert_start_hour = null;
        target.pwv_setting_advanced_setting_inactivity_alert_start_min = null;
    }
}
