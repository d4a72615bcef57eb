/*
 * Screen for creating a new reminder or editing an existing one. The reminder can fire either on
 * one calendar date or on a set of weekdays, and the weekday set is packed into a 7-bit mask taken
 * from the toggle buttons. initData fills the screen's fields from the bundle: on a fresh entry it
 * sets everything up, and on a return from the date, time or vibration sub-screen it merges only
 * the one value that screen sent back. onClick writes the current values into the same bundle
 * before opening a sub-screen. goSave checks binding, the connection, the count limit, the
 * schedule, duplicates and custom text in that order, then sends a ReminderBT over Bluetooth. The
 * Bluetooth callbacks close the progress dialog and either go back to the list or show a toast.
 */
package com.obmedex.zefit4.view.ui.reminder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.ModeConvertUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.setting.SettingConnectStartTipUI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReminderAddChgUI extends BaseUI {
    private static final String TAG = ReminderAddChgUI.class.getSimpleName();
    @BindView(R.id.ll_reminder_add_main)
    LinearLayout ll_reminder_add_main;
    @BindView(R.id.clv_reminder_add_chg_date)
    ListViewItem clv_reminder_add_chg_date;
    @BindView(R.id.clv_reminder_add_chg_time)
    ListViewItem clv_reminder_add_chg_time;
    @BindView(R.id.clv_reminder_add_chg_shock)
    ListViewItem clv_reminder_add_chg_shock;
    @BindView(R.id.iv_reminder_add_chg_icon)
    ImageView iv_reminder_add_chg_icon;
    @BindView(R.id.tv_reminder_add_chg_type)
    TextView tv_reminder_add_chg_type;
    @BindView(R.id.rl_personal_reminder)
    RelativeLayout rl_personal_reminder;
    @BindView(R.id.et_personal_reminder)
    EditText et_personal_reminder;
    /**
     * Read only on a fresh entry; it decides whether the ten-reminder limit applies and whether
     * the saved reminder gets id 0 and the bundle's type or the id and type of reminderEdit.
     */
    private boolean isAddFlag;// true添加，false编辑
    /**
     * Null when adding; when editing it holds the stored reminder, whose id both duplicate checks
     * skip so a reminder never clashes with itself.
     */
    private ReminderDB reminderEdit;
    private ReminderBT reminderSave;

    /**
     * Vibration/sound code sent to the device; updateView turns it into a label, and codes it does
     * not list leave the label unchanged.
     */
    private int shockMode;

    /**
     * Filled by init in Monday-to-Sunday order, so position i matches bit i of the weekday mask
     * (Monday = 1, Sunday = 64).
     */
    private List<ToggleButton> toggleButtons;
    /**
     * True means the reminder repeats on the weekdays in the mask; false means it fires once on
     * reminderYear/Month/Day.
     */
    private boolean isCycle;

    private String reminderContent = "";

    private int reminderType;
    private int reminderYear;
    private int reminderMonth;
    private int reminderDay;
    private int reminderHour;
    private int reminderMin;

    /**
     * These are positions in the parallel icons, types, colors and selectWeekDrawables arrays, not
     * the type codes stored with a reminder; getReminderTypeIndex converts a stored code to one of
     * them.
     */
    private final int TYPE_SPORT = 0;
    private final int TYPE_SLEEP = 1;
    private final int TYPE_EAT = 2;
    private final int TYPE_MEDICINE = 3;
    private final int TYPE_WAKE_UP = 4;
    private final int TYPE_MEETING = 5;
    private final int TYPE_DRINK_WATER = 6;
    private final int TYPE_BILLS = 7;
    private final int TYPE_PERSONAL_REMINDER = 8;

    /**
     * Icons, labels, colours and weekday backgrounds share one order, so a single index picks a
     * matching set from each.
     */
    private int[] icons = new int[]{R.mipmap.reminder_sport, R.mipmap.reminder_sleep, R.mipmap.reminder_eat,
            R.mipmap.reminder_medicine, R.mipmap.reminder_wake_up, R.mipmap.reminder_meeting,
            R.mipmap.reminder_drink_water, R.mipmap.reminder_bills, R.mipmap.reminder_personal_reminder};

    private int[] types = new int[]{R.string.s_sport, R.string.s_sleep, R.string.s_eat,
            R.string.s_medicine, R.string.s_wake_up, R.string.s_meeting,
            R.string.s_drink_water, R.string.s_bills, R.string.s_personal_reminder};

    /**
     * Month abbreviations indexed by month minus one; updateView relies on reminderMonth being 1
     * to 12.
     */
    private final String[] MONTH_SHORT = {context.getString(R.string.s_public_short_month_Jan),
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

    /**
     * Index into the parallel resource arrays for the current reminder type; it is set on a fresh
     * entry and reused by onClick and initView.
     */
    private int index;

    private int[] colors = new int[]{R.color.color_reminder_step, R.color.color_reminder_sleep_night,
            R.color.color_reminder_eat, R.color.color_reminder_medicine,
            R.color.color_reminder_wakeup, R.color.color_reminder_meeting,
            R.color.color_reminder_drink, R.color.color_reminder_bills, R.color.color_reminder_personal_reminder};

    /**
     * Per-type background for the weekday toggles, applied to all seven buttons in initView.
     */
    private int[] selectWeekDrawables = new int[]{R.drawable.bar_select_week_step_bg, R.drawable.bar_select_week_sleep_bg,
            R.drawable.bar_select_week_eat_bg, R.drawable.bar_select_week_medicine_bg,
            R.drawable.bar_select_week_wakeup_bg, R.drawable.bar_select_week_meeting_bg,
            R.drawable.bar_select_week_drink_bg, R.drawable.bar_select_week_bills_bg, R.drawable.bar_select_week_personal_bg};

    public ReminderAddChgUI(Context context) {
        super(context);
    }


    @Override
    public String getID() {
        return "REMINDER_ADD_CHG";
    }

    /**
     * The toggle list built here must exist before setOnClickListener, initData or
     * getReminderCycle run, since each of them iterates it.
     */
    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_reminder_add_chg, null);
        ButterKnife.bind(this, middle);
        toggleButtons = new ArrayList<>();
        // Order matters: setReminderCycle and getReminderCycle map list position i to mask bit i.
        toggleButtons.add((ToggleButton) findViewById(R.id.tb_reminder_add_chg_monday));
        toggleButtons.add((ToggleButton) findViewById(R.id.tb_reminder_add_chg_tuesday));
        toggleButtons.add((ToggleButton) findViewById(R.id.tb_reminder_add_chg_wednesday));
        toggleButtons.add((ToggleButton) findViewById(R.id.tb_reminder_add_chg_thursday));
        toggleButtons.add((ToggleButton) findViewById(R.id.tb_reminder_add_chg_friday));
        toggleButtons.add((ToggleButton) findViewById(R.id.tb_reminder_add_chg_saturday));
        toggleButtons.add((ToggleButton) findViewById(R.id.tb_reminder_add_chg_sunday));
    }

    @Override
    public void initData() {
        pvSpCall.setReminderProtocol(3);
        if (bundle != null) {
            // lastUI names the screen that was just closed; a return from a sub-screen keeps all
            // other state and overwrites only the value that screen owns.
            if (UIManager.INSTANCE.lastUI.equals(ReminderAddChgDateUI.class.getSimpleName())) {
                reminderYear = bundle.getInt("reminderAddChgDateYear");
                reminderMonth = bundle.getInt("reminderAddChgDateMonth");
                reminderDay = bundle.getInt("reminderAddChgDateDay");
            } else if (UIManager.INSTANCE.lastUI.equals(ReminderAddChgTimeUI.class.getSimpleName())) {
                reminderHour = bundle.getInt("reminderAddChgDateHour");
                reminderMin = bundle.getInt("reminderAddChgDateMin");
            } else if (UIManager.INSTANCE.lastUI.equals(ReminderAddChgShockUI.class.getSimpleName())) {
                shockMode = bundle.getInt("reminderAddChgShockMode");
            } else {
                // Fresh entry: clear the weekdays, start in date mode, and default date and time
                // to now and vibration code to 2 before add or edit data overrides them.
                initToggleButton();
                isCycle = false;
                isAddFlag = bundle.getBoolean("isAddFlag");// true添加，false编辑
                reminderYear = Calendar.getInstance().get(Calendar.YEAR);
                reminderMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                reminderDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                reminderHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                reminderMin = Calendar.getInstance().get(Calendar.MINUTE);
                shockMode = 2;
                if (isAddFlag) {
                    // For an add, the type code comes from the bundle and is stored in the new
                    // reminder unchanged; only its array index is derived here.
                    reminderType = bundle.getInt("reminderType");
                    reminderEdit = null;
                    et_personal_reminder.setText("");
                    index = getReminderTypeIndex(reminderType);
                    if (index == TYPE_WAKE_UP) {// 设置默认的震动模式
                        shockMode = 13;
                    }
                    clv_reminder_add_chg_date.getTextRight().setTextColor(GlobalApplication.getContext().getResources().getColor(colors[index]));
                } else {
                    // For an edit, hour, minute, vibration and text come from the stored reminder;
                    // the date is copied only when its cycle is 0, so a weekly reminder keeps
                    // today's date as a placeholder.
                    reminderEdit = (ReminderDB) bundle.getSerializable("reminderEdit");
                    LogUtil.i(TAG, "160---reminderEdit.getContent():" + reminderEdit.getContent());
                    if (reminderEdit != null) {
                        index = getReminderTypeIndex(reminderEdit.getType());
                        et_personal_reminder.setText(reminderEdit.getContent());
                        reminderHour = reminderEdit.getHour();
                        reminderMin = reminderEdit.getMin();
                        shockMode = reminderEdit.getShock();
                        if (reminderEdit.getCycle() != 0) {// 周期
                            isCycle = true;
                            clv_reminder_add_chg_date.getTextRight().setTextColor(GlobalApplication.getContext().getResources().getColor(R.color.color_calendar_select_date));
                            // Ticks the toggles from the stored mask without a press, so the
                            // checked-change listener does not treat this as a user change.
                            setReminderCycle(reminderEdit.getCycle());
                        } else {// 日期
                            clv_reminder_add_chg_date.getTextRight().setTextColor(GlobalApplication.getContext().getResources().getColor(colors[index]));
                            isCycle = false;
                            reminderYear = reminderEdit.getYear();
                            reminderMonth = reminderEdit.getMonth();
                            reminderDay = reminderEdit.getDay();
                        }
                    }
                }

                // Type-dependent styling and the text filter are applied only on a fresh entry;
                // returns from sub-screens only refresh the labels through updateView.
                initView();
            }
            updateView();
        }
    }

    /**
     * Limits the custom-reminder text and shows a toast whenever an edit would go past the limit.
     */
    class MaxTextLengthFilter implements InputFilter {

        private int mMaxLength;
        private Toast toast;

        public MaxTextLengthFilter(int max) {
            // The stored limit is one below the argument, so new MaxTextLengthFilter(16) allows at
            // most 15 characters.
            mMaxLength = max - 1;
            toast = Toast.makeText(context, R.string.s_personal_reminder_content_more, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 235);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is the room left after removing the replaced range; with a limit of 15, 10
            // existing characters, none replaced and 8 typed, keep = 15 - 10 = 5, so the toast
            // shows and only the first 5 typed characters are inserted.
            int keep = mMaxLength - (dest.length() - (dend - dstart));

            if (keep < (end - start)) {
                toast.show();
            }
            // Returning an empty string rejects the insert, returning null accepts the source
            // unchanged, and a subsequence accepts only the part that fits.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep); // truncate
            }
        }
    }

    /**
     * Applies the colours, icon, label and weekday backgrounds for the current index; the
     * custom-text row is shown only for the custom-reminder type.
     */
    private void initView() {
        LogUtil.i(TAG, "---shockMode : " + shockMode);
        for (ToggleButton toggleButton : toggleButtons) {
            toggleButton.setBackgroundDrawable(GlobalApplication.getContext().getResources().getDrawable(selectWeekDrawables[index]));
        }
        iv_reminder_add_chg_icon.setImageDrawable(context.getResources().getDrawable(icons[index]));
        tv_reminder_add_chg_type.setText(types[index]);
        clv_reminder_add_chg_time.getTextRight().setTextColor(GlobalApplication.getContext().getResources().getColor(colors[index]));

        clv_reminder_add_chg_time.getTextRight().getPaint().setFakeBoldText(true);
        clv_reminder_add_chg_time.getTextLeft().getPaint().setFakeBoldText(true);

        clv_reminder_add_chg_date.getTextRight().getPaint().setFakeBoldText(true);
        clv_reminder_add_chg_date.getTextLeft().getPaint().setFakeBoldText(true);

        clv_reminder_add_chg_shock.getTextRight().setTextColor(GlobalApplication.getContext().getResources().getColor(colors[index]));
        clv_reminder_add_chg_shock.getTextRight().getPaint().setFakeBoldText(true);
        clv_reminder_add_chg_shock.getTextLeft().getPaint().setFakeBoldText(true);

        rl_personal_reminder.setVisibility(index == TYPE_PERSONAL_REMINDER ? View.VISIBLE : View.GONE);
        et_personal_reminder.setFocusableInTouchMode(true);
        et_personal_reminder.setFilters(new InputFilter[]{new MaxTextLengthFilter(16)});
    }

    /**
     * Unchecks every weekday and restores the unselected text colour, which leaves
     * getReminderCycle returning 0.
     */
    private void initToggleButton() {
        if ((toggleButtons != null) && (toggleButtons.size() > 0)) {
            for (ToggleButton toggleButton : toggleButtons) {
                toggleButton.setChecked(false);
                toggleButton.setTextColor(GlobalApplication.getContext().getResources().getColor(R.color.color_watchfaces_text_select));
            }
        }
    }

    @Override
    public void setOnClickListener() {
        clv_reminder_add_chg_date.setOnClickListener(this);
        clv_reminder_add_chg_time.setOnClickListener(this);
        clv_reminder_add_chg_shock.setOnClickListener(this);
        ll_reminder_add_main.setOnClickListener(this);

        for (ToggleButton toggleButton : toggleButtons) {
            // isPressed limits this to real taps, so the setChecked calls in initToggleButton and
            // setReminderCycle do not switch the screen into weekday mode.
            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isPressed()) {
                        // Any tap on a weekday switches to weekday mode, even one that unchecks
                        // the last day; goSave then rejects an empty mask.
                        isCycle = true;
                        clv_reminder_add_chg_date.getTextRight().setTextColor(GlobalApplication.getContext().getResources().getColor(R.color.color_calendar_select_date));
                        if (isChecked) {
                            buttonView.setTextColor(ContextCompat.getColor(context, R.color.color_wheel_text_bg));
                        } else {
                            buttonView.setTextColor(ContextCompat.getColor(context, R.color.color_watchfaces_text_select));
                        }
                    }

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The type's icon, label and colour go into the bundle for every sub-screen, so each one
        // can use the current type's styling.
        if (bundle == null)
            bundle = new Bundle();
        bundle.putInt("reminderAddChgDateIconID", icons[index]);
        bundle.putInt("reminderAddChgDateSportType", types[index]);
        bundle.putInt("reminderAddChgDateColorID", colors[index]);

        switch (v.getId()) {
            case R.id.clv_reminder_add_chg_date:
                // Choosing a date leaves weekday mode: the weekdays are cleared before the date
                // picker opens.
                isCycle = false;
                initToggleButton();
                bundle.putInt("reminderAddChgDateYear", reminderYear);
                bundle.putInt("reminderAddChgDateMonth", reminderMonth);
                bundle.putInt("reminderAddChgDateDay", reminderDay);
                UIManager.INSTANCE.changeUI(ReminderAddChgDateUI.class, bundle, false);
                clv_reminder_add_chg_date.getTextRight().setTextColor(GlobalApplication.getContext().getResources().getColor(colors[index]));
                break;
            case R.id.clv_reminder_add_chg_time:
                bundle.putInt("reminderAddChgDateHour", reminderHour);
                bundle.putInt("reminderAddChgDateMin", reminderMin);
                bundle.putInt("reminderAddChgDateYear", reminderYear);
                bundle.putInt("reminderAddChgDateMonth", reminderMonth);
                bundle.putInt("reminderAddChgDateDay", reminderDay);
                // The time screen also receives the date and weekday mask, so it knows whether the
                // reminder is dated or weekly.
                bundle.putInt("reminderCycle", getReminderCycle());
                UIManager.INSTANCE.changeUI(ReminderAddChgTimeUI.class, bundle, false);
                break;
            case R.id.clv_reminder_add_chg_shock:
                bundle.putInt("reminderAddChgShockMode", shockMode);
                bundle.putInt("reminderModeIndex", index);
                UIManager.INSTANCE.changeUI(ReminderAddChgShockUI.class, bundle, false);
                break;
            case R.id.ll_reminder_add_main:
                AppUtil.closeInputMethod(context, et_personal_reminder);
                break;
        }
    }

    @Override
    public void goBack() {
        AppUtil.closeInputMethod(context, et_personal_reminder);
        UIManager.INSTANCE.changeUI(ReminderUI.class);
    }

    @Override
    public void goSave(TextView saveTextView, TextView editTextView) {
        AppUtil.closeInputMethod(context, et_personal_reminder);
        // Checks run in order: a device must be bound, then connected, before the count limit and
        // schedule are looked at.
        if (!DeviceUtil.checkBind()) {
            UIManager.INSTANCE.changeUI(SettingConnectStartTipUI.class, false);
            return;
        }
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
            return;
        }
        int reminderCycle = getReminderCycle();
        // The ten-reminder limit counts stored reminders and applies only to adds; edits replace
        // an existing entry.
        if (isAddFlag && (pvDbCall.getReminderCount() >= 10)) {
            Toast.makeText(context, R.string.s_reminder_toast_max_count, Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.i(TAG, "isCycle : " + isCycle + " reminderCycle : " + reminderCycle);
            // Weekday mode with no day ticked cannot be saved.
            if (isCycle && (reminderCycle == 0)) {
                Toast.makeText(context, R.string.s_time_must_be_set, Toast.LENGTH_SHORT).show();
            } else {
                if (isCycle) {
                    LogUtil.i(TAG,"*******星期检查重复");
                    if (checkReminder(reminderHour, reminderMin, reminderCycle)) {
                        Toast.makeText(context, R.string.s_reminder_toast_time_same, Toast.LENGTH_SHORT).show();
                        LogUtil.i(TAG, "时间相同 = reminderCycle！=0");
                        return;
                    }
                } else {
                    // In date mode a zero year, month or day means no date is set.
                    if (reminderYear == 0 || reminderMonth == 0 || reminderDay == 0) {
                        Toast.makeText(context, R.string.s_time_must_be_set, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LogUtil.i(TAG,"*******日期检查重复");
                    if (checkReminder(reminderHour, reminderMin, reminderYear, reminderMonth, reminderDay)) {
                        Toast.makeText(context, R.string.s_reminder_toast_time_same, Toast.LENGTH_SHORT).show();
                        LogUtil.i(TAG, "时间相同 = reminderCycle==0");
                        return;
                    }
                }

                // Only the custom-reminder type takes text, and it must not be blank after
                // trimming; for other types reminderContent is not updated here and is sent as it
                // stands.
                if (index == TYPE_PERSONAL_REMINDER) {
                    reminderContent = et_personal_reminder.getText().toString().trim();
                    if (TextUtils.isEmpty(reminderContent)) {
                        Toast.makeText(context, R.string.s_personal_reminder_content_empty, Toast.LENGTH_SHORT).show();
                        et_personal_reminder.setFocusable(true);
                        return;
                    }
                    LogUtil.i(TAG, "reminderContent.getBytes().length() = " + reminderContent.getBytes().length);
                }
                // A weekly reminder is sent with year, month and day 0 and the mask as a byte (7
                // bits, so it fits); a dated reminder is sent with mask 0.
                if (isAddFlag) {
                    if (isCycle) {
                        reminderSave = new ReminderBT(0, reminderType,
                                0, 0, 0, reminderHour, reminderMin, shockMode, (byte) getReminderCycle(), true, reminderContent);
                    } else {
                        reminderSave = new ReminderBT(0, reminderType,
                                reminderYear, reminderMonth, reminderDay, reminderHour, reminderMin, shockMode, (byte) 0, true, reminderContent);
                    }
                    // The progress dialog opened here is closed in onBluetoothSuccess or
                    // onBluetoothFail.
                    DialogUtil.showProgressDialog(context, R.string.s_loading, false);
                    LogUtil.i(TAG, "isAddFlag----reminderSave = " + reminderSave.toString());
                    pvBluetoothCall.addReminder(pvBluetoothCallback, reminderSave);
                } else {
                    if (isCycle) {
                        // An edit keeps the stored id and type, so only schedule, vibration and
                        // text can change.
                        reminderSave = new ReminderBT(reminderEdit.getId(), reminderEdit.getType(),
                                0, 0, 0, reminderHour, reminderMin, shockMode, (byte) getReminderCycle(), true, reminderContent);
                    } else {
                        reminderSave = new ReminderBT(reminderEdit.getId(), reminderEdit.getType(),
                                reminderYear, reminderMonth, reminderDay, reminderHour, reminderMin, shockMode, (byte) 0, true, reminderContent);
                    }
                    DialogUtil.showProgressDialog(context, R.string.s_loading, false);
                    LogUtil.i(TAG, "reminderEdit = " + reminderEdit.toString());
                    LogUtil.i(TAG, "reminderSave = " + reminderSave.toString());
                    // changeReminder gets both the old reminder, converted to its Bluetooth form,
                    // and the new one.
                    pvBluetoothCall.changeReminder(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderBT(reminderEdit), reminderSave);
                }
            }
        }
    }

    // Maps the stored reminder type to the index of the icon/colour/text arrays
    private int getReminderTypeIndex(int reminderType) {
        int index;
        // Example: stored code 5 gives TYPE_SPORT (0) and code 7 gives TYPE_PERSONAL_REMINDER (8);
        // an unknown code falls back to index 0, the sport styling.
        switch (reminderType) {
            case 5://运动
                index = TYPE_SPORT;
                break;
            case 2://喝水
                index = TYPE_DRINK_WATER;
                break;
            case 1://吃药
                index = TYPE_MEDICINE;
                break;
            case 6://开会
                index = TYPE_MEETING;
                break;
            case 0://吃饭
                index = TYPE_EAT;
                break;
            case 3://睡觉
                index = TYPE_SLEEP;
                break;
            case 4://起床
                index = TYPE_WAKE_UP;
                break;
            case 8://账单
                index = TYPE_BILLS;
                break;
            case 7://自定义
                index = TYPE_PERSONAL_REMINDER;
                break;
            default:
                index = 0;
        }
        return index;

    }

    /**
     * Bit i of the mask ticks toggle i; for example 0x41 (65) ticks Monday (bit 0) and Sunday (bit
     * 6) and unticks the rest, with matching text colours.
     */
    private void setReminderCycle(int setVFlag) {
        for (int i = 0; i < 7; i++) {
            if (((setVFlag >> i) & 0x01) == 1) {
                toggleButtons.get(i).setChecked(true);
                toggleButtons.get(i).setTextColor(ContextCompat.getColor(context, R.color.color_wheel_text_bg));
            } else {
                toggleButtons.get(i).setChecked(false);
                toggleButtons.get(i).setTextColor(ContextCompat.getColor(context, R.color.color_watchfaces_text_select));
            }

        }
    }

    /**
     * Builds the mask back from the toggles, hex doubling at each step: Monday and Wednesday
     * checked give 1 + 4 = 5.
     */
    private int getReminderCycle() {
        int value = 0, i = 0, hex = 1;
        for (; i < toggleButtons.size(); i++, hex <<= 1) {
            if (toggleButtons.get(i).isChecked()) {
                value += hex;
            }
        }
        return value;
    }

    /**
     * Duplicate check for a weekly reminder: any other stored reminder at the same hour and minute
     * that falls on one of the chosen weekdays counts as a clash.
     */
    private boolean checkReminder(int reminderHour, int reminderMin, int reminderCycle) {
        List<ReminderDB> reminderDBList = pvDbCall.getReminderList();
        LogUtil.i(TAG, "reminderDBList.SIZE = " + reminderDBList.size());
        List<ReminderDB> targetList = new ArrayList<>();
        // -1 is used when adding, so no stored reminder is skipped.
        int Id = -1;
        if (reminderEdit != null) {
            Id = reminderEdit.getId();
        }
        if (reminderDBList != null) {
            for (ReminderDB reminderDB : reminderDBList) {
                LogUtil.i(TAG, "reminderDB.getId() = " + reminderDB.getId());
                if (reminderDB != null) {
                    if (Id != reminderDB.getId()) {
                        if (reminderDB.getHour() == reminderHour) {
                            if (reminderDB.getMin() == reminderMin) {
                                targetList.add(reminderDB);
                            }
                        }
                    }
                }
            }
            LogUtil.i(TAG, "targetList.SIZE = " + targetList.size());
            if (targetList.size() > 0) {
                for (ReminderDB reminderDB : targetList) {
                    // A stored weekly reminder clashes if the two masks share a day; a stored
                    // dated reminder clashes if its date's weekday is in the new mask.
                    if (reminderDB.getCycle() != 0) {
                        if (checkCycle(reminderDB.getCycle(), reminderCycle)) {
                            return true;
                        }
                    } else {
                        if (checkCycle(reminderDB.getYear(), reminderDB.getMonth(), reminderDB.getDay(), reminderCycle)) {
                            return true;
                        }
                    }
                }
            } else {
                return false;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Duplicate check for a dated reminder: same hour and minute, and either the stored reminder
     * repeats on this date's weekday or it is set for exactly this date.
     */
    private boolean checkReminder(int reminderHour, int reminderMin, int reminderYear, int reminderMonth, int reminderDay) {
        List<ReminderDB> reminderDBList = pvDbCall.getReminderList();
        LogUtil.i(TAG, "reminderDBList.SIZE = " + reminderDBList.size());
        List<ReminderDB> targetList = new ArrayList<>();
        int Id = -1;
        if (reminderEdit != null) {
            Id = reminderEdit.getId();
        }
        if (reminderDBList != null) {
            for (ReminderDB reminderDB : reminderDBList) {
                LogUtil.i(TAG, "reminderDB.getId() = " + reminderDB.getId());
                if (reminderDB != null) {
                    if (Id != reminderDB.getId()) {
                        if (reminderDB.getHour() == reminderHour) {
                            if (reminderDB.getMin() == reminderMin) {
                                targetList.add(reminderDB);
                            }
                        }
                    }
                }
            }
            LogUtil.i(TAG, "targetList.SIZE = " + targetList.size());
            if (targetList.size() > 0) {
                for (ReminderDB reminderDB : targetList) {
                    if (reminderDB.getCycle() != 0) {
                        // Here the new date is tested against the stored mask, the reverse of the
                        // weekly-mode check.
                        if (checkCycle(reminderYear, reminderMonth, reminderDay, reminderDB.getCycle())) {
                            return true;
                        }
                    } else {
                        if (reminderDB.getDay() == reminderDay && reminderDB.getMonth() == reminderMonth && reminderDB.getYear() == reminderYear) {
                            return true;
                        }
                    }
                }
            } else {
                return false;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * True when the masks share a bit; for example 3 (Monday and Tuesday) and 2 (Tuesday) give 2,
     * which is a clash.
     */
    private boolean checkCycle(int cycle1, int cycle2) {
        LogUtil.i(TAG, "cycle1 = " + cycle1 + ",cycle2 =" + cycle2);
        if ((cycle1 & cycle2) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns the date into a weekday numbered 1 for Monday to 7 for Sunday and tests that bit of
     * the mask.
     */
    private boolean checkCycle(int reminderYear, int reminderMonth, int reminderDay, int cycle) {
        LogUtil.i(TAG, "year = " + reminderYear + "month = " + reminderMonth + "day = " + reminderDay);
        Calendar cal = Calendar.getInstance();
        cal.set(reminderYear, reminderMonth - 1, reminderDay);
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int week = 0;
        // DAY_OF_WEEK counts Sunday as 1, so Sunday is moved to 7 and every other day drops by
        // one; setFirstDayOfWeek does not change these values.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            week = 7;
        } else {
            week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        }
        LogUtil.i(TAG, "week = " + week);
        // Weekday w is bit w - 1: a Sunday (7) tests bit 6, value 64, the same bit
        // getReminderCycle gives the Sunday toggle.
        if (((cycle >> (week - 1)) & 0x01) == 1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Adding or changing a reminder returns to the list only once the device confirms it; on
     * failure the screen stays open so the user can retry.
     */
    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        DialogUtil.closeDialog();
        if (bluetoothCommandType.equals(PVBluetoothCallback.BluetoothCommandType.NEW_REMINDER)) {
            UIManager.INSTANCE.changeUI(ReminderUI.class);
        }
        if (bluetoothCommandType.equals(PVBluetoothCallback.BluetoothCommandType.CHANGE_REMINDER)) {
            UIManager.INSTANCE.changeUI(ReminderUI.class);
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        DialogUtil.closeDialog();
        if (bluetoothCommandType.equals(PVBluetoothCallback.BluetoothCommandType.NEW_REMINDER)) {
            Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
        }
        if (bluetoothCommandType.equals(PVBluetoothCallback.BluetoothCommandType.CHANGE_REMINDER)) {
            Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes the date, time and vibration labels from the fields; the date label indexes
     * MONTH_SHORT with month minus one.
     */
    private void updateView() {
        //日期
        clv_reminder_add_chg_date.setTextRightView(true, FormatUtil.addZero(reminderDay) + "/" +
                MONTH_SHORT[reminderMonth - 1] + "/" + reminderYear);
        // Only when no weekday is ticked is the time pushed forward so a dated reminder for today
        // is not set in the past.
        if (getReminderCycle() == 0) {
            resetTimeHourAndMin();
        }
        //时间
        clv_reminder_add_chg_time.setTextRightView(
                true, FormatUtil.addZero(reminderHour) + ":" + FormatUtil.addZero(reminderMin));
        //震动
        switch (shockMode) {
            // Each case groups the codes that share one label; for example the wake-up default 13
            // shows the sound-and-vibration label.
            case 2:
            case 7:
                clv_reminder_add_chg_shock.setTextRightView(
                        true, GlobalApplication.getContext().getResources().getString(R.string.s_vibration));
                break;
            case 4:
                clv_reminder_add_chg_shock.setTextRightView(
                        true, GlobalApplication.getContext().getResources().getString(R.string.s_vibration_x2));
                break;
            case 9:
            case 11:
                clv_reminder_add_chg_shock.setTextRightView(
                        true, GlobalApplication.getContext().getResources().getString(R.string.s_sound));
                break;
            case 10:
                clv_reminder_add_chg_shock.setTextRightView(
                        true, GlobalApplication.getContext().getResources().getString(R.string.s_sound_x2));
                break;
            case 12:
            case 13:
                clv_reminder_add_chg_shock.setTextRightView(
                        true, GlobalApplication.getContext().getResources().getString(R.string.s_sound_vibration));
                break;
        }
    }

    /**
     * Applies only when the date is today and the hour is not later than now, and raises hour and
     * minute separately: at 14:30, 14:10 becomes 14:30, and 13:50 becomes 14:50 because only the
     * hour is behind.
     */
    private void resetTimeHourAndMin() {
        if (reminderYear == Calendar.getInstance().get(Calendar.YEAR)
                && reminderMonth == Calendar.getInstance().get(Calendar.MONTH) + 1
                && reminderDay == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                && reminderHour <= Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                ) {
            if (reminderHour < Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                reminderHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            }
            if (reminderMin < Calendar.getInstance().get(Calendar.MINUTE)) {
                reminderMin = Calendar.getInstance().get(Calendar.MINUTE);
            }
        }
    }
}
