/*
 * Connects each view field of MyProfileNameUI to its view in the inflated layout and disconnects
 * them again. The constructor looks up thirteen ids inside the given source view and casts each to
 * the field's type. unbind nulls the same thirteen fields and forgets the target, so a second
 * unbind fails.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ProfileLinearLayout;
import com.obmedex.zefit4.view.ui.custom.CircleImageView;

public class MyProfileNameUI_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; the null state marks the bindings as cleared.
	 */
	private MyProfileNameUI target;

	/**
	 * Must run on the UI thread after the layout is inflated; a missing id or a view of the wrong
	 * class makes findRequiredViewAsType throw, naming the field from the quoted description.
	 */
	@UiThread
	public MyProfileNameUI_ViewBinding(MyProfileNameUI target, View source) {
		this.target = target;

		// Every field annotated with BindView in the screen is assigned here, so adding such a
		// field there needs a matching line here and in unbind.
		target.ll_set_profile_name_main   = Utils.findRequiredViewAsType(source, R.id.ll_set_profile_name_main,   "field 'll_set_profile_name_main'",   LinearLayout.class);
		target.iv_profile_name_change_avatar   = Utils.findRequiredViewAsType(source, R.id.iv_profile_name_change_avatar, "field 'iv_profile_name_change_avatar'",   ImageView.class);
		target.et_profile_name_user_name   = Utils.findRequiredViewAsType(source, R.id.et_profile_name_user_name,   "field 'et_profile_name_user_name'",   EditText.class);
		target.et_profile_name_first_name   = Utils.findRequiredViewAsType(source, R.id.et_profile_name_first_name,   "field 'et_profile_name_first_name'",   EditText.class);
		target.et_profile_name_last_name   = Utils.findRequiredViewAsType(source, R.id.et_profile_name_last_name,   "field 'et_profile_name_last_name'",   EditText.class);
		target.tv_profile_name_next   = Utils.findRequiredViewAsType(source, R.id.tv_profile_name_next,   "field 'tv_profile_name_next'",   TextView.class);
		target.pll_profile_top_icon   = Utils.findRequiredViewAsType(source, R.id.pll_profile_top_icon,   "field 'pll_profile_top_icon'",   ProfileLinearLayout.class);
		target.iv_profile_name_first_name  = Utils.findRequiredViewAsType(source, R.id.iv_profile_name_first_name,  "field 'iv_profile_name_first_name'",   ImageView.class);
		target.iv_profile_name_last_name  = Utils.findRequiredViewAsType(source, R.id.iv_profile_name_last_name,  "field 'iv_profile_name_last_name'",   ImageView.class);
		target.tv_profile_name_insert_you_1 = Utils.findRequiredViewAsType(source, R.id.tv_profile_name_insert_you_1, "field 'tv_profile_name_insert_you_1'", TextView.class);
		target.tv_profile_name_insert_you_2 = Utils.findRequiredViewAsType(source, R.id.tv_profile_name_insert_you_2, "field 'tv_profile_name_insert_you_2'", TextView.class);
		target.tv_profile_name_insert_you_3   = Utils.findRequiredViewAsType(source, R.id.tv_profile_name_insert_you_3,   "field 'tv_profile_name_insert_you_3'",   TextView.class);
		target.civ_profile_name_change_avatar   = Utils.findRequiredViewAsType(source, R.id.civ_profile_name_change_avatar,   "field 'civ_profile_name_change_avatar'",   CircleImageView.class);
	}

	/**
	 * Releases the view references so the screen no longer holds the layout once it is dropped.
	 */
	@Override
	@CallSuper
	public void unbind() {
		MyProfileNameUI target = this.target;
		// A second call finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields so the guard above trips on any later call.
		this.target = null;

		target.ll_set_profile_name_main = null;
		target.iv_profile_name_change_avatar = null;
		target.et_profile_name_user_name = null;
		target.et_profile_name_first_name = null;
		target.et_profile_name_last_name = null;
		target.tv_profile_name_next = null;
		target.pll_profile_top_icon = null;
		target.iv_profile_name_first_name = null;
		target.iv_profile_name_last_name = null;
		target.tv_profile_name_insert_you_1 = null;
		target.tv_profile_name_insert_you_2 = null;
		target.tv_profile_name_insert_you_3 = null;
		target.civ_profile_name_change_avatar = null;
	}
}
