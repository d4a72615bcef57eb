/*
 * Runs a camera-driven hand-position calibration for an analog watch. Registering as the surface
 * callback in onResume triggers a camera permission request in surfaceCreated, and
 * grantedCameraDetail then opens the camera and starts the preview. Each preview frame past a
 * warm-up count is cropped to JPEG, written to inputPath and handed to DynamicTimeSDK, whose
 * result codes update the counters and resultList. Once enough per-frame angle results are
 * gathered, their best-scoring subset is averaged and sent over Bluetooth with the phone's current
 * time. A MACHINE_TIME outcome updates the tip text, and on success the screen navigates on after
 * 300 ms.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selnorex.appscommtool.DynamicTimeSDK;
import cn.selnorex.appscommtool.GlobalVar;
import cn.selnorex.appscommtool.Utils;
import cn.selnorex.appscommtool.interfaces.CalibrateTimeCallBack;
import cn.selnorex.appscommtool.interfaces.ResultCallBack;
import cn.selnorex.appscommtool.mode.TimeAnalysisResult;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SettingAdvancedAutomaticTimeUI extends BaseUI implements SurfaceHolder.Callback {
    private static final String TAG = "SettingAdvancedAutomaticTimeUI";
    public static ResultCallBack resultCallBack;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mHolder;
    private Camera mCamera;
    private Camera.Parameters mParameters;
    private MediaRecorder mMediaRecorder;
    private String inputPath;
    private String saveVidioPath;
    /**
     * Gates frame analysis: set true in onResume and false once a timing command is sent, so later
     * frames are ignored.
     */
    private boolean flag = true;
    private TextView tv_error_tip;
    private ImageView iv_setting_advanced_settings_automatic_time_back;
    /**
     * Warm-up frame counter: analysis runs only once ++count exceeds 10, so starting from -5 the
     * first 15 frames are skipped and the 16th is the first analyzed; result codes -9 and -6 reset
     * it to 0, which skips 10 more frames.
     */
    private int count = -5;
    /**
     * Number of code 5 results; the timing command fires when it equals
     * GlobalVar.hourMinutePointTo12Count.
     */
    private int isOk = 0;
    /**
     * Number of code -8 results; it wraps back to 0 on every third one.
     */
    private int isClose6 = 0;
    /**
     * Number of code -6 results since the last code 10, compared against GlobalVar.lessLineCount.
     */
    private int isTwoLine = 0;
    /**
     * Start time of the session, used only for the elapsed-seconds log lines.
     */
    private long passTimeStamp;
    private List<TimeAnalysisResult> resultList = new ArrayList<>();//计算之后的结果集


    public SettingAdvancedAutomaticTimeUI(Context context) {
        super(context);
        // Each analyzed frame overwrites the JPEG at inputPath, and the SDK reads it from there;
        // saveVidioPath is the recorder's output file.
        inputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/src.jpg";
        saveVidioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vidio.mp4";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_automatic_time, null);
        mSurfaceView = (SurfaceView) middle.findViewById(R.id.capture_surfaceview);
        tv_error_tip = (TextView) middle.findViewById(R.id.tv_tip);
        iv_setting_advanced_settings_automatic_time_back = (ImageView) middle.findViewById(R.id.iv_setting_advanced_settings_automatic_time_back);
    }

    @Override
    public void setOnClickListener() {
        iv_setting_advanced_settings_automatic_time_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_setting_advanced_settings_automatic_time_back) {
            goNext0rBack(false);
        }
    }

    @Override
    public void onStart() {
        LogUtil.i(TAG, "onStart...");
        onResume();
    }

    @Override
    public void onResume() {
        LogUtil.e(TAG, "onResume---执行,需要检测的次数是:" + GlobalVar.resultCount + " 已检测次数:0");
        super.onResume();
        flag = true;
        // Registering the callback is what leads to surfaceCreated and the camera being opened;
        // OpenCV is initialized here, before any frame reaches the SDK.
        passTimeStamp = System.currentTimeMillis();
        mHolder = mSurfaceView.getHolder();
        mHolder.addCallback(this);
        DynamicTimeSDK.INSTANCE.initOpenCV();
    }

    @Override
    public void initData() {
        LogUtil.e(TAG, "initData---执行");
        // Clears results from an earlier session so averaging starts fresh.
        if (resultList.size() > 0) {
            resultList.clear();
        }
        tv_error_tip.setText(R.string.s_calibrate_tip);
        pvBluetoothCall.watchMoveKeep(pvBluetoothCallback, true, true, 2);
    }

    @Override
    public void onPause() {
        LogUtil.e(TAG, "onDestroy--执行了 ");
        // Tear-down order: the surface callback is removed, the recorder (which was given this
        // camera) is released, and the camera's preview callback is cleared before the preview
        // stops so no further frames reach the analysis.
        if (mHolder != null) {
            mHolder.removeCallback(this);
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void goBack() {

    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        goResult(true, bluetoothCommandType);
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        goResult(false, bluetoothCommandType);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SCAN_AUTOMATIC_TIME";
    }


    /**
     * Opens the camera or reuses an open one, rotates the display for portrait, prepares the
     * recorder and sizes the preview. It then starts the preview with previewCallback attached,
     * and any failure outside the inner handlers shows the failed tip.
     */
    @Override
    public void grantedCameraDetail() {
        int[] pixels;
        try {
            if (mCamera == null) {
                mCamera = Camera.open();
            }
            mCamera.setDisplayOrientation(90);
            initMediaRecorder();
            mParameters = mCamera.getParameters();
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            // The screen pair is passed swapped because the preview is landscape while the display
            // is rotated 90°; a 720-by-1208 report is bumped to give a 1280x720 preview.
            pixels = AppUtil.getScreenWidthAndHeight(context);
            if (pixels[1] == 1208 && pixels[0] == 720) {
                pixels[1] = 1280;//画面不全，防止出现黑边
            }
            mParameters.setPreviewSize(pixels[1], pixels[0]);
            LogUtil.i(TAG, "pixels: " + Arrays.toString(pixels));
            // If the camera rejects the screen-based preview size, the size falls back to
            // 1920x1080; if that also fails, the error is only printed and the earlier parameters
            // stay in effect.
            try {
                mCamera.setParameters(mParameters);
            } catch (Exception e) {
                LogUtil.i(TAG, "setParameters失败" + e.toString());
                //屏幕尺寸不被支持时退回到1920x1080
                mParameters.setPreviewSize(1920, 1080);
                try {
                    mCamera.setParameters(mParameters);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            try {
                //开始预览摄像头
                mCamera.setPreviewDisplay(mHolder);
                mCamera.startPreview();
                mCamera.setPreviewCallback(previewCallback);
            } catch (IOException e) {
                LogUtil.i(TAG, "设置相机预览失败");
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_error_tip.setText(R.string.s_failed);
        }
    }

    /**
     * Discards any earlier recorder and builds a new one on this camera and surface. The setter
     * order (source, then format, encoder and output file, then prepare) follows the MediaRecorder
     * state sequence, and errors are only printed.
     */
    private void initMediaRecorder() {
        LogUtil.e(TAG, "initMediaRecorder---执行");
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
        }
        mMediaRecorder = new MediaRecorder();// 创建mediarecorder对象
        try {
            mMediaRecorder.reset();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setPreviewDisplay(mHolder.getSurface());
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOrientationHint(90);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
            mMediaRecorder.setOutputFile(saveVidioPath);
            mMediaRecorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only MACHINE_TIME is handled; a failure just shows the failed tip and stays on this screen,
     * while a success shows the success tip and moves forward 300 ms later on a main-looper
     * handler created on first use.
     */
    private void goResult(boolean isSuccess, PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        LogUtil.i(TAG, "goResult--bluetoothCommandType: " + bluetoothCommandType.name() + ",isSuccess: " + isSuccess);
        switch (bluetoothCommandType) {
            case MACHINE_TIME:
                showFaceCalibrationResult(isSuccess);
                if (isSuccess) {
                    if (handler == null)
                        handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goNext0rBack(true);
                        }
                    }, 300);
                }
                break;
        }
    }

    private void showFaceCalibrationResult(boolean isSuccess) {
        tv_error_tip.setText(isSuccess ? R.string.s_successful : R.string.s_failed);
    }

    /**
     * Sends watchMoveKeep with 5, compared with 2 in initData, then picks the destination. Back
     * always returns to the start tip. Forward goes to SettingAllSetUI only when the previous
     * screen was the start tip and the profile is not registered, and to the default watch faces
     * otherwise. This screen is then removed from UIManager.
     */
    private void goNext0rBack(boolean isNext) {
        pvBluetoothCall.watchMoveKeep(pvBluetoothCallback, true, true, 5);
        Class<? extends BaseUI> cls = null;
        boolean isRegister = (boolean) pvSpCall.getSPValue("person_profile_register_" + pvSpCall.getAccountID(), 4);
        LogUtil.e(TAG, "lastUI===>>" + UIManager.INSTANCE.lastUI + "/isNext=" + isNext + "/isRegister=" + isRegister);
        if (UIManager.INSTANCE.lastUI.equals(SettingAdvancedAutomaticTimeStartTipUI.class.getSimpleName()) && isRegister == false) {
            if (isNext) {
                cls = SettingAllSetUI.class;
            } else {
                cls = SettingAdvancedAutomaticTimeStartTipUI.class;
            }
        } else {
            if (isNext) {
                cls = SettingWatchFacesDefaultUI.class;
            } else {
                cls = SettingAdvancedAutomaticTimeStartTipUI.class;
            }
        }
        if (cls != null) {
            UIManager.INSTANCE.changeUI(cls);
        }
        UIManager.INSTANCE.deleteUI(SettingAdvancedAutomaticTimeUI.class);
    }

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            try {
                // Because of short-circuit evaluation, count advances only while flag is true.
                if (flag && ++count > 10) {
                    Camera.Size size = camera.getParameters().getPreviewSize(); //获取预览大小
                    final int w = size.width;  //宽度
                    final int h = size.height;
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    final YuvImage image = new YuvImage(data, ImageFormat.NV21, w, h, null);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    float scale;
                    // Crop coordinates are written for a 1920-pixel long side and divided by
                    // scale; for a 1280x720 preview, scale is 1.5 and the rect becomes (416, 14,
                    // 850, 583), and at 1920x1080 it is used as written.
                    if (w > h) {
                        scale = 1920f / (float) w;
                    } else {
                        scale = 1920f / (float) h;
                    }
                    image.compressToJpeg(new Rect((int) (625 / scale), (int) (22 / scale), (int) (1275 / scale), (int) (875 / scale)), 100, baos);  // 输出文件
                    byte[] bytes = baos.toByteArray();
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图 565代表对应三原色占的位数
                    Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options1);// 生成位图
                    // Recompresses at GlobalVar.imageCompressionRatio, which the -6 handling
                    // raises when too few lines are found.
                    Utils.compressBitmap(GlobalVar.imageCompressionRatio, bmp, inputPath);
                    //保存为src.jpg
                    DynamicTimeSDK.INSTANCE.startDynamicTime(context, inputPath, 0, calibrateTimeCallBack);
                }
            } catch (Exception e) {
                // A frame that fails to convert or analyze is only logged; the next frame is tried
                // again.
                e.printStackTrace();
            }
        }
    };


    /**
     * Reacts to SDK result codes. -9 restarts the warm-up, and -8 and -6 count failed frames and
     * may discard the collected results. 5 counts toward sending the sentinel angles, and 10 adds
     * one measured result toward the average.
     */
    private CalibrateTimeCallBack calibrateTimeCallBack = new CalibrateTimeCallBack() {
        @Override
        public void onResult(int result, Object[] objects) {
            switch (result) {
                case -9:
                    // Zeroing count skips the next 10 frames before analysis resumes.
                    count = 0;
                    break;
                case -8:
                    // Every third -8 result discards all collected results.
                    if (++isClose6 == 3) {
                        LogUtil.v("result", "时针分针太靠近6点了");
                        isClose6 = 0;
                        resultList.clear();
                    }
                    break;
                case -6://线条数量太少
                    LogUtil.i(TAG, "--------线条数量太小了，计算次数：" + ++isTwoLine);
                    // Once lessLineCount -6 results arrive with no code 10 between them, the
                    // minute hand is nudged, collection restarts after a 10-frame pause, and the
                    // compression ratio rises by 0.1 while below 0.8, so 0.75 becomes 0.85 and
                    // stays there.
                    if (isTwoLine >= GlobalVar.lessLineCount) {
                        LogUtil.i(TAG, "----达到次数，移动一下分钟");
                        isTwoLine = 0;
                        count = 0;
                        resultList.clear();
                        setMinuteMoveALittle();//移动一下分钟
                        if (GlobalVar.imageCompressionRatio < 0.8f) {
                            GlobalVar.imageCompressionRatio += 0.1F;
                        }
                    }
                    break;
                case 5://初步检测为正对12点
                    // Exact equality makes this fire when the count is reached, sending -100 for
                    // both angles.
                    if (++isOk == GlobalVar.hourMinutePointTo12Count) {
                        LogUtil.v(TAG, "147---用时: " + ((System.currentTimeMillis() - passTimeStamp) / 1000) + "初步检测是正对12点，次数为:" + isOk);
                        setTimeAndFinish(-100, -100);
                    }
                    break;
                case 10://单次检测结果，累计到指定次数后求平均值
                    isTwoLine = 0;
                    TimeAnalysisResult result1 = (TimeAnalysisResult) objects[0];
                    resultList.add(result1);//存入结果集
                    LogUtil.i(TAG, "resultList.size(): " + resultList.size() + ",GlobalVar.resultCount: " + GlobalVar.resultCount);
                    // When the list reaches GlobalVar.resultCount, the highest-scored subset is
                    // averaged, so hour angles of 30 and 32 give 31. The direction flags come from
                    // the last entry and are used only in the log. An empty subset would give NaN,
                    // which Math.round turns into 0.
                    if (resultList.size() == GlobalVar.resultCount) {//根据次数求出改变的角度
                        List<TimeAnalysisResult> sameCalendarTypeList = Utils.findTheBestHourMinute(resultList);//获取到打分最高的结果
                        double ho = 0, mi = 0;
                        boolean hourDirect = false, minuteDirect = false;
                        for (TimeAnalysisResult timeAnalysisResult : sameCalendarTypeList) {
                            hourDirect = timeAnalysisResult.hourDirection;
                            ho += timeAnalysisResult.hourAngle;
                            minuteDirect = timeAnalysisResult.minuteDirection;
                            mi += timeAnalysisResult.minuteAngle;
                        }

                        ho /= sameCalendarTypeList.size();
                        mi /= sameCalendarTypeList.size();

                        LogUtil.i(TAG, "结论是 ：时针" + (hourDirect ? "顺时针转" : "逆时针转") + Math.round(ho) + "°" + "  分钟" + (minuteDirect ? "顺时针转" : "逆时针转") + Math.round(mi) + "°");
                        LogUtil.e(TAG, "用时：" + ((System.currentTimeMillis() - passTimeStamp) / 1000) + " 秒");
                        setTimeAndFinish(ho, mi);
                    }
                    break;
            }
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.e(TAG, "surfaceCreated---执行");
        grantedPermissionType = 1;
        openPermissionCamera();
        mHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.e(TAG, "surfaceChanged---执行:format " + format);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.e(TAG, "surfaceDestroyed---执行");
        // Without a surface the preview cannot continue, so the camera and recorder are released.
        onPause();
    }

    /***
     * 设置给表
     * @param hourAngle 时针角度
     * @param minuteAngle 分针角度
     */
    private void setTimeAndFinish(double hourAngle, double minuteAngle) {
        // Clearing flag stops further frames from being analyzed while the Bluetooth reply is
        // pending.
        flag = false;
        LogUtil.i(TAG, "--------------时针逆时针转:" + hourAngle + "度,分钟逆时针转:" + minuteAngle + "度" + ", 用时: " + ((System.currentTimeMillis() - passTimeStamp) / 1000) + " 秒");
        Calendar now = Calendar.getInstance();
        // Angles are rounded to whole degrees and sent with the phone's current hour, minute and
        // second.
        pvBluetoothCall.machineTiming(pvBluetoothCallback, (int) Math.round(hourAngle), (int) Math.round(minuteAngle), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), 2);
    }

    private void setMinuteMoveALittle() {
        // No callback is passed, so this nudge produces no reply handling here.
        pvBluetoothCall.watchMoveOne(null, true, true, 10);
    }


}
