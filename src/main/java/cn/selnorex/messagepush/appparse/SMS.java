/*
 * Checks whether an SMS notification should be forwarded: parse rejects empty content and content
 * that does not begin with the sender name. The notification itself is never modified.
 */
package cn.selnorex.messagepush.appparse;

import android.text.TextUtils;

import cn.selnorex.messagepush.mode.Notifications;

/**
 * @Description: 短信格式化
 */
public class SMS {

    private static String[] interceptTextArray = {"正在呼叫", "视频呼叫", "Calling", "Video calling"};

    public static boolean parse(Notifications notifications) {
        boolean isValid = true;
        if (TextUtils.isEmpty(notifications.content)) {
            isValid = false;
            return isValid;
        }

        // Only text starting with the sender name passes. For example, name "Bob" with content
        // "Bob: hi" is accepted, while "hi" is rejected.
        if (!notifications.content.startsWith(notifications.name) || TextUtils.isEmpty(notifications.content)) {
            isValid = false;
            return isValid;
        }

        return isValid;
    }
}
