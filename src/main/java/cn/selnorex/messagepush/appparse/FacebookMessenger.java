package cn.selnorex.messagepush.appparse;

import android.text.TextUtils;

import cn.selnorex.messagepush.mode.Notifications;

/**
 * @Description: Facebook Messenger格式化
 */
public class FacebookMessenger {

    public static boolean parse(Notifications notifications) {

        boolean isValid = true;

        // Empty content is rejected, and so is the ongoing "Chat heads active" notice.
        if (TextUtils.isEmpty(notifications.content) || notifications.text.startsWith("Chat heads active")) {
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
