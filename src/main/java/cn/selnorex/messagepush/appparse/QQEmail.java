package cn.selnorex.messagepush.appparse;

import android.text.TextUtils;

import cn.selnorex.messagepush.mode.Notifications;

/**
 * @Description: QQ邮箱格式化
 */
public class QQEmail {

    public static boolean parse(Notifications notifications) {

        boolean isValid = true;

        // Empty content is rejected, and so is the summary of several mails ("3封新邮件").
        if (TextUtils.isEmpty(notifications.content) || notifications.content.contains("封新邮件")) {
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
