/*
 * Connects the power-off mode screen's six fields to their views and clears them again. These are
 * two check images, the two tappable rows, and the two mode labels whose text size initData
 * adjusts. The constructor looks up each view by its resource id in source and stores it, cast to
 * the field's type, in target. unbind nulls every field and drops the target, so a second call
 * throws instead of clearing twice.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

/**
 * Each instance is tied to one screen and can be unbound only once.
 */
public class SettingAdvancedSettingPowerOffModeUI_ViewBinding implements Unbinder {
	/**
	 * Non-null until unbind; null afterwards is the cleared marker.
	 */
	private SettingAdvancedSettingPowerOffModeUI target;

	@UiThread
	public SettingAdvancedSettingPowerOffModeUI_ViewBinding(SettingAdvancedSettingPowerOffModeUI target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has another class; the
		// quoted field name appears in that error.
		target.iv_setting_advanced_settings_hands_running_check = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_hands_running_check, "field 'iv_setting_advanced_settings_hands_running_check'", ImageView.class);
		target.rl_setting_advanced_settings_hands_running = Utils.findRequiredViewAsType(source, R.id.rl_setting_advanced_settings_hands_running, "field 'rl_setting_advanced_settings_hands_running'", RelativeLayout.class);
		target.iv_setting_advanced_settings_hands_running_activity_tracking_check = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_hands_running_activity_tracking_check, "field 'iv_setting_advanced_settings_hands_running_activity_tracking_check'", ImageView.class);
		target.rl_setting_advanced_settings_hands_running_activity_tracking = Utils.findRequiredViewAsType(source, R.id.rl_setting_advanced_settings_hands_running_activity_tracking, "field 'rl_setting_advanced_settings_hands_running_activity_tracking'", RelativeLayout.class);
		// The two labels are bound as TextView because initData reads their text and sets their
		// size.
		target.tv_hands_and_activity = Utils.findRequiredViewAsType(source, R.id.tv_hands_and_activity, "field 'tv_hands_and_activity'", TextView.class);
		target.tv_hands_running = Utils.findRequiredViewAsType(source, R.id.tv_hands_running, "field 'tv_hands_running'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SettingAdvancedSettingPowerOffModeUI target = this.target;
		// Guards against a second unbind, which would otherwise null fields of a screen it no
		// longer owns.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The reference is cleared before the fields, so this binding stops holding the screen.
		this.target = null;

		// After this the screen's view fields are null and must not be used.
		target.iv_setting_advanced_settings_hands_running_check = null;
		target.rl_setting_advanced_settings_hands_running = null;
		target.iv_setting_advanced_settings_hands_running_activity_tracking_check = null;
		target.rl_setting_advanced_settings_hands_running_activity_tracking = null;
		target.tv_hands_and_activity = null;
		target.tv_hands_running = null;
	}
}
