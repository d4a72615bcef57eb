package cn.selnorex.messagepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.service.notification.StatusBarNotification;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import cn.selnorex.bluetooth.BluetoothLeService;
import cn.selnorex.messagepush.manager.CalendarManager;
import cn.selnorex.messagepush.manager.CallManager;
import cn.selnorex.messagepush.manager.SMSManager;
import cn.selnorex.messagepush.server.NotificationReceiveService;
import cn.selnorex.messagepush.util.SPUtil;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PMessagePush;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.IRemoteFindPhotoControl;
import cn.selnorex.presenter.remotecontrol.RemoteControlManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.watch.WatchStandIn;

/**
 * Notifications, calls, SMS, the calendar and music go from the phone's own sources through the
 * message-push managers, MessagePush, PMessagePush and PBluetooth to the watch stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {

    private static final int COUNT_MISSED_CALL = 0x02;
    private static final int COUNT_SMS = 0x08;
    private static final int COUNT_CALL = 0x10;
    private static final int COUNT_SOCIAL = 0x20;

    private Application app;
    private WatchStandIn watch;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        watch = WatchStandIn.install();
        PBluetooth.INSTANCE.startService();
        PSP.INSTANCE.setMAC(WatchStandIn.DEFAULT_MAC);
        PBluetooth.INSTANCE.connect(WatchStandIn.DEFAULT_MAC);
        idle();
        assertTrue(PBluetooth.INSTANCE.isConnect());
    }

    @After
    public void tearDown() {
        PMessagePush.INSTANCE.onDestroy();
        PBluetooth.INSTANCE.endService();
        idle();
        BluetoothLeService.deviceMap.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(String packageName, String label) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
    }

    /**
     * Posts a notification to the listener service. (The test class names no type newer than the
     * stub android jar outside the sandbox knows, hence Service.)
     */
    private void post(Service service, String packageName, String title, String text, boolean isOngoing) {
        Notification notification = new Notification.Builder(app, "test")
                .setContentTitle(title).setContentText(text).setOngoing(isOngoing).build();
        ((NotificationReceiveService) service).onNotificationPosted(new StatusBarNotification(packageName,
                packageName, 1, null, 0, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    @Test
    public void aSocialNotificationOfAnEnabledAppReachesTheWatchAndOneOfADisabledAppDoesNot() {
        install("com.whatsapp", "WhatsApp");
        install("com.viber.voip", "Viber");
        install("org.telegram.messenger", "Telegram");
        // 通知设置: WhatsApp 开(单次短震动), Viber 关, Telegram 开
        SPUtil.INSTANCE.setAppShockRingType("com.whatsapp", 2);
        SPUtil.INSTANCE.setAppShockRingType("com.viber.voip", -2);
        SPUtil.INSTANCE.setAppShockRingType("org.telegram.messenger", 2);
        Service service = Robolectric.setupService(NotificationReceiveService.class);

        post(service, "com.whatsapp", "Ann", "See you at eight", false);
        idle();
        assertEquals(Integer.valueOf(1), watch.messageCounts.get(COUNT_SOCIAL));

        // a sender name with brackets
        watch.messageCounts.clear();
        post(service, "org.telegram.messenger", "Ann (work)", "Ann (work): See you at nine", false);
        idle();
        assertEquals(Integer.valueOf(1), watch.messageCounts.get(COUNT_SOCIAL));

        int frameCount = watch.receivedFrames.size();
        post(service, "com.viber.voip", "Bob", "Call me", false);
        idle();
        assertEquals(frameCount, watch.receivedFrames.size());
    }

    @Test
    public void anIncomingCallAndThenItsMissedCallReachTheWatch() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        Robolectric.setupContentProvider(PhoneProviders.class, CallLog.AUTHORITY);
        CallManager.INSTANCE.start();
        Thread.sleep(250); // 间隔过短的电话状态变化会被跳过 (start 时已收到一次空闲状态)
        TelephonyManager telephonyManager = app.getSystemService(TelephonyManager.class);

        shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550123");
        idle();
        assertEquals("5550123", watch.incomingCall);
        assertEquals(Integer.valueOf(1), watch.messageCounts.get(COUNT_CALL));

        // 没有接听: 通话记录里是一个新的未接来电
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, "5550123");
        call.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        call.put(CallLog.Calls.DATE, System.currentTimeMillis());
        call.put(CallLog.Calls.NEW, 1);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        Thread.sleep(250);
        shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_IDLE, "5550123");
        idle();
        assertEquals(Integer.valueOf(0), watch.messageCounts.get(COUNT_CALL));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Integer.valueOf(1), watch.messageCounts.get(COUNT_MISSED_CALL));
    }

    @Test
    public void theWatchAnswersTheLastCallWithACannedSMS() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS);
        CallManager.INSTANCE.start();
        Thread.sleep(250);
        // 程序启动时 GlobalTaskRemoteService 注册查找手机, 手表的命令从此到达 RemoteControlManager
        RemoteControlManager.INSTANCE.registerRemoteFindPhone(new IRemoteFindPhotoControl() {
            @Override
            public void startFindPhone() {
            }

            @Override
            public void endFindPhone() {
            }
        });
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550177");
        idle();

        watch.replyBySMS(1);
        idle();
        assertEquals("5550177", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("Sorry, I'm busy, I'll call you back", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals(Integer.valueOf(0), watch.responses.get(0xC4));

        // 没有可回复的社交通知: 手表得到失败
        watch.replySocial("On my way");
        idle();
        assertEquals(Integer.valueOf(1), watch.responses.get(0xC4));
    }

    @Test
    public void anSMSReachesTheWatch() {
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
        Robolectric.setupContentProvider(PhoneProviders.class, "sms");
        SMSManager.INSTANCE.start();

        ContentValues sms = new ContentValues();
        sms.put("address", "5550199");
        sms.put("body", "Running late");
        sms.put("date", System.currentTimeMillis());
        sms.put("type", 1);
        sms.put("read", 0);
        ContentResolver resolver = app.getContentResolver();
        resolver.insert(Uri.parse("content://sms/inbox"), sms);
        resolver.notifyChange(Uri.parse("content://mms-sms"), null);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Integer.valueOf(1), watch.messageCounts.get(COUNT_SMS));
    }

    @Test
    public void aCalendarEventReachesTheWatch() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(PhoneProviders.class, CalendarContract.AUTHORITY);
        CalendarManager.INSTANCE.start();

        ContentResolver resolver = app.getContentResolver();
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars._ID, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Home");
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        resolver.insert(CalendarContract.Calendars.CONTENT_URI, calendar);
        long start = System.currentTimeMillis() + 2 * 24 * 3600 * 1000L;
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, 1);
        event.put(CalendarContract.Events.TITLE, "Dentist");
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, start + 3600 * 1000L);
        event.put(CalendarContract.Events.DELETED, 0);
        event.put(CalendarContract.Events.EVENT_LOCATION, "Main Street");
        resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        resolver.notifyChange(CalendarContract.Events.CONTENT_URI, null);

        // PMessagePush reads the calendar on an io thread
        for (int i = 0; i < 100 && watch.calendarDays.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, watch.calendarDays.size());
        assertEquals("Dentist", watch.calendarDays.get(0).details);
        assertEquals("Main Street", watch.calendarDays.get(0).area);
    }

    @Test
    public void theSongTitleOfAMediaNotificationReachesTheWatchAndItsStopFollows() throws Exception {
        install("com.example.player", "Player");
        AudioManager audioManager = app.getSystemService(AudioManager.class);
        Service service = Robolectric.setupService(NotificationReceiveService.class);

        shadowOf(audioManager).setIsMusicActive(true);
        post(service, "com.example.player", "Blue Moon", "The Band", true);
        idle();
        assertEquals("Blue Moon", watch.songName);
        assertTrue(watch.isMusicPlaying);
        assertTrue(watch.musicVolume >= 0);

        shadowOf(audioManager).setIsMusicActive(false);
        Thread.sleep(20); // 10 ms 之内的第二条音乐通知会被跳过
        post(service, "com.example.player", "Blue Moon", "The Band", false);
        idle();
        assertFalse(watch.isMusicPlaying);
    }
}
