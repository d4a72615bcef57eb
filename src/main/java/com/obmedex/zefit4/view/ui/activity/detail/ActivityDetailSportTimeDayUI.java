/*
 * Shows sport time for a single day in a line chart. initData sets the parent's dateType and
 * sportType fields and the minute unit, creates the chart if there is none, then updates the title
 * and loads data. getDetail asks for sport records where start and end are the same date string,
 * splits the first record's comma-separated sport time detail, and passes the pieces with the
 * sport time goal to the parent's chart update.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;

import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.custom.BrokenLineView;

import java.util.List;

public class ActivityDetailSportTimeDayUI extends ActivitySportDetailUI {

    public ActivityDetailSportTimeDayUI(Context mContext) {
        super(mContext);
    }

    @Override
    public String getID() {
        return "ACTIVITY_DETAIL_SPORT_TIME_DAY";
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData() {
        dateType = 0;
        sportType = 3;
        unitType = context.getString(R.string.s_min_lower);
        if(null == sportDetailChart) {
            // Created only once, and kept when the screen is entered again.
            sportDetailChart = new BrokenLineView(context);
        }
        updateDateView();
        getDetail();
    }

    @Override
    public void goWeek() {
        UIManager.INSTANCE.changeUI(ActivityDetailSportTimeWeekUI.class, false);
    }

    @Override
    public void goMonth() {
        UIManager.INSTANCE.changeUI(ActivityDetailSportTimeMonthUI.class, false);
    }

    @Override
    public void getDetail() {
        String time = TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
        // Start and end are the same string, so the query covers calendar's single date.
        List<SportDB> sportDBList = pvDbCall.getSportAndSportCache(time, time);
        String[] sportTimes;
        SportDB sportDB;

        if (null != sportDBList && sportDBList.size() > 0) {
            sportDB = sportDBList.get(0);
        } else {
            // With no record, a new SportDB is used, so its default detail string is what gets
            // split.
            sportDB = new SportDB();
        }
        sportTimes = sportDB.getSportTimeDetail().split(",");
        updateView(String.valueOf(pvSpCall.getSportTimeGoal()));

        updateSportDetailChartView(sportTimes, pvSpCall.getSportTimeGoal());
    }
}
