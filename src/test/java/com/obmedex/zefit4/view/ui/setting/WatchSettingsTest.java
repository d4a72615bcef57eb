package com.obmedex.zefit4.view.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.selnorex.messagepush.util.SPUtil;
import cn.selnorex.presenter.implement.PSP;

import com.obmedex.zefit4.PublicConstant;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import standin.watch.WatchStandIn;

/**
 * The settings of the bound watch: which notifications reach it and how it vibrates, the preset
 * answers kept on it, the heart-rate measuring and alarm, the remote camera, the custom watch
 * faces.
 */
public class WatchSettingsTest extends AppScreenTestBase {

    @Override
    protected boolean startsWithBoundWatch() {
        return true;
    }

    @Test
    public void notificationsTurnOnWithAVibrationTypeAndOffAgain() {
        installApp("com.whatsapp", "WhatsApp");
        watch.switches[6] = false;
        openSettingsRow(2);
        waitForScreen(SettingNotificationUI.class);
        assertFalse(PSP.INSTANCE.getSMSSwitch());

        // SMS: on at the watch, then double vibration
        tapRow(R.id.rv_setting_data, 2, R.id.tb_item_switch);
        assertTrue(watch.isSwitchOn(6));
        assertTrue(PSP.INSTANCE.getSMSSwitch());
        tapRow(R.id.rv_setting_data, 2, R.id.tv_item_key);
        waitForScreen(SettingNotificationsShockUI.class);
        tap(R.id.rl_setting_notifications_shock_double_vibration);
        assertEquals(4, watch.settings.get(0x0A)[4]);
        assertEquals(4, PSP.INSTANCE.getSMSShock());
        app.click(R.id.rl_title_left);

        // an app: on (single vibration), double vibration, off again; kept on the phone
        tapRow(R.id.rv_setting_data, 6, R.id.tb_item_switch);
        assertEquals(2, SPUtil.INSTANCE.getAppShockRingType("com.whatsapp"));
        tapRow(R.id.rv_setting_data, 6, R.id.tv_item_key);
        tap(R.id.rl_setting_notifications_shock_double_vibration);
        later(300);
        assertEquals(4, SPUtil.INSTANCE.getAppShockRingType("com.whatsapp"));
        app.click(R.id.rl_title_left);
        tapRow(R.id.rv_setting_data, 6, R.id.tb_item_switch);
        assertEquals(-4, SPUtil.INSTANCE.getAppShockRingType("com.whatsapp"));

        tapRow(R.id.rv_setting_data, 2, R.id.tb_item_switch);
        assertFalse(watch.isSwitchOn(6));
        assertFalse(PSP.INSTANCE.getSMSSwitch());
    }

    @Test
    public void presetAnswersAreAddedChangedAndDeletedOnTheWatch() {
        openSettingsRow(7);
        waitForScreen(SettingPresetAnswersUI.class);

        app.click(R.id.iv_bottom_add);
        answerInPopup("On my way");
        assertEquals(1, watch.customizeReplies.size());
        assertEquals("On my way", watch.customizeReplies.get(0).text);
        assertEquals(WatchStandIn.crc16(WatchStandIn.stringToUnicode("On my way")), watch.customizeReplies.get(0).crc);
        assertEquals("On my way", answer(1).getTextLeftString());

        app.click(R.id.tv_title_right_edit);
        tap(R.id.clv_setting_preset_answers_item1);
        answerInPopup("Running late");
        assertEquals("Running late", watch.customizeReplies.get(0).text);
        assertEquals("Running late", answer(1).getTextLeftString());

        // read back from the watch when the phone has lost its copy
        app.click(R.id.rl_title_left);
        PSP.INSTANCE.delSPValue("customize_reply1");
        openSettingsRow(7);
        waitForScreen(SettingPresetAnswersUI.class);
        assertEquals("Running late", answer(1).getTextLeftString());
        assertEquals(View.GONE, answer(2).getVisibility());

        // deleting the first of two keeps the second, on the watch and on the phone
        app.click(R.id.iv_bottom_add);
        answerInPopup("See you soon");
        app.click(R.id.tv_title_right_edit);
        answer(1).getDelImageView().performClick();
        idle();
        assertEquals(1, watch.customizeReplies.size());
        assertEquals("See you soon", watch.customizeReplies.get(0).text);
        assertEquals("See you soon", answer(1).getTextLeftString());
        assertEquals("See you soon", PSP.INSTANCE.getSPValue("customize_reply1", 1));
        assertNull(PSP.INSTANCE.getSPValue("customize_reply2", 1));

        answer(1).getDelImageView().performClick();
        idle();
        assertTrue(watch.customizeReplies.isEmpty());
        assertEquals(View.GONE, answer(1).getVisibility());
        assertNull(PSP.INSTANCE.getSPValue("customize_reply1", 1));
    }

    @Test
    public void heartRateMeasuringFrequencyAndAlarmLimitsGoToTheWatch() {
        openSettingsRow(1);
        waitForScreen(SettingHeartRateUI.class);
        ListViewItem frequency = (ListViewItem) screen().findViewById(R.id.clv_setting_heartRate_frequency);
        assertEquals(View.GONE, frequency.getVisibility());

        // measuring every 30 minutes instead of 15
        listItem(R.id.clv_setting_heartRate_autoTrack).getSwitchToggleButton().performClick();
        assertEquals(View.VISIBLE, frequency.getVisibility());
        tap(R.id.clv_setting_heartRate_frequency);
        drag(R.id.pwv_heart_rate_track, 1);
        app.click(R.id.tv_title_right_save);
        assertEquals("30" + activity.getString(R.string.s_min_lower), frequency.getTextRight().getText().toString());

        // alarm above 190 (held for ten steps) and below 40 (the lowest there is)
        listItem(R.id.clv_setting_heartRate_rangeAlert).getSwitchToggleButton().performClick();
        tap(R.id.clv_setting_heartRate_hightLimit);
        hold(R.id.iv_heart_rate_limit_add, 950);
        app.click(R.id.tv_title_right_save);
        tap(R.id.clv_setting_heartRate_lowLimit);
        hold(R.id.iv_heart_rate_limit_reduce, 50);
        assertEquals(activity.getString(R.string.s_heart_rate_min), ShadowToast.getTextOfLatestToast());
        assertEquals("40", ((TextView) screen().findViewById(R.id.iv_heart_rate_limit_value)).getText().toString());
        app.click(R.id.tv_title_right_save);

        app.click(R.id.tv_title_right_save);
        waitForScreen(SettingUI.class);
        assertEquals(30, watch.settings.get(0x5C)[0]);
        assertArrayEquals(new byte[]{(byte) 190, 40, 1}, watch.settings.get(0x5D));
        assertTrue(PSP.INSTANCE.getHeartRateAutoTrackSwitch());
        assertEquals(30, PSP.INSTANCE.getHeartRateFrequency());
        assertTrue(PSP.INSTANCE.getHeartRateRangeAlertSwitch());
        assertEquals(190, PSP.INSTANCE.getHeartRateMax());
    }

    @Test
    @Config(shadows = CameraTakingPictures.class)
    public void theWatchsShutterTakesAPhotoWithTheBackOrTheFrontCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT));
        List<File> before = photos();
        openSettingsRow(4);
        waitForScreen(SettingCameraBackUI.class);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        watch.takePhoto(true);
        idle();
        assertEquals(Integer.valueOf(0), watch.responses.get(0xC0));
        List<File> taken = photos();
        taken.removeAll(before);
        assertEquals(1, taken.size());
        // taken 40x30, turned upright
        Bitmap photo = BitmapFactory.decodeFile(taken.get(0).getPath());
        assertEquals(30, photo.getWidth());
        assertEquals(40, photo.getHeight());

        tap(R.id.ib_setting_camera_change_camera);
        waitForScreen(SettingCameraFrontUI.class);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // a photo's name is the time to the second
        Thread.sleep(1000);
        watch.takePhoto(true);
        idle();
        assertEquals(before.size() + 2, photos().size());

        tap(R.id.ib_setting_camera_change_camera);
        waitForScreen(SettingCameraBackUI.class);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWatchFaceFromAPhotoAndOneFromAWallpaperWithWidgetsAndAScaleAreSentToTheWatch() throws Exception {
        openWatchFaces();

        // a photo from the album, cropped
        tap(R.id.wfhp_setting_watch_face_home_page_add);
        tap(R.id.setting_watch_face_custom_photo);
        pickFromAlbum(picture("beach.jpg"));
        waitForScreen(SettingWatchFacesAddChgPhotoCutUI.class);
        app.click(R.id.tv_title_right_save);
        waitForScreen(SettingWatchFacesAddChgUI.class);
        app.click(R.id.tv_title_right_save);
        waitForScreen(SettingWatchFacesHomePageUI.class);
        assertEquals(View.VISIBLE, screen().findViewById(R.id.wfhp_setting_watch_face_home_page_01).getVisibility());

        // the fourth wallpaper, heart rate and steps, the fifth scale
        openWidgetsOfAWallpaperFace();
        tap(R.id.iv_watch_faces_widget_heart_rate);
        tap(R.id.iv_watch_faces_widget_step);
        tap(R.id.iv_watch_faces_widget_dial);
        tapRow(R.id.rlv_watch_face_scale, 2, R.id.wfi_watch_face_scale_left);
        app.click(R.id.rl_title_left);
        assertEquals(View.VISIBLE, screen().findViewById(R.id.iv_setting_watch_face_scale).getVisibility());
        app.click(R.id.tv_title_right_save);
        waitForScreen(SettingWatchFacesHomePageUI.class);
        assertEquals(View.VISIBLE, screen().findViewById(R.id.wfhp_setting_watch_face_home_page_02).getVisibility());

        // sent: the watch gives it a number and takes its picture
        tap(R.id.wfhp_setting_watch_face_home_page_02);
        confirm();
        waitFor(() -> !watch.updatedImages.isEmpty());
        idle();
        assertEquals(1, watch.watchFaces.size());
        WatchStandIn.WatchFace face = watch.watchFaces.get(0);
        byte[] image = watch.updatedImages.get(0);
        assertEquals(WatchStandIn.WATCH_FACE_ADDRESS, ByteBuffer.wrap(image, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
        assertEquals(4 + WatchStandIn.WATCH_FACE_SIZE, image.length);
        assertEquals(face.crc, WatchStandIn.crc16(Arrays.copyOfRange(image, 4, image.length)));
        // heart rate in the top place, steps in the bottom one (centres, on the 240 dial)
        assertArrayEquals(new byte[]{120, 69, 120, (byte) 171}, Arrays.copyOf(face.layout, 4));
        assertTrue(((String) PSP.INSTANCE.getSPValue("watch_face_current_show", 1)).endsWith("watchFaceBig2.bmp"));

        // sent again: the watch has it, no picture goes
        tap(R.id.wfhp_setting_watch_face_home_page_02);
        confirm();
        idle();
        assertEquals(1, watch.updatedImages.size());
        assertEquals(1, watch.watchFaces.size());

        // the photo's face: the photo shows through the frame laid over it
        tap(R.id.wfhp_setting_watch_face_home_page_01);
        confirm();
        waitFor(() -> watch.updatedImages.size() == 2);
        assertTrue(photoPixels(watch.updatedImages.get(1)) > 240 * 240 / 2);

        // a third: home time under the heart rate, saved in the color its picker opens with
        openWidgetsOfAWallpaperFace();
        tap(R.id.iv_watch_faces_widget_heart_rate);
        tap(R.id.iv_watch_faces_widget_home_time);
        app.click(R.id.tv_title_right_save);
        waitForScreen(SettingWatchFacesHomePageUI.class);
        assertTrue(((String) PSP.INSTANCE.getSPValue("watch_face_xy3", 1)).endsWith(",1,0"));
    }

    @Test
    public void aPhotoThatCannotBeReadShowsItsMessage() throws Exception {
        openWatchFaces();
        tap(R.id.wfhp_setting_watch_face_home_page_add);
        tap(R.id.setting_watch_face_custom_photo);
        // Robolectric's image decoder, told to refuse what is no image
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.jpg");
        Files.write(notAPicture.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        pickFromAlbum(notAPicture);
        app.click(R.id.tv_title_right_save);
        assertEquals(activity.getString(R.string.s_failed), ShadowToast.getTextOfLatestToast());
        waitForScreen(SettingWatchFacesAddChgPhotoCutUI.class);
        assertFalse(new File(PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP).exists());
    }

    /** A new face on the fourth wallpaper, at its widget screen. */
    private void openWidgetsOfAWallpaperFace() {
        tap(R.id.wfhp_setting_watch_face_home_page_add);
        tap(R.id.iv_setting_watch_face_custom_wallpaper);
        tapRow(R.id.rv_setting_watch_face_wallpaper, 1, R.id.wfi_watch_face_scale_right);
        app.click(R.id.rl_title_left);
        tap(R.id.setting_watch_face_custom_widget);
        later(100);
    }

    private void openWatchFaces() {
        openSettingsRow(3);
        waitForScreen(SettingWatchFacesUI.class);
        tap(R.id.tv_setting_watch_faces_create_your_watch_face);
        waitForScreen(SettingWatchFacesHomePageUI.class);
    }

    /** A green 400x300 photo on the phone. */
    private static File picture(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(40, 180, 60));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The pixels of a sent face's 240x240 picture (after its address; RGB555, low byte first) in the photo's green. */
    private static int photoPixels(byte[] image) {
        int count = 0;
        for (int i = 4; i < 4 + 240 * 240 * 2; i += 2) {
            int value = (image[i] & 0xff) | (image[i + 1] & 0xff) << 8;
            int red = value >> 10 & 0x1F, green = value >> 5 & 0x1F, blue = value & 0x1F;
            if (green > red + 10 && green > blue + 10) count++;
        }
        return count;
    }

    /** The album the photo screen opens gives back this file. */
    private void pickFromAlbum(File file) {
        tap(R.id.ll_setting_watch_face_album);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        later(100);
    }

    private ListViewItem answer(int number) {
        return listItem(number == 1 ? R.id.clv_setting_preset_answers_item1 : R.id.clv_setting_preset_answers_item2);
    }

    /** Types the answer in the preset answer popup and confirms it. */
    private static void answerInPopup(String text) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_custom_setting_preset_answers_text)).setText(text);
        popup.findViewById(R.id.tv_custom_setting_preset_answers_ok).performClick();
        idle();
    }

    private static ListViewItem listItem(int id) {
        return (ListViewItem) screen().findViewById(id);
    }

    /** Taps a view in a row of a list of the screen shown. */
    private static void tapRow(int listId, int position, int viewId) {
        RecyclerView list = (RecyclerView) screen().findViewById(listId);
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        idle();
    }

    /** Drags a wheel by whole rows: up (to the following items) for rows > 0. */
    private static void drag(int wheelId, int rows) {
        View wheel = screen().findViewById(wheelId);
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 1; i <= Math.abs(rows); i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 0, Integer.signum(-rows) * 1000 * i, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** Presses a view for this long. */
    private static void hold(int id, long millis) {
        View view = screen().findViewById(id);
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        later(millis);
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + millis, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** Lets the main looper run for this long. */
    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void installApp(String packageName, String label) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
    }

    private static Camera.CameraInfo cameraInfo(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        return info;
    }

    /** The photos the camera screens saved. */
    private static List<File> photos() {
        List<File> photos = new ArrayList<>();
        for (File file : PublicConstant.FILE_PHOTO.listFiles()) {
            if (file.getName().endsWith(".jpg")) {
                photos.add(file);
            }
        }
        return photos;
    }

    /**
     * The phone's camera as Robolectric shadows it, with a picture for the shutter: the JPEG of a
     * 40x30 image, handed to the callback a moment later as a camera does.
     */
    @Implements(Camera.class)
    public static class CameraTakingPictures extends ShadowCamera {
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, final Camera.PictureCallback jpeg) {
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
            new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(picture.toByteArray(), null));
        }
    }
}
