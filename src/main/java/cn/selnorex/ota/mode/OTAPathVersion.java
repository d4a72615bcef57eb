/*
 * Holds a file path and a version number for each firmware component, plus a beta version and a
 * force flag. isUpdate decides from path and version pairs whether anything is left to install;
 * toString and getVersion only read the fields to build text.
 */
package cn.selnorex.ota.mode;

import android.text.TextUtils;

public class OTAPathVersion {
    public String apolloPath = "";
    public float apolloVersion = 0;

    public String nordicPath = "";
    public float nordicVersion = 0;

    public String freeScalePath = "";
    public float freeScaleVersion = 0;

    /**
     * The picture component alone takes several paths, all sharing pictureVersion; null or empty
     * means no picture files.
     */
    public String[] picturePathArray = null;
    public float pictureVersion = 0;

    public String touchPanelPath = "";
    public float touchPanelVersion = 0;

    public String heartRatePath = "";
    public float heartRateVersion = 0;

    public float betaVersion = 0;

    public boolean isForce = false;

    /**
     * True as soon as one component has both a non-empty path and a version above zero. For
     * example, nordicPath "x" with nordicVersion 1.2 gives true even when all else is empty.
     * betaVersion and isForce are never checked.
     */
    public boolean isUpdate() {
        return (!TextUtils.isEmpty(apolloPath) && apolloVersion > 0) ||
                (!TextUtils.isEmpty(nordicPath) && nordicVersion > 0) ||
                (picturePathArray != null && picturePathArray.length > 0 && pictureVersion > 0) ||
                (!TextUtils.isEmpty(touchPanelPath) && touchPanelVersion > 0) ||
                (!TextUtils.isEmpty(heartRatePath) && heartRateVersion > 0) ||
                (!TextUtils.isEmpty(freeScalePath) && freeScaleVersion > 0);
    }

    @Override
    public String toString() {
        String OTA = "是否需要升级:" + isUpdate() + "\r\n";

        OTA += "OTA：ApolloPath(" + apolloPath + ") ApolloVersion(" + apolloVersion + ")\r\n";
        OTA += "OTA：NordicPath(" + nordicPath + ") NordicVersion(" + nordicVersion + ")\r\n";
        // Writes one line per picture path, each repeating the shared version; without paths it
        // writes a single placeholder line with 0.0.
        if (picturePathArray != null && picturePathArray.length > 0) {
            for(String path :picturePathArray){
                OTA += "OTA：PicturePath(" + path + ") PictureVersion(" + pictureVersion + ")\r\n";
            }
        } else {
            OTA += "OTA：PicturePath() PictureVersion(" + 0.0f + ")\r\n";
        }
        OTA += "OTA：TouchPanelPath(" + touchPanelPath + ") TouchPanelVersion(" + touchPanelVersion + ")\r\n";
        OTA += "OTA：HeartRatePath(" + heartRatePath + ") HeartRateVersion(" + heartRateVersion + ")\r\n";
        OTA += "OTA：FreeScalePath(" + freeScalePath + ") FreeScaleVersion(" + freeScaleVersion + ")\r\n";
        OTA += "OTA: BetaVersion(" + betaVersion + ")";

        return OTA;
    }

    public String getVersion() {
        // Float concatenation keeps a decimal point, so nordicVersion 1.5 with the rest at 0 gives
        // "N1.5A0.0R0.0T0.0H0.0K0.0B0.0".
        return "N" + nordicVersion + "A" + apolloVersion + "R" + pictureVersion + "T" + touchPanelVersion + "H" + heartRateVersion + "K" + freeScaleVersion + "B" + betaVersion;
    }

}
