package cn.selnorex.messagepush.appparse;

import android.text.TextUtils;

import cn.selnorex.messagepush.mode.Notifications;

/**
 * @Description: Linkedin格式化
 */
public class Linkedin {

    public static boolean parse(Notifications notifications) {

        boolean isValid = true;

        // Empty content is rejected.
        if (TextUtils.isEmpty(notifications.content)) {
            isValid = false;

            return isValid;
        }

        // The text is a whole sentence ("Ann viewed your profile"), so it is the content.
        if (!TextUtils.isEmpty(notifications.text)) {
            notifications.content = notifications.text;
        }

        return isValid;
    }
}
