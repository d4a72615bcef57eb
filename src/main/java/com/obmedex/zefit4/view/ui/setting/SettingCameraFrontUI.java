/*
 * Runs a camera screen that opens the front-facing camera, keeps it refocusing on a timer, and
 * saves a photo when the shutter button or a remote trigger fires. initData registers the remote
 * trigger, creates the main-thread handler and asks for camera permission, and the grant leads
 * through startCamera to changeCameraToFront. takePhoto pauses the focus loop and calls
 * takePicture, and the JPEG comes back in onPictureTaken. A storage permission grant then runs
 * grantedWriteStorgeDetail, which saves and rotates the file and posts TAKE_PHOTO_FINISH so the
 * camera is reopened. The shared field grantedPermissionType decides which follow-up a permission
 * grant runs, while safeToTakePicture and takePhotoStatus gate repeat shots.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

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

public class SettingCameraFrontUI extends BaseUI implements Camera.PictureCallback, Camera.ShutterCallback {
    private static final String TAG = SettingCameraFrontUI.class.getSimpleName();

    /**
     * Camera in use; null whenever it has been released or failed to open, which the focus tick
     * and takePicture check before touching it.
     */
    private Camera mCamera;
    /**
     * Message codes for the handler: FLAG_AUTO_FOCUS is the repeating focus tick,
     * TAKE_PHOTO_FINISH is posted once a photo has been saved.
     */
    private final int FLAG_AUTO_FOCUS = 1001;
    private final int TAKE_PHOTO_FINISH = 1002;//拍照成功
    /**
     * Delay in milliseconds between focus ticks, so the preview is refocused about every 3
     * seconds.
     */
    private final int FOCUS_DURATION = 3000;


    private CameraPreview cgsv_setting_camera_frame;
    private ImageButton ib_setting_camera_view_photo;
    private ImageButton ib_setting_camera_take_photo;
    private ImageButton ib_setting_camera_change_camera;
    /**
     * False from the moment takePicture starts a capture until onPictureTaken runs, so a second
     * capture cannot start while one is pending.
     */
    private boolean safeToTakePicture = true;
    /**
     * Set true by takePhoto and cleared by a focus tick that finds the camera ready, or by the
     * recreate branch, so after a shot the next takePhoto is ignored until that happens.
     */
    private boolean takePhotoStatus = false;
    private static final int REQUEST_CODE_IMAGE = 1000;

    /**
     * JPEG bytes kept between onPictureTaken and the storage permission grant that writes them to
     * disk.
     */
    private byte[] data = null;

    public SettingCameraFrontUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_CAMERA_FRONT";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_camera, null);
        cgsv_setting_camera_frame = (CameraPreview) findViewById(R.id.cgsv_setting_camera_frame);
        ib_setting_camera_view_photo = (ImageButton) findViewById(R.id.ib_setting_camera_view_photo);
        ib_setting_camera_take_photo = (ImageButton) findViewById(R.id.ib_setting_camera_take_photo);
        ib_setting_camera_change_camera = (ImageButton) findViewById(R.id.ib_setting_camera_change_camera);
    }

    @Override
    public void initData() {
        PublicVar.INSTANCE.settingCameraFrontUI = this;
        // A remote start request takes the same path as the on-screen shutter button; ending a
        // remote shot needs no action.
        RemoteControlManager.INSTANCE.registerRemoteTakePhoto(new IRemoteTakePhotoControl() {
            @Override
            public void startTakePhoto() {
                takePhoto();
            }

            @Override
            public void endTakePhoto() {
            }
        });
        // initData runs again on every onResume, so the handler is built once and then reused.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    // Each focus tick restarts the preview and autofocus only when a camera exists
                    // and no capture is pending, and clearing takePhotoStatus there is what lets
                    // takePhoto run again after a shot.
                    if (msg.what == FLAG_AUTO_FOCUS) {
                        if (mCamera != null && safeToTakePicture) {
                            try {
                                mCamera.startPreview();
                                mCamera.autoFocus(null);
                            } catch (Exception e) {
                            }
                            takePhotoStatus = false;
                        }
                        // The next tick is scheduled even when the camera is null, so the loop
                        // keeps running until stopFocus removes it.
                        handler.sendEmptyMessageDelayed(FLAG_AUTO_FOCUS, FOCUS_DURATION);

                    } else if (msg.what == TAKE_PHOTO_FINISH) {
                        // After saving, one manufacturer and model pair recreates the whole
                        // screen, other models of that manufacturer take neither branch, and every
                        // other device reopens the camera through the camera permission path.
                        final String model = Build.MODEL;//手机型号
                        final String carrier = Build.MANUFACTURER;//手机品牌
                        LogUtil.i(TAG, "model=" + model + "/carrier=" + carrier);
                        if ("Xiaomi".toLowerCase().equals(carrier.toLowerCase())) {
                            if ("MI 5s".toLowerCase().equals(model.toLowerCase())) {
                                // 重新创建当前界面
                                PublicVar.INSTANCE.settingCameraFrontUI = null;
                                UIManager.INSTANCE.deleteUI(SettingCameraFrontUI.class);
                                takePhotoStatus = false;
                                UIManager.INSTANCE.changeUI(SettingCameraFrontUI.class, false);
                            }
                        } else {
                            // Type 0 makes the next permission grant run grantedCameraDetail
                            // rather than the save step.
                            grantedPermissionType = 0;
                            openPermissionCamera();
                        }
                        // The tip toast is shown after every saved photo, whichever branch ran
                        // above.
                        Toast.makeText(context, R.string.s_setting_camera_tip, Toast.LENGTH_SHORT).show();
                        LogUtil.i("test-test", "处理完毕,可以拍照..");
                    }
                }
            };
        }

        // With no camera hardware only a toast is shown and no permission is requested, so neither
        // the camera nor the focus loop starts.
        if (!(Utils.checkCameraHardware(context))) {
            Toast.makeText(context, "No Camera", Toast.LENGTH_SHORT).show();
        } else {
            grantedPermissionType = 0;
            openPermissionCamera();
        }

    }

    @Override
    public void setOnClickListener() {
        ib_setting_camera_view_photo.setOnClickListener(this);
        ib_setting_camera_take_photo.setOnClickListener(this);
        ib_setting_camera_change_camera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_setting_camera_view_photo://查看照片
                // Stops the focus loop and releases the camera before the gallery takes the
                // screen; each failure path below calls onResume to reopen it.
                onPause();
                // For one brand the gallery is opened with ACTION_PICK for a result, which
                // onActivityResult answers by restarting the camera; other brands view the
                // internal image store, falling back to the external one.
                if (Build.BRAND.equalsIgnoreCase("lge")) {
                    Intent in = null;
                    try {
                        in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    } catch (final Exception e) {
                        try {
                            in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                        } catch (final Exception ex) {
                            ex.printStackTrace();
                            onResume();
                        }
                    }
                    if (in != null) {
                        in.setType("image/*");
                        ((Activity) context).startActivityForResult(in, REQUEST_CODE_IMAGE);
                    }
                } else {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.INTERNAL_CONTENT_URI));
                    } catch (Exception e) {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                        } catch (Exception ex) {
                            LogUtil.i(TAG, "打开图库失败...");
                            onResume();
                        }
                    }
                }
                break;
            case R.id.ib_setting_camera_take_photo:
                LogUtil.i(TAG, "点击拍照...");
                takePhoto();
                break;
            case R.id.ib_setting_camera_change_camera:
                change2BackUI();
                break;
        }
    }

    private void change2BackUI() {
        PublicVar.INSTANCE.settingCameraFrontUI = null;
        UIManager.INSTANCE.changeUI(SettingCameraBackUI.class, false);
        UIManager.INSTANCE.deleteUI(SettingCameraFrontUI.class);
    }

    @Override
    public void goBack() {
        PublicVar.INSTANCE.settingCameraFrontUI = null;
        UIManager.INSTANCE.changeUI(SettingUI.class, true);
        UIManager.INSTANCE.deleteUI(SettingCameraFrontUI.class);
    }

    @Override
    public void onResume() {
        LogUtil.i(TAG, "onResume...");
        // Resuming reruns the full setup, including registering the remote trigger again and
        // asking for camera permission again.
        initData();
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy...");
        releaseCamera();
        super.onDestroy();

    }

    @Override
    public void onStart() {
        onResume();
    }

    @Override
    public void onPause() {
        LogUtil.i(TAG, "onPause...");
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
        if (requestCode == REQUEST_CODE_IMAGE) {
            LogUtil.i(TAG, "重启相机...");
            onResume();
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // A non-empty JPEG is acknowledged over Bluetooth and handed on for saving; an empty one
        // just re-enables capture and restarts the focus loop that takePhoto stopped.
        if (data != null && data.length > 0) {
            pvBluetoothCall.sendTakePhotoResponse();
            safeToTakePicture = true;
            handleAndSaveBitmap(data);
        } else {
            safeToTakePicture = true;
            startFocus();
        }
    }

    @Override
    public void onShutter() {
    }

    /**
     * Empty shutter callback that takePhoto passes to takePicture.
     */
    private Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };

    public void takePhoto() {
        LogUtil.i(TAG, "takePhotoStatus : " + takePhotoStatus);
        if (!takePhotoStatus) {
            LogUtil.i("test-test", "可以拍照..");
            // Whether the focus loop was running is read before stopFocus removes the pending
            // tick.
            boolean focusing = handler.hasMessages(FLAG_AUTO_FOCUS);
            stopFocus();
            try {
                takePicture(mShutterCallback, null, this);
            } catch (Exception e) {
                LogUtil.i(TAG, "异常了..................");
            }
            // takePicture clears safeToTakePicture when a capture starts, so the loop is restarted
            // here only when no capture began (no camera, or one still pending); after a real
            // capture it resumes via onPictureTaken or the camera reopen after saving.
            if (safeToTakePicture && focusing) {
                startFocus();
            }
            // Set even when takePicture threw or skipped the capture; only a later focus tick
            // clears it.
            takePhotoStatus = true;
        } else {
            LogUtil.i("test-test", "还不可以拍照..");
        }
    }

    private void changeCameraToFront() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Scans camera ids for the first front-facing one; if none exists the camera opened by
        // startCamera stays in use.
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                releaseCamera();
                try {
                    // If opening or attaching the preview throws, the camera is released and left
                    // null, so no preview starts.
                    mCamera = Camera.open(i);
                    mCamera.setPreviewDisplay(cgsv_setting_camera_frame.getLouisSurfaceHolder());
                    cgsv_setting_camera_frame.setCamera(mCamera);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    releaseCamera();
                    return;
                }
                // Orientation is set for this camera id before the preview starts.
                AppUtil.setCameraDisplayOrientation((Activity) context, i, mCamera);
                mCamera.startPreview();
                break;
            }
        }
    }

    private void startCamera() {
        try {
            // Camera.open() with no id opens the default camera; a failure leaves mCamera null,
            // and that null is handed to the preview as is.
            if (mCamera == null) {
                mCamera = Camera.open();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cgsv_setting_camera_frame.setCamera(mCamera);
        startFocus();
        // Runs after the default camera is attached and replaces it with the front-facing camera
        // when one exists.
        changeCameraToFront();
    }

    private void startFocus() {
        LogUtil.i(TAG, "自动对焦");
        // Removing any pending tick first keeps a single tick scheduled, however often this is
        // called.
        stopFocus();
        handler.sendEmptyMessageDelayed(FLAG_AUTO_FOCUS, FOCUS_DURATION);
    }

    private void stopFocus() {
        LogUtil.i(TAG, "关闭自动对焦");
        handler.removeMessages(FLAG_AUTO_FOCUS);
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The preview is detached before release, and the field is nulled so later null checks
            // skip the camera.
            cgsv_setting_camera_frame.setCamera(null);
            mCamera.release();
            mCamera = null;
        }
    }


    private void takePicture(final Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                             Camera.PictureCallback jpeg) {
        // Does nothing without a camera or while a capture is still pending.
        if (mCamera != null && safeToTakePicture) {
            mCamera.takePicture(shutter, raw, jpeg);
            safeToTakePicture = false;
        }
    }

    private synchronized void handleAndSaveBitmap(final byte[] data) {
        // Bytes are parked in the field because saving waits for the storage permission callback;
        // type 1 routes that grant to grantedWriteStorgeDetail.
        this.data = data;
        grantedPermissionType = 1;
        openPermissionWriteStorge();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Routes by grantedPermissionType rather than requestCode, so the type set by the most
        // recent request decides the follow-up.
        switch (grantedPermissionType) {
            case 0:
                grantedCameraDetail();
                break;
            case 1:
                grantedWriteStorgeDetail();
                break;
        }
    }

    @Override
    public void grantedCameraDetail() {
        startCamera();
    }

    @Override
    public void grantedWriteStorgeDetail() {
        if (data != null) {
            String path = AppUtil.saveImageFile(context, data);
            // Default rotation is 270 degrees, replaced by 90 for two models of one manufacturer
            // before the saved file is rotated.
            int angle = 270;
            final String model = Build.MODEL;//手机型号
            final String carrier = Build.MANUFACTURER;//手机品牌
            LogUtil.i(TAG, "model=" + model + "/carrier=" + carrier);
            if ("Huawei".toLowerCase().equals(carrier.toLowerCase())) {
                if ("Nexus 6P".toLowerCase().equals(model.toLowerCase()) ||
                        "ATH-TL00H".toLowerCase().equals(model.toLowerCase())) {
                    LogUtil.i(TAG, "设置角度");
                    angle = 90;
                }
            }
            ImageUtil.rotatoin(angle, path, context);
            LogUtil.i(TAG, "照片路径:" + path);
            // Posting through the main-looper handler makes the camera reopen on the UI thread
            // once saving is done.
            Message msg = handler.obtainMessage();
            msg.what = TAKE_PHOTO_FINISH;
            msg.sendToTarget();
        }
    }
}
