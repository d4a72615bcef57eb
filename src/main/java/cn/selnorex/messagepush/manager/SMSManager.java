package cn.selnorex.messagepush.manager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import cn.selnorex.messagepush.MessagePush;
import cn.selnorex.messagepush.mode.CallSMSInfo;
import cn.selnorex.messagepush.util.CallSMSUtil;
import cn.selnorex.messagepush.util.LogUtil;
import cn.selnorex.messagepush.util.SPUtil;

/**
 * 短信相关数据管理（短信和彩信的数据处理）
 */
public enum SMSManager {
    INSTANCE;
    private String TAG = "SMSManager";

    /**
     * Last seen unread counts. A message is sent only when a fresh count differs from these.
     */
    private static int unReadSMSNum = 0;
    private static int unReadMMSNum = 0;
    private final ContentObserver mMmsObserver = new MMSObserver();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void start() {
        // Both permissions must be granted. Otherwise no observer is registered and no counts are
        // read.
        boolean PERMISSION = check(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
        LogUtil.i(TAG, "短信权限：" + PERMISSION);
        if (PERMISSION) {
            try {
                MessagePush.INSTANCE.getContext().getContentResolver()
                        .registerContentObserver(Uri.parse("content://mms-sms"), true, mMmsObserver);
                // 读取当前短信和彩信未读数目
                unReadSMSNum = CallSMSUtil.INSTANCE.getUnreadSMSCount(MessagePush.INSTANCE.getContext());
                // The baseline is taken at start, so messages already unread then are not sent.
                unReadMMSNum = CallSMSUtil.INSTANCE.getMissMMSCount();
                LogUtil.i(TAG, "unReadSMSNum : " + unReadSMSNum + " unReadMMSNum : " + unReadMMSNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void end() {
        try {
            MessagePush.INSTANCE.getContext().getContentResolver().unregisterContentObserver(mMmsObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听短信和彩信
     */
    class MMSObserver extends ContentObserver {
        MMSObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            LogUtil.i(TAG, "有短信来了。。。。");
            if (SPUtil.INSTANCE.getSMSSwitch()) {
                // Counts are re-read 500 ms later on the main looper. Each change posts its own
                // runnable, and after the first differing read the baseline matches, so later
                // runnables in a burst send nothing.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        // 短信监听
                        int mNum = CallSMSUtil.INSTANCE.getUnreadSMSCount(MessagePush.INSTANCE.getContext());
                        // 判断是否有新的未读短信
                        if (mNum != unReadSMSNum) {
                            // Any difference counts, so a drop in unread messages also sends the
                            // last SMS.
                            LogUtil.i(TAG, "短信来了... mNum : " + mNum + " unReadSMSNum : " + unReadSMSNum);
                            CallSMSInfo callSMSInfo = CallSMSUtil.INSTANCE.getLastSMS();
                            if (callSMSInfo != null) {
                                callSMSInfo.callSMSCount = mNum;
                                MessagePush.INSTANCE
                                        .sendSMS(callSMSInfo);
                            } else {
                                LogUtil.i(TAG, "短信为空...");
                            }
                            // The baseline is updated even when no message was found, so the same
                            // count is not handled again.
                            unReadSMSNum = mNum;
                        }
                        // 彩信监听
                        mNum = CallSMSUtil.INSTANCE.getMissMMSCount();
                        if (mNum != unReadMMSNum) {
                            LogUtil.i(TAG, "彩信来了...unReadMMSNum: " + unReadMMSNum
                                    + ",currMMSCount:" + mNum);

                            CallSMSInfo callSMSInfo = CallSMSUtil.INSTANCE.getMMSContent(MessagePush.INSTANCE.getMMSImageDesc());
                            if (callSMSInfo != null) {
                                MessagePush.INSTANCE
                                        .sendSMS(callSMSInfo);
                            } else {
                                LogUtil.i(TAG, "彩信为空...");
                            }
                            unReadMMSNum = mNum;
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * 检查权限
     */
    private boolean check(String... permissions) {
        // False without a context or when no permission is named. Otherwise true only if every
        // permission is granted.
        if (MessagePush.INSTANCE.getContext() == null
                || permissions == null || permissions.length == 0) return false;
        boolean result = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(MessagePush.INSTANCE.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }
        return result;
    }
}
