/*
 * Connects the four views of the camera settings layout to SettingCameraBackUI's fields by id, and
 * clears them again. The constructor looks up each id in the inflated source and casts the view to
 * the field's type; unbind nulls all four fields and may run only once per binding.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.camera.CameraPreview;

public class SettingCameraBackUI_ViewBinding implements Unbinder {
  private SettingCameraBackUI target;

  @UiThread
  public SettingCameraBackUI_ViewBinding(SettingCameraBackUI target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or its view has another type, naming the field in
    // the message.
    target.cgsv_setting_camera_frame = Utils.findRequiredViewAsType(source, R.id.cgsv_setting_camera_frame, "field 'cgsv_setting_camera_frame'", CameraPreview.class);
    target.ib_setting_camera_view_photo = Utils.findRequiredViewAsType(source, R.id.ib_setting_camera_view_photo, "field 'ib_setting_camera_view_photo'", ImageButton.class);
    target.ib_setting_camera_take_photo = Utils.findRequiredViewAsType(source, R.id.ib_setting_camera_take_photo, "field 'ib_setting_camera_take_photo'", ImageButton.class);
    target.ib_setting_camera_change_camera = Utils.findRequiredViewAsType(source, R.id.ib_setting_camera_change_camera, "field 'ib_setting_camera_change_camera'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingCameraBackUI target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cgsv_setting_camera_frame = null;
    target.ib_setting_camera_view_photo = null;
    target.ib_setting_camera_take_photo = null;
    target.ib_setting_camera_change_camera = null;
  }
}
