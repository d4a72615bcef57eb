package cn.selnorex.messagepush;

import android.content.Context;
import android.text.TextUtils;

import cn.selnorex.messagepush.mode.CallSMSInfo;
import cn.selnorex.messagepush.mode.NotificationInfo;
import cn.selnorex.messagepush.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

/**
 * Entry point of the message push module. The managers hand calls, SMS and notifications to the
 * send methods, which post them on EventBus as NotificationMessage; the presenter (PMessagePush)
 * takes them to the watch. Each payload is the array PMessagePush checks for its type.
 */
public enum MessagePush {
    INSTANCE;

    private static final String TAG = MessagePush.class.getSimpleName();

    /**
     * Shown in place of the picture of an MMS.
     */
    private static final String MMS_IMAGE_DESC = "[Image]";

    private Context context;

    /**
     * Must run before any manager starts; the application context is kept.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public String getMMSImageDesc() {
        return MMS_IMAGE_DESC;
    }

    /**
     * 来电: [name or number]
     */
    public void sendIncomeCall(CallSMSInfo callSMSInfo) {
        LogUtil.i(TAG, "来电: " + callSMSInfo.toString());
        post(NotificationMessage.SEND_INCOME_CALL, new Object[]{getNameOrNumber(callSMSInfo)});
    }

    /**
     * 未接来电: [name or number, Date, count]
     */
    public void sendMissCall(CallSMSInfo callSMSInfo) {
        LogUtil.i(TAG, "未接来电: " + callSMSInfo.toString());
        post(NotificationMessage.SEND_MISS_CALL, new Object[]{getNameOrNumber(callSMSInfo),
                new Date(), callSMSInfo.callSMSCount});
    }

    /**
     * 挂断: no payload
     */
    public void sendOffCall() {
        post(NotificationMessage.SEND_OFF_CALL, null);
    }

    /**
     * 短信/彩信: [name or number, content, Date of receipt, count]
     */
    public void sendSMS(CallSMSInfo callSMSInfo) {
        LogUtil.i(TAG, "短信: " + callSMSInfo.toString());
        post(NotificationMessage.SEND_SMS, new Object[]{getNameOrNumber(callSMSInfo),
                callSMSInfo.content == null ? "" : callSMSInfo.content,
                new Date(callSMSInfo.receiveTime), callSMSInfo.callSMSCount});
    }

    /**
     * 社交: [title, content, Date, Byte type, count, repeat, vibrate]
     */
    public void sendSocial(NotificationInfo notificationInfo) {
        LogUtil.i(TAG, "社交: " + notificationInfo.toString());
        post(NotificationMessage.SEND_SOCIAL, new Object[]{notificationInfo.getTitle(),
                notificationInfo.getContent(), new Date(notificationInfo.getTimeStamp()),
                notificationInfo.getType(), notificationInfo.getCount(),
                notificationInfo.getRepeat(), notificationInfo.isVibrate()});
    }

    /**
     * 邮件: [title, content, Date, repeat, count]
     */
    public void sendEmail(NotificationInfo notificationInfo) {
        LogUtil.i(TAG, "邮件: " + notificationInfo.toString());
        post(NotificationMessage.SEND_EMAIL, new Object[]{notificationInfo.getTitle(),
                notificationInfo.getContent(), new Date(notificationInfo.getTimeStamp()),
                notificationInfo.getRepeat(), notificationInfo.getCount()});
    }

    /**
     * 日历通知: [text, Date, count]
     */
    public void sendCalendar(NotificationInfo notificationInfo) {
        LogUtil.i(TAG, "日历: " + notificationInfo.toString());
        post(NotificationMessage.SEND_CALENDAR, new Object[]{notificationInfo.getContent(),
                new Date(notificationInfo.getTimeStamp()), notificationInfo.getCount()});
    }

    /**
     * 日历有变化,重新发送日程: no payload
     */
    public void setCalendarView() {
        post(NotificationMessage.SEND_CALENDAR_VIEW, null);
    }

    /**
     * The contact name when there is one, else the number.
     */
    private String getNameOrNumber(CallSMSInfo callSMSInfo) {
        if (!TextUtils.isEmpty(callSMSInfo.name)) {
            return callSMSInfo.name;
        }
        return callSMSInfo.phoneNo == null ? "" : callSMSInfo.phoneNo;
    }

    private void post(String msgType, Object[] objectArray) {
        EventBus.getDefault().post(new NotificationMessage(msgType, objectArray));
    }
}
