/*
 * ButterKnife binding for the automatic-time screen: the constructor finds each annotated view in
 * the inflated layout by id and writes it into the screen's package-private fields, and unbind
 * sets them all back to null. The fields cannot be private because this class assigns them
 * directly. The binding holds the screen until unbind, which may run only once.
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
import com.obmedex.zefit4.view.ui.widget.AutomaticTimeViewEx;

public class SettingAdvanceSettingAutomaticTimeUIEx_ViewBinding<T extends SettingAdvanceSettingAutomaticTimeUIEx> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public SettingAdvanceSettingAutomaticTimeUIEx_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the quoted field name goes into that error message.
    target.atv_setting_advanced_settings_automatic_rotate = Utils.findRequiredViewAsType(source, R.id.atv_setting_advanced_settings_automatic_rotate, "field 'atv_setting_advanced_settings_automatic_rotate'", AutomaticTimeViewEx.class);
    target.iv_setting_advanced_settings_automatic_min_reduce = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_automatic_min_reduce, "field 'iv_setting_advanced_settings_automatic_min_reduce'", ImageView.class);
    target.iv_setting_advanced_settings_automatic_min_increase = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_automatic_min_increase, "field 'iv_setting_advanced_settings_automatic_min_increase'", ImageView.class);
    target.iv_setting_advanced_settings_automatic_hour_reduce = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_automatic_hour_reduce, "field 'iv_setting_advanced_settings_automatic_hour_reduce'", ImageView.class);
    target.iv_setting_advanced_settings_automatic_hour_increase = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_automatic_hour_increase, "field 'iv_setting_advanced_settings_automatic_hour_increase'", ImageView.class);
    target.iv_setting_advanced_settings_automatic_switch = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_automatic_switch, "field 'iv_setting_advanced_settings_automatic_switch'", ImageView.class);
    target.tv_setting_advanced_settings_automatic_synchronize = Utils.findRequiredViewAsType(source, R.id.tv_setting_advanced_settings_automatic_synchronize, "field 'tv_setting_advanced_settings_automatic_synchronize'", TextView.class);
    target.tv_setting_advanced_settings_automatic_line1 = Utils.findRequiredViewAsType(source, R.id.tv_setting_advanced_settings_automatic_line1, "field 'tv_setting_advanced_settings_automatic_line1'", TextView.class);
    target.tv_setting_advanced_settings_automatic_line2 = Utils.findRequiredViewAsType(source, R.id.tv_setting_advanced_settings_automatic_line2, "field 'tv_setting_advanced_settings_automatic_line2'", TextView.class);
    target.tv_setting_advanced_settings_automatic_line3 = Utils.findRequiredViewAsType(source, R.id.tv_setting_advanced_settings_automatic_line3, "field 'tv_setting_advanced_settings_automatic_line3'", TextView.class);
    target.tv_setting_advanced_settings_automatic_minute_hand = Utils.findRequiredViewAsType(source, R.id.tv_setting_advanced_settings_automatic_minute_hand, "field 'tv_setting_advanced_settings_automatic_minute_hand'", TextView.class);
    target.tv_setting_advanced_settings_automatic_hour_hand = Utils.findRequiredViewAsType(source, R.id.tv_setting_advanced_settings_automatic_hour_hand, "field 'tv_setting_advanced_settings_automatic_hour_hand'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the screen's view fields are null, so any code on the screen that touches them
    // afterwards gets a NullPointerException.
    target.atv_setting_advanced_settings_automatic_rotate = null;
    target.iv_setting_advanced_settings_automatic_min_reduce = null;
    target.iv_setting_advanced_settings_automatic_min_increase = null;
    target.iv_setting_advanced_settings_automatic_hour_reduce = null;
    target.iv_setting_advanced_settings_automatic_hour_increase = null;
    target.iv_setting_advanced_settings_automatic_switch = null;
    target.tv_setting_advanced_settings_automatic_synchronize = null;
    target.tv_setting_advanced_settings_automatic_line1 = null;
    target.tv_setting_advanced_settings_automatic_line2 = null;
    target.tv_setting_advanced_settings_automatic_line3 = null;
    target.tv_setting_advanced_settings_automatic_minute_hand = null;
    target.tv_setting_advanced_settings_automatic_hour_hand = null;

    // Dropping the target releases the screen and arms the already-cleared check above.
    this.target = null;
  }
}
