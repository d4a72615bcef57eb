/*
 * Lets the user pick the hour and minute of a reminder on two wheels and hands the choice back to
 * the reminder edit screen through the shared bundle. initData reads the icon, type text, color,
 * time, date and cycle from the bundle, tints the views, fills the wheels and shows the time. The
 * wheel listeners then update the chosen time and redraw the summary. When the cycle is 0, a time
 * earlier than the current one on today's date is raised to it. goSave writes the hour and minute
 * into the bundle before switching screens, while goBack switches without writing them.
 */
package com.obmedex.zefit4.view.ui.reminder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * reminder add time ui
 */
public class ReminderAddChgTimeUI extends BaseUI
{
    private final static String TAG = ReminderAddChgTimeUI.class.getSimpleName();

    /**
     * Wheel labels "0" to "23" and "0" to "59". They are built once in initData, so a list index
     * equals the value it shows.
     */
    private List<String> hourList;
    private List<String> minList;

    /**
     * The chosen time. It starts from the bundle and is written back to it only by goSave.
     */
    private int startTimeHour;
    private int startTimeMin;

    /**
     * The reminder date from the bundle, with a 1-based month. It is used only to tell whether the
     * reminder falls on today.
     */
    private int inityear;
    private int initMonth;
    private int initDay;

    /**
     * A value of 0 turns on the same-day clamping in resetTimeHourAndMin; any other value leaves
     * the picked time as it is.
     */
    private int reminderCycle;

    @BindView(R.id.clv_setting_snooze_duration)
    ListViewItem clv_setting_snooze_duration;

    @BindView(R.id.pwv_setting_advanced_setting_preset_sleep_start_hour)
    ProfileWheelView pwv_setting_advanced_setting_preset_sleep_start_hour;
    @BindView(R.id.pwv_setting_advanced_setting_preset_sleep_start_min)
    ProfileWheelView pwv_setting_advanced_setting_preset_sleep_start_min;

    @BindView(R.id.iv_reminder_add_chg_date_icon)
    ImageView iv_reminder_add_chg_date_icon;
    @BindView(R.id.tv_reminder_add_chg_date_type)
    TextView tv_reminder_add_chg_date_type;
    @BindView(R.id.tv_reminder_add_chg_time_dot)
    TextView tv_reminder_add_chg_time_dot;

    public ReminderAddChgTimeUI(Context context)
    {
        super(context);
    }

    @Override public String getID()
    {
        return "REMINDER_ADD_CHG_TIME";
    }

    @Override public void init()
    {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_reminder_add_chg_time, null);

        ButterKnife.bind(this, middle);
    }

    @Override public void initData()
    {
        // goBack switches screens but does not return from this method. The separate null check
        // below keeps the reads from running on a null bundle.
        if (bundle == null)
        {
            goBack();
        }
        if (bundle != null)
        {
            // Bundle.getInt gives 0 for a missing key. A bundle without a positive icon id and
            // type id therefore leaves the views untouched and the wheels unfilled.
            int iconID = bundle.getInt("reminderAddChgDateIconID");
            int colorID = bundle.getInt("reminderAddChgDateColorID");
            int sportTypeID = bundle.getInt("reminderAddChgDateSportType");
            if (iconID > 0 && sportTypeID > 0)
            {
                iv_reminder_add_chg_date_icon.setImageResource(iconID);
                tv_reminder_add_chg_date_type.setText(sportTypeID);

                startTimeHour = bundle.getInt("reminderAddChgDateHour");
                startTimeMin = bundle.getInt("reminderAddChgDateMin");

                inityear = bundle.getInt("reminderAddChgDateYear");
                initMonth = bundle.getInt("reminderAddChgDateMonth");
                initDay = bundle.getInt("reminderAddChgDateDay");

                reminderCycle = bundle.getInt("reminderCycle");
                LogUtil.i(TAG, "reminderCycle:" + reminderCycle);

                // The same color resource tints the time text, the selected wheel entries and the
                // separator dot.
                clv_setting_snooze_duration.getTextRight()
                        .setTextColor(GlobalApplication.getContext().getResources().getColor(colorID));

                pwv_setting_advanced_setting_preset_sleep_start_hour
                        .setTextSelectColor(GlobalApplication.getContext().getResources().getColor(colorID));
                pwv_setting_advanced_setting_preset_sleep_start_min
                        .setTextSelectColor(GlobalApplication.getContext().getResources().getColor(colorID));

                tv_reminder_add_chg_time_dot
                        .setTextColor(GlobalApplication.getContext().getResources().getColor(colorID));

                if (hourList == null || hourList.size() == 0)
                {
                    hourList = new ArrayList<>();
                    for (int i = 0; i < 24; i++)
                    {
                        hourList.add("" + i);
                    }
                }

                if (minList == null || minList.size() == 0)
                {
                    minList = new ArrayList<>();
                    for (int i = 0; i < 60; i++)
                    {
                        minList.add("" + i);
                    }
                }

                // Clamping runs before setData so the wheels open on the adjusted time. For
                // example, a reminder for today at 9:15 opened at 10:40 becomes 10 and 40 before
                // the wheels are filled.
                if (reminderCycle == 0){
                    resetTimeHourAndMin();
                }

                pwv_setting_advanced_setting_preset_sleep_start_hour.setData(hourList, startTimeHour);
                pwv_setting_advanced_setting_preset_sleep_start_min.setData(minList, startTimeMin);
                updateView();
            }
        }
    }

    @Override public void setOnClickListener()
    {
        // Both listeners update the time fields and then redraw the summary row.
        pwv_setting_advanced_setting_preset_sleep_start_hour
                .setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener()
                {
                    @Override public void onItemSelected(ProfileWheelView wheelView, Object data,
                            int position)
                    {
                        // Reselecting the same hour is ignored. The position is used directly as
                        // the hour, which holds because hourList runs "0" to "23" in order.
                        if (startTimeHour != position)
                        {
                            startTimeHour = position;
                            // When clamping raises the hour, resetTimeHourAndMin resets the wheel
                            // itself. The else branch re-applies the list with the picked hour.
                            if (reminderCycle == 0){
                                resetTimeHourAndMin();
                            }else {
                                pwv_setting_advanced_setting_preset_sleep_start_hour.setData(hourList, startTimeHour);
                            }
                            updateView();
                        }
                    }
                });

        pwv_setting_advanced_setting_preset_sleep_start_min
                .setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener()
                {
                    @Override public void onItemSelected(ProfileWheelView wheelView, Object data,
                            int position)
                    {
                        // Unlike the hour wheel, the minute is parsed from the selected label, and
                        // reselecting the same minute is not filtered out. The instanceof check
                        // also rules out null.
                        if (data != null && data instanceof String)
                        {
                            startTimeMin = Integer.parseInt((String) data);
                            if (reminderCycle == 0){
                                resetTimeHourAndMin();
                            }else {
                                pwv_setting_advanced_setting_preset_sleep_start_min.setData(minList, startTimeMin);
                            }
                            updateView();
                        }
                    }
                });
    }

    /**
     * reminder once logic handle
     */
    private void resetTimeHourAndMin(){
        // Calendar.MONTH is zero-based, hence the +1 to match the stored month. Each comparison
        // reads the clock again.
        if (inityear == Calendar.getInstance().get(Calendar.YEAR) && initMonth == Calendar.getInstance().get(Calendar.MONTH) + 1 && initDay == Calendar.getInstance().get(Calendar.DATE)){
            // Only an hour at or before the current one is clamped. At 14:30, 13:10 becomes 14:30
            // and 14:10 becomes 14:30, while 15:05 stays. 13:50 becomes 14:50, because the hour is
            // raised and the minute 50 is not below 30.
            if (startTimeHour <= Calendar.getInstance().get(Calendar.HOUR_OF_DAY)){
                if (startTimeHour < Calendar.getInstance().get(Calendar.HOUR_OF_DAY)){
                    startTimeHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    pwv_setting_advanced_setting_preset_sleep_start_hour.setData(hourList, startTimeHour);
                }
                if (startTimeMin < Calendar.getInstance().get(Calendar.MINUTE)){
                    startTimeMin = Calendar.getInstance().get(Calendar.MINUTE);
                    pwv_setting_advanced_setting_preset_sleep_start_min.setData(minList, startTimeMin);
                }
            }
        }
    }

    /**
     * Returns to the edit screen with the bundle unchanged, which discards any time picked here.
     */
    @Override public void goBack()
    {
        // UI Jump
        UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
    }

    /**
     * Both values are stored under the same keys initData reads, so reopening this screen starts
     * from the saved time.
     */
    @Override public void goSave(TextView tv_back, TextView tv_right)
    {
        bundle.putInt("reminderAddChgDateHour", startTimeHour);
        bundle.putInt("reminderAddChgDateMin", startTimeMin);

        LogUtil.i(TAG, "reminderAddChgDateHour:" + startTimeHour + ",reminderAddChgDateMin:"
                + startTimeMin);
        UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
    }

    /**
     * Hour 9 and minute 5 show as "9:" followed by FormatUtil.addZero(5). The hour is not padded
     * here.
     */
    private void updateView()
    {
        clv_setting_snooze_duration
                .setTextRightView(true, startTimeHour + ":" + FormatUtil.addZero(startTimeMin));
    }
}
