package cn.selnorex.bluetooth;

import android.content.Context;

/**
 * Holds the application Context that the Bluetooth module's system-service lookups depend on.
 */
public enum BluetoothAppContext {
    INSTANCE;

    private Context context;

    /**
     * 初始化Context
     * @param context
     */
    public void init(Context context) {
        this.context = context;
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
