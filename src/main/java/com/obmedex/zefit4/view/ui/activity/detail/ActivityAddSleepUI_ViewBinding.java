/*
 * Binds the four views of the add-sleep layout, two rows and two time pickers, into an
 * ActivityAddSleepUI and clears them on unbind. Each lookup throws when its ID is missing or its
 * view has another class, so a failed lookup stops binding.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.widget.AddSleepSelectTimeView;

public class ActivityAddSleepUI_ViewBinding implements Unbinder {
  private ActivityAddSleepUI target;

  @UiThread
  public ActivityAddSleepUI_ViewBinding(ActivityAddSleepUI target, View source) {
    this.target = target;

    target.lv_add_sleep_bed_time = Utils.findRequiredViewAsType(source, R.id.lv_add_sleep_bed_time, "field 'lv_add_sleep_bed_time'", ListViewItem.class);
    target.lv_add_sleep_awake_time = Utils.findRequiredViewAsType(source, R.id.lv_add_sleep_awake_time, "field 'lv_add_sleep_awake_time'", ListViewItem.class);
    target.ass_add_sleep_bed_time = Utils.findRequiredViewAsType(source, R.id.ass_add_sleep_bed_time, "field 'ass_add_sleep_bed_time'", AddSleepSelectTimeView.class);
    target.ass_add_sleep_awake_time = Utils.findRequiredViewAsType(source, R.id.ass_add_sleep_awake_time, "field 'ass_add_sleep_awake_time'", AddSleepSelectTimeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAddSleepUI target = this.target;
    // A second unbind on the same instance throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target's view fields read null until it is bound again.
    target.lv_add_sleep_bed_time = null;
    target.lv_add_sleep_awake_time = null;
    target.ass_add_sleep_bed_time = null;
    target.ass_add_sleep_awake_time = null;
  }
}
