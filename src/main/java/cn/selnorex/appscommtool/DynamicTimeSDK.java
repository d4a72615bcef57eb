/*
 * Single-instance entry point that hands an image file path and a callback to one of two clock
 * analyzers, but only for processes whose name is on the whitelist. startDynamicTime first calls
 * checkIsRegistered, which finds the current process name through ActivityManager and looks it up
 * in ProcessWhitelist. It then picks an analyzer by pointer type and returns that analyzer's code.
 * initOpenCV loads the OpenCV library, and test reaches another SDK class by reflection.
 */
package cn.selnorex.appscommtool;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.selnorex.appscommtool.clockhand.ClockDetector;
import cn.selnorex.appscommtool.clockhand.ClockHandAnalyzer;
import cn.selnorex.appscommtool.interfaces.CalibrateTimeCallBack;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

import org.opencv.android.OpenCVLoader;

public enum DynamicTimeSDK {

    INSTANCE;

    public static final int POINTER_TYPE_STRAIGHT = 0;// 指针为直线型
    public static final int POINTER_TYPE_BENDING = 1;// 指针为弯折线型

    public void initOpenCV() {
        OpenCVLoader.initDebug();
    }

    public String getVersion(){
        return "1.0.3";
    }

    /**
     * @param context
     * @param filePath
     * @param pointerType DynamicTimeSDK.POINTER_TYPE_BENDING  |  POINTER_TYPE_STRAIGHT
     * @param callBack
     * @return 为-100时表示未注册
     */
    public int startDynamicTime(Context context, String filePath, int pointerType, CalibrateTimeCallBack callBack) {

        int result;

        // Registration is checked on every call, so an unlisted process gets -100 and neither
        // analyzer is built.
        if (checkIsRegistered(context)) {

            switch (pointerType) {
                case POINTER_TYPE_BENDING:
                    ClockHandAnalyzer detector = new ClockHandAnalyzer(filePath, callBack);
                    result = detector.recognize();
                    break;
                case POINTER_TYPE_STRAIGHT:
                // Any pointerType other than POINTER_TYPE_BENDING, including unknown values, falls
                // through to the straight-line analyzer.
                default:
                    ClockDetector clockDetector = new ClockDetector(filePath, callBack);
                    result = clockDetector.detect();
                    break;
            }

        } else {
            result = -100;
        }

        return result;
    }

    /**
     * 判断本包名是否在注册的列表里面。如果在，就是注册过的了
     *
     * @param context
     * @return
     */
    public boolean checkIsRegistered(Context context) {

        boolean flag = false;

        if (context != null) {
            try {
                // A fresh whitelist is built on each call, so no state is kept between checks.
                List<String> packageNames = new ProcessWhitelist().getPackageNames();

                int myPid = android.os.Process.myPid();
                String myProcessName = "";
                ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> mRunningAppProcesses = activityManager
                    .getRunningAppProcesses();
                // The current process is found by matching its pid against the running processes;
                // if nothing matches, the name stays empty and the check fails.
                for (ActivityManager.RunningAppProcessInfo oneApp : mRunningAppProcesses) {
                    if (oneApp.pid == myPid) {
                        myProcessName = oneApp.processName;
                        break;
                    }
                }

                // Matching is exact list membership, so a process whose name carries any extra
                // suffix is accepted only if that full name is listed.
                if (!TextUtils.isEmpty(myProcessName) && packageNames.contains(myProcessName)) {
                    flag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return flag;
    }

    public void test() {
        try {
            // Loads the named class at run time, builds an instance with its first public
            // constructor, calls its public getSDKVersion method and logs the string; any failure,
            // such as the class being absent, is only printed.
            Class mClass = Class.forName("cn.selnorex.bluetoothsdk.app.BluetoothSDK");
            Constructor[] declaredConstructors = mClass.getConstructors();
            Constructor declaredConstructor = declaredConstructors[0];
            declaredConstructor.setAccessible(true);
            Object newInstance = declaredConstructor.newInstance();
            Method declaredMethod = mClass.getMethod("getSDKVersion");
            String result = (String) declaredMethod.invoke(newInstance);

            Log.i("testJJJ", "----" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
