package cn.selnorex.messagepush.appparse;

import android.text.TextUtils;

import cn.selnorex.messagepush.mode.Notifications;

import java.util.zip.CRC32;

/**
 * @Description: Gmail格式化
 */
public class GMail {

    /**
     * CRC of the last text that passed; -1 when none. clearCRC is called when a notification of a
     * counted app is removed, so the same text can pass again after that.
     */
    private static long lastCRC = -1;

    public static boolean parse(Notifications notifications) {

        boolean isValid = true;

        // Empty content is rejected, and so is the inbox summary ("3 new messages"), whose lines
        // were sent one by one.
        if (TextUtils.isEmpty(notifications.content) || notifications.text.matches("\\d+ new messages?")) {
            isValid = false;

            return isValid;
        }

        // content= 发件人: 主题
        if (!TextUtils.isEmpty(notifications.text)) {
            notifications.content = notifications.name + notifications.text;
        }

        // Gmail posts the same mail again after each sync; the mail forwarded last is not sent
        // twice.
        if (isRepeat(notifications.content)) {
            isValid = false;
        }

        return isValid;
    }

    public static void clearCRC() {
        lastCRC = -1;
    }

    /**
     * True when the text is the last one that passed; otherwise it becomes the last one.
     */
    private static boolean isRepeat(String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(text.getBytes());
        long crc = crc32.getValue();
        if (crc == lastCRC) {
            return true;
        }
        lastCRC = crc;
        return false;
    }
}
