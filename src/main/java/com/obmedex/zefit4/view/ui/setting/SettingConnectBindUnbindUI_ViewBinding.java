/*
 * ButterKnife binding for SettingConnectBindUnbindUI: the constructor finds the three required
 * views in the inflated layout and assigns them to the screen's fields, and unbind clears those
 * fields again.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SettingConnectBindUnbindUI_ViewBinding implements Unbinder {
    private SettingConnectBindUnbindUI target;

    @UiThread
    public SettingConnectBindUnbindUI_ViewBinding(SettingConnectBindUnbindUI target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong type fails here with the
        // field name in the message.
        target.iv_setting_connect_unbind_img = Utils.findRequiredViewAsType(source, R.id.iv_setting_connect_unbind_img, "field 'iv_setting_connect_unbind_img'", ImageView.class);
        target.tv_setting_connect_unbind_next = Utils.findRequiredViewAsType(source, R.id.tv_setting_connect_unbind_next, "field 'tv_setting_connect_unbind_next'", TextView.class);
        target.ll_setting_connect_unbind = Utils.findRequiredViewAsType(source, R.id.ll_setting_connect_unbind, "field 'll_setting_connect_unbind'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingConnectBindUnbindUI target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_setting_connect_unbind_img = null;
        target.tv_setting_connect_unbind_next = null;
        target.ll_setting_connect_unbind = null;
    }
}
