/*
 * Decides whether a Telegram notification is forwarded and reshapes it in place. parse strips the
 * sender-name prefix from content and, for app-titled notifications, takes the title from the
 * name. It returns false if the content is empty before or after this cleanup.
 */
package cn.selnorex.messagepush.appparse;

import android.text.TextUtils;

import cn.selnorex.messagepush.mode.Notifications;

/**
 * @Description: Telegram格式化
 */
public class Telegram {

    public static boolean parse(Notifications notifications) {

        boolean isValid = true;

        // A notification with a non-empty line and summaryText "Yay" is rejected before any fields
        // are changed.
        if (TextUtils.isEmpty(notifications.content) || (!TextUtils.isEmpty(notifications.line) && notifications.summaryText.equals("Yay"))) {
            isValid = false;

            return isValid;
        }

        {
         /*
          content= 名字:内容
          */

            if (notifications.content.contains(notifications.name)) {
                // Keeps only the text after the first match of name. name is matched as plain text.
                notifications.content = notifications.content.substring(notifications.content.indexOf(notifications.name) + notifications.name.length());
            }

            // A generic "Telegram" title is replaced by the sender. For example, name
            // "Alice:Group" gives name and title "Alice".
            if (notifications.title.equals("Telegram")) {
                if (notifications.name.contains(":")) {
                    notifications.name = notifications.name.split(":")[0];
                }
                notifications.title = notifications.name;
            }


            // Stripping can empty the content, for example when content was exactly the name, so
            // it is checked again.
            if (TextUtils.isEmpty(notifications.content)) {
                isValid = false;
            }
        }

        return isValid;
    }

}
