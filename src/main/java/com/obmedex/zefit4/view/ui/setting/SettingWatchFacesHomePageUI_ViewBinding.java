/*
 * Binds the single add-image view of SettingWatchFacesHomePageUI from an inflated layout and
 * releases it on unbind.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.WatchFacesHomePageImage;

public class SettingWatchFacesHomePageUI_ViewBinding implements Unbinder {
    private SettingWatchFacesHomePageUI target;

    @UiThread
    public SettingWatchFacesHomePageUI_ViewBinding(SettingWatchFacesHomePageUI target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view is not a
        // WatchFacesHomePageImage.
        target.wfhp_setting_watch_face_home_page_add = Utils.findRequiredViewAsType(source, R.id.wfhp_setting_watch_face_home_page_add, "field 'wfhp_setting_watch_face_home_page_add'", WatchFacesHomePageImage.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingWatchFacesHomePageUI target = this.target;
        // The target is nulled before the field is cleared, so a second unbind throws instead of
        // acting twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wfhp_setting_watch_face_home_page_add = null;
    }
}
