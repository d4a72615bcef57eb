/*
 * Holds the Context that SPManager uses and starts its setup. Each init stores the Context first,
 * because SPManager's reads and writes need it, then passes the optional stable and default maps
 * and runs initConfigValue.
 */
package cn.selnorex.sp;

import android.content.Context;

import java.util.Map;

public enum SpAppContext {
    INSTANCE;

    private Context context;

    /**
     * 初始化Context
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        SPManager.INSTANCE.setStableDefaultMap(null, null);
        SPManager.INSTANCE.initConfigValue();
    }

    /**
     * 初始化Context
     * @param context
     */
    public void init(Context context, Map<String, Object> stableMap,
                     Map<String, Object> defaultMap) {
        this.context = context;
        SPManager.INSTANCE.setStableDefaultMap(stableMap, defaultMap);
        SPManager.INSTANCE.initConfigValue();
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
