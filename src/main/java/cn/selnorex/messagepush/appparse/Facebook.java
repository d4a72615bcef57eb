package cn.selnorex.messagepush.appparse;

import android.text.TextUtils;

import cn.selnorex.messagepush.mode.Notifications;

/**
 * @Description: Facebook格式化
 */
public class Facebook {

    public static boolean parse(Notifications notifications) {

        boolean isValid = true;

        // Empty content is rejected.
        if (TextUtils.isEmpty(notifications.content)) {
            isValid = false;

            return isValid;
        }

        // The title is the app's own name, so content is the text alone ("Ann commented on your
        // post").
        if (!TextUtils.isEmpty(notifications.text)) {
            notifications.content = notifications.text;
        }

        return isValid;
    }
}
