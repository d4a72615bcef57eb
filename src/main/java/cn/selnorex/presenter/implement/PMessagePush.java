/*
 * Routes EventBus notification messages to the Bluetooth presenter by unpacking each message's
 * positional object array into typed arguments for incoming calls, missed calls, call end, SMS,
 * social apps, email and calendar reminders, and hands music notifications to the remote-control
 * manager. init registers the singleton on the default EventBus and onDestroy unregisters it, so
 * no events are handled before init. A calendar-view request reads the system calendar on an io
 * thread and expands repeating events. It then sends date and time, a month view and up to 16
 * future entries as a day view. The fields lastCalendarTimeStamp and lastCalendarCRC carry state
 * between requests, to throttle them and to skip resending an unchanged day view.
 */
package cn.selnorex.presenter.implement;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.selnorex.bluetooth.mode.CalendarBT;
import cn.selnorex.messagepush.MessagePush;
import cn.selnorex.messagepush.NotificationMessage;
import cn.selnorex.messagepush.mode.Notifications;
import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.remotecontrol.RemoteControlManager;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import me.everything.providers.android.calendar.CalendarProvider;
import me.everything.providers.android.calendar.Event;
import me.everything.providers.android.calendar.Reminder;
import me.everything.providers.core.Data;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public enum PMessagePush {
    INSTANCE;
    private String TAG = PMessagePush.class.getSimpleName();

    /**
     * Every outgoing command goes through this PBluetooth singleton, except the date/time call in
     * sendCalendarView, which addresses PBluetooth.INSTANCE directly.
     */
    private PVBluetoothCall pvBluetoothCall = PBluetooth.INSTANCE;
    /**
     * CRC of the last day view that was sent; -100 marks that nothing, or only the empty
     * placeholder, was sent last.
     */
    private int lastCalendarCRC = -100;

    public void init() {
        setEventBus(true);
    }

    public void onDestroy() {
        setEventBus(false);
    }

    /**
     * Returns early when the bus is already in the requested state, because EventBus throws when
     * the same subscriber is registered twice; this makes repeated init or onDestroy calls
     * harmless.
     */
    private void setEventBus(boolean isOpen) {
        if ((isOpen && EventBus.getDefault().isRegistered(this)) || (!isOpen && !EventBus.getDefault().isRegistered(this))) {
            return;
        }
        if (isOpen) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so each handler here must stay short; sendCalendarView moves its
     * calendar reading to an io thread for that reason.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotificationMessage event) {
        if (event == null || TextUtils.isEmpty(event.msgType)) {
            return;
        }

        // Each payload case checks the exact array length its sender uses and silently drops
        // messages of any other length; the off-call and calendar-view cases carry no payload and
        // are not checked.
        switch (event.msgType) {
            case "cn.selnorex.messagepush.SEND_INCOME_CALL":
                if (event.objectArray != null && event.objectArray.length == 1)
                    sendIncomeCall(event);
                break;
            case "cn.selnorex.messagepush.SEND_MISS_CALL":
                if (event.objectArray != null && event.objectArray.length == 3)
                    sendMissCall(event);
                break;
            case "cn.selnorex.messagepush.SEND_OFF_CALL":
                sendOffCall();
                break;
            case "cn.selnorex.messagepush.SEND_SMS":
                if (event.objectArray != null && event.objectArray.length == 4)
                    sendSMS(event);
                break;
            case "cn.selnorex.messagepush.SEND_SOCIAL":
                LogUtil.i(TAG, "接收到eventBus 消息 len : " + (event.objectArray == null ? 0 : event.objectArray.length));
                if (event.objectArray != null && event.objectArray.length == 7)
                    sendSocial(event);
                break;
            case "cn.selnorex.messagepush.SEND_EMAIL":
                if (event.objectArray != null && event.objectArray.length == 5)
                    sendEmail(event);
                break;
            case "cn.selnorex.messagepush.SEND_CALENDAR":
                if (event.objectArray != null && event.objectArray.length == 3)
                    sendCalendar(event);
                break;
            case "cn.selnorex.messagepush.SEND_CALENDAR_VIEW":
                sendCalendarView();
                break;
            case "cn.selnorex.messagepush.SEND_MUSIC_NOTIFICATION":
                if (event.objectArray != null && event.objectArray.length == 1) {
                    // The single element must be a Notifications instance, or the cast throws on
                    // the main thread.
                    Notifications notifications = (Notifications) event.objectArray[0];
                    RemoteControlManager.INSTANCE.parseSongName(notifications);
                }
                break;
            default:
                break;
        }
    }

    public void sendIncomeCall(NotificationMessage event) {
        // Calls toString on the element, so any object type is accepted, but a null element
        // throws.
        String nameOrNumber = (String) event.objectArray[0].toString();
        pvBluetoothCall.sendIncomeCall(nameOrNumber);
    }

    private void sendMissCall(NotificationMessage event) {
        //0: contact ,1: date , 2: callNumb;
        String nameOrNumber = (String) event.objectArray[0].toString();
        Date date = (Date) event.objectArray[1];
        // Unboxing cast: the element must be an Integer, not a Long or another number type, or
        // this throws ClassCastException.
        int callNumb = (int) event.objectArray[2];
        pvBluetoothCall.sendMissCall(nameOrNumber, date, callNumb);
    }

    private void sendOffCall() {
        pvBluetoothCall.sendOffCall();
    }

    private void sendSMS(NotificationMessage event) {
        //0: contact name, 1: smsContent, 2: date, 3: smsUnReadNumber
        String nameOrNumber = (String) event.objectArray[0].toString();
        String smsContent = (String) event.objectArray[1].toString();
        Date date = (Date) event.objectArray[2];
        int smsUnReadNumber = (int) event.objectArray[3];
        pvBluetoothCall.sendSMS(nameOrNumber, smsContent, date, smsUnReadNumber);
    }


    public void sendSocial(NotificationMessage event) {
        String packageName = (String) event.objectArray[0].toString();
        String title = (String) event.objectArray[1].toString();
        Date timeStamp = (Date) event.objectArray[2];
        // The element must be a boxed Byte; an Integer in this slot fails the cast.
        byte msgType = (byte) event.objectArray[3];
        int unReadMsgCount = (int) event.objectArray[4];
        int repeatCount = (int) event.objectArray[5];
        boolean isVibrate = (boolean) event.objectArray[6];
        pvBluetoothCall.sendSocial(packageName, title, timeStamp, msgType, unReadMsgCount, repeatCount, isVibrate);
    }

    /**
     * Slots 3 and 4 are repeat count then unread count, the reverse of their order in sendSocial,
     * so senders must fill the arrays differently.
     */
    public void sendEmail(NotificationMessage event) {
        String packageName = (String) event.objectArray[0].toString();
        String title = (String) event.objectArray[1].toString();
        Date timeStamp = (Date) event.objectArray[2];
        int repeatCount = (int) event.objectArray[3];
        int unReadMsgCount = (int) event.objectArray[4];
        pvBluetoothCall.sendEmail(packageName, title, timeStamp, repeatCount, unReadMsgCount);
    }

    public void sendCalendar(NotificationMessage event) {
        String contact = (String) event.objectArray[0].toString();
        Date timeStamp = (Date) event.objectArray[1];
        int reminderType = (int) event.objectArray[2];
        pvBluetoothCall.sendSchedule(contact, timeStamp, reminderType);
    }

    /**
     * Returns true only when a context exists, at least one permission is given and every one is
     * granted; for example, with READ granted but WRITE denied the loop stops at WRITE and returns
     * false.
     */
    public boolean check(String... permissions) {
        if (MessagePush.INSTANCE.getContext() == null || permissions == null || permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(MessagePush.INSTANCE.getContext(), permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Time of the last calendar sync that passed the permission check; it starts at 0, so the
     * first request is never throttled.
     */
    private long lastCalendarTimeStamp;

    public void sendCalendarView() {
        LogUtil.i(TAG, "日历状态发生改变...");
        // Drops requests closer than 1.5 s to the last accepted one, for example a request at 1000
        // ms followed by one at 2200 ms; Math.abs also throttles when the system clock moves
        // backwards.
        if (Math.abs(System.currentTimeMillis() - lastCalendarTimeStamp) < 1500L){
            LogUtil.e(TAG, "两次日历状态变化太快，跳过...");
            return;
        }
        LogUtil.w(TAG, "日历读取中...");
        // Both write and read calendar permissions are required; lacking either ends the sync
        // without updating the timestamp.
        boolean readCalendarPermission = check(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        LogUtil.i(TAG, "日历权限:" + readCalendarPermission);
        if (!readCalendarPermission) {
            return;
        }
        // Stamped before the connection check, so a request made while disconnected still blocks
        // any further request for the next 1.5 s.
        lastCalendarTimeStamp = System.currentTimeMillis();
        if (!pvBluetoothCall.isConnect()) {
            LogUtil.e(TAG, "还没有连接设备，不发送日程");
            return;
        }

        // The single value only triggers the chain. With subscribeOn(io), both getCalendar and the
        // consumer below run on an io thread, not on the main thread.
        Flowable.just(1).subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<CalendarBT>>() {
                    @Override
                    public List<CalendarBT> apply(Integer integer) throws Exception {
                        return getCalendar();
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<CalendarBT>>() {
                    @Override
                    public void accept(List<CalendarBT> calendarBTList) throws Exception {
                        // An empty or failed read resets the CRC and sends one placeholder entry
                        // built with 4 and a zero timestamp. This tells the device there are no
                        // schedules and ensures the next non-empty list is sent.
                        if (calendarBTList == null || calendarBTList.size()<=0){
                            LogUtil.i(TAG, "日程为空，告诉设备没有日程");
                            lastCalendarCRC = -100;
                            List<CalendarBT> calendarBTLinkedList = new ArrayList<>();
                            calendarBTLinkedList.add(new CalendarBT(4, 0L, "", "", null));
                            pvBluetoothCall.clearContactCalendarCommand();
                            pvBluetoothCall.setCalendarDayView(null, calendarBTLinkedList);
                            return;
                        }

                        LinkedList<CalendarBT> sendCalendarList = new LinkedList<>();
                        long curTimeStamp = System.currentTimeMillis();
                        int scannerCount = 0;

                        // Every entry, past ones included, is passed to TimeUtil.findMonthView,
                        // which fills these eight values; the month view therefore covers more
                        // than the 16 entries sent in the day view.
                        long[] monthViewArrays = new long[8];
                        for (CalendarBT currentCalendar : calendarBTList) {
                            TimeUtil.findMonthView(monthViewArrays,currentCalendar.year,currentCalendar.month,currentCalendar.day);
                            // Because getCalendar returns entries sorted by time, this keeps the
                            // 16 earliest future entries; the loop goes on after 16 only to keep
                            // filling the month view.
                            if (currentCalendar.timeStamp > curTimeStamp) {//只发送未来的日程
                                LogUtil.i(TAG, "可以加入");
                                if (scannerCount < 16) {//最多16个
                                    LogUtil.w(TAG, "---加入的月视图(" + currentCalendar.year + "-" + currentCalendar.month + "-" + currentCalendar.day
                                            + " " + currentCalendar.hour + ":" + currentCalendar.min + " " + currentCalendar.content + ")");
                                    sendCalendarList.add(currentCalendar);
                                    scannerCount++;
                                }
                            } else {
                                LogUtil.i(TAG, "不可以加入");
                            }
                        }

                        //设置时间和时区
                        int[] timeZone = TimeUtil.getTimeZone4City();
                        LogUtil.i("Message", "TimeZone--timeUnit:" + timeZone[0] + ",timeHour:" + timeZone[1] + ",timeMin:" + timeZone[2]);
                        Calendar now = Calendar.getInstance();
                        // Calendar months are 0-based, hence the +1. Date, time and time zone are
                        // sent on every accepted sync, even when the day view is later skipped as
                        // unchanged.
                        PBluetooth.INSTANCE.setDateTime(null, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                                now.get(Calendar.DAY_OF_MONTH),
                                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), 0, 0, timeZone[0], timeZone[1], timeZone[2], 4);
                        //设置月视图
                        pvBluetoothCall.setCalendarMonthView(null,monthViewArrays[7],monthViewArrays[0],monthViewArrays[1],
                                monthViewArrays[2],monthViewArrays[3],monthViewArrays[4],monthViewArrays[5],monthViewArrays[6]);

                        //------------发送日视图
                        if (sendCalendarList.size()>0){
                            // Flags are written onto the shared CalendarBT objects before the CRC
                            // is computed, so they count toward it. With three entries, the first
                            // gets 1, the last gets 3 and the middle one keeps the value it was
                            // built with; a lone entry gets 0.
                            if (sendCalendarList.size()>1){
                                CalendarBT firstCalendar = sendCalendarList.getFirst();
                                firstCalendar.flag = 1;
                                CalendarBT endCalendar = sendCalendarList.getLast();
                                endCalendar.flag = 3;
                            }else {
                                CalendarBT onlyCalendar = sendCalendarList.getFirst();
                                onlyCalendar.flag = 0;
                            }


                            //-----------------CRC检查--------//
                            String calendarContent = "";
                            // The CRC covers only what CalendarBT.toString emits, one line per
                            // entry, so changes in fields that toString omits do not trigger a
                            // resend.
                            for (CalendarBT calendarSend:sendCalendarList){
                                calendarContent += calendarSend.toString()+"\r\n";
                            }
                            LogUtil.i(TAG, "-------------有日程待发送，检查CRC中...");
                            // CRC16 over the text in the platform default charset, reduced by
                            // OtaUtil.bytesToLong to an int for comparison with the previous send.
                            int currentCRC = (int) OtaUtil.bytesToLong(OtaUtil.crc16(calendarContent.getBytes()),0,1);
                            // An identical list sent last time ends the sync here; the time and
                            // month view above have already gone out.
                            if (lastCalendarCRC == currentCRC){
                                LogUtil.e(TAG, "相同日程了，不用发送日程...");
                                return;
                            }
                            LogUtil.w(TAG, "最终发送的日程是:\r\n" + calendarContent);

                            // Set to the list's CRC when a non-empty list is sent. The empty-list
                            // branches reset it, so the next non-empty list is always sent.
                            lastCalendarCRC = currentCRC;
                            // The device's contact and calendar commands are cleared before the
                            // new day view is set, here and in both empty-list branches.
                            pvBluetoothCall.clearContactCalendarCommand();
                            pvBluetoothCall.setCalendarDayView(null, sendCalendarList);

                        }else {
                            // Reached when entries exist but none lies in the future; the device
                            // gets the same placeholder as for an empty read.
                            LogUtil.i(TAG, "日程为空，告诉设备没有日程");
                            lastCalendarCRC = -100;
                            List<CalendarBT> calendarBTLinkedList = new ArrayList<>();
                            calendarBTLinkedList.add(new CalendarBT(4, 0L, "", "", null));
                            pvBluetoothCall.clearContactCalendarCommand();
                            pvBluetoothCall.setCalendarDayView(null, calendarBTLinkedList);


                        }
                    }
                });
    }


    /**
     * 读取可见日历中在时间范围内的事件（含重复事件），按时间排序.
     *
     * @return calendar list
     */
    private synchronized List<CalendarBT> getCalendar() {
        // The method is synchronized on the enum instance, so overlapping syncs read the provider
        // one at a time.
        List<CalendarBT> calendarList = null;
        try {
            LogUtil.i(TAG, "----------------------------------------------------------获取系统日历...");
            calendarList = new ArrayList<>();

            // Reads through PresenterAppContext's context, while check tests permissions against
            // MessagePush's context.
            CalendarProvider calendarProvider = new CalendarProvider(PresenterAppContext.INSTANCE.getContext());
            Data<me.everything.providers.android.calendar.Calendar> calendarData = calendarProvider.getCalendars();
            if (calendarData == null) {
                LogUtil.i(TAG, "---calendarData 为空,可能没有写日历权限");
                return (calendarList = new ArrayList<>());
            }

            Calendar curCalendar = Calendar.getInstance();
            //------------当前月份1号，从0点0时开始
            curCalendar.set(curCalendar.get(Calendar.YEAR),curCalendar.get(Calendar.MONTH),1,0,0,0);
            // If today falls in the fifth month, end is 00:00 on the first day of the twelfth
            // month and start is 00:00 on the last day of the third month: seven months forward,
            // eight back, then one day back.
            curCalendar.add(Calendar.MONTH, 7);
            long eTimeStamp = curCalendar.getTimeInMillis(); //结束日期戳
            //---------然后回退8个月

            curCalendar.add(Calendar.MONTH,-8);
            //--------回退一天
            curCalendar.add(Calendar.DAY_OF_MONTH,-1);
            long sTimeStamp = curCalendar.getTimeInMillis(); //开始日期戳

            List<me.everything.providers.android.calendar.Calendar> calendarTypeList = calendarData.getList();
            if (calendarTypeList == null || calendarTypeList.size() <= 0) {
                return (calendarList = new ArrayList<>());
            }
            LogUtil.i(TAG, "日历总类型:" + calendarTypeList.size() + " 过滤开始时间戳 : " + sTimeStamp +
                    " 过滤结束时间戳 : " + eTimeStamp);
            for (int i = 0; i<calendarTypeList.size(); i++) {
                me.everything.providers.android.calendar.Calendar calendarType = calendarTypeList.get(i);
                LogUtil.i(TAG, "\r\n" + (i+1) + "/" + calendarTypeList.size() + "、Calendar " + calendarType.toString());
                // Calendars the user has hidden contribute no events.
                if (!calendarType.visible) {
                    LogUtil.e(TAG, "该类型日历已关闭...");
                    continue;
                }

                Data<Event> eventData = calendarProvider.getEvents(calendarType.id);
                List<Event> eventList = eventData.getList();
                LogUtil.i(TAG, " 该类型日历条数:" + eventList.size());

                for (Event event : eventList) {
                    // Events without a title are skipped and never reach the device.
                    if (TextUtils.isEmpty(event.title)) {
                        continue;
                    }

                    //--------大于最小开始时间戳 ，才进行重复循环计算
                    if (event.dTStart<sTimeStamp || event.dTStart>eTimeStamp || event.deleted){
                        continue;
                    }

                    //-------------提醒内容--------------//
                    Data<Reminder> reminderData = calendarProvider.getReminders(event.id);
                    List<Reminder> reminders = reminderData.getList();
                    List<Integer> reminderList = new ArrayList<>();

                    if (reminders != null) {
                        for (Reminder reminder : reminders) {
                            reminderList.add(reminder.minutes);
                        }
                    }

                    // Expands only events with a rule and no end time, the way recurring events
                    // are stored in Android's calendar provider. The original start is added
                    // separately below in every case.
                    if (!TextUtils.isEmpty(event.rRule) && event.dTend == 0) {
                        long[] timeStampList = repeatActivities(event.dTStart, event.rRule);
                        if (timeStampList != null && timeStampList.length > 0) {
                            for (long timeStamp : timeStampList) {
                                LogUtil.i(TAG, "重复的时间是:" + TimeUtil.timeStampToString(timeStamp, 1));
                                // Zero slots remain when the rule names no known frequency or
                                // parsing failed, and are skipped here.
                                if (timeStamp>0){
                                    calendarList.add(new CalendarBT(2, timeStamp, event.eventLocation,
                                            event.title, reminderList));
                                }
                            }
                        }
                    }


                    calendarList.add(new CalendarBT(2, event.dTStart, event.eventLocation,
                            event.title, reminderList));
                    LogUtil.i(TAG, "类型(" + event.accountType + ") 标题:" + event.title + " 开始时间:"
                            + TimeUtil.timeStampToString(event.dTStart, 1) + " 结束时间:" + TimeUtil.timeStampToString(event.dTend, 1) + " 重复:" + event.rRule);
                }
                LogUtil.i(TAG, "目前日历总条数" + calendarList.size());
            }


            if (calendarList.size()>0){
                // The comparator returns the sign of the difference instead of subtracting, so
                // large timestamps cannot overflow it. Collections.sort is stable, so entries with
                // equal times keep their insertion order.
                Collections.sort(calendarList, new Comparator<CalendarBT>() {
                    @Override
                    public int compare(CalendarBT calendar1, CalendarBT calendar2) {
                        return calendar1.timeStamp>calendar2.timeStamp ? 1 : calendar1.timeStamp<calendar2.timeStamp ? -1 : 0;
                    }
                });
            }

        }catch (Exception e){
            // Any failure yields an empty list, which the caller reports to the device as having
            // no schedules.
            e.printStackTrace();
            calendarList = new ArrayList<>();
        }

        return calendarList;
    }


    /**
     * Returns 15 occurrences after the start, spaced by INTERVAL units of the first frequency word
     * found. For example, "FREQ=WEEKLY;INTERVAL=2" gives the start plus 2, 4, …, 30 weeks; only
     * the frequency word and INTERVAL are read from the rule.
     */
    private long[] repeatActivities(long nowTimeStamp, String rRule) {
        long[] timeArray = new long[15];
        try {
            int intervalNumber = 1;
            // INTERVAL is parsed only when the rule has more than one part; a non-numeric value
            // throws and leaves the array all zeros.
            if (rRule.contains("INTERVAL") && rRule.contains(";")) {
                String[] argArray = rRule.split(";");
                for (String arg : argArray) {
                    if (arg.contains("INTERVAL=")) {
                        intervalNumber = Integer.parseInt(arg.split("=")[1]);
                        break;
                    }
                }
            }

            // Substring tests are tried in the order DAILY, WEEKLY, MONTHLY, YEARLY; a rule
            // matching none returns 15 zeros.
            if (rRule.contains("DAILY")) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(nowTimeStamp);

                for (int i = 0; i < timeArray.length; i++) {
                    calendar.add(Calendar.DAY_OF_MONTH, intervalNumber);
                    timeArray[i] = calendar.getTimeInMillis();
                }
            } else if (rRule.contains("WEEKLY")) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(nowTimeStamp);

                for (int i = 0; i < timeArray.length; i++) {
                    calendar.add(Calendar.WEEK_OF_YEAR, intervalNumber);
                    timeArray[i] = calendar.getTimeInMillis();
                }
            } else if (rRule.contains("MONTHLY")) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(nowTimeStamp);

                // Months are added cumulatively to one Calendar, so day clamping persists: a start
                // on the 31st steps to the last day of a shorter month, and later occurrences
                // continue from that clamped day.
                for (int i = 0; i < timeArray.length; i++) {
                    calendar.add(Calendar.MONTH, intervalNumber);
                    timeArray[i] = calendar.getTimeInMillis();
                }
            } else if (rRule.contains("YEARLY")) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(nowTimeStamp);

                for (int i = 0; i < timeArray.length; i++) {
                    calendar.add(Calendar.YEAR, intervalNumber);
                    timeArray[i] = calendar.getTimeInMillis();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return timeArray;
    }



}
