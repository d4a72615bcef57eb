/*
 * Walks the user through setting a watch's hands: first the minute hand, then the hour hand, then
 * a step that sends the phone's current date and time to the watch. curStep holds the step;
 * doBackNext moves it and updateView redraws the tip, background and fine-tune row to match.
 * Dragging on the rotate widget sends a continuous move after ten events in one direction, and
 * lifting sends a stop. All movement is blocked until the unlock button gets a successful
 * WATCH_MOVE_UNLOCK reply. A successful SET_DATE_TIME reply ends the flow through exitUI, which
 * picks the next screen from the bind and register flags.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.IRemoteRectifyTimeControl;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.logic.NetSyncWeather;
import cn.selnorex.presenter.remotecontrol.RemoteControlManager;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.widget.AutomaticTimeView;

import java.util.Calendar;

public class SettingAdvanceSettingAutomaticTimeUI extends BaseUI {
    private String TAG = SettingAdvanceSettingAutomaticTimeUI.class.getSimpleName();

    @BindView(R.id.tv_setting_advanced_settings_automatic_tip)
    TextView tv_setting_advanced_settings_automatic_tip;
    @BindView(R.id.atv_setting_advanced_settings_automatic_rotate)
    AutomaticTimeView atv_setting_advanced_settings_automatic_rotate;
    @BindView(R.id.iv_setting_advanced_settings_automatic_reduce)
    ImageView iv_setting_advanced_settings_automatic_reduce;
    @BindView(R.id.iv_setting_advanced_settings_automatic_increase)
    ImageView iv_setting_advanced_settings_automatic_increase;
    @BindView(R.id.ll_setting_advanced_settings_automatic_reduce_increase)
    LinearLayout ll_setting_advanced_settings_automatic_reduce_increase;
    @BindView(R.id.tv_setting_advanced_settings_automatic_next)
    TextView tv_setting_advanced_settings_automatic_next;
    @BindView(R.id.tv_setting_advanced_settings_automatic_start)
    TextView tv_setting_advanced_settings_automatic_start;
    /**
     * The three step values are compared against curStep, and doBackNext moves between them in
     * this order.
     */
    private final int STEP_MINUTE = 0;//分钟校准
    private final int STEP_HOUR = 1;//小时校准
    private final int STEP_SYNC = 2;//时间同步

    private int curStep;
    /**
     * Blocks repeats: a continuous move command is sent only when the direction differs from the
     * one already running.
     */
    private int curRotate = 0;//0 停止，1 代表顺时针，2代表逆时针
    /**
     * The two counters reset each other, so only an unbroken run of events in one direction counts
     * toward the threshold of ten.
     */
    private int clockwiseCount = 0;//顺时针次数记录
    private int counterClockwiseCount = 0;//逆时针次数记录
    /**
     * Set by the unlock tap so that onBluetoothSuccess unlocks the controls only for a reply that
     * follows that tap.
     */
    private boolean isUnClockClick;//是否为点击了解锁触发
    private boolean isMustSetTime = false;//是否必须设置好时间才能进行其他页面操作
    private boolean isBindProcess = false;//是否为绑定过程，如果是这边退出时需要执行会主界面和记录同步时间
    private boolean isRegister;
    /**
     * Set inside the move call arguments, so that stop can send the same direction it is stopping.
     */
    private boolean isClockwise = true;//是否顺时针移动

    public SettingAdvanceSettingAutomaticTimeUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SETTING_AUTOMATIC_TIME";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_automatic_time, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // The bundle is optional; without it, the screen runs outside the bind flow.
        if (bundle != null) {
            isBindProcess = bundle.getBoolean("isBindProcess", false);
        }
        // Decides whether exitUI sends a bind flow on to the watch-faces screen; exitUI clears
        // this preference after using it.
        isRegister = (boolean) pvSpCall.getSPValue("person_profile_register_" + pvSpCall.getAccountID(), 4);
        // Weather sync stays off while this screen is shown, and onPause turns it back on.
        NetSyncWeather.INSTANCE.setIsAllowSync(false);
        // The screen starts locked: the start button is visible and next is hidden until unlocking
        // succeeds.
        isUnlock(true);
        isUnClockClick = false;
        // In the bind flow, exitUI refuses to leave until the time sync has succeeded.
        isMustSetTime = isBindProcess;
        curStep = 0;
        updateView();
        atv_setting_advanced_settings_automatic_rotate.setIsOnDraw(true);
        atv_setting_advanced_settings_automatic_rotate.setRotateCallBack(new AutomaticTimeView.RotateCallBack() {
            @Override
            public void clockwise() {
                // While locked (the start button is visible), rotation events are ignored
                // entirely.
                if (tv_setting_advanced_settings_automatic_start.getVisibility() == View.VISIBLE) {
                    return;
                }
                clockwiseCount++;
                counterClockwiseCount = 0;
                // Example: ten clockwise events in a row send one clockwise move and reset the
                // count. A counter-clockwise event in between sets this count back to 0, so the
                // run starts over.
                if (!pvBluetoothCall.checkContainPageCommand() && curRotate != 1 && clockwiseCount >= 10) {
                    curRotate = 1;
                    clockwiseCount = 0;
                    // On the sync step the counters still run, but no move command is sent.
                    if (curStep != STEP_SYNC) {
                        pvBluetoothCall.watchMoveKeepOld(pvBluetoothCallback, curStep == STEP_MINUTE, isClockwise = true, 1);
                    }
                }
            }

            @Override
            public void counterClockwise() {
                if (tv_setting_advanced_settings_automatic_start.getVisibility() == View.VISIBLE) {
                    return;
                }
                counterClockwiseCount++;
                clockwiseCount = 0;
                // Uses non-short-circuit &, so checkContainPageCommand is always evaluated; with
                // booleans the result matches &&.
                if (!pvBluetoothCall.checkContainPageCommand() & curRotate != 2 & counterClockwiseCount >= 10) {
                    curRotate = 2;
                    counterClockwiseCount = 0;
                    if (curStep != STEP_SYNC) {
                        pvBluetoothCall.watchMoveKeepOld(pvBluetoothCallback, curStep == STEP_MINUTE, isClockwise = false, 1);
                    }
                }
            }

            @Override
            public void stop() {
                // Lifting while locked shows the unlock tip instead of sending a stop.
                if (tv_setting_advanced_settings_automatic_start.getVisibility() == View.VISIBLE) {
                    DialogUtil.showTipDialog(context, R.string.s_please_unlock_first);
                    return;
                }
                // Resetting the state makes the next drag need a fresh run of ten events before it
                // moves again.
                curRotate = 0;
                clockwiseCount = 0;
                counterClockwiseCount = 0;
                pvBluetoothCall.watchMoveKeepOld(pvBluetoothCallback, curStep == STEP_MINUTE, isClockwise, 0);
                LogUtil.i(TAG, "停止");
            }
        });
        // Remote callbacks jump straight to the hour or minute step without going through
        // doBackNext.
        RemoteControlManager.INSTANCE.registerRemoteRectifyTime(new IRemoteRectifyTimeControl() {
            @Override
            public void rectifyHour() {
                LogUtil.i(TAG, "调整时钟/curStep=" + curStep);
                curStep = STEP_HOUR;
                updateView();
            }

            @Override
            public void rectifyMin() {
                LogUtil.i(TAG, "调整分钟/curStep=" + curStep);
                curStep = STEP_MINUTE;
                updateView();
            }
        });
    }

    @Override
    public void setOnClickListener() {
        iv_setting_advanced_settings_automatic_reduce.setOnClickListener(this);
        iv_setting_advanced_settings_automatic_increase.setOnClickListener(this);
        tv_setting_advanced_settings_automatic_next.setOnClickListener(this);
        tv_setting_advanced_settings_automatic_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click needs a live Bluetooth connection; otherwise a toast is shown and nothing
        // else happens.
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.iv_setting_advanced_settings_automatic_reduce:
                LogUtil.i(TAG, "微调 减少");
                if (tv_setting_advanced_settings_automatic_start.getVisibility() == View.VISIBLE) {
                    DialogUtil.showTipDialog(context, R.string.s_please_unlock_first);
                    return;
                }
                if (!pvBluetoothCall.checkContainPageCommand()) {
                    // Moves the hand one step: false here reduces and true increases, and the
                    // active step decides which hand.
                    pvBluetoothCall.watchMoveOneOld(pvBluetoothCallback, curStep == STEP_MINUTE, false, 2);
                }
                break;
            case R.id.iv_setting_advanced_settings_automatic_increase:
                LogUtil.i(TAG, "微调 增加");
                if (tv_setting_advanced_settings_automatic_start.getVisibility() == View.VISIBLE) {
                    DialogUtil.showTipDialog(context, R.string.s_please_unlock_first);
                    return;
                }
                if (!pvBluetoothCall.checkContainPageCommand()) {
                    pvBluetoothCall.watchMoveOneOld(pvBluetoothCallback, curStep == STEP_MINUTE, true, 2);
                }
                break;
            case R.id.tv_setting_advanced_settings_automatic_next:
                LogUtil.i(TAG, "下一步");
                // On the sync step, next sends the current local time instead of advancing, and
                // the loading dialog closes on SET_DATE_TIME success.
                if (curStep == STEP_SYNC) {
                    LogUtil.i(TAG, "时间同步");
                    showLoadingAddTimeOut();
                    int[] timeZone4City = TimeUtil.getTimeZone4City();
                    Calendar now = Calendar.getInstance();
                    pvBluetoothCall.setDateTime(pvBluetoothCallback
                            , now.get(Calendar.YEAR)
                            , now.get(Calendar.MONTH) + 1
                            , now.get(Calendar.DATE)
                            , now.get(Calendar.HOUR_OF_DAY)
                            , now.get(Calendar.MINUTE)
                            , now.get(Calendar.SECOND), 0, 1
                            , timeZone4City[0], timeZone4City[1], timeZone4City[2]);
                } else {
                    doBackNext(true);
                }
                break;
            case R.id.tv_setting_advanced_settings_automatic_start:
                // Marks that the coming WATCH_MOVE_UNLOCK reply answers this tap.
                isUnClockClick = true;
                LogUtil.i(TAG, "解锁");
                showLoadingAddTimeOut();
                // The transfer speed is raised before unlocking, and onPause sets it back to 1.
                pvBluetoothCall.setTranSpeed(pvBluetoothCallback, 3);
                pvBluetoothCall.watchMoveKeepOld(pvBluetoothCallback, true, true, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen sends one more move command, restores the speed and re-enables
        // weather sync, whichever step was active.
        pvBluetoothCall.watchMoveKeepOld(pvBluetoothCallback, true, true, 3);
        pvBluetoothCall.setTranSpeed(pvBluetoothCallback, 1);//恢复正常速度
        NetSyncWeather.INSTANCE.setIsAllowSync(true);
    }

    @Override
    public void goBack() {
        // On the minute step exitUI tries to leave, and doBackNext(false) then keeps the minute
        // step, so a refused exit leaves the screen unchanged. Other steps go back one.
        if (curStep == STEP_MINUTE) {
            exitUI();
        }
        doBackNext(false);
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.WATCH_MOVE_UNLOCK) {
            DialogUtil.closeDialog();
            // Unlocking happens only when the reply follows the start tap, and the flag is then
            // set back to false.
            if (isUnClockClick) {
                isUnlock(false);
                isUnClockClick = !isUnClockClick;
            }
        } else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_DATE_TIME) {
            // The must-set flag is cleared before exitUI so that its first branch no longer blocks
            // leaving.
            isMustSetTime = false;
            exitUI();
            DialogUtil.closeDialog();
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.WATCH_MOVE_UNLOCK) {
            // A failed unlock re-shows the start button, so the user can try again.
            isUnlock(true);
        }
    }

    private void exitUI() {
        // The three branches are: still required (stay and show a toast), bind flow (continue
        // setup), or normal use (back to advanced settings).
        if (isMustSetTime) {
            Toast.makeText(context, R.string.s_must_finish_sync_time, Toast.LENGTH_SHORT).show();
        } else if (isBindProcess) {
            // The last sync time is recorded only at the end of the bind flow.
            pvSpCall.setLastSyncTime(System.currentTimeMillis());
            if (isRegister) {
                UIManager.INSTANCE.changeUI(SettingWatchFacesDefaultUI.class, false);
                // The register flag is cleared after first use, so later bind flows go to
                // SettingAllSetUI.
                pvSpCall.setSPValue("person_profile_register_" + pvSpCall.getAccountID(), false);
            } else {
                UIManager.INSTANCE.changeUI(SettingAllSetUI.class, false);
            }
        } else {
            UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class, false);
        }
    }


    /**
     * 进行前进后退界面控制
     *
     * @param isNext true：下一步，false：上一步
     */
    private void doBackNext(boolean isNext) {
        // The transitions are: minute goes to hour on next and stays on back; hour goes to sync on
        // next and to minute on back; sync stays on next and goes to hour on back.
        switch (curStep) {
            case STEP_MINUTE:
                curStep = isNext ? STEP_HOUR : STEP_MINUTE;
                break;
            case STEP_HOUR:
                curStep = isNext ? STEP_SYNC : STEP_MINUTE;
                break;
            case STEP_SYNC:
                curStep = isNext ? STEP_SYNC : STEP_HOUR;
                break;
        }
        updateView();
    }

    private void updateView() {
        switch (curStep) {
            case STEP_MINUTE:
                atv_setting_advanced_settings_automatic_rotate.setIsOnDraw(true);
                ll_setting_advanced_settings_automatic_reduce_increase.setVisibility(View.VISIBLE);
                atv_setting_advanced_settings_automatic_rotate.setBackgroundResource(R.mipmap.setting_advanced_settings_automatic_min_background);
                tv_setting_advanced_settings_automatic_tip.setText(R.string.s_auto_time_min_tip);
                break;
            case STEP_HOUR:
                atv_setting_advanced_settings_automatic_rotate.setIsOnDraw(true);
                ll_setting_advanced_settings_automatic_reduce_increase.setVisibility(View.VISIBLE);
                atv_setting_advanced_settings_automatic_rotate.setBackgroundResource(R.mipmap.setting_advanced_settings_automatic_hour_background);
                tv_setting_advanced_settings_automatic_tip.setText(R.string.s_auto_time_hour_tip);
                break;
            case STEP_SYNC:
                // On the sync step the widget stops drawing and the fine-tune row becomes
                // INVISIBLE, so it keeps its layout space.
                atv_setting_advanced_settings_automatic_rotate.setIsOnDraw(false);
                ll_setting_advanced_settings_automatic_reduce_increase.setVisibility(View.INVISIBLE);
                atv_setting_advanced_settings_automatic_rotate.setBackgroundResource(R.mipmap.setting_advanced_settings_automatic_sync_background);
                tv_setting_advanced_settings_automatic_tip.setText(R.string.s_auto_time_sync_tip);
                break;
        }
    }

    /**
     * 更改解锁相关按钮
     *
     * @param isUnClock true：表关锁状态需要解锁，false：表处于开锁状态，可以控制
     */
    public void isUnlock(boolean isUnClock) {
        // Exactly one of start and next is shown, and the hidden one is GONE.
        tv_setting_advanced_settings_automatic_start.setVisibility(isUnClock ? View.VISIBLE : View.GONE);
        tv_setting_advanced_settings_automatic_next.setVisibility(!isUnClock ? View.VISIBLE : View.GONE);
    }
}
