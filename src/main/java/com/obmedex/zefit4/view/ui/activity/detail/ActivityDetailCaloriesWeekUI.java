/*
 * Shows calories for the seven days of the selected week as a chart against the calories goal.
 * getDetail takes the week's first and last day from TimeUtil, queries the records between them
 * and places each one by its day offset from the first day. goDay and goMonth switch to the other
 * spans.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;

import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.custom.BrokenLineView;

import java.util.List;

public class ActivityDetailCaloriesWeekUI extends ActivitySportDetailUI {

    public ActivityDetailCaloriesWeekUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "ACTIVITY_DETAIL_CALORIES_WEEK";
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData() {
        // The week variant uses dateType 1.
        dateType = 1;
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
    public void goMonth() {
        UIManager.INSTANCE.changeUI(ActivityDetailCaloriesMonthUI.class, false);
    }

    @Override
    public void getDetail() {
        String startDate = "";
        String endDate = "";
        startDate = TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
        startDate = TimeUtil.timeStampToString(TimeUtil.getFirstDayOfWeek(calendar.getTime()), 2);
        endDate = TimeUtil.timeStampToString(TimeUtil.getLastDayOfWeek(calendar.getTime()), 2);
        List<SportDB> sportDBList = pvDbCall.getSportAndSportCache(startDate, endDate);

        // One slot per day of the week, left at zero when no record exists.
        String[] detail = {"0", "0", "0", "0", "0", "0", "0"};
        if (sportDBList != null && sportDBList.size() > 0) {
            for (SportDB sportDB : sportDBList) {
                // The index is the absolute getDayOfTwo result from the week's first day, and only
                // 0 to 6 are kept. A result of 7 or more is dropped, and a duplicate date
                // overwrites its slot.
                int index = Math.abs(TimeUtil.getDayOfTwo(startDate, sportDB.getDate()));
                if (index >= 0 && index <= 6) detail[index] = String.valueOf(sportDB.getCalories());
            }
        }

        updateView(String.valueOf(pvSpCall.getCaloriesGoal()));
        updateSportDetailChartView(detail, pvSpCall.getCaloriesGoal());
    }
}
