/*
 * Supplies the process names allowed to use the clock-analysis entry point, filled lazily on the
 * first getPackageNames call of each instance.
 */
package cn.selnorex.appscommtool;

import java.util.ArrayList;
import java.util.List;

class ProcessWhitelist {

    private List<String> packageNames = new ArrayList<>();

    public List<String> getPackageNames() {

        // The list fills only while empty, so repeat calls on one instance add no duplicates; the
        // live list is returned, so changes to it persist in that instance.
        if (packageNames.size() == 0) {
            packageNames.add("cn.selnorex.dynamictime.qrcode.demo");
            packageNames.add("cn.selnorex.common");
            packageNames.add("cn.selnorex.hybridwatchplus");
            packageNames.add("cn.selnorex.allview");
            packageNames.add("com.obmedex.zetime");
            packageNames.add("com.threeplususa.p1");
            packageNames.add("com.threeplususa.p1zh");
            packageNames.add("com.threeplususa.p1ind");
            packageNames.add("com.threeplususa.p1allview");
        }

        return packageNames;
    }

}
