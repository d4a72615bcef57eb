/*
 * Holds the single content container and swaps page objects into it. changeUI finds the page in a
 * cache keyed by class simple name, or builds it through its (Context) constructor, then pauses
 * the outgoing page and records its name in lastUI. It then installs the new view, posts the
 * page's ID on the default EventBus (BottomManager listens for it) and resumes the page. Activity
 * lifecycle calls fan out to every cached page, and to currentUI when it is not cached. init must
 * run before changeUI, which dereferences rl_ui.
 */
package com.obmedex.zefit4.view.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.BaseUI;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public enum UIManager {

    INSTANCE;

    public BaseUI currentUI;
    public String lastUI;
    /**
     * Pages whose classes share a simple name, even in different packages, would share one entry
     * here.
     */
    private Map<String, BaseUI> UICache;
    private String TAG = UIManager.class.getSimpleName();
    private RelativeLayout rl_ui;

    UIManager() { UICache = new HashMap<>(); }

    public void init(Activity activity) {
        rl_ui = (RelativeLayout) activity.findViewById(R.id.rl_ui);
    }

    public void onDestroy() {
        clearAllUI();
        rl_ui = null;
        currentUI = null;
        lastUI = "";
    }

    /**
     * Falls back to the application context when the container is absent, e.g. before init or
     * after onDestroy.
     */
    public Context getContext() {
        LogUtil.i(TAG, "getContext() rl_ui : " + (rl_ui != null));
        return rl_ui != null && rl_ui.getContext() != null ? rl_ui.getContext() : GlobalApplication.getContext();
    }

    public RelativeLayout getUIView() {
        LogUtil.i(TAG, "getUIView() rl_ui : " + (rl_ui != null));
        return rl_ui;
    }

    /**
     * Each cached page gets onDestroy before the map is cleared; an exception from any page ends
     * the loop and is only logged.
     */
    public void clearAllUI() {
        try {
            for (Map.Entry<String, BaseUI> entry : UICache.entrySet()) {
                entry.getValue().onDestroy();
            }
            UICache.clear();
            System.gc();
        } catch (Exception e) {
            LogUtil.i(TAG, "清除所有UI异常...");
        }
    }


    /**
     * A null class gives an empty key, so nothing is removed. This only drops the map entry; the
     * page's own onDestroy is not called here.
     */
    public void deleteUI(Class delUI) {
        try {
            String key = "";
            if (delUI != null) {
                key = delUI.getSimpleName();
            }
            if (UICache != null && !TextUtils.isEmpty(key) && UICache.containsKey(key)) {
                UICache.remove(key);
                LogUtil.i(TAG, "删除" + key);
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "删除UI异常...");
        }
    }

    public void notifyOnStart() {
        checkBindAndConnect();
        for (Map.Entry<String, BaseUI> entry : UICache.entrySet()) {
            entry.getValue().onStart();
        }
        // The containsValue check keeps a page that is both cached and current from getting
        // onStart twice.
        if (currentUI != null && !UICache.containsValue(currentUI)) {
            currentUI.onStart();
        }
    }

    private void checkBindAndConnect() {
        LogUtil.i("test", "----是否绑定" + DeviceUtil.checkBind()
                + " 是否连接:" + PBluetooth.INSTANCE.isConnect() + " mac : " + PSP.INSTANCE.getMAC());
    }

    public void notifyOnStop() {
        for (Map.Entry<String, BaseUI> entry : UICache.entrySet()) {
            entry.getValue().onStop();
        }
        if (currentUI != null && !UICache.containsValue(currentUI)) {
            currentUI.onStop();
        }
    }

    public void notifyOnDestroy() {
        for (Map.Entry<String, BaseUI> entry : UICache.entrySet()) {
            entry.getValue().onDestroy();
        }
        if (currentUI != null && !UICache.containsValue(currentUI)) {
            currentUI.onDestroy();
        }
    }

    /**
     * Y position of the content container within its parent; this needs init to have run.
     */
    public float getMiddleViewY() {
        return rl_ui.getY();
    }

    public void changeUI(Class<? extends BaseUI> newUIClass) {
        changeUI(newUIClass, null, true);
    }

    public void changeUI(Class<? extends BaseUI> newUIClass, boolean isAddToCache) {
        changeUI(newUIClass, null, isAddToCache);
    }

    public void changeUI(Class<? extends BaseUI> newUIClass, Bundle bundle, boolean isAddToCache) {
        // Switching to the page already showing returns before any lifecycle call or event post.
        if (newUIClass == null || (currentUI != null && currentUI.getClass() == newUIClass)) {
            LogUtil.i(TAG, "当前UI和要切换的UI一致,不需要切换...!!!");
            return;
        }
        BaseUI newUI;
        String key = newUIClass.getSimpleName();
        if (UICache.containsKey(key)) {
            LogUtil.i(TAG, "缓存中存在(" + key + ")UI...!!!");
            newUI = UICache.get(key);
        } else {
            try {
                LogUtil.i(TAG, "缓存中没有(" + key + ")UI...!!!");
                Constructor<? extends BaseUI>
                        constructor =
                        newUIClass.getConstructor(Context.class);
                newUI = constructor.newInstance(getContext());
                // Cached whatever isAddToCache says: pages such as SettingUI leave EventBus only in
                // onDestroy, which is sent to cached pages.
                UICache.put(key, newUI);
            } catch (Exception e) {
                LogUtil.e(TAG, "创建构造器(" + key + ")失败...!!!");
                e.printStackTrace();
                return;
            }
        }
        if (newUI == null) {
            return;
        }
        try {
            // The outgoing page is paused, and lastUI is set before the post below so subscribers
            // can tell which page was left.
            if (currentUI != null) {
                currentUI.onPause();
                lastUI = currentUI.getClass().getSimpleName();
            }
            newUI.setBundle(bundle);
            // The old view is removed before the new one is fetched; if getView returns null, the
            // container stays empty and currentUI still names the old page.
            rl_ui.removeAllViews();
            View view = newUI.getView();
            if (view == null) {
                return;
            }
            // detach the view from any previous parent before adding it here
            if (view.getParent() != null) {
                ((ViewGroup) (ViewGroup) view.getParent()).removeAllViews();
            }
            rl_ui.addView(view);
            currentUI = newUI;
            // currentUI is set before posting, so subscribers that read it see the new page. When
            // changeUI is called on the main thread, MAIN-mode subscribers run inside post, so the
            // bar updates before onResume.
            EventBus.getDefault().post(currentUI.getID());
            newUI.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
