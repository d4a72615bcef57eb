/*
 * Settings screen for moving a watch's hands by hand over Bluetooth, guarded by a lock switch. The
 * four arrow buttons send single-step moves for the minute or hour hand. Drags on the rotate
 * widget start continuous movement after ten ticks in one direction and end it on stop. The sync
 * button sends the phone's current date and time. The isLock flag gates every input and drives
 * setBackground, which swaps icons and colors between on and off states; leaving the screen resets
 * the transfer speed and returns to the advanced settings page.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.bluetooth.implement.MBluetooth6E;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.widget.AutomaticTimeViewEx;

import java.util.Calendar;

public class SettingAdvanceSettingAutomaticTimeUIEx extends BaseUI {
    @BindView(R.id.atv_setting_advanced_settings_automatic_rotate)
    AutomaticTimeViewEx atv_setting_advanced_settings_automatic_rotate;
    @BindView(R.id.iv_setting_advanced_settings_automatic_min_reduce)
    ImageView iv_setting_advanced_settings_automatic_min_reduce;
    @BindView(R.id.iv_setting_advanced_settings_automatic_min_increase)
    ImageView iv_setting_advanced_settings_automatic_min_increase;
    @BindView(R.id.iv_setting_advanced_settings_automatic_hour_reduce)
    ImageView iv_setting_advanced_settings_automatic_hour_reduce;
    @BindView(R.id.iv_setting_advanced_settings_automatic_hour_increase)
    ImageView iv_setting_advanced_settings_automatic_hour_increase;
    @BindView(R.id.iv_setting_advanced_settings_automatic_switch)
    ImageView iv_setting_advanced_settings_automatic_switch;
    @BindView(R.id.tv_setting_advanced_settings_automatic_synchronize)
    TextView tv_setting_advanced_settings_automatic_synchronize;
    @BindView(R.id.tv_setting_advanced_settings_automatic_line1)
    TextView tv_setting_advanced_settings_automatic_line1;
    @BindView(R.id.tv_setting_advanced_settings_automatic_line2)
    TextView tv_setting_advanced_settings_automatic_line2;
    @BindView(R.id.tv_setting_advanced_settings_automatic_line3)
    TextView tv_setting_advanced_settings_automatic_line3;
    @BindView(R.id.tv_setting_advanced_settings_automatic_minute_hand)
    TextView tv_setting_advanced_settings_automatic_minute_hand;
    @BindView(R.id.tv_setting_advanced_settings_automatic_hour_hand)
    TextView tv_setting_advanced_settings_automatic_hour_hand;

    private String TAG = SettingAdvanceSettingAutomaticTimeUIEx.class.getSimpleName();

    /**
     * 0 while no continuous move is running, 1 while moving clockwise, 2 while moving
     * counterclockwise; it keeps the same move command from being sent again on every further
     * tick.
     */
    private int curRotate = 0;
    /**
     * Consecutive ticks in each direction; a tick in one direction zeroes the other count, and
     * starting a move or stopping zeroes the count again.
     */
    private int clockwiseCount = 0;
    private int counterColockwiseCount = 0;

    /**
     * Starts locked: rotation callbacks return at once and every button except the switch only
     * shows a tip toast.
     */
    private boolean isLock = true;

    public SettingAdvanceSettingAutomaticTimeUIEx(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SETTING_AUTOMATIC_TIME";
    }

    @Override
    public void init() {
        // The layout must be inflated into middle before ButterKnife.bind, because binding looks
        // up the annotated views inside middle.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_automatic_time_ex, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // Continuous hand movement starts only after 10 consecutive rotation ticks in the same direction
        atv_setting_advanced_settings_automatic_rotate.setRotateCallBack(new AutomaticTimeViewEx.RotateCallBack() {
            @Override
            public void clockwise(boolean isHour) {
                if (isLock) {
                    return;
                }
                clockwiseCount++;
                counterColockwiseCount = 0;
                // Example: ticks 1 to 9 only raise the count; the tenth sets curRotate to 1,
                // zeroes the count and sends watchMoveKeep with direction true and mode 1. Later
                // clockwise ticks send nothing until curRotate changes. isHour is negated because
                // a true first argument selects the minute hand, as in the watchMoveOne calls
                // below.
                if (!pvBluetoothCall.checkContainPageCommand() && curRotate != 1) {
                    if (clockwiseCount >= 10) {
                        curRotate = 1;
                        clockwiseCount = 0;
                        pvBluetoothCall.watchMoveKeep(pvBluetoothCallback, !isHour, true, 1);
                    }
                }
            }

            @Override
            public void counterClockwise(boolean isHour) {
                if (isLock) {
                    return;
                }
                counterColockwiseCount++;
                clockwiseCount = 0;
                // Same ten-tick rule as clockwise, with curRotate 2 and direction false; both
                // operands of this condition are always evaluated.
                if (!pvBluetoothCall.checkContainPageCommand() & curRotate != 2) {
                    if (counterColockwiseCount >= 10) {
                        curRotate = 2;
                        counterColockwiseCount = 0;
                        pvBluetoothCall.watchMoveKeep(pvBluetoothCallback, !isHour, false, 1);
                    }
                }
            }

            @Override
            public void stop() {
                if (isLock) {
                    return;
                }
                curRotate = 0;
                clockwiseCount = 0;
                counterColockwiseCount = 0;
                // Mode 0 ends continuous movement, with fixed hand and direction arguments; since
                // the counts are zeroed, the next drag again needs ten ticks before moving.
                pvBluetoothCall.watchMoveKeep(pvBluetoothCallback, true, true, 0);
                LogUtil.i(TAG, "停止");
            }
        });
    }

    @Override
    public void setOnClickListener() {
        iv_setting_advanced_settings_automatic_min_reduce.setOnClickListener(this);
        iv_setting_advanced_settings_automatic_min_increase.setOnClickListener(this);
        iv_setting_advanced_settings_automatic_hour_reduce.setOnClickListener(this);
        iv_setting_advanced_settings_automatic_hour_increase.setOnClickListener(this);
        iv_setting_advanced_settings_automatic_switch.setOnClickListener(this);
        tv_setting_advanced_settings_automatic_synchronize.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch is always let through so the screen can be unlocked; any other tap while
        // locked shows a tip and returns.
        if (isLock && v.getId() != R.id.iv_setting_advanced_settings_automatic_switch) {
            Toast.makeText(context, R.string.s_open_automatic_time_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked after the lock test, so toggling the switch also needs a connection and a
        // disconnected tap changes no state.
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.iv_setting_advanced_settings_automatic_min_reduce:
                LogUtil.i(TAG, "分钟减少");
                // Each single-step move is dropped while checkContainPageCommand reports true; the
                // arguments are the minute-hand flag, the increase flag and mode 2.
                if (!pvBluetoothCall.checkContainPageCommand()) {
                    pvBluetoothCall.watchMoveOne(pvBluetoothCallback, true, false, 2);
                }
                break;
            case R.id.iv_setting_advanced_settings_automatic_min_increase:
                LogUtil.i(TAG, "分钟增加");
                if (!pvBluetoothCall.checkContainPageCommand()) {
                    pvBluetoothCall.watchMoveOne(pvBluetoothCallback, true, true, 2);
                }
                break;
            case R.id.iv_setting_advanced_settings_automatic_hour_reduce:
                LogUtil.i(TAG, "时针减少");
                if (!pvBluetoothCall.checkContainPageCommand()) {
                    pvBluetoothCall.watchMoveOne(pvBluetoothCallback, false, false, 2);
                }
                break;
            case R.id.iv_setting_advanced_settings_automatic_hour_increase:
                LogUtil.i(TAG, "时针增加");
                if (!pvBluetoothCall.checkContainPageCommand()) {
                    pvBluetoothCall.watchMoveOne(pvBluetoothCallback, false, true, 2);
                }
                break;
            case R.id.iv_setting_advanced_settings_automatic_switch:
                LogUtil.i(TAG, "解除锁");
                // Unlocking sends watchMoveKeep with mode 2; locking sends nothing and only
                // restores the off appearance.
                isLock = !isLock;
                if (!isLock)
                    pvBluetoothCall.watchMoveKeep(pvBluetoothCallback, true, true, 2);
                setBackground();
                break;
            case R.id.tv_setting_advanced_settings_automatic_synchronize:
                LogUtil.i(TAG, "同步时间");
                Calendar now = Calendar.getInstance();
                // Calendar.MONTH counts from 0, hence the +1 (March, index 2, is sent as 3); the
                // last two arguments are fixed at 0 and 1.
                pvBluetoothCall.setDateTime(pvBluetoothCallback, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), 0, 1);
                break;
        }
    }

    @Override
    public void goBack() {
        // Calls setTranSpeed with arguments 1 and 2 on the shared instance with a null callback,
        // then switches back to the advanced settings screen.
        MBluetooth6E.INSTANCE.setTranSpeed(null, 1, 2);
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class, false);
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // Only a successful transfer-speed command is logged; other successful command types are
        // ignored here.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_TRAN_SPEED) {
            LogUtil.i(TAG, "设置传输速度成功...");
        }
    }

    /**
     * Every arrow and switch image, the sync button's visibility, the three line backgrounds and
     * the two hand labels' text colors follow isLock; INVISIBLE keeps the hidden sync button's
     * space, so the layout does not shift on toggle.
     */
    private void setBackground() {
        iv_setting_advanced_settings_automatic_min_reduce.setImageResource(isLock ? R.mipmap.setting_advanced_setting_automatic_reduce_off : R.mipmap.setting_advanced_setting_automatic_reduce_on);
        iv_setting_advanced_settings_automatic_min_increase.setImageResource(isLock ? R.mipmap.setting_advanced_setting_automatic_increase_off : R.mipmap.setting_advanced_setting_automatic_increase_on);
        iv_setting_advanced_settings_automatic_hour_reduce.setImageResource(!isLock ? R.mipmap.setting_advanced_setting_automatic_reduce_on : R.mipmap.setting_advanced_setting_automatic_reduce_off);
        iv_setting_advanced_settings_automatic_hour_increase.setImageResource(!isLock ? R.mipmap.setting_advanced_setting_automatic_increase_on : R.mipmap.setting_advanced_setting_automatic_increase_off);
        iv_setting_advanced_settings_automatic_switch.setImageResource(isLock ? R.mipmap.setting_advanced_setting_automatic_start_off : R.mipmap.setting_advanced_setting_automatic_start_on);
        tv_setting_advanced_settings_automatic_synchronize.setVisibility(isLock ? View.INVISIBLE : View.VISIBLE);
        int color = isLock ? R.color.color_automatic_background_off : R.color.color_automatic_background_on;
        tv_setting_advanced_settings_automatic_line1.setBackgroundResource(color);
        tv_setting_advanced_settings_automatic_line2.setBackgroundResource(color);
        tv_setting_advanced_settings_automatic_line3.setBackgroundResource(color);
        // getColor turns the resource id into an actual color value, because setTextColor needs
        // the value while setBackgroundResource above takes the id directly.
        tv_setting_advanced_settings_automatic_minute_hand.setTextColor(GlobalApplication.getContext().getResources().getColor(color));
        tv_setting_advanced_settings_automatic_hour_hand.setTextColor(GlobalApplication.getContext().getResources().getColor(color));
    }
}
