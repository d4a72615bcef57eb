/*
 * Lets the user pick a reminder date on three wheels (year, month, day) and passes it back in the
 * shared bundle. initData reads the icon, colour, type and stored date from the bundle, builds the
 * wheel lists and positions, and shows the date as day/month/year text. The wheel listeners keep
 * the 0-based positions in fields and resize the day list when the month or year changes. In the
 * first year, which is the current one, they pull an earlier month or day forward to today. goSave
 * writes year, month and day back, both 1-based, and returns to ReminderAddChgUI; goBack returns
 * without writing.
 */
package com.obmedex.zefit4.view.ui.reminder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DateUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ReminderAddChgDateUI extends BaseUI {
    @BindView(R.id.iv_reminder_add_chg_date_icon)
    ImageView iv_reminder_add_chg_date_icon;
    @BindView(R.id.tv_reminder_add_chg_date_type)
    TextView tv_reminder_add_chg_date_type;
    @BindView(R.id.clv_reminder_add_chg_date)
    ListViewItem clv_reminder_add_chg_date;
    @BindView(R.id.pwv_reminder_add_chg_date_month)
    ProfileWheelView pwv_reminder_add_chg_date_month;
    @BindView(R.id.pwv_reminder_add_chg_date_day)
    ProfileWheelView pwv_reminder_add_chg_date_day;
    @BindView(R.id.pwv_reminder_add_chg_date_year)
    ProfileWheelView pwv_reminder_add_chg_date_year;
    @BindView(R.id.tv_reminder_add_chg_date_ok)
    TextView tv_reminder_add_chg_date_ok;
    @BindView(R.id.tv_reminder_add_chg_date_cancel)
    TextView tv_reminder_add_chg_date_cancel;

    private String TAG = ReminderAddChgDateUI.class.getSimpleName();

    /**
     * The date read from the bundle. Month and day are 1-based here, as goSave writes them.
     */
    private int inityear, initMonth, initDay;

    /**
     * The wheel contents: year strings, localized short month names, and day numbers "1" up to the
     * length of the selected month.
     */
    private List<String> arrBirthdayYear, arrBirthdayMonth, arrBirthdayDay;

    /**
     * The 0-based positions selected on each wheel. Year position 0 is the current calendar year,
     * which is what the past-date checks test for.
     */
    private int wheelYearPos, wheelMonthPos, wheelDayPos;
    /**
     * Filled from string resources when the instance is created. Index 0 is January, so an index
     * lines up with both the month wheel position and Calendar.MONTH.
     */
    private final String[] MONTH_SHORT = {
            context.getString(R.string.s_public_short_month_Jan),
            context.getString(R.string.s_public_short_month_Feb),
            context.getString(R.string.s_public_short_month_Mar),
            context.getString(R.string.s_public_short_month_Apr),
            context.getString(R.string.s_public_short_month_May),
            context.getString(R.string.s_public_short_month_Jun),
            context.getString(R.string.s_public_short_month_Jul),
            context.getString(R.string.s_public_short_month_Aug),
            context.getString(R.string.s_public_short_month_Sep),
            context.getString(R.string.s_public_short_month_Oct),
            context.getString(R.string.s_public_short_month_Nov),
            context.getString(R.string.s_public_short_month_Dec)
    };

    public ReminderAddChgDateUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "REMINDER_ADD_CHG_DATE";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_reminder_add_chg_date, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        if (bundle != null) {
            int remindIconID = bundle.getInt("reminderAddChgDateIconID");
            int remindColorID = bundle.getInt("reminderAddChgDateColorID");
            int reminderType = bundle.getInt("reminderAddChgDateSportType");

            // The screen is filled only when icon and type are both positive resource IDs;
            // otherwise the wheels and lists stay empty.
            if (remindIconID > 0 && reminderType > 0) {
                iv_reminder_add_chg_date_icon.setImageResource(remindIconID);
                // reminderType is used as a string resource ID, through the setText(int) overload.
                tv_reminder_add_chg_date_type.setText(reminderType);

                inityear = bundle.getInt("reminderAddChgDateYear");
                initMonth = bundle.getInt("reminderAddChgDateMonth");
                initDay = bundle.getInt("reminderAddChgDateDay");

                // One colour resource tints the summary text and the selected item of all three
                // wheels.
                clv_reminder_add_chg_date.getTextRight().setTextColor(GlobalApplication.getContext().getResources().getColor(remindColorID));
                pwv_reminder_add_chg_date_year.setTextSelectColor(GlobalApplication.getContext().getResources().getColor(remindColorID));
                pwv_reminder_add_chg_date_month.setTextSelectColor(GlobalApplication.getContext().getResources().getColor(remindColorID));
                pwv_reminder_add_chg_date_day.setTextSelectColor(GlobalApplication.getContext().getResources().getColor(remindColorID));

                // The order matters: initListData computes the lists and positions that
                // initProfileBirthView loads into the wheels.
                initListData();
                initProfileBirthView();

                // A stored date before today is pulled forward to today, the same as on the wheels.
                wheelMonthPos = resetMonthPos(wheelMonthPos);
                // The result of updateLastMaxDays is used as the day count for the selected month
                // and year. It resizes the day list and clamps the day position before the summary
                // is built.
                updateMonthDays(DateUtil.INSTANCE.updateLastMaxDays(wheelMonthPos, Integer.parseInt(arrBirthdayYear.get(wheelYearPos))));

                // For example, day position 4 and month position 2 give "5/", then the third short
                // month name, then "/" and the year.
                clv_reminder_add_chg_date.setTextRightView(true, (wheelDayPos + 1) + "/" + MONTH_SHORT[wheelMonthPos] + "/" + Integer.parseInt(arrBirthdayYear.get(wheelYearPos)));
            }
        }
    }

    /**
     * The year and day lists are cleared and refilled on each call. The month list is built only
     * once.
     */
    private void initListData() {
        if (arrBirthdayYear == null)
            arrBirthdayYear = new ArrayList<>();
        if (arrBirthdayYear.size() > 0)
            arrBirthdayYear.clear();

        int initYear = Calendar.getInstance().get(Calendar.YEAR);
        // Makes 100 entries, from the current year up to 99 years ahead, with index 0 as the
        // current year.
        for (int i = initYear; i < (initYear + 100); i++) {
            arrBirthdayYear.add(String.valueOf(i));
        }

        if (arrBirthdayMonth == null)
            arrBirthdayMonth = Arrays.asList(MONTH_SHORT);

        // Must come before the day list is built, because the day count depends on wheelMonthPos
        // and wheelYearPos.
        initWheelPos();

        if (arrBirthdayDay == null)
            arrBirthdayDay = new ArrayList<>();
        if (arrBirthdayDay.size() > 0)
            arrBirthdayDay.clear();

        // The day list starts at the length of the stored month, so the stored day position exists
        // in it.
        int updateDay = DateUtil.INSTANCE.updateLastMaxDays(wheelMonthPos, Integer.parseInt(arrBirthdayYear.get(wheelYearPos)));
        for (int i = 0; i < updateDay; i++) {
            arrBirthdayDay.add(String.valueOf(i + 1));
        }
    }

    /**
     * Finds the index of the stored year in the year list. If that year isn't listed, wheelYearPos
     * keeps its earlier value. Month and day go from 1-based to 0-based.
     */
    private void initWheelPos() {
        for (int i = 0; i < arrBirthdayYear.size(); i++) {
            if (inityear == Integer.parseInt(arrBirthdayYear.get(i))) {
                wheelYearPos = i;
                break;
            }
        }
        wheelDayPos = initDay - 1;
        wheelMonthPos = initMonth - 1;
    }

    /**
     * Sets up alignment and centring on the year and day wheels, then loads each wheel with its
     * list and its starting position.
     */
    private void initProfileBirthView() {
        pwv_reminder_add_chg_date_year.setItemAlign(1);
        pwv_reminder_add_chg_date_day.setItemAlign(2);

        pwv_reminder_add_chg_date_year.setTurnToCenter(3, true);
        pwv_reminder_add_chg_date_day.setTurnToCenter(3, true);

        pwv_reminder_add_chg_date_year.setData(arrBirthdayYear, wheelYearPos);
        pwv_reminder_add_chg_date_month.setData(arrBirthdayMonth, wheelMonthPos);
        pwv_reminder_add_chg_date_day.setData(arrBirthdayDay, wheelDayPos);
    }

    @Override
    public void setOnClickListener() {
        // Reacts only to a real change of year. Moving back to the current year pulls a past month
        // forward and resizes the days. If the month is February, the day list is resized with the
        // count from initFebMonth, since February's length depends on the year.
        pwv_reminder_add_chg_date_year.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView view, Object data, int position) {
                if (wheelYearPos != position) {
                    wheelYearPos = position;
                    if (position == 0) {
                        wheelMonthPos = resetMonthPos(wheelMonthPos);
                        updateMonthDays(DateUtil.INSTANCE.updateLastMaxDays(wheelMonthPos, Integer.parseInt(arrBirthdayYear.get(wheelYearPos))));
                    }

                    if (wheelMonthPos == 1) {
                        updateMonthDays(DateUtil.INSTANCE.initFebMonth(Integer.parseInt(arrBirthdayYear.get(wheelYearPos))));
                    }
                    clv_reminder_add_chg_date.setTextRightView(true, (wheelDayPos + 1) + "/" + MONTH_SHORT[wheelMonthPos] + "/" + Integer.parseInt(arrBirthdayYear.get(wheelYearPos)));
                }
            }
        });
        // resetMonthPos may replace the chosen month with the current one and push it back onto
        // the wheel. The day list is then resized for the month that was kept.
        pwv_reminder_add_chg_date_month.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView view, Object data, int position) {
                if (wheelMonthPos != position) {
                    wheelMonthPos = resetMonthPos(position);
                    updateMonthDays(DateUtil.INSTANCE.updateLastMaxDays(wheelMonthPos, Integer.parseInt(arrBirthdayYear.get(wheelYearPos))));
                    clv_reminder_add_chg_date.setTextRightView(true, (wheelDayPos + 1) + "/" + MONTH_SHORT[wheelMonthPos] + "/" + Integer.parseInt(arrBirthdayYear.get(wheelYearPos)));
                }
            }
        });
        // resetDayPos swaps a past day in the current month for today and re-sets the wheel.
        pwv_reminder_add_chg_date_day.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView view, Object data, int position) {
                if (wheelDayPos != position) {
                    wheelDayPos = resetDayPos(position);
                    clv_reminder_add_chg_date.setTextRightView(true, (wheelDayPos + 1) + "/" + MONTH_SHORT[wheelMonthPos] + "/" + Integer.parseInt(arrBirthdayYear.get(wheelYearPos)));
                }
            }
        });
    }

    /**
     * Only in the current year: a month index below Calendar.MONTH (0-based) becomes the current
     * month and is pushed back onto the month wheel. For example, with the current month at index
     * 5, picking index 3 returns 5. Other years return the position unchanged.
     */
    private int resetMonthPos(int nowPos) {
        if (nowPos < (Calendar.getInstance().get(Calendar.MONTH))
                && wheelYearPos == 0) {
            nowPos = Calendar.getInstance().get(Calendar.MONTH);
            pwv_reminder_add_chg_date_month.setData(arrBirthdayMonth, nowPos);
        }
        return nowPos;
    }

    /**
     * Returns today's 0-based day when isResetDayPos flags the position as past, and re-sets the
     * day wheel to it; otherwise returns the position unchanged.
     */
    private int resetDayPos(int nowPos) {
        if (isResetDayPos(nowPos)){
            nowPos = Calendar.getInstance().get(Calendar.DATE) - 1;
            pwv_reminder_add_chg_date_day.setData(arrBirthdayDay, nowPos);
        }
        return nowPos;
    }

    @Override
    public void goBack() {
        // Returns with the bundle as it arrived, so the stored date is kept.
        UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
    }

    @Override
    public void goSave(TextView saveTextView, TextView editTextView) {
        // Uses the same keys that initData reads, so reopening the screen restores this selection.
        bundle.putInt("reminderAddChgDateYear", Integer.parseInt(arrBirthdayYear.get(wheelYearPos)));
        bundle.putInt("reminderAddChgDateMonth", wheelMonthPos + 1);
        bundle.putInt("reminderAddChgDateDay", wheelDayPos + 1);
        UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
    }

    /**
     * Resizes the shared day list in place to updateDay entries. For example, going from 31 to 30
     * removes "31", and going from 28 to 31 appends "29", "30" and "31". It then clamps the day
     * position and reloads the day wheel.
     */
    private void updateMonthDays(int updateDay) {
        if (arrBirthdayDay.size() < updateDay) {
            for (int i = arrBirthdayDay.size(); i < updateDay; i++) {
                arrBirthdayDay.add(i, String.valueOf(i + 1));
            }
        } else if (arrBirthdayDay.size() > updateDay) {
            // Removes from the end so that the indices still to be removed stay valid.
            for (int i = arrBirthdayDay.size() - 1; i > updateDay - 1; i--) {
                arrBirthdayDay.remove(i);
            }
        }

        // 切换年月后当月天数变少时，选中日不超过当月最大天数
        if (wheelDayPos > arrBirthdayDay.size() - 1)
            wheelDayPos = arrBirthdayDay.size() - 1;

        // 适配不能选择过去时间
        if (isResetDayPos(wheelDayPos)){
            wheelDayPos = Calendar.getInstance().get(Calendar.DATE) - 1;
        }

        // Reloads the day wheel from the resized list, at the clamped position.
        pwv_reminder_add_chg_date_day.setData(arrBirthdayDay, wheelDayPos);
    }

    /**
     * True only when the year is the current one, the month index is not past the current month,
     * and the day is before today. With today at day 10 in month index 5, day position 3 gives
     * true in month 5 and false in month 6.
     */
    private boolean isResetDayPos(int nowPos){
        return (wheelYearPos == 0
                && nowPos < (Calendar.getInstance().get(Calendar.DATE) - 1)
                && wheelMonthPos <= Calendar.getInstance().get(Calendar.MONTH));
    }
}
