/*
 * Watches call state and forwards incoming, ended and missed calls through MessagePush, and can
 * answer the last caller by SMS. start creates a main-looper Handler, registers the listener and
 * seeds the missed-call count; end unregisters it and cancels pending work. Each state change is
 * debounced. Ringing records the caller, idle or off-hook sends an off-call notice, and a direct
 * ringing-to-idle change schedules a delayed call-log check that may send a missed-call notice.
 */
package cn.selnorex.messagepush.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.selnorex.messagepush.MessagePush;
import cn.selnorex.messagepush.mode.CallSMSInfo;
import cn.selnorex.messagepush.util.CallSMSUtil;
import cn.selnorex.messagepush.util.LogUtil;
import cn.selnorex.messagepush.util.SPUtil;

/**
 * @Description: 来电，挂断
 */
public enum CallManager {
    INSTANCE;
    private String TAG = CallManager.class.getSimpleName();
    /**
     * Number of the last ringing call, with short numbers already replaced by the placeholder.
     * sendReplySMS uses it, and proHandleOff falls back to it.
     */
    private String mLastCallNum;
    /**
     * Time of the last accepted state change, used for the 200 ms filter.
     */
    private long lastCallStateTimeStamp;
    private Handler mHandler;
    /**
     * Previous accepted state, so a missed call can be recognised as ringing followed directly by
     * idle.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * Cached missed-call count, refreshed at start, on each notified ring and after every delayed
     * check.
     */
    private static int missCallNum = 0;
    private MyCallListener customPhoneListener;

    public void start() {
        // proHandleOff posts to this Handler, so start must run before a ringing-to-idle change
        // arrives.
        mHandler = new Handler(Looper.getMainLooper());
        TelephonyManager manager = (TelephonyManager) MessagePush.INSTANCE.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        customPhoneListener = new MyCallListener();
        if (manager != null) {
            manager.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        missCallNum = CallSMSUtil.INSTANCE.getMissCallCount(MessagePush.INSTANCE.getContext());
    }

    public void end() {
        if (customPhoneListener != null) {
            TelephonyManager manager = (TelephonyManager) MessagePush.INSTANCE.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                manager.listen(customPhoneListener, PhoneStateListener.LISTEN_NONE);
            }
            // Clearing the field makes a second end call skip unregistering.
            customPhoneListener = null;
        }
        if (mHandler != null) {
            // Cancels a pending delayed missed-call check.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 快捷回复: 用短信回复最后一个来电. 没有来电号码时返回 false.
     */
    public boolean sendReplySMS(String content) {
        // Both no recorded caller and empty text return false without sending.
        if (TextUtils.isEmpty(mLastCallNum) || TextUtils.isEmpty(content)) {
            LogUtil.i(TAG, "没有可回复的来电");
            return false;
        }
        try {
            // 预设回复都在一条短信之内
            SmsManager.getDefault().sendTextMessage(mLastCallNum, null, content, null, null);
            LogUtil.i(TAG, "短信回复来电:" + mLastCallNum);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void proHandleOff(String phoneNum) {
        // The call log is read only after a 1000 ms delay, so the type and count queried are those
        // present one second after the hang-up.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String mPhoneNumber;
                if (TextUtils.isEmpty(phoneNum)) {
                    mPhoneNumber = mLastCallNum;
                } else {
                    mPhoneNumber = phoneNum;
                }

                // The contact name is looked up with the number before any placeholder
                // replacement.
                String contactName = CallSMSUtil.INSTANCE.getContactNameByNumber(mPhoneNumber);
                // Empty numbers and numbers of 2 characters or fewer become the placeholder. For
                // example, "12" becomes "00000000000".
                if (TextUtils.isEmpty(mPhoneNumber) || mPhoneNumber.length() <= 2) {
                    mPhoneNumber = "00000000000";
                }
                int mNum = CallSMSUtil.INSTANCE.getMissCallCount(MessagePush.INSTANCE.getContext());

                LogUtil.i(TAG, "数据库未接来电数量:" + mNum + " 本地未读来电数量:" + missCallNum);
                int type = CallSMSUtil.INSTANCE.getCallType();
                // Besides CallLog.Calls.MISSED_TYPE, the codes 6503 and 814 are also treated as
                // missed. Any other type only updates the cached count.
                if (type == CallLog.Calls.MISSED_TYPE || type == 6503 || type == 814) {/* 未接来电*/
                    LogUtil.i(TAG, "--->未接 发送未接来电");
                    MessagePush.INSTANCE.sendMissCall(new CallSMSInfo(contactName, mPhoneNumber, mNum));
                } else {/*挂断 */
                    /*这种类型也包括自己挂断*/
                    LogUtil.i(TAG, "xxx未接 自己挂断,不发送数量");
                }
                // Stored whether or not a notice was sent, so the next comparison starts from the
                // current log.
                missCallNum = mNum;
                LogUtil.i(TAG, "更新本地未读来电数量:" + missCallNum);
                // Clears every pending callback on this Handler, not only this one.
                mHandler.removeCallbacksAndMessages(null);
            }
        }, 1000);
    }

    private class MyCallListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // A ring with no number returns before lastState is updated, so the following idle
            // change does not see ringing as its previous state.
            if (state == TelephonyManager.CALL_STATE_RINGING && TextUtils.isEmpty(incomingNumber)) {
                LogUtil.i(TAG, "来电号码为空，可能没有电话权限，");
                return;
            }

            //间隔过短的状态变化需要过滤掉
            if (Math.abs(System.currentTimeMillis() - lastCallStateTimeStamp) < 200) {
                LogUtil.i(TAG, "两次电话状态变化太快，跳过...");
                return;
            }
            lastCallStateTimeStamp = System.currentTimeMillis();
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:/* 来电*/
                    String name = CallSMSUtil.INSTANCE.getContactNameByNumber(incomingNumber);
                    // Safe to call length here because a ring with an empty number has already
                    // returned.
                    if (incomingNumber.length() <= 2) {
                        incomingNumber = "00000000000";
                    }
                    mLastCallNum = incomingNumber;
                    String displayName = name;
                    if (TextUtils.isEmpty(name)) {
                        displayName = "";
                    }
                    boolean callFun = SPUtil.INSTANCE.getCallSwitch();//电话开关
                    // With incoming notices off, ringing is still recorded so a later hang-up can
                    // trigger the missed-call check.
                    if (!callFun) {/*如果没有开启来电通知，只做挂断检测*/
                        lastState = state;
                        return;
                    }
                    LogUtil.i(TAG, "来电.............姓名:" + (name + "   号码:" + incomingNumber));
                    missCallNum = CallSMSUtil.INSTANCE.getMissCallCount(MessagePush.INSTANCE.getContext());
                    LogUtil.i(TAG, "来电时，未接来电数量为====" + missCallNum);
                    MessagePush.INSTANCE.sendIncomeCall(new CallSMSInfo(displayName, mLastCallNum, 1));
                    break;
                case TelephonyManager.CALL_STATE_IDLE:/* 挂断*/
                // Answering (off-hook) and hanging up (idle) both send the off-call notice.
                case TelephonyManager.CALL_STATE_OFFHOOK:/* 通话过程中*/
                    LogUtil.i(TAG, "--->挂断 发送来电挂断");
                    MessagePush.INSTANCE.sendOffCall();
                    break;
            }
            LogUtil.e(TAG, "lastState=" + lastState + "/" + "state=" + state);
            // Ringing then off-hook then idle never matches, because lastState is off-hook by
            // then. On idle, incomingNumber may be empty, in which case proHandleOff uses
            // mLastCallNum.
            if (lastState == TelephonyManager.CALL_STATE_RINGING && state == TelephonyManager.CALL_STATE_IDLE) {
                /*未接来电*/
                if (SPUtil.INSTANCE.getMissCallSwitch()) {
                    proHandleOff(incomingNumber);
                }
            }
            lastState = state;
        }
    }

}
