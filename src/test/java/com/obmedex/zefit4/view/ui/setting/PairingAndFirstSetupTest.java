package com.obmedex.zefit4.view.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.selnorex.appscommtool.DynamicTimeSDK;
import cn.selnorex.appscommtool.qrCode.camera.CameraController;
import cn.selnorex.presenter.implement.PSP;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;
import com.obmedex.zefit4.view.ui.goal.GoalSettingUI;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Pairing the watch and the first setup that follows it, from the screen that ends the
 * registration.
 */
public class PairingAndFirstSetupTest extends AppScreenTestBase {

    @Test
    public void pairsByScanThenSetsHandsFaceAndGoalsAndEndsAtHome() {
        // 注册的最后一步: 标记注册流程, 进入配对
        PSP.INSTANCE.setSPValue("person_profile_register_" + PSP.INSTANCE.getAccountID(), true);
        UIManager.INSTANCE.changeUI(SettingConnectFirstPairingUI.class, false);
        tap(R.id.tv_setting_connect_setup_next);
        waitForScreen(SettingConnectSelectPairingModeUI.class);
        tap(R.id.tv_setting_connect_pair_your_device);

        // 扫描找到手表, 选中后配对
        waitForScreen(SettingConnectFindDeviceUI.class);
        pass(2);
        assertTrue(screen().findViewById(R.id.ll_setting_connect_find_device_search).isShown());
        tap(R.id.tv_setting_connect_find_device_next);
        waitForScreen(SettingConnectPairUI.class);
        tap(R.id.tv_setting_connect_pair_next);
        waitForScreen(SettingConnectPairResultUI.class);
        assertTrue(watch.isBound);
        assertEquals(watch.macAddress, PSP.INSTANCE.getMAC());
        waitFor(() -> !pairedOnServer().isEmpty());
        assertTrue(pairedOnServer().get(0).isPaired());

        // 手动校准指针: 解锁, 分针和时针各走一步, 同步时间
        tap(R.id.tv_setting_connect_pair_result_next);
        waitForScreen(SettingAdvanceSettingAutomaticTimeUI.class);
        tap(R.id.tv_setting_advanced_settings_automatic_start);
        waitFor(() -> screen().findViewById(R.id.tv_setting_advanced_settings_automatic_next).isShown());
        // 每一步走一根指针, 两步走的是两根指针
        tap(R.id.iv_setting_advanced_settings_automatic_increase);
        waitFor(() -> watch.minuteHandSteps != 0 || watch.hourHandSteps != 0);
        tap(R.id.tv_setting_advanced_settings_automatic_next);
        tap(R.id.iv_setting_advanced_settings_automatic_reduce);
        waitFor(() -> watch.minuteHandSteps != 0 && watch.hourHandSteps != 0);
        // 一根前进, 另一根后退
        assertTrue(watch.minuteHandSteps * watch.hourHandSteps < 0);
        tap(R.id.tv_setting_advanced_settings_automatic_next);
        tap(R.id.tv_setting_advanced_settings_automatic_next);
        waitForScreen(SettingWatchFacesDefaultUI.class);
        assertNotEquals(0, watch.dateTime[0]);

        // 默认表盘: 第二行左边的表盘
        RecyclerView faces = (RecyclerView) screen().findViewById(R.id.rlv_watch_face_default);
        faces.getChildAt(1).findViewById(R.id.wfi_watch_face_scale_left).performClick();
        waitForScreen(SettingAdvancedSettingYourGoals.class);
        assertEquals(2, watch.settings.get(0x05)[5]);

        // 第一次的目标发给手表, 然后完成, 进入主页
        watch.stepGoal = 0;
        tap(R.id.tv_setting_advanced_setting_next);
        waitForScreen(GoalSettingUI.class);
        for (int i = 0; i < 5; i++) {
            tap(R.id.tv_goal_setting_next);
        }
        waitForScreen(SettingAllSetUI.class);
        waitFor(() -> watch.stepGoal != 0);
        assertEquals(PSP.INSTANCE.getStepGoal(), watch.stepGoal);
        tap(R.id.tv_set_all_set_next);
        waitForScreen(ActivityUI.class);
    }

    @Test
    public void pairsByQRCodeThenSetsTheWristAndMeetsTheUnregisteredCameraCalibration() throws Exception {
        PSP.INSTANCE.setSPValue("person_profile_register_" + PSP.INSTANCE.getAccountID(), true);
        UIManager.INSTANCE.changeUI(SettingConnectFirstPairingUI.class, false);
        tap(R.id.tv_setting_connect_setup_next);
        tap(R.id.ll_setting_connect_pair_with_qr_code);

        // 相机预览出现, 对准手表上显示的二维码: 名字|地址|编号|版本
        waitForScreen(SettingConnectQRCodePairUI.class);
        surfaceCreated(R.id.qc_code_sample_surface_view);
        Camera camera = (Camera) field(CameraController.getInstance(), "camera");
        String code = "Info=" + watch.name + "|" + watch.macAddress + "|" + watch.watchId + "|" + watch.firmwareVersion;
        shadowOf(camera).invokePreviewCallback(qrCodeFrame(camera, code));
        waitFor(() -> shadowOf(camera).isReleased());

        // 扫描到同名手表, 连接, 三秒后绑定
        pass(4);
        waitForScreen(SettingConnectQRCodePairResultUI.class);
        assertTrue(watch.isBound);
        assertEquals(watch.watchId, PSP.INSTANCE.getWatchID());
        waitFor(() -> !pairedOnServer().isEmpty());
        assertEquals(watch.watchId, pairedOnServer().get(0).getId());

        // 右手佩戴
        tap(R.id.tv_setting_connect_qr_code_pair_result_next);
        waitForScreen(SettingConnectUserModeUI.class);
        tap(R.id.tv_setting_connect_user_mode_right);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        waitForScreen(SettingAdvancedAutomaticTimeStartTipUI.class);
        assertEquals(1, watch.settings.get(0x31)[0]);

        // 相机校准: 本应用不在注册名单里, 识别答 -100, 不会发出校准
        tap(R.id.tv_setting_connect_setup_next);
        waitForScreen(SettingAdvancedAutomaticTimeUI.class);
        surfaceCreated(R.id.capture_surfaceview);
        Camera calibrationCamera = (Camera) field(screen(), "mCamera");
        Camera.Size size = calibrationCamera.getParameters().getPreviewSize();
        File picture = new File(Environment.getExternalStorageDirectory(), "src.jpg");
        for (int i = 0; i < 20; i++) {
            shadowOf(calibrationCamera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        }
        idle();
        assertTrue(picture.exists());
        assertEquals(-100, DynamicTimeSDK.INSTANCE.startDynamicTime(activity, picture.getPath(), DynamicTimeSDK.POINTER_TYPE_STRAIGHT, null));
        assertTrue(screen() instanceof SettingAdvancedAutomaticTimeUI);
        assertArrayEquals(new int[5], watch.machineTiming);
    }

    /** The system creates the surface of a SurfaceView the screen shows. */
    private static void surfaceCreated(int id) {
        SurfaceView surfaceView = (SurfaceView) screen().findViewById(id);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        idle();
    }

    private static Object field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /** A preview frame (NV21) of the camera showing the QR code of text, black on white. */
    private static byte[] qrCodeFrame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
