/*
 * Binds the four views that SettingWatchFacesUI declares with @BindView from the inflated layout,
 * and clears them on unbind. The constructor runs on the UI thread and assigns the fields
 * directly, so the target's fields must stay non-private.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.CircleImageView;

public class SettingWatchFacesUI_ViewBinding implements Unbinder {
    private SettingWatchFacesUI target;

    @UiThread
    public SettingWatchFacesUI_ViewBinding(SettingWatchFacesUI target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has the wrong type,
        // so a layout change breaks binding at once instead of leaving a null field.
        target.iv_setting_watch_face_pointer = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_pointer, "field 'iv_setting_watch_face_pointer'", ImageView.class);
        target.iv_setting_watch_faces_img = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_faces_img, "field 'iv_setting_watch_faces_img'", CircleImageView.class);
        target.tv_setting_watch_faces_select_your_watch = Utils.findRequiredViewAsType(source, R.id.tv_setting_watch_faces_select_your_watch, "field 'tv_setting_watch_faces_select_your_watch'", TextView.class);
        target.tv_setting_watch_faces_create_your_watch_face = Utils.findRequiredViewAsType(source, R.id.tv_setting_watch_faces_create_your_watch_face, "field 'tv_setting_watch_faces_create_your_watch_face'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingWatchFacesUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes a repeated unbind throw instead of clearing fields
        // twice.
        this.target = null;

        // Nulling the views stops the UI object from holding the old view hierarchy after unbind.
        target.iv_setting_watch_face_pointer = null;
        target.iv_setting_watch_faces_img = null;
        target.tv_setting_watch_faces_select_your_watch = null;
        target.tv_setting_watch_faces_create_your_watch_face = null;
    }
}
