/*
 * Shows a sleep summary for one week or one month, with an average sleep time, a sleep goal and a
 * chart. After init inflates and binds the layout, a subclass sets calendar and dateType and runs
 * the refresh sequence: updateDateView, getDetail, setSleepAverageShow, setSleepGoal, then
 * setDatas on the chart. The date picker and horizontal swipes change calendar, write it to
 * PublicVar, read it back, and rerun the same sequence. getDetail must run before the average and
 * the chart, because both read the sparseArray it fills. The more menu opens a popup whose items
 * call the goDay, goWeek, goMonth and goShare hooks.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.util.SparseArray;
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
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.utils.UnitUtil;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;
import com.obmedex.zefit4.view.ui.widget.DetailSleepWeekView;
import com.obmedex.zefit4.view.ui.widget.SelectDatePopupWindow;

import java.util.Calendar;
import java.util.List;

public class ActivityDetailSleepUI extends BaseUI {
    /**
     * The two dateType values; updateDateView, getDetail and both paging methods branch on them,
     * and any other value makes those branches do nothing.
     */
    public static final int DATE_TYPE_WEEK = 1;
    public static final int DATE_TYPE_MONTH = 2;
    protected int dateType; //值为DATE_TYPE_WEEK 或者 DATE_TYPE_MONTH
    /**
     * Date whose week or month is shown; after each change it is written to PublicVar and read
     * back from it, so other screens share the same date.
     */
    protected Calendar calendar;
    @BindView(R.id.ds_activity_detail_sleep_week) DetailSleepWeekView ds_activity_detail_sleep_week;
    /**
     * Popup opened by goMore; each menu item dismisses it and sets this field to null.
     */
    private PopupWindow mPopWindow;
    @BindView(R.id.tv_activity_detail_sleep_week_sleep_time) TextView tv_activity_detail_sleep_week_sleep_time;//睡眠时间
    @BindView(R.id.tv_activity_detail_sleep_week_sleep_goal) TextView tv_activity_detail_sleep_week_sleep_goal;//睡眠目标
    @BindView(R.id.tv_activity_detail_sleep_week_goal_name) TextView tv_activity_detail_sleep_week_goal_name;//睡眠目标的文字
    /**
     * Filled by getDetail and read by setSleepAverageShow and the chart; entries are read with
     * get(i) for i from 0 to size() minus 1.
     */
    protected SparseArray<List<SleepDB>> sparseArray;
    /**
     * X position of the last ACTION_DOWN, compared with the ACTION_UP position to detect a swipe.
     */
    private float lastX = 0;
    /**
     * Example: records of 420 and 480 minutes on two different days give (420 + 480) / 2 = 450.
     */
    protected int averageSleep;//平均睡眠时间(分钟)
    private String TAG = ActivityDetailSleepUI.class.getSimpleName();
    public ActivityDetailSleepUI(Context mContext) {
        super(mContext);
    }

    @Override
    public String getID() {
        // This class returns null; ActivityDetailSleepWeekUI returns its own ID.
        return null;
    }

    @Override
    public void init() {
        // Inflates the layout into middle; the binding must run before any bound TextView or the
        // chart is used.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_activity_sleep_week_month_detail, null);
        ButterKnife.bind(this, middle);
        //当睡眠目标文字过长时缩小字体
        if (tv_activity_detail_sleep_week_goal_name.getText().length() > 20) {
            // getTextSize is in pixels, so it is converted with px2sp and then halved; for
            // example, 28 sp becomes 14 sp.
            tv_activity_detail_sleep_week_goal_name.setTextSize(UnitUtil.px2sp(tv_activity_detail_sleep_week_goal_name.getTextSize()) / 2);
        }

    }

    @Override
    public void setBundle(Bundle bundle) {
        super.setBundle(bundle);
    }

    @Override
    public void setOnClickListener() {

    }

    @Override
    public void goMore() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View contentView = mLayoutInflater.inflate(R.layout.custom_day_week_month_item, null);
        // A focusable popup sized to its content; the PaintDrawable background together with
        // setOutsideTouchable lets a touch outside close it.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new PaintDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);
        // Each item runs its hook first and then dismisses the popup and clears the reference, so
        // goMore builds a new popup every time.
        contentView.findViewById(R.id.custom_activity_detail_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDay();
                mPopWindow.dismiss();
                mPopWindow = null;
            }
        });
        contentView.findViewById(R.id.custom_activity_detail_week).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWeek();
                mPopWindow.dismiss();
                mPopWindow = null;
            }
        });
        contentView.findViewById(R.id.custom_activity_detail_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMonth();
                mPopWindow.dismiss();
                mPopWindow = null;
            }
        });
        contentView.findViewById(R.id.custom_activity_detail_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goShare();
                mPopWindow.dismiss();
                mPopWindow = null;
            }
        });
        // Anchored below the title bar's more view.
        mPopWindow.showAsDropDown(TitleManager.INSTANCE.getMoreView());
    }
    /**
     * Empty hooks; subclasses override them to switch screens.
     */
    protected void goDay(){

    }
    protected void goWeek(){

    }
    protected void goMonth(){

    }
    @Override
    public void goWebsite() {
        // Both the website action and the back action return to ActivityUI.
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    @Override
    public void goShare() {
        super.goShare();
    }
    @Override
    public void goDate() {
        // Opens the date picker on the current calendar; the callback then runs the same refresh
        // sequence as paging does.
        SelectDatePopupWindow menuPopupWindow = new SelectDatePopupWindow(context, calendar, 2, true, R.drawable.bar_select_date_bg_default, new SelectDatePopupWindow.CallBack() {
            @Override
            public void callBack(Calendar calendar) {
                // Calendar.MONTH is zero-based, so March is logged as 2.
                LogUtil.i(TAG,"设置时间为:" + calendar.get(Calendar.YEAR) +"-" +calendar.get(Calendar.MONTH) + "-" +calendar.get(Calendar.DAY_OF_MONTH));
                PublicVar.INSTANCE.setCalendar(calendar);
                // Read back from PublicVar so that this screen holds the calendar that other
                // screens also see.
                ActivityDetailSleepUI.this.calendar = PublicVar.INSTANCE.getCalendar();
                updateDateView();
                // Must come before the average and the chart, which both read sparseArray.
                getDetail();
                setSleepAverageShow();
                setSleepGoal();
                ds_activity_detail_sleep_week.setDatas(sparseArray);
            }
        });
        // Placed at the top centre of the UI view, 80 dp down from its top.
        menuPopupWindow.showAtLocation(UIManager.INSTANCE.getUIView(), Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, UnitUtil.dp2px(80));
        LogUtil.i(TAG , "选择日期，选择完成后给子UI去处理结果");
    }
    /**
     * Sets the title text: the top line holds the week or month label, and the bottom line holds
     * the period of calendar.
     */
    public void updateDateView() {
        switch (dateType){
            case DATE_TYPE_WEEK:
                long startOfWeek = TimeUtil.getFirstDayOfWeek(calendar.getTime());
                long endOfWeek = TimeUtil.getLastDayOfWeek(calendar.getTime());
                // Joins the first and last day of calendar's week with a dash, then adds
                // calendar's own date in another format and its year.
                String time = TimeUtil.timeStampToString(startOfWeek, 7) + "-" + TimeUtil.timeStampToString(endOfWeek, 7) + " " + TimeUtil.timeStampToString(calendar.getTimeInMillis(), 15) + " " + calendar.get(Calendar.YEAR);
                TitleManager.INSTANCE.getTopText().setText(context.getString(R.string.s_week));
                TitleManager.INSTANCE.setTopTextSize();
                TitleManager.INSTANCE.getBottomText().setText(time);
                break;
            case DATE_TYPE_MONTH:
                TitleManager.INSTANCE.getTopText().setText(context.getString(R.string.s_month));
                TitleManager.INSTANCE.setTopTextSize();
                // The month label uses a single format of calendar's time.
                TitleManager.INSTANCE.getBottomText().setText(TimeUtil.timeStampToString(calendar.getTimeInMillis(), 16));
                break;
        }
    }
    protected void getDetail(){
        // Loads the records for calendar's week or month; any other dateType leaves sparseArray as
        // it was.
        if(dateType == DATE_TYPE_WEEK){
            sparseArray = pvDbCall.getWeekDetailSleep(calendar, true);//获取一周的睡眠记录
        }
        if(dateType == DATE_TYPE_MONTH){
            sparseArray = pvDbCall.getMonthDetailSleep(calendar);//获取一个月的睡眠记录
        }
        // This loop only logs each record and changes no data.
        for (int i = 0; i <sparseArray.size() ; i++) {
            List<SleepDB> sleepDBList = sparseArray.get(i);
            for (SleepDB sleepDB : sleepDBList) {
                LogUtil.i(TAG, "sleepDB ="+sleepDB.toString());
            }
        }
        LogUtil.i(TAG, "sparseArray.size() = "+sparseArray.size());
    }

    /**
     * 显示睡眠的平均时间
     */
    protected void setSleepAverageShow() {
        // Sums getTotal over every record and counts the days that have at least one record.
        int sleepTotal = 0;//睡眠总时间
        int avgTime = 0;
        // With no records, the text and averageSleep keep their previous values.
        if(sparseArray!=null&&sparseArray.size()>0){
            for (int i = 0; i <sparseArray.size() ; i++) {
                List<SleepDB> sleepDBList = sparseArray.get(i);
                if(sleepDBList!=null&&sleepDBList.size()>0){
                    avgTime ++;
                }
                for (SleepDB sleepDB : sleepDBList) {
                    sleepTotal = sleepTotal + sleepDB.getTotal();
                }
            }
            // With zero total minutes the divisor is forced to 1, so the average is 0 instead of a
            // division by zero when no day has records.
            if (sleepTotal == 0){
                avgTime = 1;
            }
            // Example: records of 400 and 440 on two of seven days give 840 / 2 = 420, shown as
            // hour 7, the s_h string, then 0 passed through FormatUtil.addZero.
            averageSleep = sleepTotal/avgTime;
            int hour;
            int min;
            hour = averageSleep/60;
            min = averageSleep%60;
            tv_activity_detail_sleep_week_sleep_time.setText(hour + context.getString(R.string.s_h) + FormatUtil.addZero(min));

        }
    }

    /**
     * 显示睡眠目标
     *
     */
    protected void setSleepGoal() {
        // Shows the goal from pvSpCall followed by the s_h string.
        tv_activity_detail_sleep_week_sleep_goal.setText(pvSpCall.getSleepGoal() + context.getString(R.string.s_h));
    }

    /**
     * 触摸事件监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true. Example: a touch down at x 500 and up at x 250 gives dis 250, which
        // pages to the next period; moves of 200 px or less do nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float currentX = event.getX();
                float dis = lastX - currentX;
                LogUtil.i(TAG, "distance : " + dis);
                // 判断滑动距离是否大于200
                if(dis > 200 || dis < - 200){
                    if(dis > 0){
                        LogUtil.i(TAG, "下一页");
                        onClickDataNext();
                    }else {
                        LogUtil.i(TAG, "上一页");
                        onClickDatePre();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 上一页
     */
    private void onClickDatePre() {
        // Not a copy: going back changes the shared calendar object in place, and the previous
        // period has no limit.
        Calendar sourceCalendar = calendar;

        switch (dateType) {
            case DATE_TYPE_WEEK:
                // Adding to WEEK_OF_MONTH moves a whole week, crossing into the previous month
                // when needed.
                sourceCalendar.add(Calendar.WEEK_OF_MONTH, - 1);
                break;
            case DATE_TYPE_MONTH:
                sourceCalendar.add(Calendar.MONTH, - 1);
                break;
        }

        // Stores the new date and reruns the same refresh sequence as the date picker.
        PublicVar.INSTANCE.setCalendar(sourceCalendar);
        this.calendar = PublicVar.INSTANCE.getCalendar();
        updateDateView();
        getDetail();
        setSleepAverageShow();
        setSleepGoal();
        ds_activity_detail_sleep_week.setDatas(sparseArray);

    }

    /**
     * 下一页
     */
    private void onClickDataNext() {
        // Tests the next period on a clone, so calendar moves only if that period has already
        // begun.
        Calendar curCalendar = Calendar.getInstance();
        Calendar sourceCalendar = (Calendar)calendar.clone();
        long todayTimeStamp = curCalendar.getTimeInMillis();

        switch (dateType) {
            case DATE_TYPE_WEEK:
                sourceCalendar.add(Calendar.WEEK_OF_MONTH, 1);

                long firstDayOfWeek = TimeUtil.getFirstDayOfWeek(sourceCalendar.getTime());
                long lastDayOfWeek = TimeUtil.getLastDayOfWeek(sourceCalendar.getTime());

                // If the next week has begun by now, calendar jumps to today when today falls
                // inside that week, and moves a full week otherwise. If the next week has not
                // begun, calendar stays where it is.
                if(todayTimeStamp >= firstDayOfWeek) {
                    if (lastDayOfWeek > todayTimeStamp) {
                        calendar.setTimeInMillis(todayTimeStamp);//时间设置为今天的时间
                    } else {
                        calendar.add(Calendar.WEEK_OF_MONTH, 1);
                    }
                }

                break;
            case DATE_TYPE_MONTH:
                sourceCalendar.add(Calendar.MONTH, 1);
                int curYear = Calendar.getInstance().get(Calendar.YEAR);
                int curMonth = Calendar.getInstance().get(Calendar.MONTH);
                int setYear = sourceCalendar.get(Calendar.YEAR);
                int setMonth = sourceCalendar.get(Calendar.MONTH);
                // Allowed only when the next month is not after the current year and month.
                // Example: today is the 15th and calendar is on the 20th of last month; the clone
                // lands on the 20th of this month, which is after now, so calendar is set to
                // today.
                if (curYear > setYear || (curYear == setYear && curMonth >= setMonth)) {
                    if (sourceCalendar.getTimeInMillis() > todayTimeStamp) {
                        calendar.setTimeInMillis(todayTimeStamp);//时间设置为今天的时间
                    } else {
                        calendar.add(Calendar.MONTH, 1);
                    }
                }

                break;
        }

        // The refresh sequence runs even when calendar did not move.
        PublicVar.INSTANCE.setCalendar(calendar);
        this.calendar = PublicVar.INSTANCE.getCalendar();
        updateDateView();
        getDetail();
        setSleepAverageShow();
        setSleepGoal();
        ds_activity_detail_sleep_week.setDatas(sparseArray);
    }
}
