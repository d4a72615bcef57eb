package cn.selnorex.messagepush.manager;

import android.os.Handler;
import android.text.TextUtils;

import cn.selnorex.messagepush.MessagePush;
import cn.selnorex.messagepush.PackageMap;
import cn.selnorex.messagepush.appparse.Facebook;
import cn.selnorex.messagepush.appparse.FacebookMessenger;
import cn.selnorex.messagepush.appparse.GMail;
import cn.selnorex.messagepush.appparse.GoogleInBox;
import cn.selnorex.messagepush.appparse.HTCEmail;
import cn.selnorex.messagepush.appparse.KakaoTalk;
import cn.selnorex.messagepush.appparse.Linkedin;
import cn.selnorex.messagepush.appparse.Outlook;
import cn.selnorex.messagepush.appparse.OutlookEx;
import cn.selnorex.messagepush.appparse.QQ;
import cn.selnorex.messagepush.appparse.QQEmail;
import cn.selnorex.messagepush.appparse.SMS;
import cn.selnorex.messagepush.appparse.Skype;
import cn.selnorex.messagepush.appparse.Telegram;
import cn.selnorex.messagepush.appparse.Twitter;
import cn.selnorex.messagepush.appparse.Viber;
import cn.selnorex.messagepush.appparse.WeChat;
import cn.selnorex.messagepush.appparse.WhatsApp;
import cn.selnorex.messagepush.mode.NotificationInfo;
import cn.selnorex.messagepush.mode.NotificationRecord;
import cn.selnorex.messagepush.mode.Notifications;
import cn.selnorex.messagepush.util.LogUtil;
import cn.selnorex.messagepush.util.SPUtil;

/**
 * The per-app form of NotificationManager (social_setting_type 1): an app's notifications are
 * forwarded only while its own setting (SPUtil.getAppShockRingType, set on the notification
 * settings screen) is on, and that vibration type goes to the watch as the repeat value. Parsing,
 * counting and removal work as in NotificationManager.
 */
public enum NotificationManagerNew {
    INSTANCE;

    private final static String TAG = "NotificationManagerNew";
    /**
     * Shared by all records of type 3 and type 4 respectively.
     */
    private static int emailCount = 0;
    private static int calendarCount = 0;

    /**
     * Record whose count removeMsgCountRunnable zeroes. Only a type 11 removal sets it.
     */
    NotificationRecord removeNotifications;

    /**
     * A removal within 500 ms of the last handled removal for the same package is ignored.
     */
    public void removeNotification(Handler myHandler, String packageName) {
        NotificationRecord notificationRecord = (NotificationRecord) PackageMap
                .getMap().get(packageName);
        if (notificationRecord != null
                && Math.abs(System.currentTimeMillis() - notificationRecord.removeTime) > 500) {
            switch (notificationRecord.notificationType) {
                case 14: case 21: case 57:
                    OutlookEx.clearCRC();
                    GMail.clearCRC();
                    Skype.clearCRC();
                    WhatsApp.clearCRC();
                    // 清除CRC后继续清零计数
                case 2: case 7: case 8: case 9: case 10: case 12: case 13: case 15: case 16:
                case 17: case 18: case 19: case 20: case 23: case 24: case 25: case 26: case 27:
                case 28: case 29: case 30: case 31: case 32: case 33: case 34: case 35: case 36:
                case 37: case 38: case 41: case 42: case 43: case 44: case 45: case 47: case 58:
                case 59: case 60: case 61: case 62: case 63: case 64: case 65: case 66: case 67:
                case 68: case 69: case 70: case 71: case 72: case 73: case 74: case 75: case 76:
                case 77: case 78: case 79: case 80: {
                    notificationRecord.notificationCount = 0;
                    break;
                }
                case 3: {
                    emailCount--;
                    emailCount = emailCount >= 0 ? emailCount : 0;
                    break;
                }
                case 4: {
                    calendarCount--;
                    calendarCount = calendarCount >= 0 ? calendarCount : 0;
                    break;
                }
                case 11: {
                    // Zeroed one second later unless parseNotification cancels it first.
                    removeNotifications = notificationRecord;
                    myHandler.postDelayed(removeMsgCountRunnable, 1000);
                    break;
                }
                default:
                    break;
            }
            notificationRecord.removeTime = System.currentTimeMillis();
        }
    }

    /**
     * Skips empty notifications, apps without a record and apps switched off, and drops repeats
     * within 100 ms of the last one for the record. It then runs the parser chosen by note and
     * sends according to notificationType.
     */
    public void parseNotification(Handler myHandler, Notifications notifications, boolean isOngoing) {
        LogUtil.i(TAG, "parseNotification 执行");
        // Only a notification of the removed type 11 record cancels its pending reset.
        if (removeNotifications != null
                && removeNotifications == PackageMap.getMap().get(notifications.packageName)) {
            myHandler.removeCallbacks(removeMsgCountRunnable);
        }
        boolean result = true;

        NotificationRecord notificationRecord = (NotificationRecord) PackageMap.getMap().get(notifications.packageName);
        if ((TextUtils.isEmpty(notifications.content) && TextUtils.isEmpty(notifications.text)) || notificationRecord == null) {
            return;
        }
        // 单个应用的开关: > 0 开启(数值为震动类型), 其他为关闭
        int shockRingType = SPUtil.INSTANCE.getAppShockRingType(notifications.packageName);
        if (shockRingType <= 0) {
            LogUtil.i(TAG, notifications.packageName + " 未开启推送(" + shockRingType + ")");
            return;
        }

        if (Math.abs(System.currentTimeMillis() - notificationRecord.addTime) > 100) {
            notificationRecord.addTime = System.currentTimeMillis();

            LogUtil.i(TAG, "notificationRecord.note:" + notificationRecord.note);
            if (!TextUtils.isEmpty(notificationRecord.note)) {

                switch (notificationRecord.note) {
                    case "TYPE_NOTE_SOCIAL_WHATS_APP": {
                        result = WhatsApp.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_FACEBOOK": {
                        result = Facebook.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_FACEBOOK_MESSENGER": {
                        result = FacebookMessenger.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_SKYPE": {
                        result = Skype.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_TWITTER": {
                        result = Twitter.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_TELEGRAM": {
                        result = Telegram.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SMS": {
                        result = SMS.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_LINE": {
                        if (TextUtils.isEmpty(notifications.content)
                                && TextUtils.isEmpty(notifications.name)) {
                            notificationRecord.addTime = 0;
                        }
                        break;
                    }
                    case "TYPE_NOTE_EMAIL_GMAIL": {
                        // Emails reset addTime so that back-to-back mails are each parsed.
                        notificationRecord.addTime = 0;
                        result = GMail.parse(notifications)
                                && SPUtil.INSTANCE.getEmailSwitch();
                        break;
                    }
                    case "TYPE_NOTE_EMAIL_GOOGLE_INBOX": {
                        notificationRecord.addTime = 0;
                        result = GoogleInBox.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_EMAIL_OUTLOOK": {
                        notificationRecord.addTime = 0;
                        result = Outlook.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_EMAIL_OUTLOOK_EX": {
                        notificationRecord.addTime = 0;
                        result = OutlookEx.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_CALENDAR": {
                        notificationRecord.addTime = 0;
                        break;
                    }
                    case "TYPE_NOTE_EMAIL_QQ": {
                        result = QQEmail.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_QQ": {
                        result = QQ.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_WECHAT": {
                        result = WeChat.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_GOOGLE_MAP": {
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_VIBER": {
                        notificationRecord.addTime = 0;
                        result = Viber.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_LINKEDIN": {
                        result = Linkedin.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_KAKAO_TALK": {
                        result = KakaoTalk.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_EMAIL_HTC": {
                        result = HTCEmail.parse(notifications);
                        break;
                    }
                }
            }
            LogUtil.i(TAG, "result: " + result + ",notifications: " + notifications.toString()
                    + "\nnotificationRecord.notificationType: " + notificationRecord.notificationType);
            if (result) {
                switch (notificationRecord.notificationType) {
                    case 2: case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 15:
                    case 16: case 17: case 18: case 19: case 20: case 21: case 38: case 80:
                        break;
                    case 3: {//邮件
                        if (SPUtil.INSTANCE.getEmailSwitch()) {
                            emailCount = emailCount >= 0 ? emailCount : 0;
                            MessagePush.INSTANCE.sendEmail(new NotificationInfo(notifications.title,
                                    notifications.content, notifications.timeStamp,
                                    notificationRecord.notificationType, ++emailCount, shockRingType, false));
                        }
                        return;
                    }
                    case 4: {
                        if (SPUtil.INSTANCE.getCalendarSwitch()) {
                            calendarCount = calendarCount >= 0 ? calendarCount : 0;
                            MessagePush.INSTANCE.sendCalendar(new NotificationInfo(notifications.title,
                                    notifications.content, notifications.timeStamp,
                                    notificationRecord.notificationType, ++calendarCount, shockRingType, false));
                        }
                        return;
                    }
                    case 14:
                    case 57: {
                        if (TextUtils.isEmpty(notifications.content)) {
                            return;
                        }
                        if (SPUtil.INSTANCE.getEmailSwitch()) {
                            ++notificationRecord.notificationCount;
                            MessagePush.INSTANCE.sendEmail(new NotificationInfo(notifications.title,
                                    notifications.content, notifications.timeStamp,
                                    notificationRecord.notificationType, notificationRecord.notificationCount, shockRingType, false));
                        }
                        return;
                    }
                    case 23: case 24: case 25: case 26: case 27: case 29: case 30: case 31: case 32:
                    case 33: case 34: case 35: case 36: case 37: case 41: case 42: case 43: case 44:
                    case 45: case 47: case 58: case 59: case 60: case 61: case 62: case 63: case 64:
                    case 65: case 66: case 67: case 68: case 69: case 70: case 71: case 72: case 73:
                    case 74: case 75: case 76: case 77: case 78: case 79: { // 过滤下载更新进度消息
                        if (isOngoing) {
                            return;
                        }
                        break;
                    }
                    default:
                        return;
                }
                if (!TextUtils.isEmpty(notifications.content)
                        && SPUtil.INSTANCE.getSocialSwitch()) {
                    LogUtil.i(TAG, "发送社交");
                    ++notificationRecord.notificationCount;
                    MessagePush.INSTANCE.sendSocial(new NotificationInfo(notifications.title,
                            notifications.content, notifications.timeStamp,
                            notificationRecord.notificationType, notificationRecord.notificationCount, shockRingType, false));
                } else {
                    LogUtil.i(TAG, "社交：内容为空,不推送 SPUtil.INSTANCE.getSocialSwitch(): " + SPUtil.INSTANCE.getSocialSwitch());
                }
            }
        } else {
            LogUtil.e(TAG, "本条通知不推送(和上一条的通知间隔少于100ms)");
        }
    }

    /**
     * Runs on the handler passed to removeNotification, one second after a type 11 removal.
     */
    Runnable removeMsgCountRunnable = new Runnable() {
        public void run() {
            if (removeNotifications != null) {
                removeNotifications.notificationCount = 0;
            }
        }
    };
}
