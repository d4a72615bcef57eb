/*
 * Shows sport time for one month in a line chart, using the same setup as the day and week
 * screens. getDetail queries records from the first to the last day of calendar's month. It places
 * each record's sport time in the slot for its day, then updates the goal text and the chart with
 * the sport time goal.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;

import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DateUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.custom.BrokenLineView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ActivityDetailSportTimeMonthUI extends ActivitySportDetailUI {

    public ActivityDetailSportTimeMonthUI(Context mContext) {
        super(mContext);
    }

    @Override
    public String getID() {
        return "ACTIVITY_DETAIL_SPORT_TIME_MONTH";
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData() {
        dateType = 2;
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
    public void goWeek() {
        UIManager.INSTANCE.changeUI(ActivityDetailSportTimeWeekUI.class, false);
    }

    @Override
    public void getDetail() {
        String dateStr = TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
        // Both bounds come from calendar's date string, formatted the same way as the query
        // expects.
        String startTime = TimeUtil.getFirstDayOfMonth(dateStr);
        String endTime = TimeUtil.getLastDayOfMonth(dateStr);
        List<SportDB> sportDBList = pvDbCall.getSportAndSportCache(startTime, endTime);
        // The slot count is the day count that DateUtil returns for calendar's month and year; a
        // 30-day month gives 30 slots.
        int daysCount = DateUtil.INSTANCE.updateLastMaxDays(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
        String[] sportTimes = new String[daysCount];
        int index;
        SportDB sportDB;

        // Every slot starts as "0", so days without a record are charted as zero.
        Arrays.fill(sportTimes, 0, sportTimes.length, "0");
        if (null != sportDBList && sportDBList.size() > 0) {
            for (int i = 0; i < sportDBList.size(); i ++) {
                sportDB = sportDBList.get(i);
                // The slot is the day offset from the first of the month; for example, a record on
                // the 5th goes to index 4. Offsets outside the array are dropped.
                index = Math.abs(TimeUtil.getDayOfTwo(startTime, sportDB.getDate()));
                if (index >= 0 && index < daysCount) {
                    sportTimes[index] = String.valueOf(sportDB.getSportTime());
                }
            }
        }
        updateView(String.valueOf(pvSpCall.getSportTimeGoal()));

        updateSportDetailChartView(sportTimes, pvSpCall.getSportTimeGoal());
    }
}
