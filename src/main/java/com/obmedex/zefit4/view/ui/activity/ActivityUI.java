/*
 * Drives the home screen that shows one day's steps, distance, calories, active minutes, sleep and
 * heart rate as reorderable cards, with day navigation, pull-to-sync from the paired device, and
 * firmware-update, email and account-migration prompts. initData builds the cards from a persisted
 * order string, starts the Bluetooth connection and a one-second heart-rate loop, then fills the
 * cards through setDayView and showSportSleepData, which are rerun whenever the shared calendar
 * changes. Sync, battery and server results arrive through the Bluetooth and server callback
 * methods and through EventBus messages handled on the main thread. onPause stops the posted
 * runnables and saves any drag-reordered order, so it must run before initData when the screen is
 * rebuilt. The email and migration dialogs chain into one another and send server requests whose
 * replies land in onServerSuccess and onServerFail.
 */
package com.obmedex.zefit4.view.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.db.mode.SleepDB;
import cn.selnorex.db.mode.SportDB;
import cn.selnorex.messagepush.manager.CalendarManager;
import cn.selnorex.messagepush.manager.CallManager;
import cn.selnorex.messagepush.manager.SMSManager;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.logic.NetBackground;
import cn.selnorex.presenter.logic.NetSyncWeather;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.FileUtil;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.healthdataintegrationlibrary.IHealthProviderSync;
import com.obmedex.zefit4.PublicConstant;
import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.utils.GoalAchievementUtil;
import com.obmedex.zefit4.utils.HeightWeightUtil;
import com.obmedex.zefit4.utils.UnitUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.activity.detail.ActivityDetailCaloriesDayUI;
import com.obmedex.zefit4.view.ui.activity.detail.ActivityDetailDistanceDayUI;
import com.obmedex.zefit4.view.ui.activity.detail.ActivityDetailHeartRateDayUI;
import com.obmedex.zefit4.view.ui.activity.detail.ActivityDetailSleepDayUI;
import com.obmedex.zefit4.view.ui.activity.detail.ActivityDetailSportTimeDayUI;
import com.obmedex.zefit4.view.ui.activity.detail.ActivityDetailStepDayUI;
import com.obmedex.zefit4.view.ui.setting.SettingAllSetUI;
import com.obmedex.zefit4.view.ui.setting.SettingConnectStartTipUI;
import com.obmedex.zefit4.view.ui.setting.SettingOTAUpdatingUI;
import com.obmedex.zefit4.view.ui.widget.AccountMigrationView;
import com.obmedex.zefit4.view.ui.widget.ChangeEmailView;
import com.obmedex.zefit4.view.ui.widget.CycleViewPager;
import com.obmedex.zefit4.view.ui.widget.DragRecyclerView;
import com.obmedex.zefit4.view.ui.widget.HomeDataItemView;
import com.obmedex.zefit4.view.ui.widget.SelectDatePopupWindow;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//主页面
public class ActivityUI extends BaseUI implements View.OnLongClickListener,
        SwipeRefreshLayout.OnRefreshListener, DragRecyclerView.OnChangeItemPositionListener,
        DragRecyclerView.OnExitEditListener, CycleViewPager.OnExitEditListener {

    /**
     * Log tag shared by every log call in this UI.
     */
    private final String TAG = ActivityUI.class.getSimpleName();

    @BindView(R.id.srl_activity_sync)
    SwipeRefreshLayout srl_activity_sync;//下拉刷新View，只为了刷新，不显示UI

    @BindView(R.id.tv_activity_time_top)
    TextView tv_activity_time_top;

    @BindView(R.id.tv_activity_time_bottom)
    TextView tv_activity_time_bottom;


    @BindView(R.id.ll_activity_time_pre)
    LinearLayout ll_activity_time_pre;

    @BindView(R.id.ll_activity_time_next)
    LinearLayout ll_activity_time_next;

    @BindView(R.id.iv_activity_time_next)
    ImageView iv_activity_time_next;//下一天的三角形，用于在当前是时隐藏状态

    @BindView(R.id.ll_activity_date)
    LinearLayout ll_activity_date;//日期模块

    @BindView(R.id.sv_activity_scroll)
    ScrollView sv_activity_scroll;

    @BindView(R.id.ll_activity_item_content)
    LinearLayout ll_activity_item_content;

    /**
     * Set by addView when the heart-rate card is built; the real-time loop and
     * refreshHeartRatesShow do nothing while it is null.
     */
    private HomeDataItemView heartRateView; //要实时展示的项

    @BindView(R.id.ll_activity_update)
    LinearLayout ll_activity_update;//有新版本

    //广告栏轮播Layout
    @BindView(R.id.vp_activity_ad)
    CycleViewPager vp_activity_ad;

    /**
     * The day on screen, taken from PublicVar so it is shared with PublicVar's holder; the
     * previous/next buttons move it in place with Calendar.add.
     */
    private Calendar calendar;

    @BindView(R.id.dr_activity_drag_list)
    DragRecyclerView dr_activity_drag_list;

    /**
     * One single-character id per card in display order, e.g. order "1356" gives
     * {"1","3","5","6"}; addView parses each with Integer.parseInt.
     */
    private String[] viewSortIds;//初始的展示顺序

    /**
     * The order string the cards were last built from; initData compares against it so cards are
     * rebuilt only when the order or heart-rate support changes.
     */
    private String curViewSort;

    private SelectDatePopupWindow selectDatePopupWindow;

    /**
     * The SHOW_TYPE values serve both as the single-digit ids in the order string and as the view
     * ids that onClick, onLongClick and the refresh methods switch on, so they must stay distinct
     * single digits.
     */
    public static final int SHOW_TYPE_STEP = 1;

    public static final int SHOW_TYPE_DISTANCE = 2;

    public static final int SHOW_TYPE_CALORIES = 3;

    public static final int SHOW_TYPE_SPORT_TIME = 4;

    public static final int SHOW_TYPE_SLEEP = 5;

    public static final int SHOW_TYPE_HEART_RATE = 6;

    /**
     * Time of the last accepted update-banner click, used to ignore taps less than 2000 ms apart;
     * 0 means no click yet.
     */
    private long updateOTATime;

    //健康数据所需对象
    private IHealthProviderSync healthProviderSync;

    /**
     * Three states in the shown code: -1 before any sync result, 1 once a pull-to-refresh sync is
     * sent, 0 when reset by the sync messages in onCallBackHandle.
     */
    private int isAutoRefresh = -1;

    /**
     * Read together with isAutoRefresh in onCallBackHandle's sync branches.
     */
    private boolean isUserAutoRefresh = false;

    public ActivityUI(Context context) {
        super(context);
    }

    //UI的唯一标识
    public String getID() {
        // UIManager screens are compared by this string, as onBluetoothSuccess does with the OTA
        // screen's id.
        return "ACTIVITY";
    }

    //执行初始化，只初始化一次
    public void init() {
        // Inflates the layout into middle and binds the annotated views; every @BindView field is
        // null until this runs, so init must precede initData and setOnClickListener.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_activity, null);
        ButterKnife.bind(this, middle);
        // Registers for EventBus so onCallBackHandle receives messages; onDestroy undoes it.
        setEventBus(true);
        openPermissionAll();
    }

    public void initData() {
        // Re-enables weather sync and background network work each time the screen is set up.
        NetSyncWeather.INSTANCE.setIsAllowSync(true);
        NetBackground.INSTANCE.setIsAllowConnect(true);
        vp_activity_ad.startPlay();
        calendar = PublicVar.INSTANCE.getCalendar();
        //启动后，就连接蓝牙
        if (DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported))
                && DeviceUtil.checkLocationPermission(context)
                && AppUtil.checkGPSStatus(true)) {
            // Scan-connects only when Bluetooth is usable, location permission is held and GPS is
            // on; if any check fails, no connection is attempted here.
            pvBluetoothCall.connectByScan();
        }

        LogUtil.i(TAG, "---existNewVersion : " + PublicVar.INSTANCE.existNewVersion);
        // The update banner is visible only when a newer firmware is known and a device is bound.
        ll_activity_update.setVisibility(PublicVar.INSTANCE.existNewVersion && DeviceUtil.checkBind() ? View.VISIBLE : View.GONE);

        // Order string holding one digit per card.
        String viewSort = pvSpCall.getActivityViewSort();

        //过滤搭配设备心率是否支持
        if(!pvSpCall.getIsSupportHeartRate()){
            // Without heart-rate support the "6" id is stripped, e.g. "123456" becomes "12345";
            // with support it is appended when missing, e.g. "12345" becomes "123456", so the card
            // is added last.
            viewSort = viewSort.replace(String.valueOf(SHOW_TYPE_HEART_RATE),"");
        }else{
            if(!viewSort.contains(String.valueOf(SHOW_TYPE_HEART_RATE))) {
                viewSort += SHOW_TYPE_HEART_RATE;
            }
        }

        LogUtil.i(TAG, "viewSort : " + viewSort + " heartRate : " + pvSpCall.getIsSupportHeartRate());

        // An empty curViewSort means the first run; a differing string means the order changed, so
        // the id array is resplit one character per card and the cards are rebuilt.
        if (TextUtils.isEmpty(curViewSort) || !curViewSort.equals(viewSort)) {
            curViewSort = viewSort;
            viewSortIds = new String[curViewSort.length()];
            for (int i = 0; i < curViewSort.length(); i++) {
                viewSortIds[i] = String.valueOf(curViewSort.charAt(i));
            }
            addView();
        }
        LogUtil.i(TAG, "viewSortIds : " + Arrays.toString(viewSortIds));

        // The handler is created lazily on the main looper, so the heart-rate and migration
        // runnables run on the UI thread.
        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        if(handler != null){
            // Removing before posting keeps a single heart-rate loop even when initData runs
            // again, since the runnable reposts itself every second.
            handler.removeCallbacks(realTimeHeartRateRunnable);
            handler.post(realTimeHeartRateRunnable);
        }

        // Clears any spinner left over while keeping pull-to-refresh enabled.
        srl_activity_sync.setEnabled(true);
        srl_activity_sync.setRefreshing(false);
        // Restores the time and value of the last stored heart-rate reading so the card has
        // something to show before the device answers.
        todayHeartRates = (Long) pvSpCall.getSPValue("heart_rate_values", 3);
        lastHeart = pvSpCall.getLastRealTimeHeartrate();
        // The header is set before the card values; both read calendar.
        setDayView();
        showSportSleepData();

        // Both prompts run on every initData call; each carries its own guard against repeating.
        isShowEmailValidate();
        proAccountMigration();
    }

    /**
     * Time of the last stored real-time heart-rate reading, refreshed on sync success and used
     * when the device reports no time.
     */
    private long todayHeartRates;

    /**
     * Last stored heart-rate value, used when the device reports none.
     */
    private int lastHeart;

    /**
     * Wires every listener; the loop only covers cards present in ll_activity_item_content when
     * this runs, while cards created later by addView receive this UI through their constructor.
     */
    public void setOnClickListener() {
        srl_activity_sync.setOnRefreshListener(this);
        dr_activity_drag_list.setOnChangeItemPositionListener(this);
        dr_activity_drag_list.setOnExitEditListener(this);
        vp_activity_ad.setOnExitEditListener(this);
        tv_activity_time_top.setOnClickListener(this);
        tv_activity_time_bottom.setOnClickListener(this);
        ll_activity_time_pre.setOnClickListener(this);
        ll_activity_time_next.setOnClickListener(this);
        ll_activity_update.setOnClickListener(this);
        int heroIconCount = ll_activity_item_content.getChildCount();
        for (int i = 0; i < heroIconCount; i++) {
            ll_activity_item_content.getChildAt(i).setOnClickListener(this);
        }
    }

    public void onClick(View v) {
        int i = v.getId();
        // Tapping either header line opens the date picker; the chosen day becomes the shared
        // calendar and both the header and the cards are refreshed.
        if (i == R.id.tv_activity_time_top || i == R.id.tv_activity_time_bottom) {
            LogUtil.i(TAG, "主页面：星期/日期");
            selectDatePopupWindow = new SelectDatePopupWindow(context, calendar, 2, true, R.drawable.bar_select_date_bg_default, new SelectDatePopupWindow.CallBack() {
                @Override
                public void callBack(Calendar setCalendar) {
                    LogUtil.i(TAG, "设置时间为:" + setCalendar.get(Calendar.YEAR) + "-" + setCalendar.get(Calendar.MONTH) + setCalendar.get(Calendar.DATE));
                    PublicVar.INSTANCE.setCalendar(setCalendar);
                    calendar = PublicVar.INSTANCE.getCalendar();
                    setDayView();
                    showSportSleepData();
                }
            });
            selectDatePopupWindow.showAsDropDown(vp_activity_ad);
        } else {
            if (i == R.id.ll_activity_time_pre) {
                LogUtil.i(TAG, "主页面：上一天");
                // Moves the shared calendar back one day in place and redraws; no lower bound is
                // checked.
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                setDayView();
                showSportSleepData();
            } else if (i == R.id.ll_activity_time_next) {
                LogUtil.i(TAG, "主页面：下一天");
                // The next day is applied only when TimeUtil.checkDateIsAvailable accepts the
                // following day's year, month and day, with the month converted to 1-based here.
                if (TimeUtil.checkDateIsAvailable(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE) + 1)) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    setDayView();
                    showSportSleepData();
                }
            } else if (i == R.id.ll_activity_update) {
                LogUtil.i(TAG, "主页面：空中升级");
                // The first click seeds updateOTATime 2100 ms in the past so the 2000 ms gap check
                // passes; a second click 500 ms later gives 500 < 2000 and returns.
                if (updateOTATime == 0) {
                    updateOTATime = System.currentTimeMillis() - 2100;
                }
                if(System.currentTimeMillis() - updateOTATime < 2000){
                    return;
                }
                updateOTATime = System.currentTimeMillis();
                if (DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported))) {
                    // When connected, a battery query is sent; its reply comes back in
                    // onBluetoothSuccess as GET_BATTERY_POWER, which decides whether to offer the
                    // update; otherwise only a disconnected toast is shown.
                    if (pvBluetoothCall.isConnect()) {
                        LogUtil.i(TAG, "apk与设备已经连接了,查询电量");
                        pvBluetoothCall.getBatteryPower(pvBluetoothCallback);
                    } else {
                        LogUtil.i(TAG, "apk与设备没有连接,可能设备还处于OTA升级状态,这时候不能查询电量,直接进行升级");
                        Toast.makeText(context,context.getString(R.string.s_public_ble_disconnected),Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (i == SHOW_TYPE_STEP) {
                // Card views carry their SHOW_TYPE as view id, so each id opens the matching
                // day-detail screen.
                LogUtil.i(TAG, "主页面：步数详情");
                UIManager.INSTANCE.changeUI(ActivityDetailStepDayUI.class,false);
            } else if (i == SHOW_TYPE_DISTANCE){
                LogUtil.i(TAG, "主页面：距离详情");
                UIManager.INSTANCE.changeUI(ActivityDetailDistanceDayUI.class,false);
            } else if (i == SHOW_TYPE_CALORIES){
                LogUtil.i(TAG, "主页面：卡路里详情");
                UIManager.INSTANCE.changeUI(ActivityDetailCaloriesDayUI.class,false);
            } else if (i == SHOW_TYPE_SPORT_TIME){
                LogUtil.i(TAG, "主页面：运动时长详情");
                UIManager.INSTANCE.changeUI(ActivityDetailSportTimeDayUI.class,false);
            } else if (i == SHOW_TYPE_SLEEP){
                LogUtil.i(TAG, "主页面：睡眠详情");
                UIManager.INSTANCE.changeUI(ActivityDetailSleepDayUI.class,false);
            } else if (i == SHOW_TYPE_HEART_RATE){
                LogUtil.i(TAG, "主页面：心率详情");
                UIManager.INSTANCE.changeUI(ActivityDetailHeartRateDayUI.class,false);
            }
        }
    }

    //长按
    public boolean onLongClick(View v) {
        LogUtil.i(TAG, "长按进入view调整，view顺序是：" + Arrays.toString(viewSortIds));
        // Reordering is blocked while the sync spinner is showing; returning false leaves the long
        // press unconsumed.
        if (srl_activity_sync.isRefreshing()) {//正在同步，不能长按
            return false;
        } else {
            vp_activity_ad.setExitEdit(true);
            final int tagId = v.getId();
            // Only the card ids start reordering: after 200 ms the refresh layout is hidden, the
            // drag list shown, and under the getOrder check the drag list is initialised with
            // viewSortIds.
            if (tagId >= 1 && tagId <= 6 && handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srl_activity_sync.setVisibility(View.GONE);
                        dr_activity_drag_list.setVisibility(View.VISIBLE);
                        if (dr_activity_drag_list.getOrder() == null || dr_activity_drag_list.getOrder().equals(viewSortIds)) {
                            dr_activity_drag_list.init(context, viewSortIds);
                        }
                    }
                }, 200);
            }
            // Any view reaching this point consumes the long press, including ones that are not
            // cards.
            return true;
        }
    }

    public void onStart() {
        // Each start jumps back to today, replacing whatever day was selected before.
        PublicVar.INSTANCE.setCalendar(Calendar.getInstance());
        calendar = PublicVar.INSTANCE.getCalendar();
        setDayView();
        showSportSleepData();
    }

    public void onPause() {
        // Stops the heart-rate loop and any pending migration prompt so neither fires while the
        // screen is hidden.
        if (handler != null) {
            handler.removeCallbacks(realTimeHeartRateRunnable);
            handler.removeCallbacks(accountMigrationRunnable);
        }
        vp_activity_ad.endPlay();
        // Leaves edit mode if the drag list was open, so the screen comes back in normal mode.
        if (srl_activity_sync.getVisibility() == View.GONE) {
            srl_activity_sync.setVisibility(View.VISIBLE);
            dr_activity_drag_list.setVisibility(View.GONE);
        }
        // Persists the drag order by joining its ids, e.g. {"3","1","2"} is saved as "312";
        // initData reads this string back.
        if(dr_activity_drag_list.getOrder() != null){
            viewSortIds = dr_activity_drag_list.getOrder();
            StringBuilder viewSort = new StringBuilder();
            for(String viewSortId : viewSortIds){
                viewSort.append(viewSortId);
            }
            pvSpCall.setActivityViewSort(viewSort.toString());
        }
    }

    public void onDestroy() {
        setEventBus(false);
    }

    //双击退出应用
    public void goBack() {
        // The back key shows the double-exit prompt rather than leaving directly.
        DialogUtil.showDoubleExitSystem(context);
    }

    //去分享页面
    public void goShare() {
        UIManager.INSTANCE.changeUI(ActivityShareUI.class, false);
    }

    public void onRefresh() {
        LogUtil.i(TAG, "下拉同步");
        // Without usable Bluetooth the spinner stops; without a bound device the date picker is
        // closed if open and the connect tip screen opens.
        if (!DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported))) {
            srl_activity_sync.setRefreshing(false);
            return;
        } else if (!DeviceUtil.checkBind()) {
            srl_activity_sync.setRefreshing(false);
            if (selectDatePopupWindow != null && selectDatePopupWindow.isShowing()) {
                selectDatePopupWindow.dismiss();
            }
            UIManager.INSTANCE.changeUI(SettingConnectStartTipUI.class, false);
            return;
        }
        // Disconnected: a scan-connect starts if GPS permission is held and GPS is on, a toast is
        // shown, and the spinner stops at once.
        if (!pvBluetoothCall.isConnect()) {//断开状态,引导连接
            if(DeviceUtil.checkGPSPermission(UIManager.INSTANCE.currentUI.getContext()) &&
                    AppUtil.checkGPSStatus(true)){
                pvBluetoothCall.connectByScan();
            }
            srl_activity_sync.setRefreshing(false);
            Toast.makeText(context, R.string.s_light_device, Toast.LENGTH_SHORT).show();
        } else {//连接状态，进行同步
            // A sync already queued returns early and leaves the spinner to that sync.
            if (pvBluetoothCall.checkContainSyncCommand()) {
                LogUtil.i(TAG, "处于同步中");
                return;
            }
            // Marks that a pull-to-refresh sync is being sent.
            isAutoRefresh = 1;
            isUserAutoRefresh = false;
            // Requests a sync with the heart-rate and unit flags combined by bitwise OR; results
            // arrive in onBluetoothSuccess, onBluetoothFail and the sync EventBus messages.
            pvBluetoothCall.syncBluetoothData(pvBluetoothCallback,
                    PVBluetoothCall.SYNC_TYPE_GET_HEART_RATE | PVBluetoothCall.SYNC_TYPE_GET_UNIT, true);
            // Fallback: the spinner is cleared after 120000 ms (two minutes) even if no result
            // arrives.
            srl_activity_sync.postDelayed(new Runnable() {
                @Override
                public void run() {
                    srl_activity_sync.setRefreshing(false);
                }
            }, 1000 * 60 * 2);
        }
    }

    //个人信息页面
    public void goLogo() {
        UIManager.INSTANCE.changeUI(SettingAllSetUI.class, false);
    }


    @Override
    public void changeItem(String[] order) {
        // Saves the order after each drag by joining the ids, e.g. {"2","1","3"} becomes "213";
        // the cards themselves are rebuilt only in exitEdit.
        LogUtil.i(TAG, "拖动后回调 order = " + Arrays.toString(order));
        viewSortIds = order;
        StringBuilder viewSort = new StringBuilder();
        for(String viewSortId : viewSortIds){
            viewSort.append(viewSortId);
        }
        pvSpCall.setActivityViewSort(viewSort.toString());
    }

    @Override
    public void exitEdit() {
        LogUtil.i(TAG, "退出编辑顺序状态");
        // Returns from drag mode and rebuilds the cards in the new viewSortIds order, then refills
        // the header and values because new cards start at 0.
        srl_activity_sync.setVisibility(View.VISIBLE);
        dr_activity_drag_list.setVisibility(View.GONE);
        addView();
        setDayView();
        showSportSleepData();
    }

    @Override
    public void exitEditState() {
        LogUtil.i(TAG, "退出编辑顺序状态++");
        // The ad pager's exit callback follows the same path as the drag list's.
        exitEdit();
    }

    //蓝牙执行成功
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // A successful sync moves the screen back to today.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SYNC_SUCCESS) {
            srl_activity_sync.setRefreshing(false);
            PublicVar.INSTANCE.setCalendar(Calendar.getInstance());
            calendar = PublicVar.INSTANCE.getCalendar();
            // Stores the device's heart reading only when its time is positive and differs from
            // the stored one, e.g. stored 1000 and device 1000 skips the write.
            if(todayHeartRates != pvBluetoothCall.getRealTimeHeartRateTime() &&
                    pvBluetoothCall.getRealTimeHeartRateTime() > 0L) {
                pvSpCall.setLastRealTimeHeartrate(PBluetooth.INSTANCE.getRealTimeHeartRateValue());
                pvSpCall.setSPValue("heart_rate_values", PBluetooth.INSTANCE.getRealTimeHeartRateTime());
                todayHeartRates = pvBluetoothCall.getRealTimeHeartRateTime();
                lastHeart = pvBluetoothCall.getRealTimeHeartRateValue();
            }
            setDayView();
            showSportSleepData();
            LogUtil.i(TAG, "同步成功");
        } else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_BATTERY_POWER) {
            LogUtil.i(TAG, "获取电池电量成功");
            // A battery level below 30 shows a low-power warning instead of the firmware offer; 30
            // or more offers the update unless the OTA screen is already current.
            if (pvSpCall.getBatteryPower() < 30) {
                Toast.makeText(context, R.string.s_low_power_tip, Toast.LENGTH_LONG).show();
            } else {
                if (UIManager.INSTANCE.currentUI.getID().equals("SETTING_OTA_UPDATING")) { //已经在OTA升级界面，不弹框了
                    return;
                }
                String msg = String.format(context.getString(R.string.s_setting_update_firmware_tip), PublicVar.INSTANCE.serverVersion);
                DialogUtil.showYesNoGrayDialog(context, msg, new DialogUtil.DialogOkCallBack() {
                    @Override
                    public void onClickOK() {
                        UIManager.INSTANCE.changeUI(SettingOTAUpdatingUI.class, false);
                    }
                });
            }
        }
        else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_DATE_TIME){
            // A date/time set result also ends the spinner.
            srl_activity_sync.setRefreshing(false);
        }
    }

    //蓝牙执行失败
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // Only a sync failure clears the spinner; other failures are only logged.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SYNC_FAIL) {
            srl_activity_sync.setRefreshing(false);
            LogUtil.i(TAG, "同步失败");
        } else {
            LogUtil.i(TAG, "其他同步失败类型：" + bluetoothCommandType.name());
        }
    }

    //Server执行成功
    public void onServerSuccess(PVServerCallback.RequestType requestType, Object[] result) {
        switch (requestType) {
            case RESEND_EMAIL:
                LogUtil.i(TAG, "发送邮件成功");
                // Whether sending succeeds or fails, the sent flag is set and the processing flag
                // cleared, so isShowEmailValidate stops prompting.
                PublicVar.INSTANCE.isAlreadySendEmail = true;
                PublicVar.INSTANCE.experienceOrValidateProcessing = false;
                showAlreadySendDialog();
                break;
            case CHANGE_EMAIL:
                LogUtil.i(TAG, "修改邮箱成功");
                // A changed email is followed by a resend to the new address, with the loading
                // dialog shown until the resend answers.
                DialogUtil.showLoadingDialog(context, true);
                pvServerCall.resendEmail(pvServerCallback);
                break;
            case ACCOUNT_MIGRATION:
                LogUtil.e(TAG, "账户迁移成功!");
                // The migration code is cleared on both success and failure, so that code does not
                // prompt again.
                clearLocalCode();//成功后就清空本地缓存记录的code
                Toast.makeText(context, R.string.s_successful, Toast.LENGTH_LONG).show();
                // After a successful migration the companion app is opened or offered for install.
                launcherObmedexApp();
                break;
        }
    }

    //Server执行失败
    public void onServerFail(PVServerCallback.RequestType requestType, int errorCode) {
        switch (requestType){
            case RESEND_EMAIL:
                LogUtil.i(TAG,"发送邮件失败");
                PublicVar.INSTANCE.isAlreadySendEmail = true;
                PublicVar.INSTANCE.experienceOrValidateProcessing = false;
                showSendErrorDialog();
                break;
            case CHANGE_EMAIL:
                LogUtil.i(TAG,"修改邮箱失败");
                showChangeErrorDialog(errorCode);
                break;
            case ACCOUNT_MIGRATION:
                LogUtil.e(TAG,"账户迁移失败!...code="+errorCode);
                DialogUtil.closeDialog();
                clearLocalCode();//失败后就清空本地缓存记录的code
                // 403 (forbidden) and 409 (conflict) each get their own message; any other code
                // gets the generic failure toast.
                if (errorCode == 403){
                    Toast.makeText(context, context.getString(R.string.s_migration_error1), Toast.LENGTH_LONG).show();
                }else if (errorCode == 409){
                    Toast.makeText(context, context.getString(R.string.s_migration_error2), Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(context, R.string.s_failed, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Opens the companion app: if its package is missing, the store details page via the market
     * scheme, falling back to the web store page when that start throws; if present, a deep link
     * carrying the migration query, falling back to its main activity by component name.
     */
    private void launcherObmedexApp(){
        String pageName = "com.obmedex.app.universal";
        if(!AppUtil.isAppExist(pageName)){
            Uri uri = Uri.parse("market://details?id=" + pageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // FLAG_ACTIVITY_NEW_DOCUMENT exists from API 21, so it is added only there.
            if (Build.VERSION.SDK_INT >= 21) {
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            }
            try {
                UIManager.INSTANCE.currentUI.getContext().startActivity(goToMarket);
            } catch (Exception e) {
                UIManager.INSTANCE.currentUI.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + pageName)));
            }
        }else{
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("mykronozuniversalapp://accountmigration?app=zetime");
                intent.setAction(Intent.ACTION_VIEW);
                // NEW_TASK allows starting the activity from a context that is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                context.startActivity(intent);
            }catch (Exception e){
                Intent intent = new Intent();
                ComponentName comp = new ComponentName(pageName,"com.obmedex.app.universal.MainActivity");
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

    }

    private void showAlreadySendDialog(){
        // Each dialog helper here closes the current dialog first, which keeps only one of the
        // chained dialogs on screen.
        DialogUtil.closeDialog();
        DialogUtil.showOkColorDialog(context,String.format(context.getString(R.string.s_confirm_email),pvSpCall.getEmail()),context.getString(R.string.s_ok_capital),null);
    }

    private void showSendErrorDialog(){
        DialogUtil.closeDialog();
        DialogUtil.showOkColorDialog(context, context.getString(R.string.s_an_error_occured_while_sending_an_email),
                context.getString(R.string.s_ok_capital), new DialogUtil.DialogOkCallBack() {
                    @Override
                    public void onClickOK() {

                    }
                });
    }

    private void showChangeErrorDialog(int errorCode){
        DialogUtil.closeDialog();
        // 409 means the email is already taken, other codes get a generic message; OK reopens the
        // change-email dialog for another try.
        DialogUtil.showOkColorDialog(context, (errorCode == 409) ? context.getString(R.string.s_the_email_already_exists) : context.getString(R.string.s_error_occured_while_changing_the_email),
                context.getString(R.string.s_ok_capital), new DialogUtil.DialogOkCallBack() {
                    @Override
                    public void onClickOK() {
                        showChangeEmailDialog();
                    }
                });
    }

    /**
     * Yes leads to the change-email dialog and No back to the validation dialog, so the user moves
     * between them until one request is sent.
     */
    private void showChangeRegisterEmailTipDialog(){
        DialogUtil.closeDialog();
        TextView tv = new TextView(context);
        tv.setText(context.getString(R.string.s_would_you_like_to_change_email));
        tv.setTextSize(16);
        DialogUtil.showCustomGrayDialog(context, context.getString(R.string.s_email_validation),
                tv,
                context.getString(R.string.s_yes),
                context.getString(R.string.s_no),
                true,
                new DialogUtil.DialogOkCallBack() {
            @Override
            public void onClickOK() {
                showChangeEmailDialog();
            }
        }, new DialogUtil.DialogCancelCallBack() {
            @Override
            public void onClickCancel() {
                showEmailValidationDialog();
            }
        });
    }

    private void showChangeEmailDialog(){
        DialogUtil.closeDialog();
        final ChangeEmailView changeEmailView = new ChangeEmailView(context,null,context.getString(R.string.s_please_enter_new_email_address),context.getString(R.string.s_input));
        DialogUtil.showCustomGrayDialog(context,context.getString(R.string.s_change_email),changeEmailView,context.getString(R.string.s_ok_capital),
                context.getString(R.string.s_cancel), false,
                new DialogUtil.DialogOkCallBack() {
            @Override
            public void onClickOK() {
                // Blank or badly formed input shows a toast and reopens the dialog; valid trimmed
                // input is sent, with the reply in onServerSuccess or onServerFail as
                // CHANGE_EMAIL.
                if(TextUtils.isEmpty(changeEmailView.getText().trim())){
                    Toast.makeText(context, R.string.s_email_null, Toast.LENGTH_SHORT).show();
                    showChangeEmailDialog();

                }else if(!FormatUtil.checkEmailFormat(changeEmailView.getText().trim())){
                    Toast.makeText(context, context.getString(R.string.s_email_wrong), Toast.LENGTH_SHORT).show();
                    showChangeEmailDialog();
                }else {
                    DialogUtil.showLoadingDialog(context,true);
                    pvServerCall.changeEmail(changeEmailView.getText().trim(), pvServerCallback);
                }
            }
        }, new DialogUtil.DialogCancelCallBack() {
            @Override
            public void onClickCancel() {
                showEmailValidationDialog();
            }
        });
    }

    /**
     * The confirm button resends the validation email; the cancel button opens the change-email
     * dialog.
     */
    private void showEmailValidationDialog(){
        DialogUtil.closeDialog();
        TextView tv = new TextView(context);
        tv.setText(context.getString(R.string.s_please_validate_your_email_to_continue));
        tv.setTextSize(16);
        DialogUtil.showCustomGrayDialog(context,context.getString(R.string.s_email_validation),tv,
                context.getString(R.string.s_validate_email),
                context.getString(R.string.s_change_email),true, new DialogUtil.DialogOkCallBack() {
            @Override
            public void onClickOK() {
                DialogUtil.closeDialog();
                DialogUtil.showLoadingDialog(context,true);
                pvServerCall.resendEmail(pvServerCallback);
            }
        }, new DialogUtil.DialogCancelCallBack() {
            @Override
            public void onClickCancel() {
                showChangeEmailDialog();
            }
        });
    }

    private void clearLocalCode(){
        // Overwrites the stored migration code so the TextUtils.isEmpty check in
        // showAccountMigrationDialog skips the prompt.
        PSP.INSTANCE.setSPValue("ACCOUNT_MIGRATION_CODE","");
    }

    private void proAccountMigration() {
        LogUtil.i(TAG,"proAccountMigration...");
        // Waits 500 ms before prompting; onPause removes the pending runnable if the screen leaves
        // first.
        handler.postDelayed(accountMigrationRunnable, 500);
    }

    /**
     * 提示是否迁移数据
     */
    public void showAccountMigrationDialog() {
        LogUtil.i(TAG,"showAccountMigrationDialog");
        // The stored code is cleared before the dialog shows, so each code prompts at most once
        // even if cancelled.
        final String code = (String) PSP.INSTANCE.getSPValue("ACCOUNT_MIGRATION_CODE", 1);
        if (!TextUtils.isEmpty(code)) {
            clearLocalCode();//显示后，清空本地记录的code
            final AccountMigrationView accountMigrationView = new AccountMigrationView(context, null, code
                    , null);
            DialogUtil.showCustomGrayDialog(context, context.getString(R.string.s_data_migration),
                    accountMigrationView, context.getString(R.string.s_start_migrating), context.getString(R.string.s_cancel), false, new DialogUtil.DialogOkCallBack() {
                @Override
                public void onClickOK() {
                    DialogUtil.showLoadingDialog(context, true);
                    // Starting the migration sends the code; the reply arrives in onServerSuccess
                    // or onServerFail as ACCOUNT_MIGRATION.
                    pvServerCall.accountMigration(code, pvServerCallback);
                }
            }, new DialogUtil.DialogCancelCallBack() {
                @Override
                public void onClickCancel() {
                }
            });
        }
    }

    private Runnable accountMigrationRunnable = new Runnable() {
        @Override
        public void run() {
            showAccountMigrationDialog();
        }
    };

    private Runnable realTimeHeartRateRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the device's live reading when its value is positive, otherwise the
            // stored time and value, then reposts itself 1000 ms later; the loop stops when heart
            // rate is unsupported or no heart-rate card exists.
            if(pvSpCall.getIsSupportHeartRate()){
                if(heartRateView != null){
                    long heartTime = 0;
                    int heartValue = 0;
                    if(pvBluetoothCall.getRealTimeHeartRateValue() > 0){
                        heartTime = pvBluetoothCall.getRealTimeHeartRateTime();
                        heartValue = pvBluetoothCall.getRealTimeHeartRateValue();
                    }
                    refreshHeartRatesShow(heartTime == 0 ? todayHeartRates : heartTime,
                            heartValue == 0 ? lastHeart : heartValue);
                    handler.postDelayed(realTimeHeartRateRunnable,1000);
                }
            }
        }
    };

    private void addView() {
        // All cards are dropped and recreated in viewSortIds order, each starting at 0 with its
        // goal from preferences, so setDayView and showSportSleepData must run afterwards to fill
        // them.
        ll_activity_item_content.removeAllViews();
        for (String sId : viewSortIds) {
            HomeDataItemView baseView = null;
            // An id outside the six SHOW_TYPE values matches no case and adds no card.
            switch (Integer.parseInt(sId)) {
                case SHOW_TYPE_STEP :
                    baseView = new HomeDataItemView(context, 0, pvSpCall.getStepGoal(), SHOW_TYPE_STEP, R.mipmap.activity_steps, R.string.s_steps_capital, R.drawable.progressbar_color_steps, this, this);
                    break;
                case SHOW_TYPE_DISTANCE :
                    baseView = new HomeDataItemView(context, 0, pvSpCall.getDistanceGoal(), SHOW_TYPE_DISTANCE, R.mipmap.activity_distance, R.string.s_distance_capital, R.drawable.progressbar_color_distance, this, this);
                    break;
                case SHOW_TYPE_CALORIES :
                    baseView = new HomeDataItemView(context, 0, pvSpCall.getCaloriesGoal(), SHOW_TYPE_CALORIES, R.mipmap.activity_calories, R.string.s_calories_capital, R.drawable.progressbar_color_calories, this, this);
                    break;
                case SHOW_TYPE_SPORT_TIME :
                    baseView = new HomeDataItemView(context, 0, pvSpCall.getSportTimeGoal(), SHOW_TYPE_SPORT_TIME, R.mipmap.activity_sport_time, R.string.s_active_min_capital, R.drawable.progressbar_color_sporttime, this, this);
                    break;
                case SHOW_TYPE_SLEEP:
                    baseView = new HomeDataItemView(context, 0, pvSpCall.getSleepGoal(), SHOW_TYPE_SLEEP, R.mipmap.activity_sleep, R.string.s_sleep_capital, R.drawable.progressbar_color_sleep, this, this);
                    break;
                case SHOW_TYPE_HEART_RATE:
                    // The heart-rate card is built with the current date string in place of a
                    // goal.
                    baseView = new HomeDataItemView(context, 0,
                            TimeUtil.timeStampToString(System.currentTimeMillis(), 2),SHOW_TYPE_HEART_RATE,this,this);
                    heartRateView = baseView;
                    break;
            }
            if (baseView != null) {
                ll_activity_item_content.addView(baseView);
            }
        }
        // The scroll reset is posted so it runs after the new cards are laid out.
        sv_activity_scroll.post(new Runnable() {
            @Override
            public void run() {
            sv_activity_scroll.scrollTo(0, 0);
            }
        });
    }

    //设置日历部分UI
    private void setDayView() {
        String sTitle;
        LogUtil.i(TAG, "目前的时间是(年:" + calendar.get(Calendar.YEAR) + " 月:" + (calendar.get(Calendar.MONTH) + 1) + " 日:" + calendar.get(Calendar.DATE) + ")");
        // Today hides the next-day arrow and shows the today label; other days show the weekday
        // name.
        boolean isToday = TimeUtil.checkIsToday(calendar);
        iv_activity_time_next.setVisibility(isToday ? View.INVISIBLE : View.VISIBLE);
        sTitle = isToday ? context.getString(R.string.s_today_capital) : FormatUtil.getWeekString(calendar.get(Calendar.DAY_OF_WEEK));
        tv_activity_time_top.setText(sTitle);
        FormatUtil.getDayFormatInActivity(tv_activity_time_bottom, calendar.getTime(), isToday ? 0 : 1);
        // The heart card is re-evaluated too, because whether its value is shown depends on
        // calendar being today.
        refreshHeartRatesShow(todayHeartRates, pvSpCall.getLastRealTimeHeartrate());
    }

    //展示运动和睡眠数据
    private void showSportSleepData() {
        // Loads the day's sport record, then sums the totals of every sleep record for the same
        // date, e.g. records of 300 and 150 give 450.
        String date = TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
        LogUtil.i(TAG, "当前日期:" + date);
        SportDB sportDB = AppUtil.returnSportDB(date, date);
        refreshSportView(sportDB);
        //获取睡眠信息
        List<SleepDB> sleepDBList = pvDbCall.getSleepList(date);
        int totalSleep = 0;
        // A null or empty list leaves the sleep total at 0.
        if (sleepDBList != null && sleepDBList.size() > 0) {
            for (SleepDB sleepDB : sleepDBList) {
                totalSleep += sleepDB.getTotal();
            }
        }
        refreshSleepView(totalSleep);
    }

    private void refreshHeartRatesShow(long timeStr, int heartRateValue){
        if(heartRateView != null){
            // The "---" placeholders stay for value and time when nothing positive is available.
            String[] showStr = {"---","---"};

            // The passed value and time are used only when a device is bound and they are
            // positive; otherwise the stored value and time replace them.
            heartRateValue = DeviceUtil.checkBind() && heartRateValue > 0 ? heartRateValue : pvSpCall.getLastRealTimeHeartrate();
            timeStr = DeviceUtil.checkBind() && timeStr > 0 ? timeStr : (Long) pvSpCall.getSPValue("heart_rate_values", 3);

            showStr[0] = heartRateValue > 0 ? String.valueOf(heartRateValue) : showStr[0];

            boolean isToday = false;

            if(timeStr > 0) {
                Calendar todayCalendar = Calendar.getInstance();
                todayCalendar.setTime(new Timestamp(timeStr));
                // Counts as today only when both the reading's time and the selected day are
                // today; then the time of day is shown using the time-format preference, otherwise
                // the reading's date.
                isToday = TimeUtil.checkIsToday(todayCalendar) && TimeUtil.checkIsToday(calendar);
                showStr[1] = isToday ?
                        (FormatUtil.getHeartRateTime(TimeUtil.timeStampToString(timeStr, 4),
                                pvSpCall.getTimeFormat() == 1, todayCalendar)) :
                        FormatUtil.getFormatBirthDay(todayCalendar.get(Calendar.DATE),
                                todayCalendar.get(Calendar.MONTH) + 1, todayCalendar.get(Calendar.YEAR), true);
            }
            heartRateView.setRealTimeHeartRateValue(showStr[0]);
            heartRateView.setHeartTime(showStr[1]);
            // The numeric value is shown only for today's readings.
            heartRateView.setIsShowHeartValue(isToday);
        }
    }

    //刷新运动功能模块
    private void refreshSportView(SportDB sportDB) {
        HomeDataItemView view;
        // Each card is matched by its id; sleep and heart-rate cards are not touched here.
        for (int i = 0; i < ll_activity_item_content.getChildCount(); i++) {
            view = (HomeDataItemView) ll_activity_item_content.getChildAt(i);
            switch (view.getId()) {
            case SHOW_TYPE_STEP:
                view.setMaxAndProgressValue(SHOW_TYPE_STEP, pvSpCall.getStepGoal(), String.valueOf(sportDB.getStep()), sportDB.getStep());
                break;
            case SHOW_TYPE_DISTANCE:
                String s;
                // The label is converted for display, while the progress bar still receives the
                // raw distance.
                if (pvSpCall.getUnit() == 1) { //英制
                    s = "" + UnitUtil.meterToMile(sportDB.getDistance());
                } else { //公制
                    s = "" + UnitUtil.meterToKM(sportDB.getDistance());
                }
                view.setMaxAndProgressValue(SHOW_TYPE_DISTANCE, pvSpCall.getDistanceGoal(), s, sportDB.getDistance());
                break;
            case SHOW_TYPE_CALORIES:
                // The label shows calories divided by 1000, e.g. 123000 reads "123", while
                // progress uses the raw value.
                view.setMaxAndProgressValue(SHOW_TYPE_CALORIES, pvSpCall.getCaloriesGoal(), String.valueOf(sportDB.getCalories() / 1000), sportDB.getCalories());
                break;
            case SHOW_TYPE_SPORT_TIME:
                view.setMaxAndProgressValue(SHOW_TYPE_SPORT_TIME, pvSpCall.getSportTimeGoal(), String.valueOf(sportDB.getSportTime()), sportDB.getSportTime());
                break;
            }
        }
        // Goal checks are made against the displayed day.
        GoalAchievementUtil.checkIsAchievementGoal(sportDB, calendar);
    }

    private void refreshSleepView(int sleep) {
        HomeDataItemView view;
        for (int i = 0; i < ll_activity_item_content.getChildCount(); i++) {
            view = (HomeDataItemView) ll_activity_item_content.getChildAt(i);
            switch (view.getId()) {
            case SHOW_TYPE_SLEEP:
                // Minutes are split into hours and remainder, e.g. 450 becomes "7 h 30 min" with
                // localized unit strings.
                String sSleep = (sleep / 60) + " " + context.getString(R.string.s_h) + " " + (sleep % 60) + " " + context.getString(R.string.s_min);
                view.setMaxAndProgressValue(SHOW_TYPE_SLEEP, pvSpCall.getSleepGoal(), sSleep, sleep);
                break;
            }
        }
        GoalAchievementUtil.checkIsAchievementGoal(sleep, calendar);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBackHandle(UIModuleCallBackInfo event) {
        // Null events and empty types are ignored; types not listed fall through untouched.
        if (event != null && !TextUtils.isEmpty(event.msgType)) {
            switch (event.msgType){
                case "MSG_TYPE_UPDATE_ACTIVITY_IMAGE":
                    LogUtil.i(TAG, "ActivityUI : 获取到要更新的图片了..");
                    vp_activity_ad.setData(event.bannerList);
                    break;
                case "MSG_TYPE_NEW_VERSION":
                    LogUtil.i(TAG, "ActivityUI : 新的固件可用");
                    ll_activity_update.setVisibility(PublicVar.INSTANCE.existNewVersion && DeviceUtil.checkBind() ? View.VISIBLE : View.GONE);
                    break;
                case "MST_TYPE_UPDATE_UI":
                    LogUtil.i(TAG, "ActivityUI : 更新UI");
                    // onPause runs first so the drag order is saved and the loops stop, then
                    // initData rebuilds from current settings.
                    onPause();
                    initData();
                    break;
                case "MSG_TYPE_SYNC_ALL_SUCCESS":
                    LogUtil.i(TAG, "ActivityUI : 所有同步流程都完成!!!");
                    if (srl_activity_sync != null)
                            srl_activity_sync.setRefreshing(false);
                    break;
                case "MSG_TYPE_SYNC_ING":
                    LogUtil.i(TAG, "ActivityUI : 第一次进入或整点同步中");
                    // Both flags are reset together only when both are set.
                    if(isAutoRefresh > 0 && isUserAutoRefresh){
                        isAutoRefresh = 0;
                        isUserAutoRefresh = false;
                    }
                    if (srl_activity_sync != null){
                        srl_activity_sync.setRefreshing(true);
                        // Same two-minute spinner fallback as onRefresh.
                        srl_activity_sync.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                srl_activity_sync.setRefreshing(false);
                            }
                        }, 1000 * 60 * 2);
                    }
                    break;
                case "MSG_TYPE_SYNC_SUCCESS":
                    LogUtil.i(TAG, "ActivityUI : 手动同步成功");
                    // A Boolean true in the first slot marks a manual sync and triggers the
                    // fitness-service upload; then the event's command type goes through
                    // onBluetoothSuccess like a direct callback.
                    if(event.objectArray != null
                            && event.objectArray.length > 0
                            && event.objectArray[0] instanceof Boolean) {

                        boolean isHandySync = (Boolean) event.objectArray[0];

                        if (isHandySync) {
                            AppUtil.uploadDataToStravaGoogleFit();
                        }
                    }

                    onBluetoothSuccess(event.bluetoothCommandType);

                    // Only the first sync success after start moves isAutoRefresh off -1.
                    if(isAutoRefresh < 0){
                        isAutoRefresh = isUserAutoRefresh ? 1 : 0;
                    }
                    break;
                case "MSG_TYPE_UPDATE_SPORT_DATA":
                case "MSG_TYPE_UPDATE_SLEEP_DATA":
                    LogUtil.i(TAG, "ActivityUI : 更新运动/睡眠数据");
                    showSportSleepData();
                    break;
                case "MSG_TYPE_ACCOUNT_MIGRATION":
                    proAccountMigration();
                    break;
            }
        }
    }

    public void isShowEmailValidate(){
        // The stored value has the form "date#count"; a stored date other than today is reset to
        // count 0, otherwise the count is read so the prompt shows at most twice a day.
        String token = pvSpCall.getToken();
        LogUtil.e(TAG,"isAlreadySendEmail:"+PublicVar.INSTANCE.isAlreadySendEmail);
        String curDate = TimeUtil.timeStampToString(System.currentTimeMillis(), 2);
        int showTime = 0;
        if(!TextUtils.isEmpty(pvSpCall.getCurrentDayValidateTime())){
            String spDate = pvSpCall.getCurrentDayValidateTime().split("#")[0];
            if(spDate.compareTo(curDate)!=0){
                pvSpCall.setCurrentDayValidateTime(curDate+"#0");
            }else{
                showTime = Integer.parseInt(pvSpCall.getCurrentDayValidateTime().split("#")[1]);
            }
        }
        LogUtil.e(TAG,"showTime="+showTime);
        // Prompts only with a token and an email, no email already sent, no prompt in progress and
        // fewer than two shows today.
        if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(pvSpCall.getEmail()) && !PublicVar.INSTANCE.isAlreadySendEmail
                && !PublicVar.INSTANCE.experienceOrValidateProcessing && showTime < 2) {
            try {
                // Decodes the second dot-separated segment of the token as URL-safe Base64 JSON
                // and reads context.email_validated.
                String userInfo = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE));
                JSONObject userInfoJson = new JSONObject(userInfo);
                boolean emailValidate = userInfoJson.getJSONObject("context").getBoolean("email_validated");
                LogUtil.e(TAG, "email_validated=" + emailValidate);
                if (!emailValidate) {
                    LogUtil.i(TAG, "请先验证邮箱!");
                    // Marks a prompt in progress and stores the incremented count before showing,
                    // e.g. a count of 0 becomes 1.
                    PublicVar.INSTANCE.experienceOrValidateProcessing = true;
                    pvSpCall.setCurrentDayValidateTime(curDate + "#" + (++showTime));
                    TextView tv = new TextView(context);
                    tv.setText(String.format(context.getString(R.string.s_email_validation_content),pvSpCall.getEmail()));
                    tv.setTextSize(16);
                    DialogUtil.showCustomGrayDialog(context, context.getString(R.string.s_email_validation),
                            tv,
                            context.getString(R.string.s_yes),
                            context.getString(R.string.s_no),
                            true, new DialogUtil.DialogOkCallBack() {
                        @Override
                        public void onClickOK() {
                            DialogUtil.showLoadingDialog(context, true);
                            pvServerCall.resendEmail(pvServerCallback);
                        }
                    }, new DialogUtil.DialogCancelCallBack() {
                        @Override
                        public void onClickCancel() {
                            showChangeRegisterEmailTipDialog();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 根据事件订阅标识来订阅事件
     *
     * @param isOpen
     */
    private void setEventBus(boolean isOpen) {
        // The isRegistered guards make repeated calls harmless, since EventBus throws when the
        // same subscriber registers twice.
        if (isOpen) { //订阅
            if (EventBus.getDefault().isRegistered(this)) //判断是否已经订阅了事件
                return;
            EventBus.getDefault().register(this);
        } else { //反订阅
            if (!EventBus.getDefault().isRegistered(this)) //判断是否订阅了该事件
                return;
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void grantedAllDetail() {
        // Runs the setup that needs all permissions: height/weight data and the app directory.
        HeightWeightUtil.INSTANCE.init();
        FileUtil.createDirectory(PublicConstant.PATH_OBMEDEX);
        // Every permission was already held, so no grant restarts the forwarding below: start it.
        CallManager.INSTANCE.start();
        SMSManager.INSTANCE.start();
        CalendarManager.INSTANCE.start();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // One request code repeats grantedAllDetail's setup; the other only restarts the call, SMS
        // and calendar managers after a later grant.
        if (requestCode == 34316) {
            grantedAllDetail();
        }

        if (requestCode == 34319){
            LogUtil.i(TAG,"获取到了权限i: " + requestCode + ",重启CallSMSManager服务");
            CallManager.INSTANCE.start();
            SMSManager.INSTANCE.start();
            CalendarManager.INSTANCE.start();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial opens the permission dialog for the denied list.
        AppUtil.showPermissionDialog(context, requestCode, perms);
    }

    @Override
    public void grantedLocationDetail(){
        LogUtil.i(TAG,"location权限已获取,蓝牙扫描");
        // With location granted and GPS on, the same flow as pull-to-refresh runs.
        if(AppUtil.checkGPSStatus(true)) {
            onRefresh();
        }
    }
}
