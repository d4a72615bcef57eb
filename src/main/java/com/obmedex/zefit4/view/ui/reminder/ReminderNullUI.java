/*
 * Lets the user pick which kind of reminder to create. It is shown either when no reminders are
 * stored or when the reminder list asks to add one; the inherited bundle carries the "isReminder"
 * flag that tells the two cases apart. setBundle reads that flag, and getID and goBack both depend
 * on it. After init has bound the radio buttons, setOnClickListener routes each button to onClick.
 * onClick writes "isAddFlag" and a numeric "reminderType" into the same bundle and opens
 * ReminderAddChgUI. If no device is bound, it opens SettingConnectStartTipUI instead.
 */
package com.obmedex.zefit4.view.ui.reminder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.ota.util.LogUtil;
import cn.selnorex.presenter.util.DeviceUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.setting.SettingConnectStartTipUI;

/**
 * 提醒UI
 */
public class ReminderNullUI extends BaseUI {

    private String TAG = ReminderNullUI.class.getSimpleName();
    /**
     * True only when this screen was opened from the reminder list's add action; false after a
     * null bundle or a bundle without the key.
     */
    private boolean isReminder;
    @BindView(R.id.rb_reminder_sport)
    RadioButton rb_reminder_sport;
    @BindView(R.id.rb_reminder_sleep)
    RadioButton rb_reminder_sleep;
    @BindView(R.id.rb_reminder_eat)
    RadioButton rb_reminder_eat;
    @BindView(R.id.rb_reminder_medicine)
    RadioButton rb_reminder_medicine;
    @BindView(R.id.rb_reminder_wake_up)
    RadioButton rb_reminder_wake_up;
    @BindView(R.id.rb_reminder_meeting)
    RadioButton rb_reminder_meeting;
    @BindView(R.id.rb_reminder_drink_water)
    RadioButton rb_reminder_drink_water;
    @BindView(R.id.rb_reminder_bills)
    RadioButton rb_reminder_bills;
    @BindView(R.id.rb_reminder_personal_reminder)
    RadioButton rb_reminder_personal_reminder;


    public ReminderNullUI(Context context) {
        super(context);
    }

    /**
     * The returned ID depends on how the screen was opened, so setBundle must run before this is
     * read for the value to reflect the current visit.
     */
    @Override
    public String getID() {
        if (isReminder) {
            LogUtil.i(TAG, "ID.REMINDER_ADD_ONE = REMINDER_ADD_ONE");
            return "REMINDER_ADD_ONE";
        } else {
            LogUtil.i(TAG, "ID.REMINDER_NULL = REMINDER_NULL");
            return "REMINDER_NULL";
        }
    }

    /**
     * The flag is reset to false on a null bundle, so an earlier value cannot leak into a visit
     * that passes no bundle.
     */
    @Override
    public void setBundle(Bundle bundle) {
        super.setBundle(bundle);
        if (bundle != null) {
            this.isReminder = bundle.getBoolean("isReminder");
        } else {
            isReminder = false;
        }
    }


    @Override
    public void init() {
        // ButterKnife.bind fills the nine radio-button fields from the inflated layout, so it must
        // run before setOnClickListener touches them.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_reminder_null, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // Sets the same protocol value that ReminderUI.initData sets.
        pvSpCall.setReminderProtocol(3);
    }

    @Override
    public void setOnClickListener() {
        rb_reminder_sport.setOnClickListener(this);
        rb_reminder_sleep.setOnClickListener(this);
        rb_reminder_eat.setOnClickListener(this);
        rb_reminder_medicine.setOnClickListener(this);
        rb_reminder_wake_up.setOnClickListener(this);
        rb_reminder_meeting.setOnClickListener(this);
        rb_reminder_drink_water.setOnClickListener(this);
        rb_reminder_bills.setOnClickListener(this);
        rb_reminder_personal_reminder.setOnClickListener(this);
    }

    /**
     * Reuses the incoming bundle when there is one, so "isReminder" from the list screen travels
     * on to ReminderAddChgUI together with the new keys.
     */
    @Override
    public void onClick(View v) {
        // 当选择某项提醒时
        if (bundle == null) {
            bundle = new Bundle();
        }

        // Marks the next screen as creating a reminder; ReminderUI opens the same screen for
        // editing with a "reminderEdit" entry instead.
        bundle.putBoolean("isAddFlag", true);//判断为新增加提醒操作

        // Without a bound device no type is chosen, and the user is sent to the connection tip
        // screen.
        if (!DeviceUtil.checkBind()) {
            UIManager.INSTANCE.changeUI(SettingConnectStartTipUI.class, false);
        } else {
            switch (v.getId()) {
                // 运动
                case R.id.rb_reminder_sport:
                    LogUtil.i(TAG, "提醒：运动");
                    // These reminderType codes match the codes that
                    // ReminderUI.getReminderTypeIndex maps to icons; for example sport is 5 here
                    // and 5 there.
                    bundle.putInt("reminderType", 5);
                    UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
                    break;

                // 睡眠
                case R.id.rb_reminder_sleep:
                    LogUtil.i(TAG, "提醒：睡眠");
                    bundle.putInt("reminderType", 3);
                    UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
                    break;

                // 吃饭
                case R.id.rb_reminder_eat:
                    LogUtil.i(TAG, "提醒：吃饭");
                    bundle.putInt("reminderType", 0);
                    UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
                    break;

                // 吃药
                case R.id.rb_reminder_medicine:
                    LogUtil.i(TAG, "提醒：吃药");
                    bundle.putInt("reminderType", 1);
                    UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
                    break;

                // 起床
                case R.id.rb_reminder_wake_up:
                    LogUtil.i(TAG, "提醒：起床");
                    bundle.putInt("reminderType", 4);
                    UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
                    break;

                // 会议
                case R.id.rb_reminder_meeting:
                    LogUtil.i(TAG, "提醒：会议");
                    bundle.putInt("reminderType", 6);
                    UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
                    break;

                // 喝水
                case R.id.rb_reminder_drink_water:
                    LogUtil.i(TAG, "提醒：喝水");
                    bundle.putInt("reminderType", 2);
                    UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
                    break;

                // 帐单
                case R.id.rb_reminder_bills:
                    LogUtil.i(TAG, "提醒：票据");
                    bundle.putInt("reminderType", 8);
                    UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
                    break;

                // 个人提醒
                case R.id.rb_reminder_personal_reminder:
                    LogUtil.i(TAG, "提醒：个人提醒");
                    bundle.putInt("reminderType", 7);
                    UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
                    break;
            }
        }
    }

    /**
     * With isReminder true, back returns to the reminder list; otherwise there is no list behind
     * this screen, so back goes to the exit-confirmation dialog.
     */
    @Override
    public void goBack() {
        //判断是不是从提醒跳转过来的
        if (isReminder) {
            UIManager.INSTANCE.changeUI(ReminderUI.class);
        } else {
            DialogUtil.showDoubleExitSystem(context);
        }
    }

}
