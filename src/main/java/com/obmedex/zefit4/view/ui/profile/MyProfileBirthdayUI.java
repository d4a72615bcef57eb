/*
 * Drives the birthday step of the profile screens: three wheels pick a year from the last 100
 * years, a month and a day, and each change is written straight back into the UserInfo carried in
 * the bundle. init inflates and binds the layout, then initData reads UserInfo, fills in defaults,
 * turns the stored date into wheel indexes, builds the lists and fills the wheels. The wheel
 * listeners then keep those indexes, the day list and the wheels in step, and they clamp a date in
 * the current year so it cannot pass today. The Next/OK button and goBack put UserInfo back into
 * the bundle and switch screens through UIManager: they return to MyProfileUI when that was the
 * previous screen, and otherwise move between the gender and weight steps.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.sp.SPDefaultCommonValue;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.UserInfo;
import com.obmedex.zefit4.utils.DateUtil;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ProfileLinearLayout;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyProfileBirthdayUI extends BaseUI {

    private final String TAG = MyProfileBirthdayUI.class.getSimpleName();
    @BindView(R.id.tv_profile_birth_next)
    TextView tv_profile_birth_next;
    @BindView(R.id.pll_profile_top_icon)
    ProfileLinearLayout pll_profile_top_icon;
    @BindView(R.id.pwv_profile_birth_year)
    ProfileWheelView pwv_profile_birth_year;
    @BindView(R.id.pwv_profile_birth_month)
    ProfileWheelView pwv_profile_birth_month;
    @BindView(R.id.pwv_profile_birth_day)
    ProfileWheelView pwv_profile_birth_day;
    private UserInfo userInfo;
    private List<String> arrBirthdayYear;
    private List<String> arrBirthdayMonth;
    private List<String> arrBirthdayDay;

    /**
     * Zero-based indexes into the three lists; the month index lines up with Calendar.MONTH (0 is
     * January) and the day index is the day of month minus one.
     */
    private int wheelYearPos, wheelMonthPos, wheelDayPos;
    /**
     * The birthday as it stood when initData ran, which goBack restores when returning to
     * MyProfileUI so that edits are discarded.
     */
    private int initYear, initMonth, initDay;
    /**
     * Instance field initializers run after the superclass constructor returns, so this relies on
     * context already being set by then; the twelve labels fill the month wheel in order, with
     * index 0 for January.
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
            context.getString(R.string.s_public_short_month_Dec)};


    public MyProfileBirthdayUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SET_PROFILE_BIRTH";
    }

    @Override
    public void init() {
        // initData and setOnClickListener both use the bound views, so this binding has to happen
        // before either of them runs.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_my_profile_birthday, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // Without a bundle, or without a UserInfo in it, the method stops before touching any
        // view.
        if (bundle != null) {
            userInfo = (UserInfo) bundle.getSerializable("USER_INFO");
        } else {
            return;
        }

        if (userInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(userInfo.isRegister)) {
            TitleManager.INSTANCE.getTopText().setText(R.string.s_my_profile_capital);
            TitleManager.INSTANCE.setTopTextSize();
        }
        tv_profile_birth_next.setText(context.getString(checkLastUIIsMyProfileUI() ? R.string.s_ok_capital : R.string.s_next_capital));
        userInfo.selectPos = Math.max(3, userInfo.selectPos);
        pll_profile_top_icon.isAlreadyClick(bundle, userInfo.selectPos);
        // This first build runs with the wheel indexes still at their earlier values (0 on first
        // entry, meaning the oldest year and January), mainly so that arrBirthdayYear exists for
        // the year lookup below.
        setArrayContent();

        // Zero or negative parts fall back to the stored defaults, so a new profile opens on a
        // default birthday.
        userInfo.birthdayYear = userInfo.birthdayYear <= 0 ? SPDefaultCommonValue.DEFAULT_BIRTHDAY_YEAR : userInfo.birthdayYear;
        userInfo.birthdayMonth = userInfo.birthdayMonth <= 0 ? SPDefaultCommonValue.DEFAULT_BIRTHDAY_MONTH : userInfo.birthdayMonth;
        userInfo.birthdayDay = userInfo.birthdayDay <= 0 ? SPDefaultCommonValue.DEFAULT_BIRTHDAY_DAY : userInfo.birthdayDay;

        initYear = userInfo.birthdayYear;
        initMonth = userInfo.birthdayMonth;
        initDay = userInfo.birthdayDay;
        // Matches the stored year against the 100 year strings; if the year lies outside that
        // range no index is found and wheelYearPos keeps its earlier value.
        for (int i = 0; i < arrBirthdayYear.size(); i++) {
            if (userInfo.birthdayYear == Integer.parseInt(arrBirthdayYear.get(i))) {
                wheelYearPos = i;
                break;
            }
        }
        // Month 1..12 and day 1..31 become zero-based indexes, so a birthday on the 15th of March
        // gives month index 2 and day index 14.
        wheelMonthPos = userInfo.birthdayMonth - 1;
        wheelDayPos = userInfo.birthdayDay - 1;
        setArrayContent();
        initProfileBirthView();
        pll_profile_top_icon.setVisibility(checkLastUIIsMyProfileUI() ? View.GONE : View.VISIBLE);
    }

    private void initProfileBirthView() {
        pwv_profile_birth_day.setItemAlign(2);
        pwv_profile_birth_year.setItemAlign(1);
        // make the position in the middle
        pwv_profile_birth_day.setTurnToCenter(3, true);
        pwv_profile_birth_year.setTurnToCenter(3, true);
        pwv_profile_birth_year.setData(arrBirthdayYear, wheelYearPos);
        pwv_profile_birth_month.setData(arrBirthdayMonth, wheelMonthPos, true, true, 13);
        pwv_profile_birth_day.setData(arrBirthdayDay, wheelDayPos);
    }

    private void setArrayContent() {
        if (arrBirthdayYear == null) {
            arrBirthdayYear = new ArrayList<>();
        }
        if (arrBirthdayYear.size() > 0) {
            arrBirthdayYear.clear();
        }
        // Years run from thisYear-99 to thisYear inclusive, which is 100 entries, so the last
        // index, 99, is the current year; the listeners test wheelYearPos == size-1 for that.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = thisYear - 99; i <= thisYear; i++) {
            arrBirthdayYear.add(String.valueOf(i));
        }
        // The month labels never change, so the list is filled only on first use.
        if (arrBirthdayMonth == null) {
            arrBirthdayMonth = new ArrayList<>();
            for (String month : MONTH_SHORT) {
                arrBirthdayMonth.add(month);
            }
        }
        if (arrBirthdayDay == null) {
            arrBirthdayDay = new ArrayList<>();
        }
        if (arrBirthdayDay.size() > 0) {
            arrBirthdayDay.clear();
        }
        // The day count comes from the wheel positions held at call time. initData calls this
        // method again after it sets those positions from userInfo.
        for (int i = 1; i < DateUtil.INSTANCE.updateLastMaxDays(wheelMonthPos, Integer.parseInt(arrBirthdayYear.get(wheelYearPos))) + 1; i++) {
            arrBirthdayDay.add(String.valueOf(i));
        }
    }

    @Override
    public void setOnClickListener() {
        tv_profile_birth_next.setOnClickListener(this);
        pwv_profile_birth_year.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView view, Object data, int position) {
                if (wheelYearPos != position) {
                    wheelYearPos = position;
                    // Of the twelve months only February has its length tied to the year here, so
                    // the day list is resized on a year change only while month index 1 is
                    // selected.
                    if (wheelMonthPos == 1) {
                        updateMonthDays(DateUtil.INSTANCE.initFebMonth(Integer.parseInt(arrBirthdayYear.get(wheelYearPos))));
                    }
                    // In the current year the month and day cannot pass today: if today is the
                    // 10th of month index 5, a selection of month index 8 and day index 20 becomes
                    // month index 5 and day index 9, and each corrected wheel is reset.
                    if (wheelMonthPos >= Calendar.getInstance().get(Calendar.MONTH) &&
                            wheelYearPos == arrBirthdayYear.size() - 1) {
                        if (wheelMonthPos > Calendar.getInstance().get(Calendar.MONTH)) {
                            wheelMonthPos = Calendar.getInstance().get(Calendar.MONTH);
                            pwv_profile_birth_month.setData(arrBirthdayMonth, wheelMonthPos);
                        }
                        if (wheelDayPos > Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1) {
                            wheelDayPos = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
                            pwv_profile_birth_day.setData(arrBirthdayDay, wheelDayPos);
                        }
                    }
                    saveValue();
                }
            }
        });

        pwv_profile_birth_month.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView view, Object data, int position) {
                if (wheelMonthPos != position) {
                    // In the current year, a month later than the current one is pulled back to
                    // the current month, and the wheel is reset before anything else uses
                    // position.
                    if (position > Calendar.getInstance().get(Calendar.MONTH) &&
                            wheelYearPos == arrBirthdayYear.size() - 1) {
                        position = Calendar.getInstance().get(Calendar.MONTH);
                        pwv_profile_birth_month.setData(arrBirthdayMonth, position);
                    }
                    // The day is checked against the new month rather than the old one, so it is
                    // clamped to today when the current month of the current year is picked.
                    wheelDayPos = resetMonthDay(wheelDayPos, position, wheelYearPos);

                    int lastMaxDays = DateUtil.INSTANCE.updateLastMaxDays(position,
                            Integer.parseInt(arrBirthdayYear.get(wheelYearPos)));
                    // The day list is rebuilt only when the count from DateUtil differs from the
                    // number of items the day wheel holds.
                    if (lastMaxDays != pwv_profile_birth_day.getListSize()) {
                        updateMonthDays(lastMaxDays);
                    }
                    // Stored after the day list is adjusted, so the save below sees the new month
                    // together with any clamped day.
                    wheelMonthPos = position;
                    saveValue();
                }
            }
        });
        pwv_profile_birth_day.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView view, Object data, int position) {
                if (wheelDayPos != position) {
                    // Picking a day after today, in the current month of the current year, snaps
                    // back to today.
                    wheelDayPos = resetMonthDay(position, wheelMonthPos, wheelYearPos);
                    saveValue();
                }
            }
        });
    }

    /**
     * Turns the three indexes back into a real date: the year string is parsed and the month and
     * day indexes gain one, so month index 0 is saved as 1.
     */
    private void saveValue() {
        userInfo.birthdayYear = Integer.parseInt(arrBirthdayYear.get(wheelYearPos));
        userInfo.birthdayMonth = wheelMonthPos + 1;
        userInfo.birthdayDay = wheelDayPos + 1;
    }

    /**
     * The parameters are list indexes, not calendar values: year is compared with the last index
     * of the year list and month with Calendar.MONTH. If today is the 10th, a day index of 14 in
     * the current month of the current year becomes 9 and the day wheel is reset; otherwise day is
     * returned unchanged.
     */
    private int resetMonthDay(int day, int month, int year) {
        if (day > Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1 &&
                month == Calendar.getInstance().get(Calendar.MONTH) &&
                year == arrBirthdayYear.size() - 1) {
            day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
            pwv_profile_birth_day.setData(arrBirthdayDay, day);
        }
        return day;
    }

    /**
     * Resizes arrBirthdayDay in place to lastMaxDays entries, labelled "1" up to lastMaxDays:
     * shrinking from 31 to 28 removes indexes 30, 29 and 28, and growing appends the missing
     * numbers.
     */
    private void updateMonthDays(int lastMaxDays) {
        if (arrBirthdayDay.size() < lastMaxDays) {
            for (int i = arrBirthdayDay.size(); i < lastMaxDays; i++) {
                arrBirthdayDay.add(i, String.valueOf(i + 1));
            }
        } else if (arrBirthdayDay.size() > lastMaxDays) {
            for (int i = arrBirthdayDay.size() - 1; i > lastMaxDays - 1; i--) {
                arrBirthdayDay.remove(i);
            }
        }
        // Keeps the selected day valid after shrinking, so day index 30 becomes 27 when the list
        // drops to 28 entries.
        if (wheelDayPos > arrBirthdayDay.size() - 1) {
            wheelDayPos = arrBirthdayDay.size() - 1;
        }
        // The wheel gets new data only when its item count no longer matches the list.
        if (pwv_profile_birth_day.getListSize() != arrBirthdayDay.size()) {
            pwv_profile_birth_day.setData(arrBirthdayDay, wheelDayPos);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_profile_birth_next:
                // Writes the edited UserInfo into the bundle before the next screen receives it.
                initBundle();
                // Coming from MyProfileUI, the button confirms and returns there; otherwise the
                // setup flow continues to the weight step.
                UIManager.INSTANCE.changeUI(checkLastUIIsMyProfileUI() ? MyProfileUI.class : MyProfileWeightUI.class, bundle, false);
                break;
        }
    }

    @Override
    public void goBack() {
        // Returning to MyProfileUI undoes the edits by restoring the snapshot taken in initData;
        // in the setup flow the edited date is kept when going back to the gender step.
        if (checkLastUIIsMyProfileUI()) {
            userInfo.birthdayYear = initYear;
            userInfo.birthdayMonth = initMonth;
            userInfo.birthdayDay = initDay;
        }
        initBundle();
        UIManager.INSTANCE.changeUI(checkLastUIIsMyProfileUI() ? MyProfileUI.class : MyProfileGenderUI.class, bundle, false);
    }

    private void initBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        LogUtil.i(TAG, userInfo.toString());
        // This is the same key that initData reads, so the receiving screen can pull the UserInfo
        // out again.
        bundle.putSerializable("USER_INFO", userInfo);
    }

    private boolean checkLastUIIsMyProfileUI() {
        // Compares UIManager's record of the previous screen with MyProfileUI's simple class name;
        // the result picks the button label, the visibility of the top icon row and both
        // navigation targets.
        return UIManager.INSTANCE.lastUI.equals(MyProfileUI.class.getSimpleName());
    }
}
