package cn.selnorex.sp.util;

import android.text.TextUtils;

import cn.selnorex.sp.interfaces.PMSPCall;

public class ToolUtilSP {

    /**
     * The account that the cache dates belong to: the cloud account id, or the e-mail while no
     * account id is stored.
     */
    public static String getAccountKey(PMSPCall call) {
        String accountID = call.getAccountID();
        return TextUtils.isEmpty(accountID) ? call.getEmail() : accountID;
    }
}
