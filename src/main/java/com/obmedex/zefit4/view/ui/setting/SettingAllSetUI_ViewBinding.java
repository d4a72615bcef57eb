/*
 * Assigns the three view fields of a SettingAllSetUI from an inflated view tree and clears them on
 * unbind. unbind is valid only once after construction.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.widget.GifView;

public class SettingAllSetUI_ViewBinding implements Unbinder {

	private SettingAllSetUI target;

	@UiThread
	public SettingAllSetUI_ViewBinding(SettingAllSetUI target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the field if the id is missing from source or the
		// view is of another type.
		target.tv_set_all_set_title = Utils.findRequiredViewAsType(source, R.id.tv_set_all_set_title,
				"field 'tv_set_all_set_title'", TextView.class);
		target.gv_set_all_set_content = Utils.findRequiredViewAsType(source, R.id.gv_set_all_set_content,
				"field 'gv_set_all_set_content'", GifView.class);
		target.tv_set_all_set_next = Utils.findRequiredViewAsType(source, R.id.tv_set_all_set_next,
				"field 'tv_set_all_set_next'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SettingAllSetUI target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The binding drops its own reference before clearing the target's fields, so a later
		// unbind fails the null check above.
		this.target = null;

		target.tv_set_all_set_title = null;
		target.gv_set_all_set_content = null;
		target.tv_set_all_set_next = null;
	}
}
