/*
 * Binds the two tappable rows of SettingWatchFacesAddChgPhotoUI, the take-photo and album layouts,
 * from the given view tree, and clears both fields on unbind. The constructor throws if either
 * view is missing or is not a LinearLayout. Unbind drops the target reference first, so calling it
 * a second time throws IllegalStateException.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SettingWatchFacesAddChgPhotoUI_ViewBinding implements Unbinder {
  private SettingWatchFacesAddChgPhotoUI target;

  @UiThread
  public SettingWatchFacesAddChgPhotoUI_ViewBinding(SettingWatchFacesAddChgPhotoUI target,
      View source) {
    this.target = target;

    target.ll_setting_watch_face_take_photo = Utils.findRequiredViewAsType(source, R.id.ll_setting_watch_face_take_photo, "field 'll_setting_watch_face_take_photo'", LinearLayout.class);
    target.ll_setting_watch_face_album = Utils.findRequiredViewAsType(source, R.id.ll_setting_watch_face_album, "field 'll_setting_watch_face_album'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingWatchFacesAddChgPhotoUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_setting_watch_face_take_photo = null;
    target.ll_setting_watch_face_album = null;
  }
}
