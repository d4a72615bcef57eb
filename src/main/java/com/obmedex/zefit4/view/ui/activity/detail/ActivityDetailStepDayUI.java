/*
 * Shows the step curve for the single day held in the inherited calendar. initData tags the screen
 * as day steps, builds the chart if needed, refreshes the date label and then calls getDetail.
 * getDetail reads that day's record and hands its comma-separated step detail, with the step goal,
 * to the inherited chart update. goWeek and goMonth switch to the sibling step screens through
 * UIManager.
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
 * 日步数详情
 */
public class ActivityDetailStepDayUI extends ActivitySportDetailUI {

    private final String TAG = ActivityDetailStepDayUI.class.getSimpleName();

    public ActivityDetailStepDayUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "ACTIVITY_DETAIL_SPORT_DAY";
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData() {
        // Type code 0 selects day and 0 selects steps; the week and month screens use dateType 1
        // and 2 with the same sportType.
        dateType = 0;
        sportType = 0;
        unitType = context.getResources().getString(R.string.s_steps_lower);

        // The chart is kept across initData calls and only built the first time.
        if (sportDetailChart == null) {
            sportDetailChart = new BrokenLineView(context);
        }

        updateDateView();
        getDetail();
    }

    @Override
    public void goWeek() {
        UIManager.INSTANCE.changeUI(ActivityDetailStepWeekUI.class, false);
    }

    @Override
    public void goMonth() {
        UIManager.INSTANCE.changeUI(ActivityDetailStepMonthUI.class, false);
    }

    @Override
    public void getDetail() {
        String date = TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
        // Start and end are the same date, so the query covers just that day; only the first
        // returned record is read, and an empty result falls back to a new SportDB.
        List<SportDB> list = pvDbCall.getSportAndSportCache(date, date);

        SportDB sportDB;
        if (list != null && list.size() > 0) {
            sportDB = list.get(0);
        } else {
            sportDB = new SportDB();
        }
        String[] data = sportDB.getStepDetail().split(",");
        updateView(String.valueOf(pvSpCall.getStepGoal()));
        updateSportDetailChartView(data,pvSpCall.getStepGoal());
    }
}
