/*
 * Lets the user enter one sleep period by picking a bed time and an awake time, each within today
 * or yesterday, and sends it to the server. initData seeds both calendars and updateShow renders
 * them. Tapping a row toggles its inline picker and closes the other one. The picker's OK callback
 * rewrites the matching calendar and rejects a time in the future, or a bed time after the awake
 * time, by restoring the previous value. goSave turns the two times into sleep records, converts
 * them to database form and submits only the first; the server callbacks close the loading dialog
 * and report the result.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.bluetooth.mode.SleepBT;
import cn.selnorex.db.mode.SleepDB;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.widget.AddSleepSelectTimeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityAddSleepUI extends BaseUI {
    private final String TAG = ActivityAddSleepUI.class.getSimpleName();

    @BindView(R.id.lv_add_sleep_bed_time)
    ListViewItem lv_add_sleep_bed_time;
    @BindView(R.id.lv_add_sleep_awake_time)
    ListViewItem lv_add_sleep_awake_time;
    @BindView(R.id.ass_add_sleep_bed_time)
    AddSleepSelectTimeView ass_add_sleep_bed_time;
    @BindView(R.id.ass_add_sleep_awake_time)
    AddSleepSelectTimeView ass_add_sleep_awake_time;

    /**
     * Chosen bed and awake times, read by updateShow, the pickers and goSave; each accepted picker
     * edit keeps bed no later than awake and neither after the current time.
     */
    private Calendar bedCalendar;
    private Calendar awakeCalendar;

    public ActivityAddSleepUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "ACTIVITY_ADD_SLEEP";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_add_sleep, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // Defaults are bed at 22:30 the previous day and awake at 07:30 today; only seconds are
        // zeroed, so milliseconds keep the current clock value.
        bedCalendar = Calendar.getInstance();
        bedCalendar.add(Calendar.DATE, -1);
        bedCalendar.set(Calendar.HOUR_OF_DAY, 22);
        bedCalendar.set(Calendar.MINUTE, 30);
        bedCalendar.set(Calendar.SECOND, 0);
        logC(bedCalendar, "bedCalendar");
        awakeCalendar = Calendar.getInstance();
        awakeCalendar.set(Calendar.HOUR_OF_DAY, 7);
        awakeCalendar.set(Calendar.MINUTE, 30);
        awakeCalendar.set(Calendar.SECOND, 0);
        logC(awakeCalendar, "awakeCalendar");
        updateShow();
    }

    /**
     * Debug log of day of month, hour and minute only.
     */
    private void logC(Calendar c, String name){
        LogUtil.i("logC--name: " + name, "c.day = " + c.get(Calendar.DATE) + "'c.hour =" + c.get(Calendar.HOUR_OF_DAY) + "c.min =" + c.get(Calendar.MINUTE));
    }

    /**
     * Writes each time as the label from getDate, a space, the hour, the s_h string and the
     * minute; minutes are not padded, so 07:05 shows as 7, then s_h, then 5.
     */
    private void updateShow() {
        lv_add_sleep_bed_time.setTextRightView(true, getDate(bedCalendar) + " " + bedCalendar.get(Calendar
                .HOUR_OF_DAY) + context.getString(R.string.s_h) + bedCalendar.get(Calendar.MINUTE));
        lv_add_sleep_awake_time.setTextRightView(true, getDate(awakeCalendar) + " " + awakeCalendar.get(Calendar
                .HOUR_OF_DAY) + context.getString(R.string.s_h) + awakeCalendar.get(Calendar.MINUTE));
    }

    /**
     * Returns the today string, the yesterday string, or day of month plus month name, comparing
     * only the DATE field (day of month) with the current one. To test for yesterday it moves c
     * forward a day and back again, so c changes during the call but ends unchanged. A null c
     * gives an empty string. Example: c on the 14th while today is the 15th is shifted to the
     * 15th, matches, yields yesterday, and returns to the 14th.
     */
    private String getDate(Calendar c) {
        String s = "";
        if (c != null) {
            if (c.get(Calendar.DATE) == Calendar.getInstance().get(Calendar.DATE)) {
                s = context.getString(R.string.s_today);
            } else {
                // Temporary shift; both branches below undo it.
                c.add(Calendar.DATE, 1);
                if (c.get(Calendar.DATE) == Calendar.getInstance().get(Calendar.DATE)) {
                    s = context.getString(R.string.s_yesterday);
                    c.add(Calendar.DATE, -1);
                } else {
                    c.add(Calendar.DATE, -1);
                    // MONTH is zero-based, so one is added before asking FormatUtil for the month
                    // name; March (2) is passed as 3.
                    s = c.get(Calendar.DATE) + " " + FormatUtil.getMonthString(c.get(Calendar.MONTH) + 1);
                }
            }
        }
        return s;
    }

    @Override
    public void setOnClickListener() {
        lv_add_sleep_bed_time.setOnClickListener(this);
        lv_add_sleep_awake_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both rows follow the same pattern: first close the other row's picker and restore its
        // background, so at most one picker is open, then toggle this row's own picker.
        switch (v.getId()) {
            case R.id.lv_add_sleep_bed_time:
                if (ass_add_sleep_awake_time.getVisibility() == View.VISIBLE) {
                    ass_add_sleep_awake_time.setVisibility(View.GONE);
                    lv_add_sleep_awake_time.setBackground(context.getResources().getDrawable(R.mipmap.text_bg));
                }
                if (ass_add_sleep_bed_time.getVisibility() == View.VISIBLE) {
                    ass_add_sleep_bed_time.setVisibility(View.GONE);
                    lv_add_sleep_bed_time.setBackground(context.getResources().getDrawable(R.mipmap.text_bg));
                } else {
                    // The row is highlighted white while its picker is shown; text_bg is restored
                    // whenever the picker closes.
                    lv_add_sleep_bed_time.setBackgroundColor(ContextCompat.getColor(context, R.color
                            .tw__solid_white));
                    // A new listener is set on every open and reads the field, so it always edits
                    // the current bedCalendar.
                    ass_add_sleep_bed_time.setData(bedCalendar, new AddSleepSelectTimeView.OnOKClickListener() {
                        @Override
                        public void onClick(int date, int hour, int minute) {
                            // Snapshot of the previous value, reassigned to bedCalendar if the new
                            // time is rejected, because the set calls below change the object in
                            // place.
                            Calendar c = (Calendar) bedCalendar.clone();
                            bedCalendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                            // The year is forced to the current year first; date 1 selects today's
                            // day of year and any other value selects the day before.
                            bedCalendar.set(Calendar.DAY_OF_YEAR, date == 1 ? Calendar.getInstance().get(Calendar
                                    .DAY_OF_YEAR) : Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1);
                            bedCalendar.set(Calendar.HOUR_OF_DAY, hour);
                            bedCalendar.set(Calendar.MINUTE, minute);
                            // A time later than now or later than the awake time is rejected; on
                            // rejection the picker stays open and the row keeps its highlight.
                            if (bedCalendar.compareTo(Calendar.getInstance()) > 0) {
                                Toast.makeText(context, context.getString(R.string
                                        .s_activity_detail_add_sleep_time_error), Toast.LENGTH_SHORT).show();
                                bedCalendar = c;
                                return;
                            } else if (bedCalendar.compareTo(awakeCalendar) > 0) {
                                Toast.makeText(context, context.getString(R.string.s_add_sleep_bed_earlier_awake),
                                        Toast.LENGTH_SHORT).show();
                                bedCalendar = c;
                                return;
                            }
                            // Only an accepted time refreshes the labels and closes the picker.
                            updateShow();
                            ass_add_sleep_bed_time.setVisibility(View.GONE);
                            lv_add_sleep_bed_time.setBackground(context.getResources().getDrawable(R.mipmap.text_bg));
                        }
                    });
                    ass_add_sleep_bed_time.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lv_add_sleep_awake_time:
                if (ass_add_sleep_bed_time.getVisibility() == View.VISIBLE) {
                    ass_add_sleep_bed_time.setVisibility(View.GONE);
                    lv_add_sleep_bed_time.setBackground(context.getResources().getDrawable(R.mipmap.text_bg));
                }
                if (ass_add_sleep_awake_time.getVisibility() == View.VISIBLE) {
                    ass_add_sleep_awake_time.setVisibility(View.GONE);
                    lv_add_sleep_awake_time.setBackground(context.getResources().getDrawable(R.mipmap.text_bg));
                } else {
                    lv_add_sleep_awake_time.setBackgroundColor(ContextCompat.getColor(context, R.color.tw__solid_white));
                    ass_add_sleep_awake_time.setData(awakeCalendar, new AddSleepSelectTimeView.OnOKClickListener() {
                        @Override
                        public void onClick(int date, int hour, int minute) {
                            // Same rollback scheme as the bed picker: clone first, then restore
                            // the clone on rejection.
                            Calendar c = (Calendar) awakeCalendar.clone();
                            awakeCalendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                            awakeCalendar.set(Calendar.DAY_OF_YEAR, date == 1 ? Calendar.getInstance().get(Calendar
                                    .DAY_OF_YEAR) : Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1);
                            awakeCalendar.set(Calendar.HOUR_OF_DAY, hour);
                            awakeCalendar.set(Calendar.MINUTE, minute);
                            // Awake must not be in the future and must not fall before bed; equal
                            // bed and awake times pass both checks.
                            if (awakeCalendar.compareTo(Calendar.getInstance()) > 0) {
                                Toast.makeText(context, context.getString(R.string
                                        .s_activity_detail_add_sleep_time_error), Toast.LENGTH_SHORT).show();
                                awakeCalendar = c;
                                return;
                            } else if (bedCalendar.compareTo(awakeCalendar) > 0) {
                                Toast.makeText(context, context.getString(R.string.s_add_sleep_awake_later_bed),
                                        Toast.LENGTH_SHORT).show();
                                awakeCalendar = c;
                                return;
                            }
                            updateShow();
                            ass_add_sleep_awake_time.setVisibility(View.GONE);
                            lv_add_sleep_awake_time.setBackground(context.getResources().getDrawable(R.mipmap
                                    .text_bg));
                        }
                    });
                    ass_add_sleep_awake_time.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(ActivityDetailSleepDayUI.class, false);
    }

    @Override
    public void goSave(TextView touchTopTV, TextView touchBottomTV) {
        // Builds three records: two stamped at bed time with codes 0x10 and 0x00, and one at awake
        // time with 0x11, each timestamp taken through getTimeStamp8TZByCalendar. The conversion
        // may yield several entries, but only the first is sent. A null or empty result shows the
        // failure toast and no request is made.
        List<SleepBT> sleepBTList = new ArrayList<>();
        sleepBTList.add(new SleepBT(0x10, TimeUtil.getTimeStamp8TZByCalendar(bedCalendar)));
        sleepBTList.add(new SleepBT(0x00, TimeUtil.getTimeStamp8TZByCalendar(bedCalendar)));
        sleepBTList.add(new SleepBT(0x11, TimeUtil.getTimeStamp8TZByCalendar(awakeCalendar)));
        List<SleepDB> sleepDBList = ModeConvertUtil.sleepBTToSleepDBList(sleepBTList);
        if (sleepDBList != null && sleepDBList.size() != 0) {
            // The loading dialog opened here is closed by onServerSuccess or onServerFail.
            showLoadingAddTimeOut();
            // The request is tagged with the calendar held by PublicVar, not with the bed or awake
            // date.
            pvServerCall.addSleepData(PublicVar.INSTANCE.getCalendar(), sleepDBList.get(0), pvServerCallback);
        } else {
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onServerSuccess(PVServerCallback.RequestType requestType, Object[] obj) {
        DialogUtil.closeDialog();
        Toast.makeText(context, R.string.s_successful, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onServerFail(PVServerCallback.RequestType requestType, int errorCode) {
        DialogUtil.closeDialog();
        // Error code 409 shows the same success toast as onServerSuccess; every other code shows
        // failure.
        if (errorCode == 409) {
            Toast.makeText(context, R.string.s_successful, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_LONG).show();
        }
    }
}
