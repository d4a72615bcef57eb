/*
 * Tells whether the installed versionCode is higher than the version code last stored in PSP,
 * which marks a new install or an upgrade since that record; it only reads the stored value and
 * never saves the new one.
 */
package cn.selnorex.presenter.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PSP;

public class ExperienceUtil {
    /**
     * <p>判断当前软件版本号是否大于上次记录的版本号<br/>
     * @return true 需要软件更新，false 无需更新
     */
    public static boolean isUpdateSoftware(){
        boolean isUpdate=false;
        int preVersionCode= PSP.INSTANCE.getLastSoftwareVersionCode();
        // Stays 1 if the package lookup throws. The comparison is strict: stored 5 and installed 6
        // give true, while equal codes give false.
        int mAppCode=1;
        try {
            PackageManager packageManager= PresenterAppContext.INSTANCE.getContext().getPackageManager();
            PackageInfo packageInfo= packageManager.getPackageInfo(PresenterAppContext.INSTANCE.getContext().getPackageName(),0);
             mAppCode=packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("VERSION CODE","lastSoftwareVersionCode = "+preVersionCode);
        LogUtil.i("VERSION CODE","mAppCode = "+mAppCode);
        if(mAppCode > (preVersionCode)){
            isUpdate= true;
        }
        return isUpdate;
    }

}
