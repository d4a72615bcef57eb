package cn.selnorex.presenter;

import android.content.Context;
import android.util.Log;

import org.litepal.LitePal;

import cn.selnorex.bluetooth.BluetoothAppContext;
import cn.selnorex.messagepush.interfaces.ILogPrintfCall;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.sp.SpAppContext;

/**
 * Holds the application Context of the presenter layer. init also starts the modules under it:
 * their logs, the preferences, the Bluetooth context and the local database.
 */
public enum PresenterAppContext {
    INSTANCE;

    private Context context;

    /**
     * Every module's LogUtil writes to Android's log through this one sink.
     */
    private final ILogPrintfCall logPrintfCall = new ILogPrintfCall() {
        @Override
        public void vPrintf(String tag, String log) {
            Log.v(tag, log);
        }

        @Override
        public void iPrintf(String tag, String log) {
            Log.i(tag, log);
        }

        @Override
        public void wPrintf(String tag, String log) {
            Log.w(tag, log);
        }

        @Override
        public void ePrintf(String tag, String log) {
            Log.e(tag, log);
        }
    };

    /**
     * 初始化Context
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        LogUtil.init(logPrintfCall);
        cn.selnorex.bluetooth.util.LogUtil.init(logPrintfCall);
        cn.selnorex.db.util.LogUtil.init(logPrintfCall);
        cn.selnorex.ota.util.LogUtil.init(logPrintfCall);
        cn.selnorex.messagepush.util.LogUtil.init(logPrintfCall);
        cn.selnorex.thirdpartyloginshare.util.LogUtil.init(logPrintfCall);
        LitePal.initialize(context);
        SpAppContext.INSTANCE.init(context);
        BluetoothAppContext.INSTANCE.init(context);
    }

    /**
     * 获取Context
     *
     * @return context
     */
    public Context getContext() {
        return context;
    }
}
