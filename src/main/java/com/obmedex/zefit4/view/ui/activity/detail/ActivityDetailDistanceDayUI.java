/*
 * Shows one day's distance as a line chart against the user's distance goal, and switches to the
 * week or month screen on request. initData picks the unit label from the stored unit setting and
 * fills the inherited date, sport and unit fields. It creates the chart once, then refreshes the
 * date title and calls getDetail. getDetail reads the selected day from the inherited calendar,
 * loads that day's record and draws its stored distance detail.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;

import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.custom.BrokenLineView;

import java.util.Arrays;
import java.util.List;

public class ActivityDetailDistanceDayUI extends ActivitySportDetailUI
{
    private static final String TAG = ActivityDetailDistanceDayUI.class.getSimpleName();

    public ActivityDetailDistanceDayUI(Context context)
    {
        super(context);
    }

    @Override
    public String getID()
    {
        return "ACTIVITY_DETAIL_DISTANCE_DAY";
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
        // The day screen uses 0, and the week and month screens use 1 and 2; these are set before
        // the two calls at the end.
        dateType = 0;
        sportType = 1;
        unitType = tempUnitType;
        // The chart is created only on the first initData; later calls reuse the existing view.
        if (sportDetailChart == null)
        {
            sportDetailChart = new BrokenLineView(context);
        }
        updateDateView();
        getDetail();
    }

    @Override
    public void goWeek()
    {
        UIManager.INSTANCE.changeUI(ActivityDetailDistanceWeekUI.class, false);
    }

    @Override
    public void goMonth()
    {
        UIManager.INSTANCE.changeUI(ActivityDetailDistanceMonthUI.class, false);
    }

    @Override
    public void getDetail()
    {
        String dateStr = TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
        LogUtil.i(TAG, "\u8ddd\u79bb\u65e5:" + dateStr);
        // Start and end are the same day, so only the first returned row is used.
        List<SportDB> tempSportDBList = pvDbCall.getSportAndSportCache(dateStr, dateStr);
        SportDB tempSportDB;
        if ((tempSportDBList != null) && (tempSportDBList.size() > 0))
        {
            tempSportDB = tempSportDBList.get(0);
        }
        else
        {
            // With no stored row an empty record is used, so the same split-and-draw path below
            // runs either way.
            tempSportDB = new SportDB();
        }
        LogUtil.i(TAG, "\u8be6\u60c5:" + tempSportDB.getDistanceDetail());
        // Each comma-separated piece becomes one chart value in stored order, e.g. "0,120,340"
        // gives three values.
        String[] dayString = tempSportDB.getDistanceDetail().split(",");
        // The goal is shown as text and also passed to the chart as its reference value.
        updateView(String.valueOf(pvSpCall.getDistanceGoal()));
        updateSportDetailChartView(dayString, pvSpCall.getDistanceGoal());
        LogUtil.i(TAG, "---setData--unit:" + "" + ",detailArray:" + String.valueOf(Arrays.asList(dayString)));
    }
}
