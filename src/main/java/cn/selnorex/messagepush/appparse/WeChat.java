package cn.selnorex.messagepush.appparse;

import android.text.TextUtils;

import cn.selnorex.messagepush.mode.Notifications;

/**
 * @Description: 微信格式化
 */
public class WeChat {

    public static boolean parse(Notifications notifications) {

        boolean isValid = true;

        if (TextUtils.isEmpty(notifications.content)) {
            isValid = false;

            return isValid;
        }

        {
         /*
          content= [3条]名字: 内容
          */

            // The unread count in front ("[3条]") is dropped: the watch shows its own count.
            notifications.content = notifications.content.replaceFirst("^\\[\\d+条\\]", "");

            // What is left after the count can be empty.
            if (TextUtils.isEmpty(notifications.content)) {
                isValid = false;
            }
        }

        return isValid;
    }
}
