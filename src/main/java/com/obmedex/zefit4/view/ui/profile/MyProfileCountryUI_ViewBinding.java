/*
 * Filled-in ButterKnife binding for MyProfileCountryUI: the constructor looks up each of its seven
 * annotated views by id in the inflated layout and assigns them to the screen's fields, and unbind
 * clears them again.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ProfileLinearLayout;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelWordView;
import com.obmedex.zefit4.view.ui.custom.WordView;

public class MyProfileCountryUI_ViewBinding implements Unbinder {
    private MyProfileCountryUI target;

    @UiThread
    public MyProfileCountryUI_ViewBinding(MyProfileCountryUI target, View source) {
        this.target = target;

        target.pwv_profile_country_select = Utils.findRequiredViewAsType(source, R.id.pwv_profile_country_select, "field 'pwv_profile_country_select'", ProfileWheelWordView.class);
        target.tv_profile_country_next = Utils.findRequiredViewAsType(source, R.id.tv_profile_country_next, "field 'tv_profile_country_next'", TextView.class);
        target.pll_profile_top_icon = Utils.findRequiredViewAsType(source, R.id.pll_profile_top_icon, "field 'pll_profile_top_icon'", ProfileLinearLayout.class);
        target.wv_profile_country_word = Utils.findRequiredViewAsType(source, R.id.wv_profile_country_word, "field 'wv_profile_country_word'", WordView.class);
        target.iv_profile_country_search = Utils.findRequiredViewAsType(source, R.id.iv_profile_country_search, "field 'iv_profile_country_search'", ImageView.class);
        target.tv_profile_country_search_cancel = Utils.findRequiredViewAsType(source, R.id.tv_profile_country_search_cancel, "field 'tv_profile_country_search_cancel'", TextView.class);
        target.et_profile_country_search_input = Utils.findRequiredViewAsType(source, R.id.et_profile_country_search_input, "field 'et_profile_country_search_input'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProfileCountryUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the screen object drop its references to the inflated views.
        target.pwv_profile_country_select = null;
        target.tv_profile_country_next = null;
        target.pll_profile_top_icon = null;
        target.wv_profile_country_word = null;
        target.iv_profile_country_search = null;
        target.tv_profile_country_search_cancel = null;
        target.et_profile_country_search_input = null;
    }
}
