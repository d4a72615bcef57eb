/*
 * Stand-in for org.opencv.android.OpenCVLoader of OpenCV's Android SDK, which no Maven repository
 * serves as a jar. The OpenCV classes themselves (org.opencv.core, imgproc, imgcodecs) come from
 * the served org.openpnp:opencv, whose loader nu.pattern.OpenCV unpacks and loads the native
 * library of this machine (Linux x86_64 or ARMv8). Only initDebug() is called by the app.
 */
package org.opencv.android;

public class OpenCVLoader {

    /**
     * Loads the OpenCV native library; true when it is loaded (also when it was already).
     */
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
