/*
 * Keeps the watch link and the login flow running as a sticky foreground service. onStartCommand
 * posts an ongoing notification once and then calls init, which registers this object on EventBus,
 * starts the Bluetooth service, listens for Bluetooth on/off and locale changes, hooks the watch's
 * find-phone request and picks the first screen from saved login state. The Bluetooth receiver,
 * the find-phone callbacks, the server callback and the EventBus handler then react to outside
 * events. They share the presenter singletons, the ring state fields and UIManager's current
 * screen. end undoes the EventBus and receiver registration made by init, so it must only run
 * after init.
 */
package com.obmedex.zefit4;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PBluetoothScan;
import cn.selnorex.presenter.implement.POta;
import cn.selnorex.presenter.implement.POther;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.interfaces.IRemoteFindPhotoControl;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothScanCall;
import cn.selnorex.presenter.interfaces.PVOtaCall;
import cn.selnorex.presenter.interfaces.PVOtherCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.logic.NetBackground;
import cn.selnorex.presenter.logic.NetOTA;
import cn.selnorex.presenter.logic.NetSleepCache;
import cn.selnorex.presenter.logic.NetSportCache;
import cn.selnorex.presenter.logic.NetSyncWeather;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LanguageUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.watch.cloudlibrary.entity.DeviceDetails;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.BuglyUtil;
import com.obmedex.zefit4.utils.CityCountryTimeZoneUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.LoginUI;
import com.obmedex.zefit4.view.ui.RegisterUI;
import com.obmedex.zefit4.view.ui.WelcomeUI;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class GlobalTask extends Service
{
    private String TAG = GlobalTask.class.getSimpleName();

    /**
     * Set by init; in this class it is only passed on, with the saved email and password, after a
     * valid token is found in enterFirstUI.
     */
    private Context context;

    /**
     * Presenter singletons reached through their call interfaces; the receiver, the callbacks and
     * the login flow all act on these same instances.
     */
    private PVBluetoothCall pvBluetoothCall = PBluetooth.INSTANCE;
    private PVOtaCall pvOtaCall = POta.INSTANCE;
    private PVBluetoothScanCall pvBluetoothScanCall = PBluetoothScan.INSTANCE;
    private PVOtherCall pvOtherCall = POther.INSTANCE;
    private PVSPCall pvSPCall = PSP.INSTANCE;
    private PVServerCall pvServerCall = PServer.INSTANCE;

    /**
     * Ringtone type used by playAlarm; -1 means no type chosen yet and makes playAlarm return at
     * once. startFindPhone sets TYPE_ALARM, and a failed alarm playback switches it to
     * TYPE_RINGTONE.
     */
    private int alarmType = -1;
    /**
     * True while the looping ring plays; cleared by endFindPhone and stopVibratorAlarm so a later
     * find request can ring again.
     */
    private boolean isPlayRingFlag = false;
    private MediaPlayer mediaPlayer = null;

    /**
     * Notification id passed to startForeground; Android requires it to be non-zero.
     */
    public static final int FOREGROUND_ID = 1;
    /**
     * Makes onStartCommand build the notification only once. It is cleared on a close request and
     * in onDestroy, so a later start posts it again.
     */
    private boolean isServiceStarted = false;

    /**
     * Called by onStartCommand on every start command. EventBus is registered before enterFirstUI
     * starts server requests, and the reply to one of those requests posts an EventBus event.
     */
    public void init(Context context)
    {
        this.context = context;
        LogUtil.i(TAG, "准备开启服务...");
        //事件总线
        setEventBus(true);
        //开启蓝牙服务
        PBluetooth.INSTANCE.startService();
        //注册蓝牙状态监听
        registerBluetoothState();
        //注册远程设备响铃
        pvOtherCall.registerRemoteFindPhone(iRemoteFindPhotoControl);
        //进入第一个界面
        enterFirstUI();
        //开启同步天气
        NetSyncWeather.INSTANCE.init();
    }

    /**
     * Reverses init. Context.unregisterReceiver throws IllegalArgumentException when the receiver
     * is not registered, so calling end without a prior init fails there and weather sync is not
     * stopped.
     */
    public void end()
    {
        setEventBus(false);
        GlobalApplication.getContext().unregisterReceiver(mGattUpdateReceiver);
        //停止天气同步
        NetSyncWeather.INSTANCE.onDestroy();
    }

    //注册蓝牙状态接收器
    private void registerBluetoothState()
    {
        // A single receiver handles both adapter state and locale changes. It is registered on the
        // application context rather than on a screen.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // Priority only matters for ordered broadcasts, where it ranks this receiver ahead of
        // lower-priority ones.
        filter.setPriority(1000);
        GlobalApplication.getContext().registerReceiver(mGattUpdateReceiver, filter);
    }

    //设置事件总线
    private void setEventBus(boolean isOpen)
    {
        // Both guards make the call idempotent: EventBus throws when a subscriber registers twice,
        // so a second open, or a close while unregistered, just returns.
        if (isOpen && EventBus.getDefault().isRegistered(this))
            return;
        if (!isOpen && !EventBus.getDefault().isRegistered(this))
            return;
        if (isOpen)
            EventBus.getDefault().register(this);
        else
            EventBus.getDefault().unregister(this);
    }

    //蓝牙状态监听
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Any exception in the branches below is caught and printed, so a failing step skips
            // the rest of that branch without ending the receiver.
            try
            {
                final String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action))
                {
                    // Adapter turned off: the scan, the OTA session and the connection are shut
                    // down before the Bluetooth service itself is ended.
                    if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF)
                    {
                        LogUtil.i(TAG, "蓝牙断开了");
                        //停止蓝牙扫描
                        pvBluetoothScanCall.stopScan();
                        //断开OTA
                        pvOtaCall.onBluetoothClose();
                        //断开蓝牙
                        pvBluetoothCall.disConnect();
                        //结束服务
                        pvBluetoothCall.endService();
                    } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON)
                    {
                        // Adapter turned on: the service restarts first; a scan-based reconnect
                        // follows only if the checks below pass.
                        LogUtil.i(TAG, "蓝牙开启了");
                        //开启服务
                        pvBluetoothCall.startService();
                        //重新扫描连接
                        Activity activity = null;
                        // With no current screen, getClass throws and the catch only logs, so
                        // activity stays null and the GPS permission check below receives null.
                        try
                        {
                            String currentUIStr = UIManager.INSTANCE.currentUI.getClass().getSimpleName();
                            // This return leaves onReceive entirely, so no reconnect is tried
                            // while one of these three screens is current.
                            if (currentUIStr.equals(LoginUI.class.getSimpleName()) || currentUIStr.equals(RegisterUI.class.getSimpleName()) || currentUIStr.equals(WelcomeUI.class.getSimpleName()))
                                return;
                            activity = (Activity) (Activity) UIManager.INSTANCE.currentUI.getContext();
                        } catch (Exception e)
                        {
                            LogUtil.i(TAG, "前台服务中，没有主页面");
                        }
                        // Both GPS permission and enabled GPS are required; if either fails, the
                        // service stays started but no scan begins.
                        if (!DeviceUtil.checkGPSPermission(activity) || !DeviceUtil.checkGPSStatus())
                            return;
                        // Blocks onReceive for one second after the adapter reports on, then stops
                        // any scan still running before connectByScan starts its own.
                        SystemClock.sleep(1000);
                        pvBluetoothScanCall.stopScan();
                        pvBluetoothCall.connectByScan(false);
                    }
                } else if (Intent.ACTION_LOCALE_CHANGED.equals(action))
                {
                    /**
                     * 切换语言
                     */
                    LogUtil.i(TAG, "切换语言了");
                    // FormatUtil returns an index into the city list for curLanguage, or -1. Only
                    // a valid index replaces the saved city, and the same index picks the time
                    // zone below.
                    String curLanguage = LanguageUtil.getLanguage();
                    //获取城市对应的下标
                    int newCityCountryIndex = FormatUtil.getNewCityCountryIndexByLanguage(pvSPCall.getLanguage(), curLanguage, pvSPCall.getCityCountry());
                    if (newCityCountryIndex != -1)
                    {
                        //设置城市
                        pvSPCall.setCityCountry(FormatUtil.getCityCountryByIndex(curLanguage, newCityCountryIndex));
                    }
                    //设置语言
                    if (TextUtils.isEmpty(pvSPCall.getLanguage()) || !curLanguage.equals(pvSPCall.getLanguage()))
                    {
                        // Language and time zone reach the watch only when the stored language is
                        // empty or differs from the system one and the watch is connected;
                        // otherwise only the saved city may change.
                        if (pvBluetoothCall.isConnect())
                        {
                            //设置语言
                            pvBluetoothCall.setLanguage(null, LanguageUtil.getLanguage());
                            //设置时区
                            if (newCityCountryIndex != -1)
                            {
                                // The string is read by position: sign at 0, hours at 1-2, minutes
                                // at 4-5, with index 3 skipped. For "-05:30" this gives symbol 0,
                                // hour 5 and min 30; any other first character, such as "+", gives
                                // symbol 1. A string shorter than six characters throws, and the
                                // outer catch ends the handler.
                                String timezone = CityCountryTimeZoneUtil.timeZoneArray[newCityCountryIndex];
                                int symbol;
                                if (timezone.substring(0, 1).equals("-"))
                                    symbol = 0;
                                else
                                    symbol = 1;
                                int hour = Integer.parseInt(timezone.substring(1, 3));
                                int min = Integer.parseInt(timezone.substring(4, 6));
                                //检测是否支持夏令时
                                int dayLight = FormatUtil.checkSummerTime(curLanguage, pvSPCall.getCityCountry(), hour, symbol);
                                //根据下标，设置时区
                                pvBluetoothCall.setTimeZone(null, symbol, dayLight, min, pvSPCall.getCityCountry());
                            }
                        }
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    //远程查找手机响应
    private IRemoteFindPhotoControl iRemoteFindPhotoControl = new IRemoteFindPhotoControl()
    {
        // Each request resets alarmType to TYPE_ALARM, so a fallback to the ringtone in an earlier
        // request does not carry over. The task is brought forward and the phone vibrates for 1500
        // ms before the ring starts.
        @Override
        public void startFindPhone()
        {
            try
            {
                //移到前台
                moveTaskToFront();
                //震动
                Vibrator vibrator = (Vibrator) PresenterAppContext.INSTANCE.getContext().getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(1500);
                //播放响铃
                alarmType = RingtoneManager.TYPE_ALARM;
                playAlarm();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void endFindPhone()
        {
            // Same effect as stopVibratorAlarm: clears the flag so the next request can ring, and
            // stops the player if one exists.
            isPlayRingFlag = false;
            if (mediaPlayer != null)
                mediaPlayer.stop();
        }
    };

    //服务器回调
    private PVServerCallback pvServerCallback = new PVServerCallback()
    {
        @Override
        public void onSuccess(RequestType requestType, Object[] results)
        {
            // Only GET_PAIR_DEVICE replies are handled. results[0] is cast to the list of paired
            // devices; null or empty results leave the id and name empty.
            if (requestType == RequestType.GET_PAIR_DEVICE)
            {
                //获取成功
                String watchID = "";
                String deviceName = "";
                if (results != null && results.length > 0)
                {
                    List<DeviceDetails> deviceDetailsList = (List<DeviceDetails>) results[0];
                    //已存在的绑定过的设备
                    String saveDeviceName = pvSPCall.getDeviceName();
                    // A device whose firmware name equals the saved name is taken at once.
                    // Otherwise each entry with a known device type overwrites the choice, so the
                    // last recognised one wins: for [unknown X, known A, known B] with no saved
                    // match, B is kept. If none is recognised, both values stay empty.
                    for (DeviceDetails deviceDetail : deviceDetailsList)
                    {
                        if (!TextUtils.isEmpty(saveDeviceName) && saveDeviceName.equals(deviceDetail.getFirmwareName()))
                        {
                            //选择同样设备名字的
                            deviceName = saveDeviceName;
                            watchID = deviceDetail.getId();
                            break;
                        }
                        String deviceType = AppUtil.getDeviceTypeByDeviceName(deviceDetail.getFirmwareName());
                        if (TextUtils.isEmpty(deviceType))
                            continue;
                        deviceName = deviceDetail.getFirmwareName();
                        watchID = deviceDetail.getId();
                    }
                }
                // The values below are saved whatever was found, so a reply with no usable device
                // clears any earlier watch id and name.
                LogUtil.i(TAG, "后台获取绑定信息成功,watchID : " + watchID + " deviceName : " + deviceName);
                //保存设备ID
                pvSPCall.setWatchID(watchID);
                //保存设备名字
                pvSPCall.setDeviceName(deviceName);
                //设置是否支持心率
                pvSPCall.setIsSupportHeartRate(true);
                //设置升级方式
                NetOTA.INSTANCE.setUpdateType(AppUtil.getUpdateType());
                //更新主页UI
                EventBus.getDefault().post(new UIModuleCallBackInfo("MST_TYPE_UPDATE_UI"));
            }
        }

        // Failures are ignored; the saved watch id and device name stay as they were.
        @Override
        public void onFail(RequestType requestType, int errorCode)
        {
        }
    };

    //处理接收的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBackHandle(final UIModuleCallBackInfo event)
    {
        // Runs on the main thread for every UIModuleCallBackInfo posted; events with no message
        // type are dropped.
        if (event == null || TextUtils.isEmpty(event.msgType))
            return;
        switch (event.msgType)
        {
            case "MSG_TYPE_NEW_VERSION":
            {
                // Only records the server firmware details in PublicVar; nothing here starts an
                // update.
                LogUtil.i(TAG, "GlobalTask : 新的固件可用");
                //服务端有可用的新版本
                PublicVar.INSTANCE.serverVersion = event.serverVersion;
                PublicVar.INSTANCE.existNewVersion = true;
                PublicVar.INSTANCE.otaPathVersion = event.otaPathVersion;
                break;
            }
            case "MSG_TYPE_TOKEN_EXPIRED":
            {
                // Clearing both login flags makes the next enterFirstUI skip the token and show
                // WelcomeUI. If no UI is available, the screen change throws and is only logged.
                LogUtil.i(TAG, "Token有问题，退出登录");
                pvSPCall.setAutoLogin(false);
                pvSPCall.setThirdPartLogin(false);
                AppUtil.globalExit(false);
                try
                {
                    UIManager.INSTANCE.changeUI(LoginUI.class, false);
                    if (UIManager.INSTANCE.currentUI != null)
                        Toast.makeText(UIManager.INSTANCE.currentUI.getContext(), R.string.s_token_expired_tip, Toast.LENGTH_SHORT).show();
                } catch (Exception e)
                {
                    LogUtil.i(TAG, "前台服务中，不能退出登录");
                    e.printStackTrace();
                }
                break;
            }
            case "MSG_TYPE_CLOSE_FOREGROUND_SERVER":
            {
                // Removes the notification, stops this service, which leads to onDestroy, and then
                // runs AppUtil.allExit(true). isServiceStarted is cleared first, so a later start
                // posts the notification again.
                LogUtil.i(TAG, "关闭前台服务");
                isServiceStarted = false;
                stopForeground(true);
                stopService(new Intent(this, GlobalTask.class));
                AppUtil.allExit(true);
                break;
            }
            case "MSG_TYPE_GOOGLE_EXPERIENCE":
            {
                // Any failure inside the rating dialogs is caught and logged here.
                LogUtil.i(TAG, "谷歌商店评分");
                try
                {
                    doGoogleExperience();
                } catch (Exception e)
                {
                    LogUtil.i(TAG, "谷歌商店评分异常");
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    //后台移到前台去
    private void moveTaskToFront()
    {
        // Looks through up to 100 running tasks and moves the first one whose top activity belongs
        // to this package to the front. If none matches, only a log line is written.
        ActivityManager am = (ActivityManager) PresenterAppContext.INSTANCE.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo rti : taskList)
        {
            if (rti.topActivity.getPackageName().equals(PresenterAppContext.INSTANCE.getContext().getPackageName()))
            {
                LogUtil.i(TAG, "app在后台,移到前台...");
                am.moveTaskToFront(rti.id, 0);
                return;
            }
        }
        LogUtil.i(TAG, "在前台，不需要。。。");
    }

    //播放铃声
    private void playAlarm()
    {
        try
        {
            // A ring already playing or an unset type ends the call before any player is created.
            if (isPlayRingFlag)
                return;
            if (alarmType == -1)
                return;
            LogUtil.i(TAG, "准备播放铃声");
            // MediaPlayer.create returns null when the URI cannot be played, for example when no
            // default alarm tone is set. setLooping then throws, and the catch retries with
            // TYPE_RINGTONE.
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(PresenterAppContext.INSTANCE.getContext(), alarmType);
            mediaPlayer = MediaPlayer.create(PresenterAppContext.INSTANCE.getContext(), uri);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            // Set only after start succeeds, so a failed attempt leaves the flag false.
            isPlayRingFlag = true;
            // With a current screen, a one-button dialog offers to stop the ring; without one, the
            // ring loops until endFindPhone.
            if (UIManager.INSTANCE.currentUI != null)
            {
                DialogUtil.showYesDialog(UIManager.INSTANCE.currentUI.getContext(), R.string.s_otherfunction_close_ring, new DialogUtil.DialogOkCallBack()
                {
                    @Override
                    public void onClickOK()
                    {
                        stopVibratorAlarm();
                    }
                });
            }
        } catch (Exception e)
        {
            LogUtil.i(TAG, "播放音乐异常...");
            //闹钟铃声不可用时改用来电铃声
            if (alarmType == RingtoneManager.TYPE_ALARM)
            {
                // The retry happens at most once: after the switch to TYPE_RINGTONE, a second
                // failure takes the else branch and only prints the trace.
                alarmType = RingtoneManager.TYPE_RINGTONE;
                playAlarm();
            } else
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止铃声
     */
    private void stopVibratorAlarm()
    {
        //停止播放铃声
        isPlayRingFlag = false;
        // Called from the ring dialog's button. mediaPlayer can be null when no ring has started
        // yet.
        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
        }
    }

    //做谷歌商店评分
    private void doGoogleExperience()
    {
        LogUtil.w(TAG, "接收到handle消息");
        // The dialogs need a current screen with a context; without one, the method returns before
        // recording any time.
        if (UIManager.INSTANCE.currentUI == null || UIManager.INSTANCE.currentUI.getContext() == null)
            return;
        //保存本次体验的时间
        pvSPCall.setLastExperienceTime(System.currentTimeMillis());
        // The experience time is saved before the first dialog shows, whatever the user then
        // picks. OK on this dialog leads to a rating prompt, and cancel leads to a feedback
        // prompt. Only the OK of either second prompt sets isAlreadyExperience.
        DialogUtil.showChooseGrayGoogleDialog(UIManager.INSTANCE.currentUI.getContext(), GlobalApplication.getContext().getString(R.string.s_star_enjoy_zetime), GlobalApplication.getContext().getString(R.string.s_star_enjoy_btn_yes)
                , GlobalApplication.getContext().getString(R.string.s_star_enjoy_btn_not), new DialogUtil.DialogOkCallBack()
                {
                    @Override
                    public void onClickOK()
                    {
                        // The first dialog is closed before the rating prompt is opened on the
                        // same current screen.
                        DialogUtil.closeDialog();
                        DialogUtil.showChooseGrayGoogleDialog(UIManager.INSTANCE.currentUI.getContext(), GlobalApplication.getContext().getString(R.string.s_star_about_content), GlobalApplication.getContext().getString(R.string.s_star_btn_ok)
                                , GlobalApplication.getContext().getString(R.string.s_star_btn_no), new DialogUtil.DialogOkCallBack()
                                {
                                    @Override
                                    public void onClickOK()
                                    {
                                        //进入谷歌商店评分
                                        LogUtil.i(TAG, "准备进入商店评分...");
                                        pvSPCall.setIsAlreadyExperience(true);
                                        // Opens the store app's page for this package through a
                                        // market: URI. NO_HISTORY keeps that screen off the back
                                        // stack, and on API 21+ NEW_DOCUMENT opens it as a
                                        // separate recents entry.
                                        Uri uri = Uri.parse("market://details?id=" + UIManager.INSTANCE.currentUI.getContext().getPackageName());
                                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        if (Build.VERSION.SDK_INT >= 21)
                                        {
                                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                        }
                                        try
                                        {
                                            // If no app handles the market: URI, startActivity
                                            // throws and the same package page is opened as a web
                                            // URL instead.
                                            UIManager.INSTANCE.currentUI.getContext().startActivity(goToMarket);
                                        } catch (Exception e)
                                        {
                                            UIManager.INSTANCE.currentUI.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=" + UIManager.INSTANCE.currentUI.getContext().getPackageName())));
                                        }
                                    }
                                }, new DialogUtil.DialogCancelCallBack()
                                {
                                    @Override
                                    public void onClickCancel()
                                    {
                                        //不进入谷歌商店评分
                                        LogUtil.i(TAG, "不进入商店评分...");
                                    }
                                });
                    }
                }, new DialogUtil.DialogCancelCallBack()
                {
                    @Override
                    public void onClickCancel()
                    {
                        //弹出窗口
                        DialogUtil.closeDialog();
                        // Cancel on the first dialog closes it and offers sending feedback by mail
                        // instead of rating.
                        DialogUtil.showChooseGrayGoogleDialog(UIManager.INSTANCE.currentUI.getContext(), GlobalApplication.getContext().getString(R.string.s_star_give_feedback_content), GlobalApplication.getContext().getString(R.string.s_star_btn_ok)
                                , GlobalApplication.getContext().getString(R.string.s_star_btn_no), new DialogUtil.DialogOkCallBack()
                                {
                                    @Override
                                    public void onClickOK()
                                    {
                                        //发送邮件
                                        LogUtil.i(TAG, "准备进入发送反馈邮件...");
                                        pvSPCall.setIsAlreadyExperience(true);
                                        try
                                        {
                                            // Builds a mail intent to the feedback address with
                                            // that address as CC and a fixed subject, shown
                                            // through a chooser. If launching fails, a failure
                                            // toast appears.
                                            String[] email = {"feedback@vendor.example"};
                                            Uri uri = Uri.parse("mailto:feedback@vendor.example");
                                            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                                            intent.putExtra(Intent.EXTRA_CC, email); // 抄送人
                                            intent.putExtra(Intent.EXTRA_SUBJECT, "Smartwatch Android APP - Feedbacks"); // 主题
                                            intent.putExtra(Intent.EXTRA_TEXT, ""); // 正文
                                            UIManager.INSTANCE.currentUI.getContext().startActivity(Intent.createChooser(intent, ""));
                                        } catch (Exception e)
                                        {
                                            Toast.makeText(UIManager.INSTANCE.currentUI.getContext(), R.string.s_failed, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }, new DialogUtil.DialogCancelCallBack()
                                {
                                    @Override
                                    public void onClickCancel()
                                    {
                                        //点击不发送邮件反馈
                                        LogUtil.i(TAG, "不发送反馈邮件...");
                                    }
                                });
                    }
                });
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent)
    {
        // Returning null means bindService cannot attach to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The notification and startForeground run only on the first start, but init runs on every
        // start command.
        if (!isServiceStarted)
        {
            isServiceStarted = true;
            Intent notificationIntent = new Intent(this, MainActivity.class);
            // Tapping the notification opens MainActivity. The stop action sends a STOP_ACTION
            // broadcast with broadcast_key 1, and FLAG_UPDATE_CURRENT replaces the extras of any
            // earlier matching PendingIntent with request code 12345.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            Bundle yesBundle = new Bundle();
            yesBundle.putInt("broadcast_key", 1);
            Intent yesReceive = new Intent();
            yesReceive.setAction("STOP_ACTION");
            yesReceive.putExtras(yesBundle);
            PendingIntent pendingIntentYes = PendingIntent.getBroadcast(this, 12345, yesReceive, PendingIntent.FLAG_UPDATE_CURRENT);
            // setOngoing keeps the user from swiping the notification away, and setWhen(0) sets
            // its timestamp to zero.
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setTicker(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(R.string.s_zetime_is_running))
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.foreground_zetime_icon))
                    .setSmallIcon(R.mipmap.foreground_obmedex)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .addAction(R.mipmap.foreground_do_not_disturb, getResources().getString(R.string.s_stop_zetime_capital), pendingIntentYes)
                    .setWhen(0)
                    .build();
            startForeground(FOREGROUND_ID, notification);
        }
        init(this);
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again, possibly with a null intent; the intent is not read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        // Clears the start flag so a new start posts the notification again, runs
        // AppUtil.globalExit(true), then removes the notification.
        LogUtil.i(TAG, "----停止服务...");
        isServiceStarted = false;
        AppUtil.globalExit(true);
        stopForeground(true);
        super.onDestroy();
    }

    /**********************************************************************************************/
    private void enterFirstUI()
    {
        // The token is only checked when it is non-empty and either auto-login with a stored email
        // and password, or third-party login, is set.
        boolean isAutoLogin = pvSPCall.getAutoLogin();
        boolean isThirdPartLogin = pvSPCall.getThirdPartLogin();
        String email = pvSPCall.getEmail();
        String password = pvSPCall.getPassword();
        String token = pvSPCall.getToken();
        //判断token是否可用
        boolean isCanUserToken = false;
        if (!TextUtils.isEmpty(token) && ((isAutoLogin && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) || isThirdPartLogin))
        {
            try
            {
                // The token's second dot-separated segment is URL-safe Base64 decoded and parsed
                // as JSON, and its exp field is read as expiry in epoch seconds. Fewer than two
                // segments, bad Base64 or a missing exp throws, and the method falls through to
                // the fallback screen.
                String userInfo = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE));
                LogUtil.i(TAG, "userInfo : " + userInfo);
                JSONObject userInfoJson = new JSONObject(userInfo);
                LogUtil.i(TAG, "userInfo : " + userInfo + " exp : " + userInfoJson.getLong("exp"));
                // Seconds left before expiry. With now at 1,000,000 s and exp 1,005,400, 5,400 is
                // left, above 3,600, so the token is used. With exp 1,002,000, only 2,000 is left
                // and the fallback screen is shown.
                long expTime = userInfoJson.getLong("exp") - System.currentTimeMillis() / 1000;
                LogUtil.i(TAG, "距离token过期还剩下" + expTime + "秒");
                isCanUserToken = expTime > 3600;
                // An exception in any step below skips the rest, including the switch to
                // ActivityUI, and the method ends on the fallback screen. Steps that already ran
                // are not undone.
                if (isCanUserToken)
                {
                    //判断软件是否升级
                    if (AppUtil.isUpdateSoftware())
                    {
                        //重置是否已体验
                        pvSPCall.setIsAlreadyExperience(false);
                        //记录本次体验的开始时间
                        pvSPCall.setLastExperienceTime(System.currentTimeMillis());
                        //记录本次体验app版本验证码
                        pvSPCall.setLastSoftwareVersionCode(GlobalApplication.getContext().getPackageManager()
                                .getPackageInfo(PresenterAppContext.INSTANCE.getContext().getPackageName(), 0).versionCode);
                    }
                    //升级固件时，清楚固件升级文件
                    OtaUtil.clearDirectory(PresenterAppContext.INSTANCE.getContext().getFilesDir());
                    //记录用户信息
                    BuglyUtil.recordLoginInfo(context, email, password);
                    //设置获取的升级方式
                    NetOTA.INSTANCE.setUpdateType(AppUtil.getUpdateType());
                    //获取后台配置
                    NetOTA.INSTANCE.init();
                    //同步后台运动配置
                    NetBackground.INSTANCE.init();
                    //同步后台运动模式数据
                    NetSportCache.INSTANCE.init();
                    //同步后台睡眠模式数据
                    NetSleepCache.INSTANCE.init();
                    //获取图像
                    pvServerCall.getImage();
                    //获取绑定信息
                    pvServerCall.getPairDevice(pvServerCallback);
                    // The pair-device reply reaches pvServerCallback, which saves the watch id and
                    // name and posts MST_TYPE_UPDATE_UI.
                    LogUtil.i(TAG, "token有效，直接进入主页面");
                    //直接进入主页面
                    UIManager.INSTANCE.changeUI(ActivityUI.class);
                    return;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Fallback for a missing, nearly expired or unreadable token: LoginUI when the auto-login
        // flag is set, otherwise WelcomeUI. PSP.INSTANCE is the same object as pvSPCall.
        UIManager.INSTANCE.changeUI(PSP.INSTANCE.getAutoLogin() ? LoginUI.class : WelcomeUI.class, false);
    }
}
