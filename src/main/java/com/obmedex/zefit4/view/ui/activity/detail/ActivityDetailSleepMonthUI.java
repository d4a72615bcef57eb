/*
 * Month variant of the sleep detail screen, built on ActivityDetailSleepUI, which reuses the
 * parent's loading, title and chart code with dateType set to 2. initData takes the shared
 * calendar from PublicVar, sets the type, and then updates the title, loads data, sets the average
 * and goal, and fills the chart, in that order.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.view.manager.UIManager;

public class ActivityDetailSleepMonthUI extends ActivityDetailSleepUI {
    private final String TAG = ActivityDetailSleepMonthUI.class.getSimpleName();

    public ActivityDetailSleepMonthUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "ACTIVITY_DETAIL_SLEEP_MONTH";
    }

    @Override
    public void initData() {
        // 使用PublicVar封装的日历，而不自己新建日历
        this.calendar = PublicVar.INSTANCE.getCalendar();
        // 设置当前日期类型。
        this.dateType = 2;
        // 设置顶部日期数据。
        this.updateDateView();
        // 设置界面数据
        this.getDetail();
        // 设置睡眠平均显示
        this.setSleepAverageShow();
        // 设置睡眠目标
        this.setSleepGoal();
        // 设置柱状图
        this.ds_activity_detail_sleep_week.setDatas(sparseArray);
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
    protected void goWeek() {
        UIManager.INSTANCE.changeUI(ActivityDetailSleepWeekUI.class);
    }


}
