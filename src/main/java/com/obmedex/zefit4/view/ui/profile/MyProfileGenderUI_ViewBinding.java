/*
 * Filled-in ButterKnife binding for MyProfileGenderUI: the constructor looks up each of its six
 * annotated views by id and assigns them to the screen's fields, and unbind clears them again.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ProfileLinearLayout;

public class MyProfileGenderUI_ViewBinding implements Unbinder {
    private MyProfileGenderUI target;

    @UiThread
    public MyProfileGenderUI_ViewBinding(MyProfileGenderUI target, View source) {
        this.target = target;

        target.rl_profile_gender_women = Utils.findRequiredViewAsType(source, R.id.rl_profile_gender_women, "field 'rl_profile_gender_women'", RelativeLayout.class);
        target.iv_profile_gender_women = Utils.findRequiredViewAsType(source, R.id.iv_profile_gender_women, "field 'iv_profile_gender_women'", ImageView.class);
        target.rl_profile_gender_man = Utils.findRequiredViewAsType(source, R.id.rl_profile_gender_man, "field 'rl_profile_gender_man'", RelativeLayout.class);
        target.iv_profile_gender_man = Utils.findRequiredViewAsType(source, R.id.iv_profile_gender_man, "field 'iv_profile_gender_man'", ImageView.class);
        target.tv_profile_gender_next = Utils.findRequiredViewAsType(source, R.id.tv_profile_gender_next, "field 'tv_profile_gender_next'", TextView.class);
        target.pll_profile_top_icon = Utils.findRequiredViewAsType(source, R.id.pll_profile_top_icon, "field 'pll_profile_top_icon'", ProfileLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProfileGenderUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_profile_gender_women = null;
        target.iv_profile_gender_women = null;
        target.rl_profile_gender_man = null;
        target.iv_profile_gender_man = null;
        target.tv_profile_gender_next = null;
        target.pll_profile_top_icon = null;
    }
}
