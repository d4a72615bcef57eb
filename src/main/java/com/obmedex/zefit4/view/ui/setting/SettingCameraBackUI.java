/*
 * Runs a settings screen that shows a live back-camera preview, takes JPEG photos from a button or
 * from a remote take-photo request, saves them, and lets the user open the system gallery.
 * initData registers the remote callback, creates the main-thread handler and asks for camera
 * permission; onPermissionsGranted then either opens the camera or saves the pending photo,
 * depending on grantedPermissionType. While the camera is open, a FLAG_AUTO_FOCUS message re-posts
 * itself every FOCUS_DURATION ms to restart preview and autofocus, and takePhoto stops that loop
 * before capturing. safeToTakePicture and takePhotoStatus together keep a second capture from
 * starting until the photo is saved and a TAKE_PHOTO_FINISH message has reopened the camera.
 * onStart and onResume rerun initData, while onStop and onPause stop focusing and release the
 * camera.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.IRemoteTakePhotoControl;
import cn.selnorex.presenter.remotecontrol.RemoteControlManager;
import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.camera.CameraPreview;
import com.obmedex.zefit4.camera.Utils;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

import java.io.IOException;
import java.util.List;

/**
 * 设置界面-拍照-后置摄像头 SettingUI -- BaseUI
 */

public class SettingCameraBackUI extends BaseUI implements Camera.PictureCallback,
        Camera.ShutterCallback {
    private static final String TAG = SettingCameraBackUI.class.getSimpleName();

    /**
     * Filled by ButterKnife.bind in init from the inflated middle layout, and null until init
     * runs.
     */
    @BindView(R.id.cgsv_setting_camera_frame)
    CameraPreview cgsv_setting_camera_frame;
    @BindView(R.id.ib_setting_camera_view_photo)
    ImageButton ib_setting_camera_view_photo;
    @BindView(R.id.ib_setting_camera_take_photo)
    ImageButton ib_setting_camera_take_photo;
    @BindView(R.id.ib_setting_camera_change_camera)
    ImageButton ib_setting_camera_change_camera;

    /**
     * Request code for the LG gallery pick; onActivityResult matches it to restart the camera.
     */
    private static final int REQUEST_CODE_IMAGE = 1000;
    /**
     * Message codes for the handler: FLAG_AUTO_FOCUS drives the repeating focus tick, and
     * TAKE_PHOTO_FINISH is sent after a photo is saved.
     */
    private final int FLAG_AUTO_FOCUS = 1001;
    private final int TAKE_PHOTO_FINISH = 1002;
    private final int FOCUS_DURATION = 3000;// 自动对焦的时间间隔

    private Camera mCamera;
    /**
     * True when no capture is in flight; takePicture clears it and onPictureTaken sets it back.
     */
    private boolean safeToTakePicture = true;
    /**
     * True after a capture starts; takePhoto ignores calls while it is set, and only a focus tick
     * clears it.
     */
    private boolean takePhotoStatus = false;
    /**
     * JPEG bytes of the last picture, held between handleAndSaveBitmap and
     * grantedWriteStorgeDetail.
     */
    private byte[] data = null;

    public SettingCameraBackUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_CAMERA_BACK";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_camera, null);
        // Binding must follow inflation so the @BindView fields resolve against middle;
        // setOnClickListener relies on them being non-null.
        ButterKnife.bind(this, middle);
        LogUtil.i(TAG, "init...");

    }

    @Override
    public void initData() {
        LogUtil.i(TAG, "initData...");
        // Publishes this instance through PublicVar; change2FrontUI and goBack clear it again.
        PublicVar.INSTANCE.settingCameraBackUI = this;
        // Without camera hardware nothing below runs, so handler stays null and no camera opens.
        if (!Utils.checkCameraHardware(context)) {// 没有相机可用
            Toast.makeText(context, "No Camera", Toast.LENGTH_SHORT).show();
            return;
        }
        // initData runs again on every onResume, so this registration repeats each time the screen
        // resumes.
        RemoteControlManager.INSTANCE.registerRemoteTakePhoto(new IRemoteTakePhotoControl() {
            @Override
            public void startTakePhoto() {
                takePhoto();// 开启拍照
            }

            @Override
            public void endTakePhoto() {

            }
        });
        // The handler must exist before the permission request, because the camera path calls
        // startFocus, which posts to it.
        initHandler();
        LogUtil.i(TAG, "104-startCamera");
        //打开相机
        grantedPermissionType = 0;
        openPermissionCamera();
    }

    private void initHandler() {
        // Created once; later initData calls reuse the same handler, so messages already queued
        // survive.
        if(null == handler)
        {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == FLAG_AUTO_FOCUS) {
                        LogUtil.i(TAG, "自动对焦");
                        try {
                            // getParameters can throw on a released camera, hence the outer try. A
                            // null camera returns without re-posting, which ends the loop.
                            if (mCamera == null || mCamera.getParameters() == null) {
                                return;
                            }
                            Camera.Parameters parameters = mCamera.getParameters();
                            String flashMode = parameters.getFlashMode();
                            // Preview restart and autofocus happen only when the camera reports a
                            // non-empty flash mode.
                            final boolean isFocusSelfSuccess = !TextUtils.isEmpty(flashMode);
                            if (isFocusSelfSuccess) {
                                try{
                                    LogUtil.i(TAG, "startPreview");
                                    mCamera.startPreview();
                                    mCamera.autoFocus(null);
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            // Each tick ends any capture lock, so takePhoto is accepted again at
                            // most FOCUS_DURATION after focusing restarts.
                            takePhotoStatus = false;
                            // Re-posts itself, making a loop that runs until stopFocus removes the
                            // pending message.
                            handler.sendEmptyMessageDelayed(FLAG_AUTO_FOCUS, FOCUS_DURATION);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (msg.what == TAKE_PHOTO_FINISH) {
                        // Reopens the camera after a save: type 0 makes onPermissionsGranted run
                        // grantedCameraDetail, which restarts the preview and the focus loop.
                        grantedPermissionType = 0;
                        openPermissionCamera();//请求相机权限，再次打开照片
                        Toast.makeText(context, R.string.s_setting_camera_tip, Toast.LENGTH_SHORT).show();
                        LogUtil.i("test-test", "处理完毕,可以拍照..");
                    }
                }
            };
        }

    }

    @Override
    public void setOnClickListener() {
        ib_setting_camera_view_photo.setOnClickListener(SettingCameraBackUI.this);
        ib_setting_camera_take_photo.setOnClickListener(SettingCameraBackUI.this);
        ib_setting_camera_change_camera.setOnClickListener(SettingCameraBackUI.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_setting_camera_view_photo:// 查看系统图库
                // Stops focusing and releases the camera before leaving for the gallery.
                onPause();
                // 开启图库
                if (Build.BRAND.equalsIgnoreCase("lge")) {
                    Intent intent = null;
                    try {
                        intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    } catch (Exception ee) {
                        try {
                            intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                        } catch (Exception ee2) {
                            ee2.printStackTrace();
                        }
                    }
                    if (intent != null) {
                        intent.setType("image/*");
                        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_IMAGE);
                    }
                } else {
                    try {
                        Intent intent2 = new Intent(Intent.ACTION_VIEW,
                        MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                        context.startActivity(intent2);
                    } catch (Exception ee) {
                        Intent intent2 = null;
                        try {
                            intent2 = new Intent(Intent.ACTION_VIEW,
                                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            context.startActivity(intent2);
                        } catch (Exception ee2) {
                            LogUtil.i(TAG, "打开图库失败...");
                            // Both gallery intents failed, so the camera released above is
                            // reopened at once.
                            onResume();
                        }
                    }

                }

                break;
            case R.id.ib_setting_camera_take_photo:// 拍照

                LogUtil.i(TAG, "点击拍照...");
                takePhoto();
                break;
            case R.id.ib_setting_camera_change_camera:// 改变前置摄像头
                change2FrontUI();
                break;
        }
    }

    /**
     * 切换到前置UI
     */
    private void change2FrontUI() {
        // Clears the shared reference before switching. The front UI is shown and this UI is
        // removed from UIManager.
        PublicVar.INSTANCE.settingCameraBackUI = null;
        UIManager.INSTANCE.changeUI(SettingCameraFrontUI.class, false);
        UIManager.INSTANCE.deleteUI(SettingCameraBackUI.class);
    }

    /**
     * 取消监听
     */
    @Override
    public void goBack() {
        PublicVar.INSTANCE.settingCameraBackUI = null;
        UIManager.INSTANCE.changeUI(SettingUI.class, true);
        UIManager.INSTANCE.deleteUI(SettingCameraBackUI.class);
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy...");
        // Only the camera is released here; a focus tick still queued returns early once mCamera
        // is null.
        releaseCamera();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        LogUtil.i(TAG, "onResume...");
        // Reruns the whole setup: remote registration, the handler check and the camera permission
        // request.
        initData();
    }

    @Override
    public void onStart() {
        LogUtil.i(TAG, "onStart...");
        onResume();
    }

    @Override
    public void onPause() {
        LogUtil.i(TAG, "onPause...");
        // Focus messages are removed first so no tick touches the camera after it is released.
        stopFocus();
        releaseCamera();
    }

    @Override
    public void onStop() {
        LogUtil.i(TAG, "onStop...");
        onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult...");
        if (requestCode == REQUEST_CODE_IMAGE) {

            LogUtil.i(TAG, "重启相机...");
            // Any result code from the picker reopens the camera that onClick released.
            onResume();
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        LogUtil.i(TAG, "onPictureTaken...");
        // An empty JPEG frees the capture slot and restarts focusing without saving;
        // takePhotoStatus clears on the next tick.
        if (data == null || data.length <= 0) {
            safeToTakePicture = true;
            startFocus();
            return;
        }
        // Reports the capture before saving. safeToTakePicture is true again here, but
        // takePhotoStatus still blocks new captures until a focus tick.
        pvBluetoothCall.sendTakePhotoResponse();
        safeToTakePicture = true;
        handleAndSaveBitmap(data);// 处理与保存图片
    }

    @Override
    public void onShutter() {
        LogUtil.i(TAG, "onShutter...");
    }

    /**
     * 拍照
     */
    private Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            LogUtil.i(TAG, "onShutter...");
        }
    };

    // 拍照
    public void takePhoto() {
        LogUtil.i(TAG, "takePhoto...");
        // Rejects calls while the previous capture is still locked.
        if (takePhotoStatus) {
            LogUtil.i("test-test", "还不可以拍照..");
            return;
        }
        LogUtil.i("test-test", "可以拍照..");
        // Focus ticks restart the preview and autofocus, so they are stopped for the capture.
        stopFocus();
        try {
            takePicture(mShutterCallback, null, SettingCameraBackUI.this);
        } catch (Exception e) {
            LogUtil.i(TAG, "异常了..................");
        }
        // Set only while a capture is pending; otherwise the focus loop starts again.
        takePhotoStatus = !safeToTakePicture;
        // Example: with a camera open the capture starts, safeToTakePicture becomes false and
        // takePhotoStatus true, and focus stays off. With mCamera null, takePicture returns, the
        // flag stays true and the status false, and focusing is not restarted.
        if (!takePhotoStatus && mCamera != null) {
            startFocus();
        }
    }

    /**
     * 打开相机
     */
    private void startCamera() {
        LogUtil.i(TAG, "startCamera...");
        try {
            if (mCamera == null) {
                // Camera.open() with no id opens the first back-facing camera, or returns null if
                // there is none.
                mCamera = Camera.open();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "e = " + e.toString());
        }
        // The preview receives mCamera even when opening failed, so it may get null.
        cgsv_setting_camera_frame.setCamera(mCamera);
        startFocus();
    }

    /**
     * 打开第一个后置摄像头并开始预览
     */
    private void changeCameraToFront() {
        // Looks for a back-facing camera. It releases whatever startCamera opened, reopens camera
        // i and attaches it to the preview surface.
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {// 如果是后置摄像头，则...
                releaseCamera();
                try {
                    mCamera = Camera.open(i);
                    mCamera.setPreviewDisplay(cgsv_setting_camera_frame.getLouisSurfaceHolder());
                    cgsv_setting_camera_frame.setCamera(mCamera);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                // The preview starts whenever open succeeded, even if setPreviewDisplay threw
                // afterwards.
                if (mCamera != null) {
                    mCamera.startPreview();
                }
                // Only the first back camera found is used.
                break;
            }
        }
    }

    /**
     * 开启自动对焦
     */
    private void startFocus() {
        LogUtil.i(TAG, "startFocus...自动对焦");
        // Removing the pending tick first keeps at most one FLAG_AUTO_FOCUS message queued.
        // Requires the handler that initHandler creates.
        stopFocus();// 先关闭
        handler.sendEmptyMessageDelayed(FLAG_AUTO_FOCUS, FOCUS_DURATION);// 自动对焦
    }

    /**
     * 关闭自动对焦
     */
    private void stopFocus() {
        LogUtil.i(TAG, "stopFocus...关闭自动对焦");
        // handler stays null when initData returned before initHandler.
        if (handler != null) {
            handler.removeMessages(FLAG_AUTO_FOCUS);
        }
    }

    private void releaseCamera() {
        LogUtil.i(TAG, "releaseCamera...");
        if (mCamera != null) {
            // Detaches the preview before release; nulling mCamera lets startCamera open a fresh
            // camera.
            cgsv_setting_camera_frame.setCamera(null);
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 初始化一个拍摄动作
     */
    private void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        LogUtil.i(TAG, "takePicture...");
        // Skips the call when there is no camera or a capture is still pending.
        if (mCamera == null || !safeToTakePicture) {
            return;
        }
        mCamera.takePicture(shutter, raw, jpeg);
        // Cleared only after takePicture returns; if it throws, the flag stays true and
        // takePhoto's catch absorbs the exception.
        safeToTakePicture = false;
    }

    /**
     * 处理并且保存图片
     *
     * @param data1
     */
    private synchronized void handleAndSaveBitmap(byte[] data1) {
        // Keeps the bytes for grantedWriteStorgeDetail and sets type 1 so onPermissionsGranted
        // routes the next grant to saving.
        data = data1;
        grantedPermissionType = 1;
        LogUtil.i(TAG, "handleAndSaveBitmap.......");
        openPermissionWriteStorge();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // grantedPermissionType tells which request this grant answers: 1 for storage, any other
        // value for the camera.
        if (grantedPermissionType == 1) {//保存照片
            grantedWriteStorgeDetail();
        } else {
            LogUtil.i(TAG, "拿到相机权限啦。。。。。");
            grantedCameraDetail();
        }
    }

    @Override
    public void grantedCameraDetail() {
        // startCamera opens the default camera and starts the focus loop; changeCameraToFront then
        // releases it and opens the first back camera on the preview surface.
        startCamera();//打开相机
        changeCameraToFront();//切换到后置摄像头
    }

    @Override
    public void grantedWriteStorgeDetail() {
        // Nothing to save if no picture is pending.
        if (data == null) {
            return;
        }

        String imagePath = AppUtil.saveImageFile(context, data);// 返回图片的路径
        // 对图片进行旋转
        ImageUtil.rotatoin(90, imagePath, context);//照片处理

        LogUtil.i(TAG, "照片路径:" + imagePath);

        // Posting through the handler runs the camera reopening and the Toast on the main looper.
        Message message = handler.obtainMessage();//写至文件以后的通知
        message.what = TAKE_PHOTO_FINISH;
        message.sendToTarget();
    }

}
