/*
 * Shows step totals for each day of the month containing the inherited calendar. initData sets the
 * month and steps type codes, builds the chart once, refreshes the date label and calls getDetail.
 * getDetail queries the records between the month's first and last date, places each one in a
 * per-day string slot, and passes the slots with the step goal to the inherited chart update.
 * goDay and goWeek switch to the sibling step screens.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;

import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DateUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.custom.BrokenLineView;

import java.util.Calendar;
import java.util.List;

/**
 * 月步数详情
 */
public class ActivityDetailStepMonthUI extends ActivitySportDetailUI {

    public ActivityDetailStepMonthUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "ACTIVITY_DETAIL_SPORT_MONTH";
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData() {
        dateType = 2;
        sportType = 0;
        unitType = context.getResources().getString(R.string.s_steps_lower);

        if (sportDetailChart == null) {
            sportDetailChart = new BrokenLineView(context);
        }

        updateDateView();
        getDetail();
    }

    @Override
    public void goDay() {
        UIManager.INSTANCE.changeUI(ActivityDetailStepDayUI.class, false);
    }

    @Override
    public void goWeek() {
        UIManager.INSTANCE.changeUI(ActivityDetailStepWeekUI.class, false);
    }

    @Override
    public void getDetail() {
        String date = TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
        String firstDayOfMonth = TimeUtil.getFirstDayOfMonth(date);
        String lastDayOfMonth = TimeUtil.getLastDayOfMonth(date);

        List<SportDB> list = pvDbCall.getSportAndSportCache(firstDayOfMonth, lastDayOfMonth);
        // Calendar.MONTH is zero-based; the returned count sets the number of slots, one per day.
        int dayNumber = DateUtil.INSTANCE.updateLastMaxDays(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));

        // Days without a record keep "0", so the chart still gets a point for them.
        String[] data = new String[dayNumber];
        for (int i = 0; i < dayNumber; i++) {
            data[i] = "0";
        }

        if (list != null && list.size() > 0) {
            for (SportDB sportDB : list) {
                // The slot is the distance from the first of the month, made non-negative. If
                // getDayOfTwo counts the days between its two dates, a record dated the 5th lands
                // in slot 4. Out-of-range slots are skipped, and a later record for the same date
                // overwrites an earlier one.
                int day = Math.abs(TimeUtil.getDayOfTwo(firstDayOfMonth, sportDB.getDate()));
                if (day >= 0 && day < dayNumber) {
                    data[day] = String.valueOf(sportDB.getStep());
                }
            }
        }
        updateView(String.valueOf(pvSpCall.getStepGoal()));
        updateSportDetailChartView(data,pvSpCall.getStepGoal());
    }
}
