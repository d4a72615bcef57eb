/*
 * Shows one day of sleep data: bed and wake times, total sleep against the user's goal as a
 * percentage, and a day chart. initData and every date change (the date-picker callback or a
 * horizontal swipe) follow the same order: store the calendar in PublicVar, read it back, call
 * getDetail, then updateDateView. getDetail either reads the local database and calls showView, or
 * asks the server, whose result reaches onServerSuccess and then showView. showView sorts the
 * records before the bed/wake and total steps read them, and the calendar field is shared by all
 * these steps.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.db.mode.SleepDB;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.logic.NetSleepCache;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.watch.cloudlibrary.entity.Period;
import com.obmedex.watch.cloudlibrary.entity.SleepDataDetail;
import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.utils.UnitUtil;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;
import com.obmedex.zefit4.view.ui.widget.DetailSleepDayView;
import com.obmedex.zefit4.view.ui.widget.SelectDatePopupWindow;
import com.obmedex.zefit4.view.ui.widget.SleepMorePopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ActivityDetailSleepDayUI extends BaseUI
{
    private String TAG = ActivityDetailSleepDayUI.class.getSimpleName();
    /**
     * The selected day; it is reassigned from PublicVar after each change, and getDetail sets its
     * hour, minute and second to zero.
     */
    private Calendar calendar;
    /**
     * A new menu is built on every goMore call, and the field is set back to null after any item
     * is clicked.
     */
    private PopupWindow mPopWindow;
    /**
     * Created on the first addReminder call and reused afterwards, so its click listener is
     * attached only once.
     */
    private SleepMorePopupWindow sleepMorePopupWindow;
    @BindView(R.id.tv_activity_detail_sleep_bed_time)
    TextView tv_activity_detail_sleep_bed_time;
    @BindView(R.id.tv_activity_detail_sleep_awake_time)
    TextView tv_activity_detail_sleep_awake_time;
    @BindView(R.id.dsd_activity_detail_sleep_day)
    DetailSleepDayView dsd_activity_detail_sleep_day;
    @BindView(R.id.tv_activity_detail_sleep_total)
    TextView tv_activity_detail_sleep_total;
    @BindView(R.id.tv_activity_detail_sleep_goal)
    TextView tv_activity_detail_sleep_goal;
    /** 手指在屏幕点击事件中，x坐标对应的初始值 */
    private float lastX = 0;


    public ActivityDetailSleepDayUI(Context context)
    {
        super(context);
    }

    @Override
    public String getID()
    {
        return "ACTIVITY_DETAIL_SLEEP_DAY";
    }

    @Override
    public void init()
    {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_activity_sleep_day_detail, null);
        // Binding must follow inflation because the annotated views are looked up inside middle.
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData()
    {
        // The calendar must be set before getDetail, which zeroes its time fields and builds the
        // query date from it, and before updateDateView, which reads it for the title.
        calendar = PublicVar.INSTANCE.getCalendar();
        getDetail();
        updateDateView();
    }

    @Override
    public void setOnClickListener()
    {
    }

    @Override
    public void goWebsite()
    {
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    @Override
    public void goBack()
    {
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    @Override
    public void goDate()
    {
        // The picker opens on the current calendar; its callback repeats the store, reload and
        // retitle order that the swipe handler also uses.
        SelectDatePopupWindow selectDatePopupWindow = new SelectDatePopupWindow(context, calendar, 2, true, R.drawable
                .bar_select_date_bg_default, new SelectDatePopupWindow.CallBack()
        {
            @Override
            public void callBack(Calendar setCalendar)
            {
                LogUtil.i(TAG, "设置时间为:" + setCalendar.get(Calendar.YEAR) + "-" + setCalendar.get(Calendar.MONTH) + setCalendar.get(Calendar.DAY_OF_MONTH));
                // Storing and then reading back from PublicVar keeps this screen's day in step
                // with the shared calendar, which the month screen also reads in its initData.
                PublicVar.INSTANCE.setCalendar(setCalendar);
                calendar = PublicVar.INSTANCE.getCalendar();
                // 加载所选日期的数据
                getDetail();
                // 刷新日期。
                updateDateView();
            }
        });
        // Placed horizontally centred, 80 dp below the top of the UI view.
        selectDatePopupWindow.showAtLocation(UIManager.INSTANCE.getUIView(), Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, UnitUtil.dp2px(80));
        LogUtil.i(TAG, "选择日期，选择完成后给子UI去处理结果");
    }

    @Override
    public void goMore()
    {

        View contentView = LayoutInflater.from(context).inflate(
                R.layout.custom_day_week_month_item, null);
        // The last argument makes the menu focusable; together with the background drawable and
        // setOutsideTouchable, a touch outside the menu closes it.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 背景透明
        mPopWindow.setBackgroundDrawable(new PaintDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);
        // The day item only closes the menu, because this screen already shows a single day.
        contentView.findViewById(R.id.custom_activity_detail_day).setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mPopWindow != null)
                {
                    mPopWindow.dismiss();
                }
                mPopWindow = null;
            }
        });
        // The week, month and share items navigate first, then dismiss the menu and clear
        // mPopWindow.
        contentView.findViewById(R.id.custom_activity_detail_week).setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityDetailSleepDayUI.this.goWeek();
                if (mPopWindow != null)
                {
                    mPopWindow.dismiss();
                }
                mPopWindow = null;
            }
        });
        contentView.findViewById(R.id.custom_activity_detail_month).setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityDetailSleepDayUI.this.goMonth();
                if (mPopWindow != null)
                {
                    mPopWindow.dismiss();
                }
                mPopWindow = null;
            }
        });
        contentView.findViewById(R.id.custom_activity_detail_share).setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityDetailSleepDayUI.this.goShare();
                if (mPopWindow != null)
                {
                    mPopWindow.dismiss();
                }
                mPopWindow = null;
            }
        });
        // The menu drops down below the title bar's more button.
        mPopWindow.showAsDropDown(TitleManager.INSTANCE.getMoreView());
    }

    @Override
    public void addReminder()
    {
        if (sleepMorePopupWindow == null)
        {
            sleepMorePopupWindow = new SleepMorePopupWindow(context, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    switch (v.getId()) {
                        case R.id.tv_activity_detail_add_sleep:
                            // 跳转添加睡眠页面
                            sleepMorePopupWindow.dismiss();
                            UIManager.INSTANCE.changeUI(ActivityAddSleepUI.class, false);
                            LogUtil.i(TAG, "新增睡眠...!!!");
                            break;
                        case R.id.tv_activity_detail_cancel:
                            sleepMorePopupWindow.dismiss();
                            LogUtil.i(TAG, "取消睡眠...!!!");
                            break;
                    }
                }
            });
        }
        // Each call shows the same popup again at the bottom centre of the UI view.
        sleepMorePopupWindow.showAtLocation(UIManager.INSTANCE.getUIView(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }
    @Override
    public void onServerSuccess(PVServerCallback.RequestType requestType, Object[] objects)
    {
        // 预设传递给showView()方法的值
        List<SleepDB> sleepDBList = new ArrayList<SleepDB>();
        if (requestType == PVServerCallback.RequestType.GET_SLEEP_DATA)
        {
            if (objects != null && objects.length == 2 && objects[0] instanceof Period)
            {
                // The cast is unchecked, so a list holding other element types would only fail
                // later, during conversion.
                List<SleepDataDetail> sleepDataDetailList = (List<SleepDataDetail>) objects[1];
                if (sleepDataDetailList != null && sleepDataDetailList.size() > 0)
                {
                    // 转换服务器同步的数据结果得到本地数据库对象。
                    sleepDBList = ModeConvertUtil.sleepSERToSleepDBList(sleepDataDetailList);
                }
            }
        }
        // 加载界面刷新数据
        showView(sleepDBList);
    }

    private void goWeek()
    {
        UIManager.INSTANCE.changeUI(ActivityDetailSleepWeekUI.class);
    }

    private void goMonth()
    {
        UIManager.INSTANCE.changeUI(ActivityDetailSleepMonthUI.class);
    }

    /**
     * 获取细节
     */
    private void getDetail()
    {
        // 首先设置指定的时间，把时分秒设置为零点。
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // 查询本地数据库数据是否有据需求的缓存，没有的话。
        String date = TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
        // The server is asked only when the day is neither cached nor today, so today is always
        // read from the local database. On the server path this method does not call showView. The
        // same date string is the key for both the cache check and getSleepList.
        if (!NetSleepCache.INSTANCE.checkDateIsCache(date) && !TimeUtil.checkIsToday(calendar))
        {
            // 缓存中没有指定日期的睡眠数据,也不是今天的
            //  服务器获取。
            pvServerCall.getSleepData(calendar, Period.OneDay, pvServerCallback);
        } else
        {
            // 缓存中有指定日期的睡眠数据。
            // 直接使用本地数据库睡眠数据。
            List<SleepDB> sleepDBList = pvDbCall.getSleepList(date);
            // showView sorts the list in place, so the loop below logs the records in start-time
            // order.
            showView(sleepDBList);
            for (int i = 0; i < sleepDBList.size(); i++)
            {
                LogUtil.i(TAG, sleepDBList.get(i).toString());
            }
        }
    }

    /**
     * 设置界面控件数据。
     */
    private void showView(List<SleepDB> sleepDBList)
    {
        // 排序sleepDBList
        orderSleepDBListByTime(sleepDBList);
        // 设置就寝时间,起床时间。
        getBedTimeAndAwakeTime(sleepDBList);
        // 设置总和,及进度
        getSleepTotalAndGoal(sleepDBList);
        // By this point the list is sorted, which is what lets the bed and wake step take the
        // first and last records. The chart gets that list and the selected day's time.
        dsd_activity_detail_sleep_day.setDatas(sleepDBList, calendar.getTime());
    }

    /**
     * A null or empty list is left as it is. A non-empty list is sorted in place, so the caller's
     * list is reordered.
     */
    private void orderSleepDBListByTime(List<SleepDB> sleepDBList)
    {
        if (sleepDBList != null && sleepDBList.size() > 0)
        {
            Collections.sort(sleepDBList, new Comparator<SleepDB>()
            {
                @Override
                public int compare(SleepDB lhs, SleepDB rhs)
                {
                    // Records are ordered by the first timestamp in their detail string. The
                    // detail is comma-separated segments, each "time&…", so this is the start time
                    // of the record. Equal start times compare as 0.
                    Date date1 = TimeUtil.getDateFromString(lhs.getDetail().split(",")[0].split("&")[0], 1);
                    Date date2 = TimeUtil.getDateFromString(rhs.getDetail().split(",")[0].split("&")[0], 1);
                    LogUtil.i(TAG, "date1 = " + date1.toString());
                    LogUtil.i(TAG, "date2 = " + date2.toString());
                    return date1.compareTo(date2);
                }
            });
        }
    }

    /**
     * Bed time is the first timestamp of the first record's first segment. Wake time is the
     * timestamp of the last segment of the last record: for a detail with segments A, B and C, it
     * comes from C's part before "&". Minutes are not zero-padded, so 7:05 shows as "7" + s_h +
     * "5".
     */
    private void getBedTimeAndAwakeTime(List<SleepDB> sleepDBList)
    {
        // Unlike the sort step, this method needs a non-null list.
        if (sleepDBList.size() == 0)
        {
            tv_activity_detail_sleep_bed_time.setText("0" + GlobalApplication.getContext().getString(R.string.s_h) + "0");
            tv_activity_detail_sleep_awake_time.setText("0" + GlobalApplication.getContext().getString(R.string.s_h) + "0");
        } else
        {
            Date bedTime = TimeUtil.getDateFromString(sleepDBList.get(0).getDetail().split(",")[0].split("&")[0], 1);
            String[] awakeTimeSA = sleepDBList.get(sleepDBList.size() - 1).getDetail().split(",");
            Date awakeTime = TimeUtil.getDateFromString(awakeTimeSA[awakeTimeSA.length - 1].split("&")[0], 1);
            LogUtil.i(TAG, "bedTime = " + bedTime.toString());
            LogUtil.i(TAG, "awakeTime = " + awakeTime.toString());
            tv_activity_detail_sleep_bed_time.setText(bedTime.getHours() + GlobalApplication.getContext().getString(R.string.s_h) + bedTime.getMinutes());
            tv_activity_detail_sleep_awake_time.setText(awakeTime.getHours() + GlobalApplication.getContext().getString(R.string.s_h) + awakeTime.getMinutes());
        }
    }

    private void getSleepTotalAndGoal(List<SleepDB> sleepDBList)
    {
        // The goal is multiplied by 60 so it can be compared with the per-record totals, which the
        // display below treats as minutes.
        int sleepGoal = pvSpCall.getSleepGoal() * 60;
        LogUtil.i(TAG, "sleepGoal = " + sleepGoal);
        int sleepDay = 0;
        for (SleepDB sleepDB : sleepDBList)
        {
            LogUtil.i(TAG, "sleepDB =" + sleepDB.toString());
            sleepDay += sleepDB.getTotal();
        }
        // For example, a goal of 8 gives 480; records of 300 and 120 add up to 420, which shows as
        // "7" + s_h + "0".
        tv_activity_detail_sleep_total.setText(sleepDay / 60 + context.getString(R.string.s_h) + sleepDay % 60);
        // Integer division truncates: 420 * 100 / 480 shows 87%. A total at or above the goal is
        // capped at 100%. With a goal of 0 and a non-negative total the condition is false, so no
        // division happens and 100% is shown.
        tv_activity_detail_sleep_goal.setText(sleepDay < sleepGoal ? sleepDay * 100 / sleepGoal + "%" : "100%");
    }

    private void updateDateView()
    {
        // Compares only year, month and day with the current date. Today is titled with the
        // "today" string and date format 0; any other day is titled with its weekday name and
        // format 1.
        if (
                calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) &&
                        calendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) &&
                        calendar.get(Calendar.DAY_OF_MONTH) == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                )
        {
            TitleManager.INSTANCE.getTopText().setText(GlobalApplication.getContext().getString(R.string.s_today));
            // 设置top_text宽
            TitleManager.INSTANCE.setTopTextSize();

            // 设置底部日期的值
            FormatUtil.getDayFormatInActivity(TitleManager.INSTANCE.getBottomText(), calendar.getTime(), 0);
        } else
        {
            // 设置周几
            TitleManager.INSTANCE.getTopText().setText(FormatUtil.getWeekString(calendar.get(Calendar.DAY_OF_WEEK)));
            // 设置top_text宽
            TitleManager.INSTANCE.setTopTextSize();
            FormatUtil.getDayFormatInActivity(TitleManager.INSTANCE.getBottomText(), calendar.getTime(), 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN stores the x position and ACTION_UP measures the horizontal movement since
        // then; other actions are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取手指触摸点击坐标x轴的位置
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                //手指点击屏幕，消失前的x坐标
                float nowX = event.getX();
                // Positive when the finger moved left. For example, down at 500 and up at 250
                // gives 250, which passes the 200 threshold and moves forward one day; a move of
                // 150 either way changes nothing.
                float distance = lastX - nowX;
                LogUtil.i(TAG, "distance : " + distance);
                // 滑动距离超过200才切换日期
                if (distance > 200 || distance < -200) {
                    if (distance > 0) {
                        // 下一天
                        LogUtil.i(TAG, "下一页");
                        // The month is converted to 1–12 and the day is passed as day + 1. If
                        // checkDateIsAvailable rejects it, the calendar stays the same, but the
                        // save and reload below still run.
                        if (TimeUtil.checkDateIsAvailable(
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1,// 0~11
                                calendar.get(Calendar.DAY_OF_MONTH) + 1)) {
                            calendar.add(Calendar.DAY_OF_YEAR, 1);
                        }

                    } else {
                        // 上一天
                        LogUtil.i(TAG, "上一页");
                        // Moving back a day has no lower limit here.
                        calendar.add(Calendar.DAY_OF_YEAR, -1);
                    }
                    // 保存当前日期
                    PublicVar.INSTANCE.setCalendar(calendar);
                    calendar = PublicVar.INSTANCE.getCalendar();
                    // 加载该日期的数据
                    getDetail();
                    // 刷新日期。
                    updateDateView();
                }
                break;
        }

        // Returns true for every action, including those not handled above.
        return true;
    }
}
