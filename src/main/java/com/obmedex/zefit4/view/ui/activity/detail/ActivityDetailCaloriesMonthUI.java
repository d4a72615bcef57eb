/*
 * Shows calories for each day of the selected month as a chart against the calories goal.
 * getDetail queries the month's records and lays them into one slot per day, with zero as the
 * default. It then hands the slots and the goal to the inherited header and chart updates. goDay
 * and goWeek switch to the other spans.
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

public class ActivityDetailCaloriesMonthUI extends ActivitySportDetailUI {

    public ActivityDetailCaloriesMonthUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "ACTIVITY_DETAIL_CALORIES_MONTH";
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData() {
        // The month variant uses dateType 2.
        dateType = 2;
        sportType = 2;
        unitType = context.getResources().getString(R.string.s_kcal_lower);
        if(sportDetailChart == null){
            sportDetailChart = new BrokenLineView(context);
        }
        updateDateView();
        getDetail();
    }

    @Override
    public void goDay() {
        UIManager.INSTANCE.changeUI(ActivityDetailCaloriesDayUI.class, false);
    }

    @Override
    public void goWeek() {
        UIManager.INSTANCE.changeUI(ActivityDetailCaloriesWeekUI.class, false);
    }

    @Override
    public void getDetail() {
        String startDate = TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
        startDate = TimeUtil.getFirstDayOfMonth(startDate);
        String endDate = TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
        endDate = TimeUtil.getLastDayOfMonth(endDate);
        List<SportDB> sportDBList = pvDbCall.getSportAndSportCache(startDate, endDate);

        // The slot count comes from DateUtil, given the calendar's zero-based month and its year;
        // it sizes the array and bounds the index check below.
        int lastMonthMaxDay = DateUtil.INSTANCE.updateLastMaxDays(calendar.get(Calendar.MONTH), calendar.get(Calendar
                .YEAR));
        String[] detail = new String[lastMonthMaxDay];
        for (int i = 0; i < lastMonthMaxDay; i++) {
            detail[i] = "0";
        }

        if (sportDBList != null && sportDBList.size() > 0) {
            for (SportDB sportDB : sportDBList) {
                // The index is the absolute getDayOfTwo result from the month's first day to the
                // record's date, so a result of 4 fills slot 4. Indexes at or past the slot count
                // are dropped, and a later record with the same index overwrites an earlier one.
                int index = Math.abs(TimeUtil.getDayOfTwo(startDate, sportDB.getDate()));
                if (index >= 0 && index < lastMonthMaxDay) detail[index] = String.valueOf(sportDB.getCalories());
            }
        }

        updateView(String.valueOf(pvSpCall.getCaloriesGoal()));
        updateSportDetailChartView(detail, pvSpCall.getCaloriesGoal());
    }
}
