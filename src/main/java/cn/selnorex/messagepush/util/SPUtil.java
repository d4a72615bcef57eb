/*
 * Enum singleton that gives the rest of the package one access point to stored notification
 * switches and per-app settings, delegating every read and write to the MSP.INSTANCE store through
 * its PMSPCall interface.
 */
package cn.selnorex.messagepush.util;

import cn.selnorex.sp.implement.MSP;
import cn.selnorex.sp.interfaces.PMSPCall;

public enum SPUtil {

    INSTANCE;

    private PMSPCall mCall = MSP.INSTANCE;

    public boolean getCallSwitch() {
        return mCall.getCallSwitch();
    }

    public boolean getMissCallSwitch() {
        return mCall.getMissCallSwitch();
    }

    public boolean getSMSSwitch() {
        return mCall.getSMSSwitch();
    }

    public boolean getEmailSwitch() {
        return mCall.getEmailSwitch();
    }

    public boolean getSocialSwitch() {
        return mCall.getSocialSwitch();
    }

    public boolean getCalendarSwitch() {
        return mCall.getCalendarSwitch();
    }

    public int getSocialSettingType(){
        return mCall.getSocialSettingType();
    }

    public int getAppShockRingType(String packageName){
        // Reads the value stored under the package name, the same key setAppShockRingType writes.
        return (int) mCall.getSPValue(packageName, 2);
    }

    public void setAppShockRingType(String packageName, int value){
        mCall.setSPValue(packageName, value);
    }
}
