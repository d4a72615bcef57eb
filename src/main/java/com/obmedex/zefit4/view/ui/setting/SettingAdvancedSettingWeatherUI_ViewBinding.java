/*
 * Fills the four view fields of a SettingAdvancedSettingWeatherUI from an inflated view tree and
 * clears them again on unbind. The constructor runs first. After that, unbind may be called once,
 * and it leaves both the target's fields and the binding's own reference null.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

public class SettingAdvancedSettingWeatherUI_ViewBinding implements Unbinder {

	private SettingAdvancedSettingWeatherUI target;

	@UiThread
	public SettingAdvancedSettingWeatherUI_ViewBinding(SettingAdvancedSettingWeatherUI target,
	                                                   View source) {
		this.target = target;

		// Each lookup throws an exception naming the field if the id is absent from source or the
		// view is not of the given class. Construction therefore either fails or leaves all four
		// fields set.
		target.clv_setting_advanced_weather_manual = Utils.findRequiredViewAsType(source, R.id
				.clv_setting_advanced_weather_manual, "field 'clv_setting_advanced_weather_manual'", ListViewItem.class);
		target.tv_setting_advanced_position = Utils.findRequiredViewAsType(source, R.id
				.tv_setting_advanced_position, "field 'tv_setting_advanced_position'", TextView.class);
		target.clv_setting_advanced_weather_auto = Utils.findRequiredViewAsType(source, R.id
				.clv_setting_advanced_weather_auto, "field 'clv_setting_advanced_weather_auto'", ListViewItem.class);
		target.tb_setting_advanced_temperature = Utils.findRequiredViewAsType(source, R.id
				.tb_setting_advanced_temperature, "field 'tb_setting_advanced_temperature'", ToggleButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SettingAdvancedSettingWeatherUI target = this.target;
		// A second unbind throws here, because the first one already cleared target.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.clv_setting_advanced_weather_manual = null;
		target.tv_setting_advanced_position = null;
		target.clv_setting_advanced_weather_auto = null;
		target.tb_setting_advanced_temperature = null;
	}
}
