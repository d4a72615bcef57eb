/*
 * Shows a month grid in a popup so the user can pick one day, then reports the chosen date to a
 * CallBack when the popup closes. The constructor copies the start calendar, builds a 42-cell
 * DayBean list for its month and gives that list to a grid adapter. The previous and next buttons
 * move the shared calendar by one month and refill the same list. isBefore bars days after today;
 * otherwise days before today are barred. Barred cells carry the other-month codes, which the
 * click handler refuses in the current month. A tap writes the day into calendar, moving the month
 * first for an edge cell, and dismisses; the dismiss listener then passes calendar on.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

public class SelectDatePopupWindow extends PopupWindow {
    private final String TAG = SelectDatePopupWindow.class.getSimpleName();
    private View contentView;
    private Context context;
    /**
     * When true, days after today cannot be chosen; when false, days before today cannot. It also
     * decides which month button is blocked while today's month is shown.
     */
    private boolean isBefore;
    /**
     * Private copy of the start date that month moves and taps change in place; its value at
     * dismissal is what CallBack receives.
     */
    private Calendar calendar;
    /**
     * Compared only with Calendar.MONDAY: that value starts each grid row on Monday, and any other
     * value starts it on Sunday.
     */
    private int firstDay;

    /**
     * Holds 42 cells, six rows of seven; setDateContent clears and refills this same list object,
     * which the adapter also holds.
     */
    private List<DayBean> lists;
    private SelectDateAdapter selectDateAdapter;

    @BindView(R.id.ll_select_date_pre)
    LinearLayout ll_select_date_pre;
    @BindView(R.id.tv_select_date_show)
    TextView tv_select_date_show;
    @BindView(R.id.ll_select_date_next)
    LinearLayout ll_select_date_next;
    @BindView(R.id.ll_select_date_monday)
    LinearLayout ll_select_date_monday;
    @BindView(R.id.ll_select_date_sunday)
    LinearLayout ll_select_date_sunday;

    @BindView(R.id.gv_select_date_calendar)
    GridView gv_select_date_calendar;

    @BindView(R.id.ll_select_date_all)
    LinearLayout ll_select_date_all;
    /**
     * Text of the highlighted cell, set by getView for the CURRENT_DAY cell and by taps, so the
     * next tap can restore its plain style.
     */
    private TextView curTextView;
    /**
     * A drawable resource id, passed to setBackgroundResource for the highlighted cell.
     */
    private int curBgColor;

    /**
     * True while calendar shows today's year and month; recomputed by setDateByFirstDay and read
     * by setDateContent and the click handler.
     */
    private boolean isCurrentMonth;

    /**
     * Order matters here: ButterKnife binds the views before anything touches them, and
     * setDateByFirstDay fills lists before the adapter is created with it.
     */
    public SelectDatePopupWindow(final Context context, Calendar initCalendar, int firstDay, boolean isBefore, int curBgColor, final CallBack callBack) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dg_select_date_dialog, null);
        ButterKnife.bind(this, contentView);
        LogUtil.i(TAG, "主页面：星期/日期");
        this.context = context;
        this.isBefore = isBefore;
        // Cloned so that month moves and taps never change the caller's calendar.
        this.calendar = (Calendar) initCalendar.clone();
        this.firstDay = firstDay;

        // Zero or a negative value selects the default highlight drawable.
        if (curBgColor > 0) {
            this.curBgColor = curBgColor;
        } else {
            this.curBgColor = R.drawable.bar_select_date_bg_step;
        }

        setDateByFirstDay();

        selectDateAdapter = new SelectDateAdapter(context, lists);
        gv_select_date_calendar.setAdapter(selectDateAdapter);

        // initCalendar and the clone share year and month at this point, so either gives the same
        // header.
        updataDateShow(initCalendar);

        setGridViewClickListener();

        setPreNextBtnListener();

        // Every dismissal, including a touch outside the popup, reports calendar, so a month
        // change without a tap still reaches callBack with the day carried over.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (callBack != null) {
                    // With isBefore set, a chosen day later than today in the current month is
                    // replaced by the current instant, including the time of day.
                    if (isBefore && calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)
                            && calendar.get(Calendar.DAY_OF_MONTH) > Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                        calendar = Calendar.getInstance();
                    }
                    callBack.callBack(calendar);
                }

            }
        });

        // 设置弹出窗口的View
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口可点击
        this.setFocusable(true);
        // 设置弹出窗口动画效果
        this.setAnimationStyle(R.style.AnimPush);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗口的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * The property of the tapped cell decides whether the tap is refused with a toast, or is
     * written into calendar and closes the popup.
     */
    private void setGridViewClickListener() {
        gv_select_date_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears the previous highlight before the tapped cell is checked; the refusal
                // branches put it back.
                if (curTextView != null) {
                    curTextView.setTextColor(context.getResources().getColor(R.color.color_calendar_select_date));
                    curTextView.setBackgroundResource(R.drawable.bar_calendar_undate_bg);
                }
                // getCurrentMonthDay is given a copy, so calendar keeps its day. Every branch
                // that dismisses sets DAY_OF_MONTH again afterwards.
                int dayOfMonth = getCurrentMonthDay((Calendar) calendar.clone());
                LogUtil.i(TAG, "i = " + i + ",dayOfMonth: " + dayOfMonth + ",month: " + calendar.get(Calendar.MONTH) + ",day: " + calendar.get(Calendar.DAY_OF_MONTH));
                if (isBefore) {
                    // Example in isBefore mode on the 10th of the current month: the 20th was
                    // built as NEXT_MONTH, so it reaches the toast branch and calendar keeps its
                    // day.
                    switch (lists.get(i).property) {
                        case DayBean.LAST_MONTH:
                            // Month first, then day: from March 31, add gives the last day of
                            // February and the set then gives the tapped 27th; setting the day
                            // first would stay in March.
                            calendar.add(Calendar.MONTH, -1);
                            calendar.set(Calendar.DAY_OF_MONTH, lists.get(i).day);
                            SelectDatePopupWindow.this.dismiss();
                            break;
                        case DayBean.CURRENT_MONTH:
                            // The tapped view is the cell's RelativeLayout root; its date text
                            // gets the highlight and becomes curTextView.
                            TextView tv_wg_calendar_date = (TextView) ((RelativeLayout) view).findViewById(R.id.tv_wg_calendar_date);
                            tv_wg_calendar_date.setTextColor(Color.WHITE);
                            tv_wg_calendar_date.setBackgroundResource(curBgColor);
                            curTextView = tv_wg_calendar_date;
                            calendar.set(Calendar.DAY_OF_MONTH, lists.get(i).day);
                            SelectDatePopupWindow.this.dismiss();
                            LogUtil.i(TAG, "当前点击的是day = " + lists.get(i).day);
                            break;
                        case DayBean.CURRENT_DAY:
                            TextView tv_curDay = (TextView) ((RelativeLayout) view).findViewById(R.id.tv_wg_calendar_date);
                            tv_curDay.setTextColor(Color.WHITE);
                            tv_curDay.setBackgroundResource(curBgColor);
                            curTextView = tv_curDay;
                            calendar.set(Calendar.DAY_OF_MONTH, lists.get(i).day);
                            SelectDatePopupWindow.this.dismiss();
                            LogUtil.i(TAG, "当前点击的是day = " + lists.get(i).day);
                            break;
                        case DayBean.NEXT_MONTH:
                            // In the current month this code covers days after today as well as
                            // the next month's leading days, so both are refused.
                            if (isCurrentMonth) {
                                Toast.makeText(context, context.getString(R.string.s_time_after_today_error), Toast.LENGTH_SHORT).show();
                                // Restores the highlight removed at the top of the handler, since
                                // nothing was chosen.
                                if (curTextView != null) {
                                    curTextView.setTextColor(Color.WHITE);
                                    curTextView.setBackgroundResource(curBgColor);
                                }
                            } else {
                                // Reached only for an earlier month, whose trailing cells are real
                                // days of the month after it.
                                calendar.add(Calendar.MONTH, 1);
                                calendar.set(Calendar.DAY_OF_MONTH, lists.get(i).day);
                                SelectDatePopupWindow.this.dismiss();
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Without isBefore, days before today carry LAST_MONTH in the current month
                    // and are refused here.
                    switch (lists.get(i).property) {
                        case DayBean.LAST_MONTH:
                            if (isCurrentMonth) {
                                Toast.makeText(context, context.getString(R.string.s_time_earlier_today_error), Toast.LENGTH_SHORT).show();
                                if (curTextView != null) {
                                    curTextView.setTextColor(Color.WHITE);
                                    curTextView.setBackgroundResource(curBgColor);
                                }
                            } else {
                                calendar.add(Calendar.MONTH, -1);
                                calendar.set(Calendar.DAY_OF_MONTH, lists.get(i).day);
                                SelectDatePopupWindow.this.dismiss();
                            }

                            break;
                        case DayBean.CURRENT_MONTH:
                            TextView tv_wg_calendar_date = (TextView) ((RelativeLayout) view).findViewById(R.id.tv_wg_calendar_date);
                            tv_wg_calendar_date.setTextColor(Color.WHITE);
                            tv_wg_calendar_date.setBackgroundResource(curBgColor);
                            curTextView = tv_wg_calendar_date;
                            calendar.set(Calendar.DAY_OF_MONTH, lists.get(i).day);
                            SelectDatePopupWindow.this.dismiss();
                            LogUtil.i(TAG, "当前点击的是day = " + lists.get(i).day);
                            break;
                        case DayBean.CURRENT_DAY:
                            TextView tv_curDay = (TextView) ((RelativeLayout) view).findViewById(R.id.tv_wg_calendar_date);
                            tv_curDay.setTextColor(Color.WHITE);
                            tv_curDay.setBackgroundResource(curBgColor);
                            curTextView = tv_curDay;
                            calendar.set(Calendar.DAY_OF_MONTH, lists.get(i).day);
                            SelectDatePopupWindow.this.dismiss();
                            LogUtil.i(TAG, "当前点击的是day = " + lists.get(i).day);
                            break;
                        // Forward moves are never refused in this mode.
                        case DayBean.NEXT_MONTH:
                            calendar.add(Calendar.MONTH, 1);
                            calendar.set(Calendar.DAY_OF_MONTH, lists.get(i).day);
                            SelectDatePopupWindow.this.dismiss();
                            break;
                        default:
                            break;
                    }
                }
                LogUtil.i(TAG, "------------------设置时间为:" + calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
            }
        });
    }

    /**
     * Month buttons move calendar by one month and rebuild the grid; while calendar is in today's
     * month, the button toward the barred side only shows a toast.
     */
    private void setPreNextBtnListener() {
        if (isBefore) {
            ll_select_date_pre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (calendar != null) {
                        // add keeps the day inside the new month, e.g. March 31 becomes February
                        // 28 or 29, and that day becomes the CURRENT_DAY cell.
                        calendar.add(Calendar.MONTH, -1);
                        // setDateByFirstDay must come first: it recomputes isCurrentMonth and
                        // refills lists before the header and the adapter read them.
                        setDateByFirstDay();
                        updataDateShow(calendar);
                        // setData gets the same list object the adapter already holds;
                        // notifyDataSetChanged makes the grid redraw the refilled cells.
                        selectDateAdapter.setData(lists);
                        selectDateAdapter.notifyDataSetChanged();
                    }
                }
            });

            ll_select_date_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (calendar != null) {
                        // Today's month is the last one reachable forward in isBefore mode.
                        if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) {
                            Toast.makeText(context, context.getString(R.string.s_time_after_today_error), Toast.LENGTH_SHORT).show();
                        } else {
                            calendar.add(Calendar.MONTH, 1);
                            setDateByFirstDay();
                            updataDateShow(calendar);
                            selectDateAdapter.setData(lists);
                            selectDateAdapter.notifyDataSetChanged();
                        }

                    }
                }
            });
        } else {
            ll_select_date_pre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (calendar != null) {
                        // Today's month is the earliest one reachable in this mode.
                        if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) {
                            Toast.makeText(context, context.getString(R.string.s_time_earlier_today_error), Toast.LENGTH_SHORT).show();
                        } else {
                            calendar.add(Calendar.MONTH, -1);
                            setDateByFirstDay();
                            updataDateShow(calendar);
                            selectDateAdapter.setData(lists);
                            selectDateAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });

            ll_select_date_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (calendar != null) {
                        calendar.add(Calendar.MONTH, 1);
                        setDateByFirstDay();
                        updataDateShow(calendar);
                        selectDateAdapter.setData(lists);
                        selectDateAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Writes the header as the year, a space and the localized month name; Calendar.MONTH is
     * 0-based, so MONTH 0 of 2024 gives 2024 followed by the January string.
     */
    private void updataDateShow(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthStr = "";
        switch (month) {
            case 1:
                monthStr = context.getString(R.string.s_january_full_capital);
                break;
            case 2:
                monthStr = context.getString(R.string.s_february_full_capital);
                break;
            case 3:
                monthStr = context.getString(R.string.s_march_full_capital);
                break;
            case 4:
                monthStr = context.getString(R.string.s_april_full_capital);
                break;
            case 5:
                monthStr = context.getString(R.string.s_may_full_capital);
                break;
            case 6:
                monthStr = context.getString(R.string.s_june_full_capital);
                break;
            case 7:
                monthStr = context.getString(R.string.s_july_full_capital);
                break;
            case 8:
                monthStr = context.getString(R.string.s_august_full_capital);
                break;
            case 9:
                monthStr = context.getString(R.string.s_september_full_capital);
                break;
            case 10:
                monthStr = context.getString(R.string.s_october_full_capital);
                break;
            case 11:
                monthStr = context.getString(R.string.s_november_full_capital);
                break;
            case 12:
                monthStr = context.getString(R.string.s_december_full_capital);
                break;
            // Leaves monthStr empty, so the header then shows only the year and a space.
            default:
                break;
        }
        tv_select_date_show.setText(year + " " + monthStr);
    }


    /**
     * Must run before setDateContent, which reads isCurrentMonth; the check compares calendar's
     * year and month with a fresh Calendar.getInstance().
     */
    private void setDateByFirstDay() {
        if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) {
            isCurrentMonth = true;
        } else {
            isCurrentMonth = false;
        }
        LogUtil.i(TAG, "isCurrentMonth = " + isCurrentMonth);
        if (firstDay == Calendar.MONDAY) {//设置星期一为第一天
            ll_select_date_monday.setVisibility(View.VISIBLE);
            ll_select_date_sunday.setVisibility(View.GONE);
        } else {
            ll_select_date_monday.setVisibility(View.GONE);
            ll_select_date_sunday.setVisibility(View.VISIBLE);
        }

        setDateContent(calendar);
    }

    /**
     * Fills lists with 42 cells that start on the firstDay weekday at or before the 1st of
     * calendar's month, giving each cell a property that styles and gates it.
     */
    private void setDateContent(Calendar calendar) {
        // The header matching firstDay is shown here as well, as in setDateByFirstDay.
        ll_select_date_monday.setVisibility(firstDay == Calendar.MONDAY ? View.VISIBLE : View.GONE);
        ll_select_date_sunday.setVisibility(firstDay == Calendar.MONDAY ? View.GONE : View.VISIBLE);

        // calendar's own day of month, whose cell is marked CURRENT_DAY; it is not necessarily
        // today.
        int day = calendar.get(calendar.DATE);
        // A copy walks the grid, so calendar itself never moves here.
        Calendar clCalendar = (Calendar) calendar.clone();
        clCalendar.setFirstDayOfWeek(firstDay);
        clCalendar.set(clCalendar.DATE, 1);

        // 1-based column of the 1st in its row: Monday-first gives Monday 1 through Sunday 7, and
        // Sunday-first uses DAY_OF_WEEK as is, Sunday 1 through Saturday 7.
        int week = 0;
        if (firstDay == Calendar.MONDAY) {
            if (clCalendar.get(clCalendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                week = 7;
            } else {
                week = clCalendar.get(clCalendar.DAY_OF_WEEK) - 1;
            }
        } else {
            week = clCalendar.get(clCalendar.DAY_OF_WEEK);
        }
        LogUtil.i(TAG, "week********************* = " + week);
        // Steps back week - 1 days to the row start; e.g. Monday-first with the 1st on a Wednesday
        // gives week 3, so cells 0 and 1 are last month and cell 2 is the 1st.
        clCalendar.add(clCalendar.DATE, 1 - week);

        LogUtil.i(TAG, "clCalendar--year = " + calendar.get(Calendar.YEAR) + ",month = " + (calendar.get(Calendar.MONTH) + 1) + ",day = " + calendar.get(Calendar.DAY_OF_MONTH));
        // The list is reused rather than replaced, because the adapter holds the same reference.
        if (lists == null) {
            lists = new ArrayList<>();
        } else {
            lists.clear();
        }
        // From cell week - 1 on, cell i shows day i - week + 2 of the month, so day d sits at cell
        // week - 2 + d.
        if (isBefore) {
            // Current month in isBefore mode: later days of this month get NEXT_MONTH, so they are
            // greyed and refused.
            if (isCurrentMonth) {
                for (int i = 0; i < 42; i++) {
                    calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    int property;
                    if (i < week - 1) {
                        property = DayBean.LAST_MONTH;//上月
                    } else if (i < week - 1 + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                        // Reached for cells up to today: with week 3 and today the 10th, cells 2
                        // to 11 hold the 1st to the 10th, and cell 12 onward is NEXT_MONTH.
                        property = DayBean.CURRENT_MONTH;//本月,也是当月可选日期范围
                        // Marked only when calendar's day is not after today; otherwise no cell is
                        // CURRENT_DAY.
                        if (i == week - 2 + day) { //now day
                            property = DayBean.CURRENT_DAY;//当天
                        }
                    } else {
                        property = DayBean.NEXT_MONTH;//下月
                    }
                    lists.add(new DayBean(clCalendar.get(Calendar.DAY_OF_MONTH), property));
                    clCalendar.add(clCalendar.DATE, 1);
                }

            } else {
                for (int i = 0; i < 42; i++) {
                    // Length of calendar's month, e.g. 30 for April, so cells week - 1 through
                    // week + 28 are CURRENT_MONTH.
                    int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    int property;
                    if (i < week - 1) {
                        property = DayBean.LAST_MONTH;//上月
                    } else if (i < week - 1 + days) {
                        property = DayBean.CURRENT_MONTH;//本月
                        if (i == week - 2 + day) { //now day
                            property = DayBean.CURRENT_DAY;//当天
                        }
                    } else {
                        property = DayBean.NEXT_MONTH;//下月
                    }
                    lists.add(new DayBean(clCalendar.get(Calendar.DAY_OF_MONTH), property));
                    clCalendar.add(clCalendar.DATE, 1);
                }
            }
        } else {
            if (isCurrentMonth) {
                // Current month without isBefore: days before today are marked LAST_MONTH, so they
                // are greyed and refused.
                for (int i = 0; i < 42; i++) {
                    int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    int property;
                    if (i < week - 1) {
                        property = DayBean.LAST_MONTH;//上月
                    } else if (i < week - 2 + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                        // Cells from the 1st to yesterday: with week 3 and today the 10th, cells 2
                        // to 10 hold the 1st to the 9th, and cell 11, today, falls to the next
                        // branch.
                        property = DayBean.LAST_MONTH;//今天之前的日期不可选
                    } else if (i < week - 1 + days) {
                        property = DayBean.CURRENT_MONTH;//本月,也是当月可选日期范围
                        // If calendar's day is before today, its cell is already LAST_MONTH, so no
                        // cell is marked.
                        if (i == week - 2 + day) { //now day
                            property = DayBean.CURRENT_DAY;//当天
                        }
                    } else {
                        property = DayBean.NEXT_MONTH;//下月
                    }
                    lists.add(new DayBean(clCalendar.get(Calendar.DAY_OF_MONTH), property));
                    clCalendar.add(clCalendar.DATE, 1);
                }
            } else {
                for (int i = 0; i < 42; i++) {
                    int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    int property;
                    if (i < week - 1) {
                        property = DayBean.LAST_MONTH;//上月
                    } else if (i < week - 1 + days) {
                        property = DayBean.CURRENT_MONTH;//本月,也是当月可选日期范围
                        if (i == week - 2 + day) { //now day
                            property = DayBean.CURRENT_DAY;//当天
                        }
                    } else {
                        property = DayBean.NEXT_MONTH;//下月
                    }
                    lists.add(new DayBean(clCalendar.get(Calendar.DAY_OF_MONTH), property));
                    clCalendar.add(clCalendar.DATE, 1);
                }
            }
        }
    }

    /**
     * 获取一个月的天数
     *
     * @param calendar 日历时间
     * @return int 本月天数
     */
    public static int getCurrentMonthDay(Calendar calendar) {
        // Mutates its argument; for a February 2024 date, rolling DATE 1 back one day wraps to 29
        // within February, since roll leaves MONTH alone where add would step to January 31.
        calendar.set(Calendar.DATE, 1);//把日期设置为当月第一天
        calendar.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * One grid cell: the day of month shown and a property code. LAST_MONTH and NEXT_MONTH also
     * mark out-of-range days of the shown month, which the adapter greys and the click handler
     * refuses.
     */
    private class DayBean {
        static final int LAST_MONTH = 1; //上月
        static final int CURRENT_MONTH = 2;//当月
        static final int CURRENT_DAY = 3;//当前日
        static final int NEXT_MONTH = 4; //下月

        int day;
        int property;

        DayBean(int day, int property) {
            this.day = day;//天
            this.property = property;//时间属性
        }
    }

    /**
     * Holds the cell's date text, found by ButterKnife.bind in the cell layout; the adapter keeps
     * the holder in the view's tag.
     */
    class ViewHolder {
        @BindView(R.id.tv_wg_calendar_date)
        TextView tv_wg_calendar_date;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Feeds the 42 cells to the grid from the list it shares with the popup, and highlights the
     * CURRENT_DAY cell with curBgColor.
     */
    private class SelectDateAdapter extends BaseAdapter {

        private Context context;

        private List<DayBean> lists;

        private LayoutInflater inflater;

        /**
         * Cell views keyed by position; getView takes its view from here rather than from
         * convertView, so each position keeps the view it was first given.
         */
        private WeakHashMap<Integer, View> cache = new WeakHashMap<>();

        SelectDateAdapter(Context context, List<DayBean> lists) {
            this.context = context;
            this.lists = lists;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setData(List<DayBean> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = cache.get(position);
            if (view == null) {
                view = inflater.inflate(R.layout.wg_calendar_date_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Each property sets both color and background, so a reused view drops any style left
            // from an earlier month or tap.
            if (lists.get(position).property == DayBean.LAST_MONTH || lists.get(position).property == DayBean.NEXT_MONTH) {
                holder.tv_wg_calendar_date.setTextColor(ContextCompat.getColor(context, R.color.color_calendar_uncurrent_month));
                holder.tv_wg_calendar_date.setBackgroundResource(R.drawable.bar_calendar_undate_bg);
            }
            if (lists.get(position).property == DayBean.CURRENT_MONTH) {
                holder.tv_wg_calendar_date.setTextColor(ContextCompat.getColor(context, R.color.color_calendar_select_date));
                holder.tv_wg_calendar_date.setBackgroundResource(R.drawable.bar_calendar_undate_bg);
            }
            if (lists.get(position).property == DayBean.CURRENT_DAY) {
                holder.tv_wg_calendar_date.setTextColor(Color.WHITE);
                holder.tv_wg_calendar_date.setBackgroundResource(curBgColor);
                // Setting the popup's curTextView here lets the first tap reset the highlight that
                // the initial grid shows.
                curTextView = holder.tv_wg_calendar_date;
            }
            holder.tv_wg_calendar_date.setText(lists.get(position).day + "");
            cache.put(position, view);
            return view;
        }

    }

    /**
     * Receives the popup's own calendar object, not a copy, on each dismissal.
     */
    public interface CallBack {
        public void callBack(Calendar calendar);
    }

}
