package cn.selnorex.presenter.remotecontrol;

import android.text.TextUtils;

import cn.selnorex.messagepush.mode.Notifications;
import cn.selnorex.presenter.util.LogUtil;

/**
 * 根据消息的content过滤掉音乐控制,包含这些内容的消息不推送到手表
 */

public class MusicFilter {
    /**
     * Matching uses case-sensitive substrings, so any content containing one of these exact
     * phrases is blocked.
     */
    private static String[] interceptTextArray = {"因版权原因", "下载成功", "开始下载", "Tap for more information", "点按即可", "了解详情或停止应用"};


    /**
     * Returns true only for non-empty content that contains none of the phrases. For example,
     * content "开始下载 song" matches a phrase, is logged and gives false, and null or empty content
     * also gives false.
     */
    public static boolean parse(Notifications notifications) {

        if (!TextUtils.isEmpty(notifications.content)) {

            for (String interceptText : interceptTextArray) {
                if (notifications.content.contains(interceptText)) {
                    LogUtil.i("NotificationReceiveService", "不推送该条音乐消息(" + notifications.content + ")");
                    return false;
                }
            }

            return true;
        }

        return false;
    }

}
