package cn.selnorex.messagepush.appparse;

import android.text.TextUtils;

import cn.selnorex.messagepush.mode.Notifications;

/**
 * @Description: HTC邮件格式化
 */
public class HTCEmail {

    public static boolean parse(Notifications notifications) {

        boolean isValid = true;

        // Empty content is rejected.
        if (TextUtils.isEmpty(notifications.content)) {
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
