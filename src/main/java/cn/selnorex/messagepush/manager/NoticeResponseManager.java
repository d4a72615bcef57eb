package cn.selnorex.messagepush.manager;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

import cn.selnorex.messagepush.MessagePush;
import cn.selnorex.messagepush.mode.ReplyResponse;
import cn.selnorex.messagepush.util.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide store of reply actions taken from posted notifications. Each entry is keyed by the
 * CRC value the caller computes for that notification.
 */
public enum NoticeResponseManager {
    INSTANCE;

    private static final String TAG = NoticeResponseManager.class.getSimpleName();

    public Map<Integer, ReplyResponse> noticeReplayMaps;

    NoticeResponseManager() {
        if (noticeReplayMaps == null) {
            noticeReplayMaps = new HashMap<>();
        }
    }


    /**
     * A later notification with the same CRC replaces the earlier entry, so only the newest reply
     * target is kept for each key.
     */
    private synchronized void addNoticeReply(int crcValue, ReplyResponse replyResponse) {
        noticeReplayMaps.put(crcValue, replyResponse);


        LogUtil.i(TAG, "replyResponse: " + replyResponse.toString() + ",crcValue: " + crcValue);
    }

    /**
     * The long is narrowed to int because the map keys are boxed Integers, and a Long key would
     * never match one. Values outside the int range wrap when narrowed.
     */
    public void removeNoticeReply(long noticeTime) {
        if (noticeReplayMaps == null || noticeReplayMaps.size() == 0) {
            return;
        }
        // 键为 Integer 类型的 crc 值
        noticeReplayMaps.remove((int) noticeTime);
    }

    /**
     * 用于通知监听
     */
    public void parceNotification(int crcKey, StatusBarNotification sbn) {
        // Null means there is nothing to reply to (platform 18 or lower, no wearable actions, or
        // extraction threw), and then nothing is stored.
        ReplyResponse response = extractWearNotification(sbn);
        if (response != null) {
            addNoticeReply(crcKey, response);
            LogUtil.i(TAG, "社交回复加入了...crcValue:" + crcKey + ",包名: " + sbn.getPackageName());
        }
    }

    /**
     * 回复通知栏消息
     */
    public int replyNotification(int crcKey, String replyContent) {
        // Returns 0 once the reply intent has been sent. Returns 1 when there is no entry, no
        // remote input or no action, or when the intent was cancelled.
        LogUtil.i(TAG, "75---社交回复的crcKey: " + crcKey + ",社交回复的内容: " + replyContent);

        ReplyResponse replyResponse = noticeReplayMaps.get(crcKey);

        if (replyResponse == null
                || replyResponse.remoteInputs == null
                || replyResponse.remoteInputs.size() == 0) {
            return 1;
        }
        int len = (replyResponse.remoteInputs != null && replyResponse.remoteInputs.size() != 0) ? replyResponse.remoteInputs.size() : 0;
        RemoteInput[] remoteInputs = replyResponse.remoteInputs.toArray(new RemoteInput[len]);

        Intent replyIntent = new Intent();
        replyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The reply text goes into the notification's own extras bundle under every result key,
        // and addResultsToIntent then attaches it to the intent.
        Bundle bundle = replyResponse.bundle;
        for (RemoteInput remoteInput : remoteInputs) {
            bundle.putCharSequence(remoteInput.getResultKey(), replyContent);
        }
        RemoteInput.addResultsToIntent(remoteInputs, replyIntent, bundle);
        try {
            if (replyResponse.actions != null
                    && replyResponse.actions.size() > 0) {
                // Only the first stored action is fired, even when several were collected.
                replyResponse.actions.get(0).actionIntent
                        .send(MessagePush.INSTANCE.getContext(), 0, replyIntent);
                LogUtil.i(TAG, "社交回复sending from actions");
                // For this package the entry is dropped after one send. For other packages it
                // stays, so the same notification can be replied to again.
                if (replyResponse.packageName.equals("com.facebook.orca")) {
                    NoticeResponseManager.INSTANCE
                            .removeNoticeReply(crcKey);
                }
                return 0;
            }
        } catch (PendingIntent.CanceledException e) {
            LogUtil.e(TAG, "社交回复replyToLastNotification error: "
                    + e.getLocalizedMessage());
        }
        return 1;
    }

    /**
     * 解析通知栏消息
     */
    private ReplyResponse extractWearNotification(StatusBarNotification sbn) {
        //版本判断
        if (Build.VERSION.SDK_INT <= 18) {
            // On API 18 and below nothing is extracted, so replies are never stored there.
            return null;
        }
        ReplyResponse replyResponse = new ReplyResponse();
        try {
            List<NotificationCompat.Action> actions = new NotificationCompat.WearableExtender(sbn.getNotification()).getActions();
            if (actions.size() != 0) {
                replyResponse.packageName = sbn.getPackageName();
                replyResponse.timeStamp = sbn.getPostTime();
                int i=0;
                LogUtil.i(TAG, "actions:" + actions.size());
                // Only actions with remote inputs are kept. Except for "com.facebook.orca", the
                // loop stops at the first such action; for that package every such action and
                // input is collected.
                for (NotificationCompat.Action act : actions) {
                    if (act != null
                            && act.getRemoteInputs() != null) {
                        i++;
                        replyResponse.remoteInputs
                                .addAll(Arrays.asList(act.getRemoteInputs()));
                        replyResponse.actions.add(act);
                        //除Facebook Messenger外,取到第一个就退出
                        if (i > 0 && !replyResponse.packageName.equals("com.facebook.orca")) {
                            break;
                        }
                    }
                }
                replyResponse.bundle = sbn.getNotification().extras;
                replyResponse.tag = sbn.getTag();
            } else {
                replyResponse = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading the wearable actions is treated as having no reply
            // target.
            replyResponse = null;
        }
        return replyResponse;
    }
}
