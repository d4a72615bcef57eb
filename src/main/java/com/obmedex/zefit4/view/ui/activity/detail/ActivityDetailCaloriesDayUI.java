/*
 * Shows one day's calories as a line chart against the calories goal, built on the shared
 * sport-detail screen it extends. initData sets the day mode and the calories type, creates the
 * chart once, refreshes the date header and loads the data. goWeek and goMonth switch to the week
 * and month variants of the same screen.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;

import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.custom.BrokenLineView;

import java.util.List;

public class ActivityDetailCaloriesDayUI extends ActivitySportDetailUI {
    private String TAG = ActivityDetailCaloriesDayUI.class.getSimpleName();

    public ActivityDetailCaloriesDayUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "ACTIVITY_DETAIL_CALORIES_DAY";
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData() {
        // The day variant uses dateType 0; the week and month variants use 1 and 2, all with
        // sportType 2.
        dateType = 0;
        sportType = 2;
        unitType = context.getResources().getString(R.string.s_kcal_lower);
        // The chart is created only once; later initData calls reuse it.
        if(sportDetailChart == null){
            sportDetailChart = new BrokenLineView(context);
        }
        updateDateView();
        getDetail();
        LogUtil.i(TAG, "获取详情...");
    }

    @Override
    public void goWeek() {
        UIManager.INSTANCE.changeUI(ActivityDetailCaloriesWeekUI.class, false);
    }

    @Override
    public void goMonth() {
        UIManager.INSTANCE.changeUI(ActivityDetailCaloriesMonthUI.class, false);
    }

    @Override
    public void getDetail() {
        // Start and end are the same date string, so the query covers the selected day only. With
        // no record an empty SportDB is used, and its calories detail, split on commas, becomes
        // the chart points.
        String date = TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
        List<SportDB> sportDBList = pvDbCall.getSportAndSportCache(date, date);
        SportDB sportDB = null;
        if (sportDBList != null && sportDBList.size() > 0) {
            sportDB = sportDBList.get(0);
        } else {
            sportDB = new SportDB();
        }
        String[] detail = sportDB.getCaloriesDetail().split(",");
        updateView(String.valueOf(pvSpCall.getCaloriesGoal()));
        updateSportDetailChartView(detail, pvSpCall.getCaloriesGoal());
    }
}
