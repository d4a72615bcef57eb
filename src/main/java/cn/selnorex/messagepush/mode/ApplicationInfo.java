package cn.selnorex.messagepush.mode;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One app row of the notification settings. shockRingType: the sign is on (> 0) or off, the
 * magnitude is the vibration type. The icon is not serialized, so a row passed in a Bundle arrives
 * without it.
 */
public class ApplicationInfo implements Serializable {
    public String pkgName;
    public String appName;
    public int shockRingType;
    public transient Drawable iconDrawable;

    public ApplicationInfo() {
    }

    @Override
    public String toString() {
        return "ApplicationInfo{" +
                "pkgName='" + pkgName + '\'' +
                ", appName='" + appName + '\'' +
                ", shockRingType=" + shockRingType +
                '}';
    }
}
