/*
 * Listens for status-bar notifications and copies each posted one into a single reused
 * Notifications object. That object goes to one of two parsers, chosen by a stored social setting,
 * and to the quick-reply manager for packages listed in PackageMap. The same object is then posted
 * to EventBus as a music event through the service's Handler, throttled by lastTime. Removals are
 * forwarded to the selected parser by package name. Because the object is overwritten on every
 * post, a queued runnable reads whatever fields are current when it runs.
 */
package cn.selnorex.messagepush.server;

import android.app.Notification;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import cn.selnorex.messagepush.NotificationMessage;
import cn.selnorex.messagepush.PackageMap;
import cn.selnorex.messagepush.manager.NoticeResponseManager;
import cn.selnorex.messagepush.manager.NotificationManager;
import cn.selnorex.messagepush.manager.NotificationManagerNew;
import cn.selnorex.messagepush.mode.Notifications;
import cn.selnorex.messagepush.util.LogUtil;
import cn.selnorex.messagepush.util.SPUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.zip.CRC32;

public class NotificationReceiveService extends NotificationListenerService {

    private String TAG = this.getClass().getSimpleName();
    private Handler myHandler = new Handler();
    /**
     * Shared across all callbacks and created on first use. Fields assigned only inside the extras
     * branch keep their earlier values whenever that branch is skipped.
     */
    private Notifications notifications;
    /**
     * Wall-clock milliseconds of the last EventBus post; zero until the first post.
     */
    private long lastTime;

    @Override
    public void onCreate() {
        try {
            LogUtil.i(TAG, "---社交/日历/邮箱 推送服务启动...!!!");
            super.onCreate();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "onCreate有异常");
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            LogUtil.i(TAG, "新消息到来...");
            if (notifications == null) {
                notifications = new Notifications();
            }
            Notification notification = sbn.getNotification();
            if (null != notification) {
                notifications.packageName = sbn.getPackageName();
                // A missing ticker gives an empty content, which the step further down may replace
                // with the body text.
                notifications.content = notification.tickerText == null ? "" : notification.tickerText
                    .toString();
                notifications.timeStamp = sbn.getPostTime();
                // If the package cannot be found, getPackageInfo throws and the outer catch drops
                // the whole notification.
                PackageInfo info = getPackageManager().getPackageInfo(sbn.getPackageName(), 0);
                notifications.title =
                    getPackageManager().getApplicationLabel(info.applicationInfo).toString();
                notifications.remoteViews = notification.bigContentView;
                notifications.isOngoing = sbn.isOngoing();
                // Extras are read only on API 19 and later.
                if (Build.VERSION.SDK_INT >= 19 && notification.extras != null) {
                    Object name =
                        notification.extras.get("android.title");
                    Object text =
                        notification.extras.get("android.text");
                    Object summaryText = notification.extras.get("android.summaryText");
                    Object lines = notification.extras.get("android.textLines");
                    if (lines != null) {
                        CharSequence[] mTexts = (CharSequence[]) lines;
                        // Only the last line is kept, so ["a", "b", "c"] gives "c" and an empty
                        // array gives "".
                        notifications.line = mTexts.length > 0 ? "" + mTexts[mTexts.length - 1] : "";
                    } else {
                        notifications.line = "";
                    }

                    // The trimmed title gets a separator for display. "Alice " becomes "Alice: ",
                    // "Group:" becomes "Group: " and "a:b" becomes "a:b: ". An empty title gives
                    // -1 == -1 and so becomes " ".
                    notifications.name = name != null ? name.toString().trim().lastIndexOf(":") ==
                        name.toString().trim().length() - 1 ? name.toString().trim() + " " :
                        name.toString().trim() + ": " : "";
                    notifications.text = text != null ? text.toString() : "";
                    notifications.summaryText = summaryText != null ? summaryText.toString() : "";

                    // Below API 21, bigText is not assigned here and keeps its previous value.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Object object = notification.extras.get("android.bigText");
                        notifications.bigText = object != null ? object.toString() : "";
                    }
                    // The inner try keeps a bad progress value from discarding the fields already
                    // filled.
                    try {
                        notifications.progress = notification.extras.getInt("android.progress", 0);
                        notifications.progressMax =
                            notification.extras.getInt("android.progressMax", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Content falls back to the body text only when the ticker was empty and the text
                // is not.
                notifications.content = (TextUtils.isEmpty(notifications.content) && !TextUtils
                    .isEmpty(notifications.text)) ? notifications.text : notifications.content;

                LogUtil.i(TAG, "消息:" + notifications.toString());
                //社交推送信息分发
                if (!TextUtils.isEmpty(notifications.packageName) &&
                    !TextUtils.isEmpty(notifications.title) && notifications.timeStamp > 0) {
                    // A setting of 1 selects the newer parser; any other value selects the older
                    // one. The same choice is made on removal.
                    if (SPUtil.INSTANCE.getSocialSettingType() == 1) {
                        NotificationManagerNew.INSTANCE
                            .parseNotification(myHandler, notifications,sbn.isOngoing());
                        LogUtil.i(TAG, "NotificationManagerNew");
                    } else {
                        NotificationManager.INSTANCE
                            .parseNotification(myHandler, notifications,sbn.isOngoing());
                        LogUtil.i(TAG, "NotificationManager");
                    }

                    //社交快捷回复: 推送的应用各保留最新一条可回复的通知
                    if (PackageMap.getMap().containsKey(notifications.packageName)) {
                        NoticeResponseManager.INSTANCE.parceNotification(getReplyKey(notifications.packageName), sbn);
                    }
                }
                //音乐播放信息分发
                if (!TextUtils.isEmpty(notifications.packageName)) {
                    if (!TextUtils.isEmpty(notifications.name) && notifications.name.endsWith(": ")) {
                        // Removes the trailing ": " added above from the name, so the
                        // music event carries the bare title.
                        notifications.name = notifications.name.substring(0, notifications.name.length() - 2);
                    }
                    LogUtil.i(TAG, "NotificationManager---EventBus");
                    // The runnable reads the shared object when it runs, not when it is posted.
                    myHandler.post(musicRunnable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Removal is keyed by package, so the parser is told only which app's notification went
        // away.
        if (sbn != null) {
            try {
                String packageName = sbn.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    if (SPUtil.INSTANCE.getSocialSettingType() == 1) {
                        NotificationManagerNew.INSTANCE.removeNotification(myHandler, packageName);
                    } else {
                        NotificationManager.INSTANCE.removeNotification(myHandler, packageName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "关闭通知推送服务...!!!");

        // Drops any queued music post before the service is torn down.
        myHandler.removeCallbacks(musicRunnable);
        super.onDestroy();
    }

    private boolean showNotifi = true;

    /**
     * The key of an app's reply target in NoticeResponseManager: the CRC of its package name.
     */
    private int getReplyKey(String packageName) {
        CRC32 crc32 = new CRC32();
        // getBytes uses the platform default charset, so the key depends on that encoding.
        crc32.update(packageName.getBytes());
        // The cast keeps the low 32 bits, so a CRC of 0xFFFFFFFF becomes -1.
        return (int) crc32.getValue();
    }

    private Runnable musicRunnable = new Runnable() {
        @Override
        public void run() {
            // Posts closer together than 10 ms are dropped. With a post at t=1000, a run at t=1005
            // is skipped and a run at t=1010 goes through.
            if (lastTime <= 0 || System.currentTimeMillis() - lastTime >= 10) {
                lastTime = System.currentTimeMillis();
                // The event carries the shared Notifications object as its single argument.
                EventBus.getDefault().post(new NotificationMessage("cn.selnorex.messagepush.SEND_MUSIC_NOTIFICATION", new Object[]{notifications}));
            }
        }
    };

}
