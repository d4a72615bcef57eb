package cn.selnorex.messagepush.appparse;

import android.text.TextUtils;

import cn.selnorex.messagepush.mode.Notifications;

/**
 * @Description: QQ格式化
 */
public class QQ {

    public static boolean parse(Notifications notifications) {

        boolean isValid = true;

        // Empty content is rejected, and so is the summary of several contacts ("有 2 个联系人给你发过来
        // 5 条新消息"), which carries no message of its own.
        if (TextUtils.isEmpty(notifications.content) || notifications.content.contains("条新消息")) {
            isValid = false;

            return isValid;
        }

        // The ticker is already "名字: 内容"; only a ticker without the name is rebuilt.
        if (!TextUtils.isEmpty(notifications.text) && !notifications.content.startsWith(notifications.name)) {
            notifications.content = notifications.name + notifications.text;
        }

        return isValid;
    }
}
