package cn.selnorex.messagepush.appparse;

import android.text.TextUtils;

import cn.selnorex.messagepush.mode.Notifications;

/**
 * @Description: Viber格式化
 */
public class Viber {

    public static boolean parse(Notifications notifications) {

        boolean isValid = true;

        // Empty content is rejected, and so is the summary of several chats ("3 new messages").
        if (TextUtils.isEmpty(notifications.content) || notifications.text.matches("\\d+ new messages?")) {
            isValid = false;

            return isValid;
        }

        // content= 名字: 内容
        if (!TextUtils.isEmpty(notifications.text)) {
            notifications.content = notifications.name + notifications.text;
        }

        return isValid;
    }
}
