package cn.selnorex.messagepush.util;

import android.content.pm.PackageManager;

import cn.selnorex.messagepush.MessagePush;
import cn.selnorex.messagepush.PackageMap;
import cn.selnorex.messagepush.mode.ApplicationInfo;
import cn.selnorex.sp.SPManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps that the notification settings list: those of PackageMap that are installed, in
 * PackageMap's order, each with its label, icon and stored setting (SPUtil.getAppShockRingType).
 */
public enum AppInfoUtil {
    INSTANCE;

    private String TAG = AppInfoUtil.class.getSimpleName();

    private List<ApplicationInfo> wantedPackageNameList = new ArrayList<>();

    /**
     * Reads the installed apps and their settings again. An app never set (the preferences answer
     * SPManager.DEFAULT_INT_VALUE) is off with no vibration type (0).
     */
    public synchronized void refreshPackageNameList() {
        List<ApplicationInfo> applicationInfoList = new ArrayList<>();
        PackageManager packageManager = MessagePush.INSTANCE.getContext().getPackageManager();
        List<String> packageNameList;
        synchronized (PackageMap.getMap()) {
            packageNameList = new ArrayList<>(PackageMap.getMap().keySet());
        }
        for (String packageName : packageNameList) {
            try {
                android.content.pm.ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                ApplicationInfo applicationInfo = new ApplicationInfo();
                applicationInfo.pkgName = packageName;
                applicationInfo.appName = packageManager.getApplicationLabel(info).toString();
                applicationInfo.iconDrawable = packageManager.getApplicationIcon(info);
                int shockRingType = SPUtil.INSTANCE.getAppShockRingType(packageName);
                applicationInfo.shockRingType = shockRingType == SPManager.DEFAULT_INT_VALUE ? 0 : shockRingType;
                applicationInfoList.add(applicationInfo);
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装
            }
        }
        wantedPackageNameList = applicationInfoList;
        LogUtil.i(TAG, "已安装的推送应用: " + wantedPackageNameList.size());
    }

    public synchronized List<ApplicationInfo> getWantedPackageNameList() {
        return wantedPackageNameList;
    }
}
