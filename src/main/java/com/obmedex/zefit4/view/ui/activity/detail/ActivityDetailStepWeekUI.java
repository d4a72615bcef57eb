/*
 * Shows step totals for each day of the week around the inherited calendar's date. initData sets
 * the week and steps type codes, builds the chart once, refreshes the date label and calls
 * getDetail. getDetail queries the records from the week's first to last day, drops each into one
 * of seven string slots and passes them with the step goal to the inherited chart update. goDay
 * and goMonth switch to the sibling step screens.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;

import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.custom.BrokenLineView;

import java.util.List;

/**
 * 周步数详情
 */
public class ActivityDetailStepWeekUI extends ActivitySportDetailUI {

    public ActivityDetailStepWeekUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "ACTIVITY_DETAIL_SPORT_WEEK";
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData() {
        dateType = 1;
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
    public void goMonth() {
        UIManager.INSTANCE.changeUI(ActivityDetailStepMonthUI.class, false);
    }

    @Override
    public void getDetail() {
        TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
        // The week bounds come from TimeUtil and use the same format code 2 as the other query
        // dates.
        String firstDayOfWeek = TimeUtil.timeStampToString(TimeUtil.getFirstDayOfWeek(calendar.getTime()), 2);
        String lastDayOfWeek = TimeUtil.timeStampToString(TimeUtil.getLastDayOfWeek(calendar.getTime()), 2);

        List<SportDB> list = pvDbCall.getSportAndSportCache(firstDayOfWeek, lastDayOfWeek);
        // Slot 0 is the first day of the week; days without a record stay "0".
        String[] data = new String[]{"0", "0", "0", "0", "0", "0", "0"};

        if (list != null && list.size() > 0) {
            for (SportDB sportDB : list) {
                // The offset from the week's first day is made non-negative; offsets past 6 are
                // dropped, and a duplicate date keeps the last record in the list.
                int day = Math.abs(TimeUtil.getDayOfTwo(firstDayOfWeek, sportDB.getDate()));
                if (day >= 0 && day <= 6) {
                    data[day] = String.valueOf(sportDB.getStep());
                }
            }
        }
        updateView(String.valueOf(pvSpCall.getStepGoal()));
        updateSportDetailChartView(data,pvSpCall.getStepGoal());
    }
}
