package cn.selnorex.messagepush.appparse;

import android.text.TextUtils;

import cn.selnorex.messagepush.mode.Notifications;

/**
 * @Description: Outlook格式化
 */
public class Outlook {

    public static boolean parse(Notifications notifications) {

        boolean isValid = true;

        // Empty content is rejected, and so is the inbox summary ("3 new messages").
        if (TextUtils.isEmpty(notifications.content) || notifications.text.matches("\\d+ new messages?")) {
            isValid = false;

            return isValid;
        }

        // content= 发件人: 主题
        if (!TextUtils.isEmpty(notifications.text)) {
            notifications.content = notifications.name + notifications.text;
        }

        return isValid;
    }
}
