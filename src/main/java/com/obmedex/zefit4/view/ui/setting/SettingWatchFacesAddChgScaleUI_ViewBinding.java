package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SettingWatchFacesAddChgScaleUI_ViewBinding implements Unbinder {
  private SettingWatchFacesAddChgScaleUI target;

  @UiThread
  public SettingWatchFacesAddChgScaleUI_ViewBinding(SettingWatchFacesAddChgScaleUI target,
      View source) {
    this.target = target;

    target.rlv_watch_face_scale = Utils.findRequiredViewAsType(source, R.id.rlv_watch_face_scale, "field 'rlv_watch_face_scale'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingWatchFacesAddChgScaleUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_watch_face_scale = null;
  }
}
