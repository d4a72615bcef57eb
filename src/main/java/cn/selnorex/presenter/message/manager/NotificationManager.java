/*
 * Decides, for each posted or removed notification, whether to forward it and with what running
 * count. parseNotification looks up the app's NotificationRecord in PackageMap by package name and
 * drops repeats that arrive within 100 ms of the last accepted one. It then runs the per-app
 * parser chosen by record.note, reads the three push switches from MessageManager, and sends a
 * social, email or calendar NotificationInfo according to record.notificationType.
 * removeNotification works on the same records to lower or reset the counts. For type 11 it
 * schedules removeMsgCountRunnable on the caller's Handler, which a later parseNotification for
 * the same record can cancel.
 */
package cn.selnorex.presenter.message.manager;

import android.os.Handler;
import android.text.TextUtils;

import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.message.PackageMap;
import cn.selnorex.presenter.message.appparse.Facebook;
import cn.selnorex.presenter.message.appparse.FacebookMessenger;
import cn.selnorex.presenter.message.appparse.GMail;
import cn.selnorex.presenter.message.appparse.GoogleInBox;
import cn.selnorex.presenter.message.appparse.Linkedin;
import cn.selnorex.presenter.message.appparse.Outlook;
import cn.selnorex.presenter.message.appparse.OutlookEx;
import cn.selnorex.presenter.message.appparse.QQ;
import cn.selnorex.presenter.message.appparse.QQEmail;
import cn.selnorex.presenter.message.appparse.Skype;
import cn.selnorex.presenter.message.appparse.Twitter;
import cn.selnorex.presenter.message.appparse.Viber;
import cn.selnorex.presenter.message.appparse.WeChat;
import cn.selnorex.presenter.message.appparse.WhatsApp;
import cn.selnorex.presenter.mode.NotificationInfo;
import cn.selnorex.presenter.mode.NotificationRecord;
import cn.selnorex.presenter.mode.Notifications;
import cn.selnorex.presenter.util.LogUtil;

/**
 * Filters posted notifications and forwards social, email and calendar ones through MessageManager
 *
 */
public enum NotificationManager {
    /**
     * Single enum constant, so the switches, counters and pending-reset fields below are shared by
     * every caller.
     */
    INSTANCE;
    /**
     * Cached copies of MessageManager's switches, refreshed by checkNotificationSwitch right
     * before the dispatch switch in parseNotification reads them.
     */
    private boolean socialSwitch = false;
    private boolean emailSwitch = false;
    private boolean calendarSwitch = false;
    /**
     * Unlike the other types, which count per record, these counters are shared by every email
     * (type 3) and every calendar (type 4) record. They are clamped at zero on both increment and
     * decrement.
     */
    private static int emailCount = 0;
    private static int calendarCount = 0;

    private void checkNotificationSwitch() {
        // Elements 0, 1 and 2 are taken as the social, email and calendar switches, so the
        // returned array needs at least three elements.
        boolean[] pushSwitch = MessageManager.INSTANCE.checkNotificationSwitch();
        socialSwitch = pushSwitch[0];
        emailSwitch = pushSwitch[1];
        calendarSwitch = pushSwitch[2];
        LogUtil.i("NotificationReceiveService", "社交开关:" + socialSwitch + " 邮件开关:" + emailSwitch + " 日历开关:" + calendarSwitch );
    }


    /**
     * 移除通知之后处理
     */
    public void removeNotification(Handler myHandler, String packageStr) {
        // Packages without a record in PackageMap are ignored.
        NotificationRecord record = (NotificationRecord) PackageMap.getMap().get(packageStr);
        // A removal within 500 ms of the last handled removal of the same record is skipped. For
        // example, removals at t=0 and t=300 ms lower a count once, while a third at t=800 ms is
        // handled because removeTime is still 0.
        if (record != null &&
                Math.abs(System.currentTimeMillis() - record.removeTime) > 500) {
            switch (record.notificationType) {
                case 3:
                    // Decrement then clamp, so a count of 0 becomes -1 and is reset to 0.
                    emailCount--;
                    emailCount = emailCount >= 0 ? emailCount : 0;
                    break;
                case 4:
                    calendarCount--;
                    calendarCount = calendarCount >= 0 ? calendarCount : 0;
                    break;
                case 11:
                    // Type 11 is not reset at once. The record is stored and its count is cleared
                    // 1000 ms later by removeMsgCountRunnable, which leaves parseNotification a
                    // window to cancel the reset. A second type-11 removal overwrites the stored
                    // record.
                    removeNotifications = record;
                    myHandler.postDelayed(removeMsgCountRunnable, 1000);
                    break;
                case 14:
                case 21:
                case 57:
                    // Types 14, 21 and 57 first clear the CRC state of these three parsers and
                    // then fall through, with no break, to the count reset below.
                    OutlookEx.clearCRC();
                    GMail.clearCRC();
                    Skype.clearCRC();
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
                    // These types count per record, so the next send after a removal starts again
                    // at 1.
                    record.notificationCount = 0;
                    break;
                default:
                    break;
            }
            // Stamped only for handled removals, which is the point the 500 ms window above
            // measures from.
            record.removeTime = System.currentTimeMillis();
        }
    }

    /**
     * Set in removeNotification and never set back to null in the shown code, so the check in
     * parseNotification keeps matching the last removed type-11 record.
     */
    NotificationRecord removeNotifications;
    Runnable removeMsgCountRunnable = new Runnable() {
        @Override
        public void run() {
            // The field is read when the runnable runs, not when it was posted, so it clears
            // whichever record was stored last.
            if (removeNotifications != null) {
                LogUtil.i("NotificationReceiveService", "社交清零...");
                removeNotifications.notificationCount = 0;
            }
        }
    };

    /**
     * 社交,邮件,日历计数计算以及发送
     */
    public void parseNotification(Handler myHandler, Notifications notifications, boolean isOngoing) {
        // Cancels a pending delayed reset from removeNotification when this notification belongs
        // to the removed record. A notification reposted within 1000 ms of its removal therefore
        // keeps counting instead of restarting at zero.
        if (removeNotifications != null
                && removeNotifications == PackageMap.getMap().get(notifications.packageName)) {
            myHandler.removeCallbacks(removeMsgCountRunnable);
        }
        // Notes without a parser case, and notes not listed at all, leave this true, so they go
        // straight to the type switch.
        boolean isTrue = true;//true发送推送,false不发送推送
        NotificationRecord record = (NotificationRecord) PackageMap.getMap().get(notifications.packageName);
        // Within 100 ms of the last accepted notification for the same record, the new one is
        // dropped. For example, posts at t=0 and t=60 ms send once, and a post at t=150 ms sends
        // again.
        if (record != null &&
                Math.abs(System.currentTimeMillis() - record.addTime) > 100) {
            // Stamped before parsing. The cases below that set addTime back to 0 disable the
            // throttle for that app's next notification, since the current time minus 0 is far
            // above 100.
            record.addTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(record.note)) {
                switch (record.note) {
                    case "TYPE_NOTE_WECHAT":  //微信
                        LogUtil.i("NotificationReceiveService", "微信过滤");
                        isTrue = WeChat.parse(notifications);
                        break;
                    case "TYPE_NOTE_SOCIAL_QQ":
                        LogUtil.i("NotificationReceiveService", "QQ过滤");
                        isTrue = QQ.parse(notifications);
                        break;
                    case "TYPE_NOTE_EMAIL_QQ":    //qq邮箱
                        LogUtil.i("NotificationReceiveService", "QQ邮件过滤");
                        isTrue = QQEmail.parse(notifications);
                        break;
                    case "TYPE_NOTE_SOCIAL_WHATS_APP":    //WhatsApp
                        LogUtil.i("NotificationReceiveService", "WhatsApp过滤");
                        record.addTime = 0;
                        isTrue = WhatsApp.parse(notifications);
                        break;
                    case "TYPE_NOTE_SOCIAL_FACEBOOK":
                        LogUtil.i("NotificationReceiveService", "Facebook过滤");
                        isTrue = Facebook.parse(notifications);
                        break;
                    case "TYPE_NOTE_SOCIAL_FACEBOOK_MESSENGER":
                        LogUtil.i("NotificationReceiveService", "Facebook Messenger过滤");
                        isTrue = FacebookMessenger.parse(notifications);
                        break;
                    case "TYPE_NOTE_SOCIAL_TWITTER":
                        LogUtil.i("NotificationReceiveService", "Twitter过滤");
                        isTrue = Twitter.parse(notifications);
                        break;
                    case "TYPE_NOTE_SOCIAL_LINE":
                        LogUtil.i("NotificationReceiveService", "Line过滤");
                        // This note has no parser. Empty content and name only disable the
                        // throttle, and the notification still reaches the type switch with isTrue
                        // left true.
                        if (TextUtils.isEmpty(notifications.content) && TextUtils.isEmpty(notifications.name)) {
                            record.addTime = 0;
                        }
                        break;
                    case "TYPE_NOTE_SOCIAL_LINKEDIN":
                        LogUtil.i("NotificationReceiveService", "Linkedin过滤");
                        isTrue = Linkedin.parse(notifications);
                        break;
                    case "TYPE_NOTE_SOCIAL_SKYPE":
                        LogUtil.i("NotificationReceiveService", "Skype过滤");
                        isTrue = Skype.parse(notifications);
                        break;
                    case "TYPE_NOTE_EMAIL_GMAIL":
                        LogUtil.i("NotificationReceiveService", "Gmail过滤" + "(邮件开关:" + PSP.INSTANCE.getEmailSwitch() + ")");
                        record.addTime = 0;
                        // Both the parser and PSP's email switch must agree. With &&, the switch
                        // is not consulted when parse returns false.
                        isTrue = GMail.parse(notifications) && PSP.INSTANCE.getEmailSwitch();
                        break;
                    case "TYPE_NOTE_EMAIL_GOOGLE_INBOX":
                        LogUtil.i("NotificationReceiveService", "Google Inbox过滤");
                        record.addTime = 0;
                        isTrue = GoogleInBox.parse(notifications);
                        break;
                    case "TYPE_NOTE_EMAIL_OUTLOOK":
                        LogUtil.i("NotificationReceiveService", "Outlook过滤");
                        record.addTime = 0;
                        isTrue = Outlook.parse(notifications);
                        break;
                    case "TYPE_NOTE_EMAIL_OUTLOOK_EX":
                        LogUtil.i("NotificationReceiveService", "OutlookEx Ex过滤");
                        record.addTime = 0;
                        isTrue = OutlookEx.parse(notifications);
                        break;
                    case "TYPE_NOTE_SOCIAL_VIBER":
                        LogUtil.i("NotificationReceiveService", "Viber过滤");
                        record.addTime = 0;
                        isTrue = Viber.parse(notifications);
                        break;
                    case "TYPE_NOTE_CALENDAR":
                        LogUtil.i("NotificationReceiveService", "Calendar过滤");
                        record.addTime = 0;
                        break;
                    case "TYPE_NOTE_GOOGLE_MAP":  //谷歌地图
                        // This note always suppresses the notification, whatever its type.
                        isTrue = false;
                        break;
                }
            }

            if(isTrue) {
                // The switches are re-read for every accepted notification, so a change in
                // MessageManager applies to the next one.
                checkNotificationSwitch();
                switch (record.notificationType) {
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
                        LogUtil.i("NotificationReceiveService", "其他应用推送:" + (isOngoing ? "是无用信息(如下载中),不用推送" : "不是无用信息,推送"));
                        // Ongoing notifications of these types are dropped. The others fall
                        // through, with no break, into the branch below and are sent as social.
                        if(isOngoing)
                            return;
                        // 非持续通知按社交推送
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
                        // Empty content is never sent, even with the social switch on, and the
                        // count is not raised.
                        if(TextUtils.isEmpty(notifications.content)){
                            LogUtil.i("NotificationReceiveService", "社交：内容为空,不推送");
                        } else if (socialSwitch) {
                            LogUtil.i("NotificationReceiveService", "发送社交");
                            LogUtil.e("NotificationReceiveService", ">>" + notifications.toString());
                            // Incremented before the NotificationInfo is built, so the first send
                            // after a reset carries count 1.
                            record.notificationCount++;
                            MessageManager.INSTANCE.sendSocial(new NotificationInfo(notifications.title,
                                    notifications.content, notifications.timeStamp, record.notificationType, record.notificationCount));
                        }
                        break;
                    case 3:
                        if (emailSwitch) {
                            LogUtil.i("NotificationReceiveService", "发送邮件");
                            // Clamp then increment: from 0 the first email carries 1 and the next
                            // carries 2, until removeNotification lowers the count.
                            emailCount = emailCount >= 0 ? emailCount : 0;
                            emailCount++;
                            MessageManager.INSTANCE.sendEmail(new NotificationInfo(notifications.title,
                                    notifications.content, notifications.timeStamp, record.notificationType, emailCount));
                        }
                        break;
                    // These two types go out as email but use the record's own count, like the
                    // social branch, and skip empty content.
                    case 14:
                    case 57:
                        if(TextUtils.isEmpty(notifications.content)){
                            LogUtil.i("NotificationReceiveService", "社交：内容为空,不推送");
                        } else {
                            if (emailSwitch) {
                                LogUtil.i("NotificationReceiveService", "发送邮件");
                                LogUtil.e("NotificationReceiveService", ">>" + notifications.toString());
                                record.notificationCount++;
                                MessageManager.INSTANCE.sendEmail(new NotificationInfo(notifications.title,
                                        notifications.content, notifications.timeStamp, record.notificationType, record.notificationCount));
                            }
                        }
                        break;
                    case 4:
                        if (calendarSwitch) {
                            LogUtil.i("NotificationReceiveService", "发送日历");
                            // Same clamp-then-increment as email, on the shared calendar counter.
                            calendarCount = calendarCount >= 0 ? calendarCount : 0;
                            calendarCount++;
                            MessageManager.INSTANCE.sendCalendar(new NotificationInfo(notifications.title,
                                    notifications.content, notifications.timeStamp, record.notificationType, calendarCount));
                        }
                        break;
                    // Types not listed here pass the parsers but are never sent.
                    default:
                        break;
                }
            }
        } else {
            // Also reached for a package with no record in PackageMap, not only for a repeat
            // within 100 ms.
            LogUtil.e("NotificationReceiveService", "本条通知不推送(和上一条的通知间隔少于100ms)");
        }
    }
}
