/*
 * Shows up to ten stored reminders and keeps them in step with the connected device. initData
 * either asks the device for its reminder count, or reads the local database when the device was
 * already queried this session or is not connected. Device replies arrive in onBluetoothSuccess
 * and onBluetoothFail, which redraw from the database or switch to ReminderNullUI when nothing is
 * stored. In edit mode, row clicks open ReminderAddChgUI with the chosen reminder, and delete
 * icons send a delete command after a confirmation dialog. The isPause flag stops late callbacks
 * from redrawing or changing screens after onPause.
 */
package com.obmedex.zefit4.view.ui.reminder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.ModeConvertUtil;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.setting.SettingConnectStartTipUI;

import java.util.ArrayList;
import java.util.List;

public class ReminderUI extends BaseUI {

    private String TAG = ReminderUI.class.getSimpleName();
    /**
     * The ten fixed row views; row i shows reminderDBList entry i, so at most ten reminders can be
     * displayed.
     */
    private List<ListViewItem> listViewItems;
    /**
     * Last list read from the database; row tags are indexes into this list.
     */
    private List<ReminderDB> reminderDBList;
    private boolean isEditStatus = false;
    private boolean isDel;
    /**
     * Row index of the last tapped row or delete icon, read later by the delete dialog's OK
     * callback.
     */
    private int selectIndex;
    private String[] weeks;
    private int[] reminderIconID = null;
    /**
     * Set by onPause and cleared by initData; while set, getReminderFromSQL does nothing.
     */
    private boolean isPause = false;
    /**
     * Survives between visits, so the device is queried only once per instance unless the count
     * query fails.
     */
    private boolean isUpdateReminder = false;

    /**
     * Icons ordered by the TYPE_* indexes below, not by the device type codes;
     * getReminderTypeIndex converts between the two.
     */
    private final int[] iconReminders = {R.mipmap.remind_sport_small,
            R.mipmap.activity_sleep,
            R.mipmap.remind_eat_small,
            R.mipmap.remind_medicine_small,
            R.mipmap.remind_wake_up_small,
            R.mipmap.remind_meeting_small,
            R.mipmap.remind_drink_small,
            R.mipmap.remind_bills_small,
            R.mipmap.remind_personnal_small
    };

    //提醒类型匹配list序号
    private final int TYPE_SPORT = 0;
    private final int TYPE_SLEEP = 1;
    private final int TYPE_EAT = 2;
    private final int TYPE_MEDICINE = 3;
    private final int TYPE_WAKE_UP = 4;
    private final int TYPE_MEETING = 5;
    private final int TYPE_DRINK_WATER = 6;
    private final int TYPE_BILLS = 7;
    private final int TYPE_PERSONAL_REMINDER = 8;

    public ReminderUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "REMINDER";
    }

    @Override
    public void init() {
        // Rows are looked up in the new layout, so init must run before setOnClickListener and any
        // data load.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_reminder, null);

        listViewItems = new ArrayList<>();
        listViewItems.add((ListViewItem) findViewById(R.id.clv_reminder_item1));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_reminder_item2));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_reminder_item3));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_reminder_item4));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_reminder_item5));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_reminder_item6));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_reminder_item7));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_reminder_item8));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_reminder_item9));
        listViewItems.add((ListViewItem) findViewById(R.id.clv_reminder_item10));

        // Starts empty, so the size checks in addReminder and onClick work before the first
        // database read.
        reminderDBList = new ArrayList<>();

        // 字符串加载
        if (weeks == null) {
            // Monday sits at index 0 and Sunday at index 6, so bit i of a cycle value selects
            // weeks[i] in getWeekString.
            weeks = new String[]{context.getString(R.string.s_mon), context.getString(R.string.s_tues), context.getString(R.string.s_wed),
                    context.getString(R.string.s_thu), context.getString(R.string.s_fri), context.getString(R.string.s_sat),
                    context.getString(R.string.s_sun)};
        }

    }

    @Override
    public void initData() {
        // Sets the same protocol value that ReminderNullUI.initData sets.
        pvSpCall.setReminderProtocol(3);
        isEditStatus = false;
        isPause = false;
        // isUpdateReminder is set before the first device query. Only the first visit with a
        // connection reads from the device, or the next one if that count query fails; later
        // visits, and visits while disconnected, read the database only.
        if (isUpdateReminder) {
            if (pvDbCall.getReminderCount() == 0) {
                UIManager.INSTANCE.changeUI(ReminderNullUI.class);
            } else {
                getReminderFromSQL();
            }
        } else {
            if (pvBluetoothCall.isConnect()) {
                isUpdateReminder = true;
                showLoadingAddTimeOut();
                pvBluetoothCall.getReminderCount(pvBluetoothCallback);
            } else {
                if (pvDbCall.getReminderCount() == 0) {
                    UIManager.INSTANCE.changeUI(ReminderNullUI.class);
                } else {
                    getReminderFromSQL();
                }
            }
        }
    }

    /**
     * Fills the first N rows from the database and hides the rest; an empty or null list hides
     * every row and switches to ReminderNullUI.
     */
    private void getReminderFromSQL() {
        // Skipped while paused, so a device reply that arrives after the screen is left neither
        // redraws the rows nor forces a screen change.
        if (!isPause) {
            reminderDBList = pvDbCall.getReminderList();
            // For example, with three stored reminders rows 0 to 2 become visible and filled, and
            // rows 3 to 9 are hidden.
            if (reminderDBList != null && reminderDBList.size() > 0) {
                LogUtil.i(TAG, "reminderDBList.size() = " + reminderDBList.size());
                for (int i = 0; i < listViewItems.size(); i++) {
                    if (i < reminderDBList.size()) {
                        LogUtil.i(TAG, "reminderDBList.get" + i + " = " + reminderDBList.get(i).toString());
                        listViewItems.get(i).setVisibility(View.VISIBLE);
                        setListViewItemData(listViewItems.get(i), reminderDBList.get(i));
                    } else {
                        listViewItems.get(i).setVisibility(View.GONE);
                    }
                }
            } else {
                for (int i = 0; i < listViewItems.size(); i++) {
                    listViewItems.get(i).setVisibility(View.GONE);
                }
                UIManager.INSTANCE.changeUI(ReminderNullUI.class);
            }
        }
    }

    @Override
    public void setOnClickListener() {
        // The row tag is its index i (0 to 9), and the delete icon's tag is i + 100, so onClick
        // can tell the two apart and recover the row.
        for (int i = 0; i < listViewItems.size(); i++) {
            ListViewItem listViewItem = listViewItems.get(i);
            listViewItem.setOnClickListener(this); // 点击项目

            listViewItem.getDelImageView().setOnClickListener(this); // 点击删除
            listViewItem.getSwitchToggleButton().setOnClickListener(this); // 点击开关
            listViewItem.setTag(i);
            listViewItem.getDelImageView().setTag(i + 100);
        }
    }

    @Override
    public void onPause() {
        // Only the flag is set here; initData clears it on the next visit.
        isPause = true;
    }

    /**
     * More than nine entries means all ten rows are in use, so the user gets a toast and no new
     * reminder is started.
     */
    @Override
    public void addReminder() {
        // 当列表数达到10条时，则提示最大数
        if (null != reminderDBList && reminderDBList.size() > 9) {
            Toast.makeText(context, context.getString(R.string.s_reminder_toast_max_count), Toast.LENGTH_SHORT).show();
        } else {
            if (!DeviceUtil.checkBind()) {
                UIManager.INSTANCE.changeUI(SettingConnectStartTipUI.class, false);
            } else {
                // 跳入提醒选择界面
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putBoolean("isReminder", true);
                // The "isReminder" flag tells ReminderNullUI that it was reached from this list,
                // so its back action returns here.
                UIManager.INSTANCE.changeUI(ReminderNullUI.class, bundle, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each click first needs a bound device, then Bluetooth available, before any tag is read.
        if (!DeviceUtil.checkBind()) {
            UIManager.INSTANCE.changeUI(SettingConnectStartTipUI.class, false);
        } else {
            if (DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported))) {
                boolean isSwitchOnClick = false;// 是否开关点击
                boolean isDelOnClick = false; // 是否删除点击
                boolean isItemOnClick = false;// 是否点击条目

                // 获取点击的项目
                int tag = (int) v.getTag();
                // Tags of 100 or more come from delete icons. The index is the tag modulo 10: the
                // delete icon of row 3 has tag 103, giving index 3, and tapping row 3 itself gives
                // tag 3, also index 3.
                if (tag >= 100) {
                    // 删除
                    isDelOnClick = true;
                } else {
                    isItemOnClick = true;
                }

                // 选中的条目序号
                selectIndex = tag % 10;

                LogUtil.i(TAG, "现在操作第" + selectIndex + "条(" + (isSwitchOnClick ? "开关)" : "") + (isDelOnClick ? "删除)" : "") + (isItemOnClick ? "条目)" : ""));

                // Row clicks open the editor only in edit mode; outside edit mode a row click does
                // nothing here.
                if (isEditStatus && isItemOnClick) {
                    // 处于编辑状态并且点击的是条目的情况下
                    Bundle bundle = new Bundle();
                    // If the index is out of range, the editor is still opened, but with no
                    // "reminderEdit" entry.
                    if (selectIndex >= 0 && selectIndex < reminderDBList.size()) {
                        bundle.putSerializable("reminderEdit", reminderDBList.get(selectIndex));
                    }
                    UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
                } else if (isDelOnClick) {
                    // A delete needs a live connection, because it is sent to the device rather
                    // than applied to the database here.
                    if (!pvBluetoothCall.isConnect()) {
                        Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
                    } else {
                        // 点击删除，先弹框让用户确认
                        DialogUtil.showYesNoGrayDialog(context, R.string.s_reminder_delete, new DialogUtil.DialogOkCallBack() {
                            @Override
                            public void onClickOK() {
                                // The list is checked again when OK is pressed, because it may
                                // have been reloaded while the dialog was open.
                                if (reminderDBList != null && reminderDBList.size() > 0 && selectIndex >= 0 && selectIndex < reminderDBList.size()) {
                                    isDel = true;
                                    // The reminder is converted to the device model before
                                    // sending; the result comes back through onBluetoothSuccess as
                                    // DELETE_A_REMINDER.
                                    pvBluetoothCall.deleteReminder(pvBluetoothCallback, ModeConvertUtil.reminderDBToReminderBT(reminderDBList.get(selectIndex)));
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 获取在变量数组iconReminders中的索引号 用来匹配R.mipmap.?资源文件
     */
    private int getReminderTypeIndex(int reminderType) {
        // Starts at 0, so an unknown type code falls back to the sport icon.
        int index = 0;

        // Device codes are not in icon order; for example code 0 (eat) maps to index 2, and code 5
        // (sport) maps to index 0.
        if (reminderType == 5) {
            index = TYPE_SPORT;
        } else if (reminderType == 3) {
            index = TYPE_SLEEP;
        } else if (reminderType == 0) {
            index = TYPE_EAT;
        } else if (reminderType == 1) {
            index = TYPE_MEDICINE;
        } else if (reminderType == 4) {
            index = TYPE_WAKE_UP;
        } else if (reminderType == 6) {
            index = TYPE_MEETING;
        } else if (reminderType == 2) {
            index = TYPE_DRINK_WATER;
        } else if (reminderType == 8) {
            index = TYPE_BILLS;
        } else if (reminderType == 7) {
            index = TYPE_PERSONAL_REMINDER;
        }
        return index;
    }

    @Override
    public void goEdit(TextView saveTextView, TextView editTextView) {
        // setListViewItemData reads this flag too, so rows redrawn while editing keep their delete
        // icon.
        isEditStatus = true;
        saveTextView.setVisibility(View.VISIBLE);
        editTextView.setVisibility(View.GONE);

        // Only rows that hold a reminder change; the loop is bounded by the list size, not the row
        // count.
        if (reminderDBList != null) {
            for (int i = 0; i < reminderDBList.size(); i++) {
                listViewItems.get(i).setDelView(true);
            }
        }
    }

    @Override
    public void goBack() {
        DialogUtil.showDoubleExitSystem(context);
    }

    @Override
    public void goSave(TextView saveTextView, TextView editTextView) {
        isEditStatus = false;
        saveTextView.setVisibility(View.GONE);
        editTextView.setVisibility(View.VISIBLE);

        if (reminderDBList != null) {
            for (int i = 0; i < reminderDBList.size(); i++) {
                listViewItems.get(i).setDelView(false);
            }
        }
    }

    // 设置列表条目信息
    private void setListViewItemData(ListViewItem listViewItem, ReminderDB reminderDB) {
        // Rows with an hour outside 0 to 23 or a minute outside 0 to 59 are left unchanged rather
        // than filled.
        boolean isTrue = reminderDB.getHour() < 24 && reminderDB.getHour() >= 0 && reminderDB.getMin() >= 0 && reminderDB.getMin() < 60;

        if (null != reminderDB && isTrue) {

            // 提醒类型
            listViewItem.setIconView(iconReminders[getReminderTypeIndex(reminderDB.getType())]);

            // Hour and minute are padded with addZero before joining, for example 7 and 5 give a
            // zero-padded time.
            listViewItem.setTextTopView(true, FormatUtil.addZero(reminderDB.getHour()) + ":" + FormatUtil.addZero(reminderDB.getMin()));

            // cycle为0则显示日期，否则显示周循环
            if (reminderDB.getCycle() != 0) {
                // 每天
                if (reminderDB.getCycle() == 127) {
                    // 127 has all seven low bits set, which means every weekday is selected.
                    listViewItem.setTextBottomView(true, context.getString(R.string.s_reminder_every_day));
                } else {
                    // A non-zero cycle other than 127 is listed day by day; for example cycle 5
                    // (bits 0 and 2) gives the Monday and Wednesday names, each followed by a
                    // space.
                    String weekStr = getWeekString(reminderDB.getCycle());
                    if (PublicVar.INSTANCE.getLanguage().equals("zh")) {
                        // For Chinese text longer than 12 characters, the first three days are
                        // kept, the middle days become "..", and the last day is appended.
                        if (weekStr.length() > 12) {
                            String tempWeekStr = "";
                            String[] temp = weekStr.split(" ");

                            // The trailing space of weekStr adds no empty token, because split
                            // drops trailing empty strings. Five days t0 to t4 give "t0 t1 t2 "
                            // then ".." for t3 then " t4".
                            for (int i = 0; i < temp.length; i++) {
                                if (i < 3) {
                                    tempWeekStr = tempWeekStr + temp[i] + " ";

                                } else {
                                    if (i == temp.length - 1) {
                                        tempWeekStr = tempWeekStr + " " + temp[i];
                                    } else {
                                        tempWeekStr = tempWeekStr + "..";
                                    }
                                }
                            }
                            weekStr = tempWeekStr;
                        }
                    }

                    listViewItem.setTextBottomView(true, weekStr);
                }
            } else {
                // 日期模式
                listViewItem.setTextBottomView(true, (reminderDB.getYear()) + "/" + (FormatUtil.addZero(reminderDB.getMonth())) + "/" + (FormatUtil.addZero(reminderDB.getDay())));
            }

            // 是否编辑模式
            if (!isEditStatus) {
                // The delete icon follows the current edit mode, so rows refilled after a device
                // reply match what goEdit or goSave set.
                listViewItem.setDelView(false);
            } else {
                listViewItem.setDelView(true);
            }
        }
    }

    /**
     * 获取星期格式
     */
    private String getWeekString(int cell) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Bit i of the cycle selects weeks[i]; bits above 6 are ignored.
            if ((cell >> i & 1) == 1) {
                sb.append(weeks[i] + " ");
            }
        }
        return sb.toString();
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        //删除提醒
        if (bluetoothCommandType.equals(PVBluetoothCallback.BluetoothCommandType.DELETE_A_REMINDER)) {
            // After a delete or a change confirmed by the device, the rows are redrawn from the
            // database, not from the in-memory list.
            DialogUtil.closeDialog();
            getReminderFromSQL();
        }

        //改变/新增 提醒
        if (bluetoothCommandType.equals(PVBluetoothCallback.BluetoothCommandType.CHANGE_REMINDER)) {
            DialogUtil.closeDialog();
            getReminderFromSQL();
        }

        //获取提醒总数
        if (bluetoothCommandType.equals(PVBluetoothCallback.BluetoothCommandType.GET_REMINDER_COUNT)) {
            // bluetoothDataInt holds the count the device reported; a non-zero count asks for that
            // many reminders, whose arrival is handled as GET_REMINDER below.
            if (bluetoothDataInt != 0) {
                //获取提醒  bluetoothDataInt 可能多条
                pvBluetoothCall.getReminder(pvBluetoothCallback, bluetoothDataInt);
                LogUtil.e(TAG, "---->>pvBluetoothCall.getReminder执行");
            } else {
                //bluetoothDataInt==0的情况 sql list也为0
                DialogUtil.closeDialog();
                // A count of zero from the device clears the local table, so the database matches
                // the device.
                pvDbCall.delAllReminder();//同时清除sql库所有数据
                // The screen change is skipped while paused, like the check in getReminderFromSQL.
                if (!isPause) {
                    UIManager.INSTANCE.changeUI(ReminderNullUI.class);
                }
            }
        }

        //获取提醒
        if (bluetoothCommandType.equals(PVBluetoothCallback.BluetoothCommandType.GET_REMINDER)) {
            DialogUtil.closeDialog();
            getReminderFromSQL();
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // The loading dialog is closed for every failure type; only new-reminder and change
        // failures show a toast.
        DialogUtil.closeDialog();
        // 失败提醒
        if (bluetoothCommandType.equals(PVBluetoothCallback.BluetoothCommandType.NEW_REMINDER)) {
            Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
        }

        if (bluetoothCommandType.equals(PVBluetoothCallback.BluetoothCommandType.CHANGE_REMINDER)) {
            Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
        }

        if (bluetoothCommandType.equals(PVBluetoothCallback.BluetoothCommandType.GET_REMINDER_COUNT)) {
            // Clearing the flag lets the next initData with a connection query the device again;
            // meanwhile the rows come from the database.
            isUpdateReminder = false;
            getReminderFromSQL();
        }

    }

}
