/*
 * Shows seven daily distances for the week containing the selected day as a line chart against the
 * distance goal, and switches to the day or month screen on request. initData sets the unit label,
 * dateType 1 and sportType 1. It creates the chart once, then runs updateDateView and getDetail.
 * getDetail fetches the records between the week's first and last day. It writes each distance
 * into a seven-slot array at its offset from the first day.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;

import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.custom.BrokenLineView;

import java.util.List;

public class ActivityDetailDistanceWeekUI extends ActivitySportDetailUI
{
    private static final String TAG = ActivityDetailDistanceWeekUI.class.getSimpleName();

    public ActivityDetailDistanceWeekUI(Context context)
    {
        super(context);
    }

    @Override
    public String getID()
    {
        return "ACTIVITY_DETAIL_DISTANCE_WEEK";
    }

    @Override
    public void init()
    {
        super.init();
    }

    @Override
    public void initData()
    {
        String tempUnitType;
        // unit 1 = imperial
        if (pvSpCall.getUnit() == 1)
        {
            tempUnitType = context.getResources().getString(R.string.s_miles_lower);
        }
        else
        {
            tempUnitType = context.getResources().getString(R.string.s_km_lower);
        }
        unitType = tempUnitType;
        dateType = 1;
        sportType = 1;
        if (sportDetailChart == null)
        {
            sportDetailChart = new BrokenLineView(context);
        }
        updateDateView();
        getDetail();
    }

    @Override
    public void goDay()
    {
        UIManager.INSTANCE.changeUI(ActivityDetailDistanceDayUI.class, false);
    }

    @Override
    public void goMonth()
    {
        UIManager.INSTANCE.changeUI(ActivityDetailDistanceMonthUI.class, false);
    }

    @Override
    public void getDetail()
    {
        String selectDate = TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
        // TimeUtil decides which weekday starts the week; all offsets below are relative to this
        // date.
        String firstDate = TimeUtil.timeStampToString(TimeUtil.getFirstDayOfWeek(calendar.getTime()), 2);
        String endDate = TimeUtil.timeStampToString(TimeUtil.getLastDayOfWeek(calendar.getTime()), 2);
        List<SportDB> tempSportDBList = pvDbCall.getSportAndSportCache(firstDate, endDate);
        // All seven slots start as "0", so days without a record chart as zero.
        String[] dayString = new String[7];
        dayString[0] = "0";
        dayString[1] = "0";
        dayString[2] = "0";
        dayString[3] = "0";
        dayString[4] = "0";
        dayString[5] = "0";
        dayString[6] = "0";
        if ((tempSportDBList != null) && (tempSportDBList.size() > 0))
        {
            for (SportDB tempSportDB : tempSportDBList)
            {
                // A record on the week's third day gives offset 2; Math.abs keeps the value
                // non-negative.
                int day = Math.abs(TimeUtil.getDayOfTwo(firstDate, tempSportDB.getDate()));
                // Offsets outside 0 to 6 are ignored, so a record outside the week cannot index
                // past the array.
                if ((day >= 0) && (day <= 6))
                {
                    // A later record with the same date overwrites an earlier one.
                    dayString[day] = String.valueOf(tempSportDB.getDistance());
                }
            }
        }
        updateView(String.valueOf(pvSpCall.getDistanceGoal()));
        updateSportDetailChartView(dayString, pvSpCall.getDistanceGoal());
    }
}
