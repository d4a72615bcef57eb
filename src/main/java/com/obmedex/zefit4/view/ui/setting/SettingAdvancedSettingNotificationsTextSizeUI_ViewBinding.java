/*
 * Connects the text size screen's four fields to their views and clears them again. The
 * constructor looks up each view by its resource id inside source and stores it, cast to the
 * field's type, in the matching field of target. unbind nulls every field and drops the target.
 * Because of this the screen's views can be released, and the screen must not use them after
 * unbind.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

/**
 * One instance serves one screen and can be unbound only once.
 */
public class SettingAdvancedSettingNotificationsTextSizeUI_ViewBinding implements Unbinder {
	/**
	 * Holds the screen until unbind; null afterwards is what marks the bindings as cleared.
	 */
	private SettingAdvancedSettingNotificationsTextSizeUI target;

	@UiThread
	public SettingAdvancedSettingNotificationsTextSizeUI_ViewBinding(SettingAdvancedSettingNotificationsTextSizeUI target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing from source or the view is not of the
		// requested class; the quoted field name is used in that error message.
		target.iv_setting_advanced_settings_notifications_text_size_normal_check = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_notifications_text_size_normal_check, "field 'iv_setting_advanced_settings_notifications_text_size_normal_check'", ImageView.class);
		target.rl_setting_advanced_settings_notifications_text_size_normal = Utils.findRequiredViewAsType(source, R.id.rl_setting_advanced_settings_notifications_text_size_normal, "field 'rl_setting_advanced_settings_notifications_text_size_normal'", RelativeLayout.class);
		target.iv_setting_advanced_settings_notifications_text_size_big_check = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_notifications_text_size_big_check, "field 'iv_setting_advanced_settings_notifications_text_size_big_check'", ImageView.class);
		target.rl_setting_advanced_settings_notifications_text_size_big = Utils.findRequiredViewAsType(source, R.id.rl_setting_advanced_settings_notifications_text_size_big, "field 'rl_setting_advanced_settings_notifications_text_size_big'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SettingAdvancedSettingNotificationsTextSizeUI target = this.target;
		// A second unbind finds target null and throws, so each binding is cleared once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The screen reference is dropped before the fields are cleared, so this object no longer
		// holds the screen.
		this.target = null;

		// Nulling the fields lets the views be released; the screen must not touch them after
		// this.
		target.iv_setting_advanced_settings_notifications_text_size_normal_check = null;
		target.rl_setting_advanced_settings_notifications_text_size_normal = null;
		target.iv_setting_advanced_settings_notifications_text_size_big_check = null;
		target.rl_setting_advanced_settings_notifications_text_size_big = null;
	}
}
