/*
 * Describes one displayed item: an icon resource id, a description, a value text, an isShowNext
 * flag, and the shockRingType field inherited from ApplicationInfo. The two shorter constructors
 * pass defaults to the full one.
 */
package com.obmedex.zefit4.mode;

import cn.selnorex.messagepush.mode.ApplicationInfo;

/**
 * 展示项
 */
public class ShowItem extends ApplicationInfo {
    public int iconId;
    public String desc;
    public String value;
    public boolean isShowNext;

    public ShowItem(int iconId, String desc) {
        // ShowItem(id, text) equals ShowItem(id, text, "", -1, true).
        this(iconId, desc, "", -1, true);
    }

    public ShowItem(int iconId, String desc, int shockRingType, boolean isShowNext) {
        this(iconId, desc, "", shockRingType, isShowNext);
    }

    public ShowItem(int iconId, String desc, String value, int shockRingType, boolean isShowNext) {
        this.iconId = iconId;
        this.desc = desc;
        this.value = value;
        this.shockRingType = shockRingType;
        this.isShowNext = isShowNext;
    }

    @Override
    public String toString() {
        return "ShowItem{" +
                "desc=" + desc +
                ", value='" + value + '\'' +
                ", shockRingType='" + shockRingType + '\'' +
                ", isShowNext='" + isShowNext +
                '}';
    }
}
