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
import cn.selnorex.messagepush.appparse.Skype;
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
 * Decides, per package record, whether a posted notification is forwarded, and keeps the running
 * count sent with it. Removal resets or lowers those counts.
 */
public enum NotificationManager {
    INSTANCE;

    private final static String TAG = "NotificationManager";
    /**
     * These counts are shared by all records of type 3 and type 4 respectively, unlike the
     * per-record notificationCount.
     */
    private static int emailCount = 0;
    private static int calendarCount = 0;

    /**
     * Record whose count removeMsgCountRunnable zeroes. Only a type 11 removal sets it.
     */
    NotificationRecord removeNotifications;

    /**
     * A removal within 500 ms of the last handled removal for the same package is ignored. The abs
     * lets it through if the clock has moved backwards.
     */
    public void removeNotification(Handler myHandler, String packageName) {
        NotificationRecord notificationRecord = (NotificationRecord) PackageMap
                .getMap().get(packageName);
        if (notificationRecord != null
                && Math.abs(System.currentTimeMillis() - notificationRecord.removeTime) > 500) {
            switch (notificationRecord.notificationType) {
                case 14:
                case 21:
                case 57:
                    // Types 14, 21 and 57 clear the parsers' CRC caches, then fall through to zero
                    // the record's count like the types below.
                    OutlookEx.clearCRC();
                    GMail.clearCRC();
                    Skype.clearCRC();
                    WhatsApp.clearCRC();
                    // 清除CRC后继续清零计数
                case 2:
                case 7:
                case 8:
                case 9:
                case 10:
                case 12:
                case 13:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 47:
                case 58:
                case 59:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 65:
                case 66:
                case 67:
                case 68:
                case 69:
                case 70:
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 76:
                case 77:
                case 78:
                case 79:
                case 80: {
                    notificationRecord.notificationCount = 0;
                    break;
                }
                case 3: {
                    // Clamped so repeated removals never leave a negative count, and the next
                    // email is then numbered from 1.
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
                    removeNotifications = notificationRecord;
                    // Type 11 is zeroed only after one second. parseNotification cancels this
                    // pending reset, so a new notification of this app within that second keeps
                    // the count running.
                    myHandler.postDelayed(removeMsgCountRunnable, 1000);
                    break;
                }
                default:
                    break;
            }
            // Stamped only when a removal is handled, so the 500 ms window runs from the last
            // accepted removal.
            notificationRecord.removeTime = System.currentTimeMillis();
        }
    }

    /**
     * Skips empty or unknown notifications and drops repeats within 100 ms of the last one for the
     * record. It then runs the parser chosen by note and sends according to notificationType.
     */
    public void parseNotification(Handler myHandler, Notifications notifications, boolean isOngoing) {
        LogUtil.i(TAG, "parseNotification 执行");
        // Cancels a pending type 11 count reset when this notification belongs to the removed
        // record, so its count keeps running when it posts again before the reset fires.
        if (removeNotifications != null
                && removeNotifications == PackageMap.getMap().get(notifications.packageName)) {
            myHandler.removeCallbacks(removeMsgCountRunnable);
        }
        boolean result = true;

        //主要的数据解析在这里做的
        NotificationRecord notificationRecord = (NotificationRecord) PackageMap.getMap().get(notifications.packageName);
        // Returns before any time stamp is touched, so an ignored notification does not shorten
        // the 100 ms window.
        if ((TextUtils.isEmpty(notifications.content) && TextUtils.isEmpty(notifications.text)) || notificationRecord == null) {
            return;
        }


        // Drops bursts. With addTime 1000, a notification at 1080 is dropped and one at 1101 is
        // handled.
        if (Math.abs(System.currentTimeMillis() - notificationRecord.addTime) > 100) {
            notificationRecord.addTime = System.currentTimeMillis();

            LogUtil.i(TAG, "notificationRecord.note:" + notificationRecord.note);
            if (!TextUtils.isEmpty(notificationRecord.note)) {

                switch (notificationRecord.note) {
                    case "TYPE_NOTE_SOCIAL_WHATS_APP": {
                        LogUtil.i(TAG, "WhatsApp过滤");
                        result = WhatsApp.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_FACEBOOK": {
                        LogUtil.i(TAG, "Facebook过滤");
                        result = Facebook.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_FACEBOOK_MESSENGER": {
                        LogUtil.i(TAG, "Facebook Messenger过滤");
                        result = FacebookMessenger.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_SKYPE": {
                        LogUtil.i(TAG, "Skype过滤");
                        result = Skype.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_TWITTER": {
                        LogUtil.i(TAG, "Twitter过滤");
                        result = Twitter.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_LINE": {
                        LogUtil.i(TAG, "Line过滤");
                        if (TextUtils.isEmpty(notifications.content)
                                && TextUtils.isEmpty(notifications.name)) {
                            // With addTime at 0, the next notification for this record always
                            // passes the 100 ms check.
                            notificationRecord.addTime = 0;
                        }
                        break;
                    }
                    case "TYPE_NOTE_EMAIL_GMAIL": {
                        LogUtil.i(TAG, "Gmail过滤(邮件开关:" + SPUtil.INSTANCE.getEmailSwitch() + ")");
                        // Email-type parsers reset addTime so that back-to-back emails are each
                        // parsed instead of being dropped as a burst.
                        notificationRecord.addTime = 0;
                        // The email switch is also checked here, so with the switch off a Gmail
                        // notification is suppressed whatever its type.
                        result = GMail.parse(notifications)
                                && SPUtil.INSTANCE.getEmailSwitch();
                        break;
                    }
                    case "TYPE_NOTE_EMAIL_GOOGLE_INBOX": {
                        LogUtil.i(TAG, "Google Inbox过滤");
                        notificationRecord.addTime = 0;
                        result = GoogleInBox.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_EMAIL_OUTLOOK": {
                        LogUtil.i(TAG, "Outlook过滤");
                        notificationRecord.addTime = 0;
                        result = Outlook.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_EMAIL_OUTLOOK_EX": {
                        LogUtil.i(TAG, "OutlookEx Ex过滤");
                        notificationRecord.addTime = 0;
                        result = OutlookEx.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_CALENDAR": {
                        LogUtil.i(TAG, "Calendar过滤");
                        notificationRecord.addTime = 0;
                        break;
                    }
                    case "TYPE_NOTE_EMAIL_QQ": {
                        LogUtil.i(TAG, "QQ邮件过滤");
                        result = QQEmail.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_QQ": {
                        LogUtil.i(TAG, "QQ过滤");
                        result = QQ.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_WECHAT": {
                        LogUtil.i(TAG, "微信过滤");
                        result = WeChat.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_GOOGLE_MAP": {
                        // No parser is run, so result stays true and the type alone decides.
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_VIBER": {
                        LogUtil.i(TAG, "Viber过滤");
                        notificationRecord.addTime = 0;
                        result = Viber.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_SOCIAL_LINKEDIN": {
                        LogUtil.i(TAG, "Linkedin过滤");
                        result = Linkedin.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_KAKAO_TALK": {
                        LogUtil.i(TAG, "KakaoTalk过滤");
                        result = KakaoTalk.parse(notifications);
                        break;
                    }
                    case "TYPE_NOTE_EMAIL_HTC": {
                        LogUtil.i(TAG, "HTC Email过滤");
                        result = HTCEmail.parse(notifications);
                        break;
                    }
                }
            }
            LogUtil.e(TAG, "result: " + result + ",notifications: " + notifications.toString()
                    + "\nnotificationRecord.notificationType: " + notificationRecord.notificationType);
            // A parser returning false suppresses the notification entirely, and no count changes.
            if (result) {
                // Types that break here go to the social send below. Types 3, 4, 14 and 57 send on
                // their own and return. Types not listed are never sent.
                switch (notificationRecord.notificationType) {
                    case 2:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 38:
                    case 80:
                        break;
                    case 3: {//邮件
                        if (SPUtil.INSTANCE.getEmailSwitch()) {
                            LogUtil.i(TAG, "发送邮件");
                            // Clamped before the pre-increment, so the first email after a reset
                            // goes out with count 1.
                            emailCount = emailCount >= 0 ? emailCount : 0;
                            MessagePush.INSTANCE.sendEmail(new NotificationInfo(notifications.title,
                                    notifications.content, notifications.timeStamp,
                                    notificationRecord.notificationType, ++emailCount, 255, false));
                        }
                        return;
                    }
                    case 4: {
                        if (SPUtil.INSTANCE.getCalendarSwitch()) {
                            LogUtil.i(TAG, "发送日历");
                            calendarCount = calendarCount >= 0 ? calendarCount : 0;
                            MessagePush.INSTANCE.sendCalendar(new NotificationInfo(notifications.title,
                                    notifications.content, notifications.timeStamp,
                                    notificationRecord.notificationType, ++calendarCount, 255, false));
                        }
                        return;
                    }
                    case 14:
                    case 57:
                    {
                        // Types 14 and 57 go out through sendEmail but are counted on the record,
                        // not in emailCount, and they need non-empty content.
                        if (TextUtils.isEmpty(notifications.content)) {
                            LogUtil.i(TAG, "社交：内容为空,不推送");
                            return;
                        }
                        if (SPUtil.INSTANCE.getEmailSwitch()) {
                            LogUtil.i(TAG, "发送邮件");
                            LogUtil.e(TAG, ">>" + notifications.toString());

                            ++notificationRecord.notificationCount;
                            MessagePush.INSTANCE.sendEmail(new NotificationInfo(notifications.title,
                                    notifications.content, notifications.timeStamp,
                                    notificationRecord.notificationType, notificationRecord.notificationCount, 255, false));
                        }
                        return;
                    }
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 47:
                    case 58:
                    case 59:
                    case 60:
                    case 61:
                    case 62:
                    case 63:
                    case 64:
                    case 65:
                    case 66:
                    case 67:
                    case 68:
                    case 69:
                    case 70:
                    case 71:
                    case 72:
                    case 73:
                    case 74:
                    case 75:
                    case 76:
                    case 77:
                    case 78:
                    case 79:
                    { // 过滤下载更新进度消息
                        LogUtil.i(TAG, "其他应用推送:" + (isOngoing ? "是无用信息(如下载中),不用推送" : "不是无用信息,推送"));
                        // Only these generic types look at isOngoing. The types in the first group
                        // are sent even while ongoing.
                        if (isOngoing) {
                            return;
                        }
                        break;
                    }
                    default:
                        return;
                }
                // The social switch gates every type that reaches here. The count rises only on an
                // actual send, so three sends give 1, 2, 3 until a removal resets it.
                if (!TextUtils.isEmpty(notifications.content)
                        && SPUtil.INSTANCE.getSocialSwitch()) {
                    LogUtil.i(TAG, "发送社交");
                    LogUtil.i(TAG, ">>" + notifications.toString());
                    ++notificationRecord.notificationCount;
                    MessagePush.INSTANCE.sendSocial(new NotificationInfo(notifications.title,
                            notifications.content, notifications.timeStamp,
                            notificationRecord.notificationType, notificationRecord.notificationCount, 255, false));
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
                LogUtil.i("NotificationReceiveService", "社交清零...");
                removeNotifications.notificationCount = 0;
            }
        }
    };
}
