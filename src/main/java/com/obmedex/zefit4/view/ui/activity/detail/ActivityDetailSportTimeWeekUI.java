/*
 * Shows sport time for one week in a line chart, using the same setup as the day and month
 * screens. getDetail takes the first and last day of calendar's week, formats them as date strings
 * and queries the records in that range. Each record's sport time is placed in a seven-slot array
 * by its day offset from the week start, then the goal text and the chart are updated with the
 * sport time goal.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;

import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.custom.BrokenLineView;

import java.util.List;

public class ActivityDetailSportTimeWeekUI extends ActivitySportDetailUI {

    public ActivityDetailSportTimeWeekUI(Context mContext) {
        super(mContext);
    }

    @Override
    public String getID() {
        return "ACTIVITY_DETAIL_SPORT_TIME_WEEK";
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData() {
        dateType = 1;
        sportType = 3;
        unitType = context.getString(R.string.s_min_lower);
        if (null == sportDetailChart) {
            sportDetailChart = new BrokenLineView(context);
        }
        updateDateView();
        getDetail();

    }

    @Override
    public void goDay() {
        UIManager.INSTANCE.changeUI(ActivityDetailSportTimeDayUI.class, false);
    }

    @Override
    public void goMonth() {
        UIManager.INSTANCE.changeUI(ActivityDetailSportTimeMonthUI.class, false);
    }

    @Override
    public void getDetail() {
        // The week bounds come from TimeUtil's first and last day of calendar's week, formatted
        // the way the query expects.
        String startTime = TimeUtil.timeStampToString(TimeUtil.getFirstDayOfWeek(calendar.getTime()), 2);
        String endTime = TimeUtil.timeStampToString(TimeUtil.getLastDayOfWeek(calendar.getTime()), 2);
        List<SportDB> sportDBList = pvDbCall.getSportAndSportCache(startTime, endTime);
        // One slot per day of the week, each starting as "0" so days without a record are charted
        // as zero.
        String[] sportTimes = {"0", "0", "0", "0", "0", "0", "0"};

        int index;
        SportDB sportDB;

        if (null != sportDBList && sportDBList.size() > 0) {
            for (int i = 0; i < sportDBList.size(); i ++) {
                sportDB = sportDBList.get(i);
                // Example: a record two days after the week start goes to index 2; offsets outside
                // 0 to 6 are ignored.
                index = Math.abs(TimeUtil.getDayOfTwo(startTime, sportDB.getDate()));
                if (index >= 0 && index <= 6) {
                    sportTimes[index] = String.valueOf(sportDB.getSportTime());
                }
            }
        }

        updateView(String.valueOf(pvSpCall.getSportTimeGoal()));

        updateSportDetailChartView(sportTimes, pvSpCall.getSportTimeGoal());
    }
}
