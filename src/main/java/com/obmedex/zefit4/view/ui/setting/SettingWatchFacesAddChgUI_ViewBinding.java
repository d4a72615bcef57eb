/*
 * Connects the five view fields of SettingWatchFacesAddChgUI to the views inside a given layout
 * and clears them again on unbind. The constructor looks up each id under source and checks its
 * type, and unbind nulls the same five fields.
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

public class SettingWatchFacesAddChgUI_ViewBinding implements Unbinder {
  private SettingWatchFacesAddChgUI target;

  @UiThread
  public SettingWatchFacesAddChgUI_ViewBinding(SettingWatchFacesAddChgUI target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.clv_setting_watch_face_custom_img = Utils.findRequiredViewAsType(source, R.id.clv_setting_watch_face_custom_img, "field 'clv_setting_watch_face_custom_img'", ImageView.class);
    target.setting_watch_face_custom_photo = Utils.findRequiredViewAsType(source, R.id.setting_watch_face_custom_photo, "field 'setting_watch_face_custom_photo'", ImageView.class);
    target.setting_watch_face_custom_widget = Utils.findRequiredViewAsType(source, R.id.setting_watch_face_custom_widget, "field 'setting_watch_face_custom_widget'", ImageView.class);
    target.iv_setting_watch_face_custom_wallpaper = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_custom_wallpaper, "field 'iv_setting_watch_face_custom_wallpaper'", ImageView.class);
    target.tv_setting_watch_faces_save = Utils.findRequiredViewAsType(source, R.id.tv_setting_watch_faces_save, "field 'tv_setting_watch_faces_save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingWatchFacesAddChgUI target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clv_setting_watch_face_custom_img = null;
    target.setting_watch_face_custom_photo = null;
    target.setting_watch_face_custom_widget = null;
    target.iv_setting_watch_face_custom_wallpaper = null;
    target.tv_setting_watch_faces_save = null;
  }
}
