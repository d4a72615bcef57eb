/*
 * Shows a month of daily distances as a line chart against the distance goal, and switches to the
 * day or week screen on request. initData sets the unit label, dateType 2 and sportType 1. It
 * creates the chart once, then runs updateDateView and getDetail. getDetail queries every record
 * from the first to the last day of the selected month. It places each record's distance in a
 * per-day array at that record's offset from the month's first day.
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

public class ActivityDetailDistanceMonthUI extends ActivitySportDetailUI
{
    private static final String TAG = ActivityDetailDistanceMonthUI.class.getSimpleName();

    public ActivityDetailDistanceMonthUI(Context context)
    {
        super(context);
    }

    @Override
    public String getID()
    {
        return "ACTIVITY_DETAIL_DISTANCE_MONTH";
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
        dateType = 2;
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
    public void goWeek()
    {
        UIManager.INSTANCE.changeUI(ActivityDetailDistanceWeekUI.class, false);
    }

    @Override
    public void getDetail()
    {
        String dateStr = TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
        // Normalising to the first day makes the offsets computed below start at zero.
        dateStr = TimeUtil.getFirstDayOfMonth(dateStr);
        String endStr = TimeUtil.getLastDayOfMonth(dateStr);
        List<SportDB> tempSportDBList = pvDbCall.getSportAndSportCache(dateStr, endStr);
        // The array length is the day count DateUtil returns for the zero-based Calendar.MONTH and
        // the year.
        int max = DateUtil.INSTANCE.updateLastMaxDays(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
        String[] dayString = new String[max];
        // Days without a record keep "0", so gaps chart as zero rather than as missing values.
        for (int i = 0; i < max; i++)
        {
            dayString[i] = "0";
        }
        if ((tempSportDBList != null) && (tempSportDBList.size() > 0))
        {
            for (SportDB tempSportDB : tempSportDBList)
            {
                // The offset is taken from the month's first day, so a record dated the 5th lands
                // at index 4; Math.abs keeps it non-negative whatever the argument order yields.
                int day = Math.abs(TimeUtil.getDayOfTwo(dateStr, tempSportDB.getDate()));
                // Records whose offset falls outside the array are dropped instead of throwing.
                if ((day >= 0) && (day < max))
                {
                    // If two records share a date, the later one in the list wins.
                    dayString[day] = String.valueOf(tempSportDB.getDistance());
                }
            }
        }
        updateView(String.valueOf(pvSpCall.getDistanceGoal()));
        updateSportDetailChartView(dayString, pvSpCall.getDistanceGoal());
    }
}
