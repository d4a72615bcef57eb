/*
 * Shows one activity metric as a day, week or month detail, with a bar-style chart of readings and
 * a ring holding the average and its percentage of the goal. The selected date lives in calendar
 * and is mirrored into PublicVar, and dateType (0 day, 1 week, 2 month) and sportType (0–3) choose
 * every branch. Date changes come from the wheel popup opened by goDate and applied in goSave, or
 * from chart swipes handled by onClickDatePre and onClickDataNext. Each change rewrites the title
 * through updateDateView and calls getDetail. onServerSuccess splits the returned comma-separated
 * readings and sends them through updateSportDetailChartView and initView1, which bucket them,
 * average them and fill the chart and ring.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DateUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.utils.UnitUtil;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;
import com.obmedex.zefit4.view.ui.custom.BrokenLineView;
import com.obmedex.zefit4.view.ui.custom.RingsLineView;
import com.obmedex.zefit4.view.ui.widget.SelectDateWheelWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class ActivitySportDetailUI extends BaseUI {

    protected String TAG = ActivitySportDetailUI.class.getSimpleName();

    @BindView(R.id.tv_activity_detail_date)
    TextView tv_activity_detail_date;

    @BindView(R.id.rl_activity_detail)
    RelativeLayout rl_activity_detail;

    @BindView(R.id.rlv_activity_detail)
    RingsLineView rlv_activity_detail;

    @BindView(R.id.tv_activity_detail_type)
    TextView tv_activity_detail_type;

    @BindView(R.id.ll_activity_detail_date_day)
    LinearLayout ll_activity_detail_date_day;

    @BindView(R.id.tv_activity_detail_date_goal)
    TextView tv_activity_detail_date_goal;

    @BindView(R.id.iv_activity_detail_date_goal)
    ImageView iv_activity_detail_date_goal;

    @BindView(R.id.tv_activity_detail_date_value)
    TextView tv_activity_detail_date_value;

    @BindView(R.id.iv_activity_detail_window_top)
    ImageView iv_activity_detail_window_top;

    /**
     * Chart that is re-added to rl_activity_detail on every data update, so it must be assigned
     * before updateSportDetailChartView runs.
     */
    protected BrokenLineView sportDetailChart;
    /**
     * Range shown: 0 day, 1 week, 2 month, as read by updateDateView, initView1 and the paging
     * methods.
     */
    protected int dateType;

    /**
     * Each of the four arrays is indexed by sportType, in the same order as the goal switch in
     * updateView(): steps, distance, calories, active minutes; a sportType outside 0–3 throws
     * here.
     */
    private int[] typeColors = new int[]{R.color.colorSteps, R.color.colorDistance, R.color.colorCalories, R.color.colorMin};
    private int[] typeImageResIds = new int[]{R.mipmap.activity_detail_goals_steps, R.mipmap.activity_detail_goals_distance, R.mipmap.activity_detail_goals_cal, R.mipmap.activity_detail_goals_activity};
    private int[] typeValueResIds = new int[]{R.string.s_steps_capital, R.string.s_distance_capital, R.string.s_calories_capital, R.string.s_active_min_capital};
    /**
     * Index 0 is shown while the popup is open and index 1 while it is closed, as chosen by
     * updateTitleMore.
     */
    private int[] windowClickResIds = new int[]{R.mipmap.activity_detail_date_arr_top, R.mipmap.activity_detail_date_arr_down};

    /**
     * Selected date; reloaded from PublicVar on resume and after the popup closes, and written
     * back to it after each swipe.
     */
    protected Calendar calendar;
    protected int sportType;
    /**
     * Whole-number percentage of the goal that initView1 computes and passes to the ring.
     */
    protected int iPer;
    protected String unitType;
    /**
     * True while the date popup is open; goDate toggles it, and updateTitleMore shows Save or
     * Share and the arrow image from it.
     */
    private boolean clickShowWindow = false;

    private SelectDateWheelWindow selectDatePopupWindow;

    public ActivitySportDetailUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return null;
    }

    @Override
    public void init() {
        // ButterKnife.bind fills the @BindView fields from the inflated layout, so those fields
        // stay null until init has run.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_activity_sport_detail, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void goSave(TextView txtGoSave, TextView txtGoWeb) {
        LogUtil.i(TAG, "goSave 点击生效了...");
        goneDialog();
        // Closing the window stored the chosen range as "date_type" (0 day, 1 week, 2 month; the
        // 2 below is the value's type, int) and the chosen date in PublicVar.
        updatePopWindowDismissView((Integer) pvSpCall.getSPValue("date_type", 2));
    }

    @Override
    public void setOnClickListener() {

    }

    @Override
    public void onResume() {
        // Takes the date held in PublicVar so a date picked on another screen is shown, then
        // initData clears the popup flag so the next goDate opens the popup.
        calendar = PublicVar.INSTANCE.getCalendar();
        initData();
    }

    @Override
    public void initData() {
        clickShowWindow = false;
    }

    @Override
    public void goWebsite() {
        goneDialog();
        // Closes any open popup before switching back to the activity overview; goBack does the
        // same.
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    @Override
    public void goBack() {
        goneDialog();
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    @Override
    public void goDate() {
        // Works as a toggle: the first tap builds a new popup from the current calendar, dateType
        // and sportType, and a second tap closes it without applying anything.
        if (!clickShowWindow) {
            clickShowWindow = true;
            updateTitleMore();

            LogUtil.i(TAG, "--weekPos:" + calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DAY_OF_MONTH));

            selectDatePopupWindow = new SelectDateWheelWindow(context, calendar, dateType, sportType, new SelectDateWheelWindow.CallBack() {
                @Override
                public void callBack(Calendar setCalendar, int type) {
                    LogUtil.i(TAG, "--设置时间为:" + setCalendar.get(Calendar.YEAR) + "-" + setCalendar.get(Calendar.MONTH) + setCalendar.get(Calendar.DAY_OF_MONTH));
                    // The callback only resets the open flag and title icons; reloading data for
                    // the chosen date happens in goSave.
                    clickShowWindow = false;
                    updateTitleMore();
                }
            });

            // Anchored to the root UI view, horizontally centred and 95 dp from the top.
            selectDatePopupWindow.showAtLocation(UIManager.INSTANCE.getUIView(),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, UnitUtil.dp2px(95.0F));

        } else {
            clickShowWindow = false;
            updateTitleMore();
            goneDialog();
        }
    }

    @Override
    public void onPause() {
        // Closes the popup so it is not left showing once this screen pauses or is destroyed.
        goneDialog();
    }

    @Override
    public void onDestroy() {
        goneDialog();
    }

    /**
     * 更新弹窗后界面
     */
    private void updatePopWindowDismissView(int type) {
        // Rebuilds the screen for the stored choice: fresh calendar, the new range, the title, the
        // per-range hook, then a data request. A type outside 0–2 leaves the title unchanged and
        // runs no hook, but getDetail still runs.
        calendar = PublicVar.INSTANCE.getCalendar();
        dateType = type;
        updateDateView();
        switch (dateType) {
            case 0:
                goDay();
                break;
            case 1:
                goWeek();
                break;
            case 2:
                goMonth();
                break;
        }
        getDetail();
    }

    /**
     * goDay, goWeek, goMonth and getDetail have empty bodies in this class; getDetail is called
     * after every date change.
     */
    public void goDay() {
    }

    public void goWeek() {
    }

    public void goMonth() {
    }

    public void getDetail() {
    }

    public Date longTimeToDate(long time) {
        // Formats the millisecond time to whole seconds and parses it back, so the returned Date
        // loses its milliseconds. It returns null if parsing fails. Both steps use the default
        // time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dates = dateFormat.format(time);
        Date date = null;
        try {
            date = dateFormat.parse(dates);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    //更新时间day week month
    public void updateDateView() {
        // Day shows the weekday name over the date. Week uses getDayFormatInActivity1, which
        // writes into the bottom TextView, as a formatter twice and reads the text back to build
        // "start - end". Month passes style 16 to TimeUtil.timeStampToString.
        switch (dateType) {
            case 0:
                TitleManager.INSTANCE.getTopText().setText(FormatUtil.getWeekString(calendar.get(Calendar.DAY_OF_WEEK)));
                TitleManager.INSTANCE.setTopTextSize();
                FormatUtil.getDayFormatInActivity1(TitleManager.INSTANCE.getBottomText(), calendar.getTime(), 0);
                break;
            case 1:
                long startDayTimestamp = TimeUtil.getFirstDayOfWeek(calendar.getTime());
                long lastDayTimestamp = TimeUtil.getLastDayOfWeek(calendar.getTime());

                FormatUtil.getDayFormatInActivity1(TitleManager.INSTANCE.getBottomText(), longTimeToDate(startDayTimestamp), 0);
                String startText = TitleManager.INSTANCE.getBottomText().getText().toString();
                FormatUtil.getDayFormatInActivity1(TitleManager.INSTANCE.getBottomText(), longTimeToDate(lastDayTimestamp), 0);
                String endText = TitleManager.INSTANCE.getBottomText().getText().toString();

                TitleManager.INSTANCE.getTopText().setText(context.getString(R.string.s_week));
                TitleManager.INSTANCE.setTopTextSize();

                TitleManager.INSTANCE.getBottomText().setText(startText + " - " + endText);
                break;
            case 2:
                TitleManager.INSTANCE.getTopText().setText(context.getString(R.string.s_month));
                TitleManager.INSTANCE.setTopTextSize();

                TitleManager.INSTANCE.getBottomText().setText(TimeUtil.timeStampToString(calendar.getTimeInMillis(), 16));
                break;
        }
    }

    void updateView(String goalValue) {
        // A single day shows the day row; week and month show the average label instead.
        tv_activity_detail_date.setVisibility((dateType == 0) ? View.GONE : View.VISIBLE);
        ll_activity_detail_date_day.setVisibility((dateType == 0) ? View.VISIBLE : View.GONE);
        tv_activity_detail_date.setTextColor(context.getResources().getColor(typeColors[sportType]));
        tv_activity_detail_date_goal.setTextColor(context.getResources().getColor(typeColors[sportType]));
        tv_activity_detail_date_value.setTextColor(context.getResources().getColor(typeColors[sportType]));
        iv_activity_detail_date_goal.setImageResource(typeImageResIds[sportType]);
        tv_activity_detail_type.setText(context.getString(typeValueResIds[sportType]));
        tv_activity_detail_date_value.setText(goalValue);
        if (dateType == 1) {
            tv_activity_detail_date.setText(context.getString(R.string.s_average_of_the_week_capital));
        }
        if (dateType == 2) {
            tv_activity_detail_date.setText(context.getString(R.string.s_average_of_the_month_capital));
        }
        updateTitleMore();
    }

    /**
     * Save is visible only while the popup is open and Share only while it is closed.
     */
    private void updateTitleMore() {
        TitleManager.INSTANCE.getSaveView().setVisibility(clickShowWindow ? View.VISIBLE : View.GONE);
        TitleManager.INSTANCE.getShareView().setVisibility(!clickShowWindow ? View.VISIBLE : View.GONE);
        iv_activity_detail_window_top.setImageResource(windowClickResIds[(!clickShowWindow ? 1 : 0)]);
    }

    void updateSportDetailChartView(String[] points, int goalValue) {
        // Clearing and re-adding keeps the chart as the only child of the container.
        rl_activity_detail.removeAllViews();
        rl_activity_detail.addView(sportDetailChart);
        if (!(points == null || points.length == 0)) {
            initView1(points, goalValue);
        } else {
            // With no readings, a list of "0" strings is charted instead. Its length comes from
            // DateUtil.updateLastMaxDays for the selected month.
            int maxDay = DateUtil.INSTANCE.updateLastMaxDays(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
            String[] list1 = new String[maxDay];
            for (int i = 0; i < maxDay; i++) {
                list1[i] = "0";
            }
            initView1(list1, goalValue);
        }
    }

    private void initView1(String[] points, int goalValue) {
        boolean isCurrentMonth;
        LogUtil.i(TAG, "373-list:" + Arrays.toString(points));
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DATE);
        Calendar rightNow = Calendar.getInstance();
        // True only when the selected date is in today's year and month; it changes the month
        // averaging below.
        if (year == rightNow.get(Calendar.YEAR) && month == rightNow.get(Calendar.MONTH)) {
            isCurrentMonth = true;
        } else {
            isCurrentMonth = false;
        }
        int maxDay = DateUtil.INSTANCE.updateLastMaxDays(month, year);
        String[] selectArray = new String[6];
        int i = 0;
        switch (dateType) {
            case 0:
                // Day: sums readings in groups of 4 into six buckets covering indexes 0–23.
                selectArray = returnSelectArray(selectArray, points, 4, 24);
                break;
            case 1:
                selectArray = new String[points.length];
                while (i < points.length) {
                    int num = Integer.parseInt(points[i]);
                    // Calories are divided by 1000 with integer division, so 2500 becomes 2; a
                    // reading that is not a number throws here.
                    if (sportType == 2) {
                        num /= 1000;
                    }
                    selectArray[i] = String.valueOf(num);
                    i++;
                }
                break;
            case 2:
                // Month: 4 buckets when the month length is a multiple of 7, otherwise 5. Each
                // holds 7 readings, so a 31-day month gives buckets for days 1–7, 8–14, 15–21,
                // 22–28 and 29–31.
                selectArray = new String[((maxDay % 7) == 0) ? 4 : 5];
                selectArray = returnSelectArray(selectArray, points, 7, points.length);
                break;
        }
        int total = 0;
        // The total adds positive bucket values and skips ones that don't parse. It is taken
        // before the month loop below turns weekly sums into daily averages.
        for (String s : selectArray) {
            try {
                int num = Integer.parseInt(s);
                if (num > 0) {
                    total += num;
                }
            } catch (Exception e) {
            }
        }
        LogUtil.i(TAG, "463-list:" + Arrays.toString(selectArray));

        // Divides each weekly sum by its counted days. For today the 10th, the first bucket counts
        // 7. The second bucket ends at day 10 and counts 3, and the loop stops there. A count of 0
        // or less also stops the loop, and the buckets after a stop keep their raw sums.
        if (dateType == 2) {
            int cIndex = 0;
            if (isCurrentMonth) {
                maxDay = rightNow.get(Calendar.DAY_OF_MONTH);
            }
            for (int j = 0; j < selectArray.length; j++) {
                int num = Integer.parseInt(selectArray[j]);
                int numC = (j + 1) * 7;
                if (numC > maxDay) {
                    numC = maxDay;
                }
                cIndex = returnCurrentIndex(year, month, numC, isCurrentMonth);
                if (cIndex <= 0) {
                    break;
                }
                // Integer division truncates to one decimal before rounding: 5 over 3 days gives
                // 50/3 = 16, then 1.6, which rounds to 2.
                num = Math.round((num * 10) / cIndex / 10.0f);
                selectArray[j] = String.valueOf(num);
                LogUtil.i(TAG, "440-num: " + num + ",cIndex:" + cIndex);
                if (numC == maxDay) {
                    break;
                }
            }
            LogUtil.i(TAG, "484-list: " + Arrays.toString(selectArray) + ",cIndex: " + cIndex);
        }

        // The chart also gets the swipe callback and the selected year with a 1-based month.
        sportDetailChart.setData(Arrays.asList(selectArray), dateType, sportType, slideCallBack, new int[]{calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1)});

        // Divisor for the shown average: 1 for a day, the counted days of the week, today's day of
        // the month for the current month, or the month length for a past month.
        int currentIndex = 1;
        if (dateType == 1) {
            currentIndex = returnCurrentIndexC(year, month, day);
        } else if (dateType == 2) {
            if (isCurrentMonth) {
                currentIndex = rightNow.get(Calendar.DAY_OF_MONTH);
            } else {
                currentIndex = DateUtil.INSTANCE.updateLastMaxDays(month, year);
            }
        }
        int totalNum = Math.round((total * 10) / currentIndex / 10.0f);
        String value = String.valueOf(totalNum);
        // Distance is shown through UnitUtil.meterToMile when the unit setting is 1, otherwise
        // through meterToKM.
        if (sportType == 1) {
            if (pvSpCall.getUnit() == 1) {
                value = String.valueOf(UnitUtil.meterToMile(totalNum));
            } else {
                value = String.valueOf(UnitUtil.meterToKM(totalNum));
            }
        }

        if (sportType != 1) {
            // Integer arithmetic gives a truncated percentage: 3500 steps against 7000 is
            // 35,000,000/7000 = 5000, then 50. updateView() keeps the goal positive for types 0–3.
            iPer = Math.round(totalNum * 10000 / goalValue / 100);
        } else {
            // For distance, 3000 against a goal of 6 gives 30000/6 = 5000, then 50.0, which rounds
            // to 50. In miles the converted value is used: 3.0 against 6 also gives 50.
            iPer = Math.round((totalNum * 10) / goalValue / 100.0f);
            if (pvSpCall.getUnit() == 1) {
                float fTotalSportValue = UnitUtil.meterToMile(totalNum);
                iPer = Math.round((fTotalSportValue * 10000) / goalValue / 100.0f);
            }
        }
        LogUtil.i(TAG, "484-value: " + value + ",iPer: " + iPer + ",total:" + total + ",currentIndex:" + currentIndex + ",totalNum:" + totalNum);
        rlv_activity_detail.setData(iPer, sportType, value, unitType);
    }

    /**
     * Fills slot i with the sum of points[i*num] up to points[(i+1)*num - 1], stopping at the end
     * of points; slots past the data get "0". Calories are divided by 1000 per slot, and the array
     * passed in is filled and returned.
     */
    private String[] returnSelectArray(String[] selectArray, String[] points, int num, int max) {
        int detailTotal = 0;
        //赋值
        for (int i = 0; i < selectArray.length; i++) {
            for (int a = i * num; a < (i + 1) * num && a < points.length; a++) {
                detailTotal += Integer.parseInt(points[a]);
            }
            int value = detailTotal;
            if (sportType == 2) {
                value /= 1000;
            }
            selectArray[i] = String.valueOf(value);
            detailTotal = 0;
        }
        return selectArray;
    }

    /**
     * Returns how many days a 7-day bucket ending on `day` counts. In a past month the result is 7
     * up to day 28, then day % 7, so a bucket ending on the 31st counts 3. In the current month
     * the result is 7 once the bucket end is over 6 days before today, otherwise (day - 1) % 7 + 1. For a
     * bucket end after today it is 0 when 7 or more days ahead, else today.
     */
    private int returnCurrentIndex(int year, int month, int day, boolean isCurrentMonth) {
        LogUtil.i(TAG, "year:" + year + ",month:" + month + ",day:" + day);
        Calendar rightNow = Calendar.getInstance();
        int today = rightNow.get(Calendar.DAY_OF_MONTH);
        int currentIndex = 0;
        if (!(day > today && isCurrentMonth)) {
            if (isCurrentMonth) {
                if (today - day > 6) {
                    currentIndex = 7;
                } else {
                    currentIndex = (day - 1) % 7 + 1;
                }
            } else {
                if (day <= 28) {
                    currentIndex = 7;
                } else {
                    currentIndex = day % 7;
                }
            }
            LogUtil.i(TAG, "497-year:" + year + ",month:" + month + ",day:" + day + ",currentIndex:" + currentIndex);
            return currentIndex;
        } else if (day - today >= 7) {
            return currentIndex;
        } else {
            return today;
        }
    }

    /**
     * Counts the days of the selected week used for the week average. It is 7 unless the selected
     * year is today's. Otherwise it is today - weeks + 1 when the selected day is under 7 days
     * before today in the same month, or when it is later than today in the previous month
     * (December included) and at least that month's last day. All other cases give 7.
     */
    private int returnCurrentIndexC(int year, int month, int day) {
        LogUtil.i(TAG, "year:" + year + ",month:" + month + ",day:" + day);
        Calendar rightNow = Calendar.getInstance();
        int today;
        int weeks;
        int currentIndex;
        int lastMonthDay;
        if (rightNow.get(Calendar.YEAR) == year) {
            today = rightNow.get(Calendar.DAY_OF_MONTH);
            weeks = DateUtil.INSTANCE.returnWeekStartMonday(rightNow.get(Calendar.DAY_OF_WEEK), today - 1);
            if ((today - day < 7 && rightNow.get(Calendar.MONTH) == month)) {
                currentIndex = (today - weeks) + 1;
            } else {
                if ((today - day < 0) && (rightNow.get(Calendar.MONTH) - month == 1 || rightNow.get(Calendar.MONTH) - month == -11)) {
                    lastMonthDay = DateUtil.INSTANCE.updateLastMaxDays(month, year);
                    if (weeks <= 0) {
                        weeks += lastMonthDay;
                    }
                    if (lastMonthDay <= day) {
                        currentIndex = (today - weeks) + 1;
                    } else {
                        currentIndex = 7;
                    }
                } else {
                    currentIndex = 7;
                }
            }
        } else {
            currentIndex = 7;
        }
        LogUtil.i(TAG, "484-year:" + year + ",month:" + month + ",day:" + day + ",currentIndex:" + currentIndex);
        return currentIndex;
    }

    /**
     * Swiping the chart pages one range forward or back.
     */
    private BrokenLineView.SlideCallBack slideCallBack = new BrokenLineView.SlideCallBack() {
        @Override
        public void nextPage() {
            onClickDataNext();
        }

        @Override
        public void prePage() {
            onClickDatePre();
        }
    };

    /**
     * 上一天/月/周
     */
    private void onClickDatePre() {
        // Moves back one day, week or month with no lower limit. It then stores the date in
        // PublicVar and re-reads it before requesting data and redrawing the title.
        switch (dateType) {
            case 0:
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case 1:
                calendar.add(Calendar.WEEK_OF_MONTH, -1);
                break;
            case 2:
                calendar.add(Calendar.MONTH, -1);
                break;
        }
        PublicVar.INSTANCE.setCalendar(calendar);
        calendar = PublicVar.INSTANCE.getCalendar();
        getDetail();
        updateDateView();
    }

    /**
     * 下一天/月/周
     */
    private void onClickDataNext() {
        long todayTimeStamp;
        long lastDateTimeStamp, firstDateTimeStamp;
        int curYear, curMonth, setYear, setMonth;
        // Works on a copy so the checks below leave calendar unchanged until a move is accepted.
        Calendar calendarTemp = (Calendar) calendar.clone();
        todayTimeStamp = Calendar.getInstance().getTimeInMillis();
        switch (dateType) {
            case 0:
                // Day: advances only when TimeUtil accepts the next date. The month is passed
                // 1-based and the day as date + 1, unnormalised.
                if (TimeUtil.checkDateIsAvailable(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), (calendar.get(Calendar.DATE) + 1))) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                }
                break;
            case 1:
                calendarTemp.add(Calendar.WEEK_OF_MONTH, 1);
                firstDateTimeStamp = TimeUtil.getFirstDayOfWeek(calendarTemp.getTime());
                lastDateTimeStamp = TimeUtil.getLastDayOfWeek(calendarTemp.getTime());

                // Week: when the next week has already started, the date jumps to now if that week
                // hasn't ended, or else moves one week. If the next week starts in the future
                // nothing moves, but data is still reloaded.
                if (todayTimeStamp >= firstDateTimeStamp) {
                    if (lastDateTimeStamp > todayTimeStamp) {
                        calendar.setTimeInMillis(todayTimeStamp);
                    } else {
                        calendar.add(Calendar.WEEK_OF_MONTH, 1);
                    }
                }
                break;
            case 2:
                calendarTemp.add(Calendar.MONTH, 1);

                curYear = Calendar.getInstance().get(Calendar.YEAR);
                curMonth = Calendar.getInstance().get(Calendar.MONTH);
                setYear = calendarTemp.get(Calendar.YEAR);
                setMonth = calendarTemp.get(Calendar.MONTH);
                // Month: moves only when the next month isn't after the current one. On the 20th,
                // viewing the 25th of last month, the copy lands after now, so the date becomes
                // now. Viewing the 10th instead moves to the 10th of this month.
                if (curYear > setYear || (curYear == setYear && curMonth >= setMonth)) {
                    if (calendarTemp.getTimeInMillis() > todayTimeStamp) {
                        calendar.setTimeInMillis(todayTimeStamp);
                    } else {
                        calendar.add(Calendar.MONTH, 1);
                    }
                }
                break;
        }
        PublicVar.INSTANCE.setCalendar(calendar);
        calendar = PublicVar.INSTANCE.getCalendar();
        getDetail();
        updateDateView();
    }

    @Override
    public void onServerSuccess(PVServerCallback.RequestType requestType, Object[] object) {
        // Accepts only a String first element, such as "10,20,30", which splits into three
        // readings.
        if (!(object == null || object.length <= 0 || !(object[0] instanceof String))) {
            LogUtil.i(TAG, "类型(" + sportType + ") 日期类型(" + dateType + ") 详情:" + object[0]);
            String[] detail = ((String) object[0]).split(",");
            // The int updateView() picks the goal, which the chart and ring code use for the
            // percentage.
            updateSportDetailChartView(detail, updateView());
        }
    }

    /**
     * Returns the stored goal when it is positive, otherwise a default: 7000 steps, 6 distance,
     * 350 calories, 15 minutes. Any other sportType returns 0.
     */
    private int updateView() {
        int goal = 0;
        switch (sportType) {
            case 0:
                goal = 7000;
                if (pvSpCall.getStepGoal() > 0) {
                    goal = pvSpCall.getStepGoal();
                }
                break;
            case 1:
                goal = 6;
                if (pvSpCall.getDistanceGoal() > 0) {
                    goal = pvSpCall.getDistanceGoal();
                }
                break;
            case 2:
                goal = 350;
                if (pvSpCall.getCaloriesGoal() > 0) {
                    goal = pvSpCall.getCaloriesGoal();
                }
                break;
            case 3:
                goal = 15;
                if (pvSpCall.getSportTimeGoal() > 0) {
                    goal = pvSpCall.getSportTimeGoal();
                }
                break;
        }
        return goal;
    }

    private void goneDialog() {
        // Does nothing when no popup was created yet or it is already closed.
        if (selectDatePopupWindow != null && selectDatePopupWindow.isShowing()) {
            selectDatePopupWindow.dismiss();
        }
    }
}
