/*
 * Single-instance facade that stores a Context and forwards camera setup, opening and closing to
 * CameraController.
 */
package cn.selnorex.appscommtool;

import android.content.Context;
import android.view.SurfaceHolder;

import cn.selnorex.appscommtool.qrCode.camera.CameraController;

public enum QRCodeSDK {

    INSTANCE;

    // 上下文
    private Context mContext;

    /**
     * The context is stored as given and kept for the life of the enum instance; getContext
     * returns null until this runs.
     */
    public void initContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 初始化相机管理器
     */
    public void initCamera() {
        CameraController.init();
    }

    /**
     * 关闭相机
     */
    public void closeDriver() {
        CameraController.getInstance().closeDriver();
    }

    /**
     * 打开相机
     * @param holder
     */
    public boolean openDriver(SurfaceHolder holder){
        boolean b = false;
        // Any exception from opening is printed and reported as false, whereas closeDriver lets
        // exceptions through.
        try {
            b = CameraController.getInstance().openDriver(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
}
