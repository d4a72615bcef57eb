/*
 * Shows the week form of the sleep detail screen. initData takes the shared calendar from
 * PublicVar, sets dateType to week, and runs the parent's refresh sequence. The day and month
 * items of the more menu switch to the matching sleep screens.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;
import android.os.Bundle;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.view.manager.UIManager;

public class ActivityDetailSleepWeekUI extends ActivityDetailSleepUI {
    private String TAG = ActivityDetailSleepWeekUI.class.getSimpleName();
    public ActivityDetailSleepWeekUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "ACTIVITY_DETAIL_SLEEP_WEEK";
    }

    @Override
    public void setBundle(Bundle bundle) {
        super.setBundle(bundle);
    }

    @Override
    public void initData() {
        // calendar must be set before updateDateView and getDetail, because both read it.
        calendar = PublicVar.INSTANCE.getCalendar();
        dateType = DATE_TYPE_WEEK;
        updateDateView();
        getDetail();
        setSleepAverageShow();
        setSleepGoal();
        ds_activity_detail_sleep_week.setDatas(sparseArray);
    }

    @Override
    public void goMore() {
        super.goMore();
    }

    @Override
    public void goShare() {
        super.goShare();
    }
    @Override
    protected void goDay() {
        UIManager.INSTANCE.changeUI(ActivityDetailSleepDayUI.class);
    }

    @Override
    protected void goMonth() {
        UIManager.INSTANCE.changeUI(ActivityDetailSleepMonthUI.class);
    }
}
