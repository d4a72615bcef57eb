package cn.selnorex.messagepush;

import cn.selnorex.messagepush.mode.NotificationRecord;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The apps whose notifications go to the watch: package name -> NotificationRecord (type, note).
 * The type picks how the managers send and count a notification: 3 email, 4 calendar, 14 and 57
 * email apps with their own count, 2, 7-21, 38 and 80 social apps (11 resets its count one second
 * after a removal), 23-79 other apps (not sent while ongoing). The note picks the app's parser.
 * The records are shared, since they keep each app's count and times.
 */
public class PackageMap {

    private static final Map<String, Object> map = Collections.synchronizedMap(new LinkedHashMap<String, Object>());

    static {
        // 邮件
        map.put("com.google.android.gm", new NotificationRecord((byte) 14, "TYPE_NOTE_EMAIL_GMAIL"));
        map.put("com.outlook.Z7", new NotificationRecord((byte) 57, "TYPE_NOTE_EMAIL_OUTLOOK_EX"));
        map.put("com.microsoft.office.outlook", new NotificationRecord((byte) 3, "TYPE_NOTE_EMAIL_OUTLOOK"));
        map.put("com.google.android.apps.inbox", new NotificationRecord((byte) 3, "TYPE_NOTE_EMAIL_GOOGLE_INBOX"));
        map.put("com.tencent.androidqqmail", new NotificationRecord((byte) 3, "TYPE_NOTE_EMAIL_QQ"));
        map.put("com.htc.android.mail", new NotificationRecord((byte) 3, "TYPE_NOTE_EMAIL_HTC"));
        map.put("com.android.email", new NotificationRecord((byte) 3));
        map.put("com.samsung.android.email.provider", new NotificationRecord((byte) 3));
        map.put("com.yahoo.mobile.client.android.mail", new NotificationRecord((byte) 3));

        // 日历
        map.put("com.google.android.calendar", new NotificationRecord((byte) 4, "TYPE_NOTE_CALENDAR"));
        map.put("com.android.calendar", new NotificationRecord((byte) 4, "TYPE_NOTE_CALENDAR"));
        map.put("com.samsung.android.calendar", new NotificationRecord((byte) 4, "TYPE_NOTE_CALENDAR"));

        // 社交
        map.put("com.google.android.apps.messaging", new NotificationRecord((byte) 2, "TYPE_NOTE_SMS"));
        map.put("com.facebook.katana", new NotificationRecord((byte) 7, "TYPE_NOTE_SOCIAL_FACEBOOK"));
        map.put("com.facebook.orca", new NotificationRecord((byte) 8, "TYPE_NOTE_SOCIAL_FACEBOOK_MESSENGER"));
        map.put("com.skype.raider", new NotificationRecord((byte) 9, "TYPE_NOTE_SOCIAL_SKYPE"));
        map.put("com.twitter.android", new NotificationRecord((byte) 10, "TYPE_NOTE_SOCIAL_TWITTER"));
        map.put("com.tencent.mm", new NotificationRecord((byte) 11, "TYPE_NOTE_WECHAT"));
        map.put("jp.naver.line.android", new NotificationRecord((byte) 12, "TYPE_NOTE_SOCIAL_LINE"));
        map.put("com.tencent.mobileqq", new NotificationRecord((byte) 13, "TYPE_NOTE_SOCIAL_QQ"));
        map.put("com.viber.voip", new NotificationRecord((byte) 15, "TYPE_NOTE_SOCIAL_VIBER"));
        map.put("com.linkedin.android", new NotificationRecord((byte) 16, "TYPE_NOTE_SOCIAL_LINKEDIN"));
        map.put("com.kakao.talk", new NotificationRecord((byte) 17, "TYPE_NOTE_KAKAO_TALK"));
        map.put("org.telegram.messenger", new NotificationRecord((byte) 18, "TYPE_NOTE_SOCIAL_TELEGRAM"));
        map.put("com.instagram.android", new NotificationRecord((byte) 19));
        map.put("com.snapchat.android", new NotificationRecord((byte) 20));
        map.put("com.whatsapp", new NotificationRecord((byte) 21, "TYPE_NOTE_SOCIAL_WHATS_APP"));
        map.put("com.google.android.talk", new NotificationRecord((byte) 38));
        map.put("com.google.android.apps.maps", new NotificationRecord((byte) 80, "TYPE_NOTE_GOOGLE_MAP"));

        // 其他应用
        map.put("com.google.android.youtube", new NotificationRecord((byte) 23));
        map.put("com.pinterest", new NotificationRecord((byte) 24));
        map.put("com.tumblr", new NotificationRecord((byte) 25));
        map.put("com.google.android.apps.photos", new NotificationRecord((byte) 26));
        map.put("com.dropbox.android", new NotificationRecord((byte) 27));
    }

    public static Map<String, Object> getMap() {
        return map;
    }
}
