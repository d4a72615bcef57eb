package com.obmedex.zefit4.view.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.presenter.implement.PDB;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;

import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obmedex.healthdataintegrationlibrary.Constants;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The advanced settings screens, signed in with the watch (the stand-in) bound and connected: each
 * choice reaches the watch and is kept in the preferences; the home time zone and the weather
 * city found by search; Strava and Google Fit linked, given the day, unlinked.
 */
public class AdvancedSettingsTest extends AppScreenTestBase {

    @Override
    protected boolean startsWithBoundWatch() {
        return true;
    }

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void openAdvancedSettings() {
        openSettingsRow(5);
        waitForScreen(SettingAdvancedSettingUI.class);
    }

    @After
    public void restoreTheZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void inactivityAlertIsSentWithItsIntervalTimesAndDaysButNotWhenItStartsAsItEnds() {
        tap(R.id.clv_setting_advancedSettings_inactivityAlert);
        tap(toggle(R.id.clv_setting_AD_inactivity_alert_switch));
        tap(R.id.clv_setting_AD_inactivity_alert_interval);
        // 15 minutes, then three rows on
        drag(R.id.pwv_advanced_setting_inactivity_alert_interval, 3);
        save();
        tap(R.id.clv_setting_AD_inactivity_alert_start);
        drag(R.id.pwv_setting_advanced_setting_inactivity_alert_start_hour, 9);
        drag(R.id.pwv_setting_advanced_setting_inactivity_alert_start_min, 30);
        save();
        tap(R.id.clv_setting_AD_inactivity_alert_end);
        drag(R.id.pwv_setting_advanced_setting_inactivity_alert_end_hour, 9);
        drag(R.id.pwv_setting_advanced_setting_inactivity_alert_end_min, 30);
        save();
        tap(R.id.tb_setting_AD_inactivity_alert_monday);
        tap(R.id.tb_setting_AD_inactivity_alert_friday);
        save();
        assertEquals(activity.getString(R.string.s_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, watch.inactivityAlert[0]);

        tap(R.id.clv_setting_AD_inactivity_alert_end);
        drag(R.id.pwv_setting_advanced_setting_inactivity_alert_end_hour, 8);
        drag(R.id.pwv_setting_advanced_setting_inactivity_alert_end_min, -30);
        save();
        save();
        waitForScreen(SettingAdvancedSettingUI.class);
        // on (top bit), Monday and Friday; 60 min; 9:30 to 17:00
        assertArrayEquals(new byte[]{(byte) (0x80 | 0x01 | 0x10), 60, 9, 30, 17, 0}, Arrays.copyOf(watch.inactivityAlert, 6));
        assertTrue(PSP.INSTANCE.getInactivityAlertSwitch());
        assertEquals(0x11, PSP.INSTANCE.getInactivityAlertCycle());
        assertEquals(60, PSP.INSTANCE.getInactivityAlertInterval());
        assertEquals(Arrays.asList(9, 30, 17, 0), Arrays.asList(PSP.INSTANCE.getInactivityAlertStartHour(), PSP.INSTANCE.getInactivityAlertStartMin(),
                PSP.INSTANCE.getInactivityAlertEndHour(), PSP.INSTANCE.getInactivityAlertEndMin()));
    }

    @Test
    public void presetSleepAndDoNotDisturbAreSentAsWindowsThatEndTheNextMorning() {
        // The watch's defaults: sleep 22:00 to 7:00, do not disturb 22:00 to 7:00, both off
        tap(R.id.clv_setting_advancedSettings_presetSleep);
        tap(toggle(R.id.clv_setting_advanced_presetSleep_enable));
        tap(R.id.clv_setting_advanced_presetSleep_bedTime);
        drag(R.id.pwv_setting_advanced_setting_preset_sleep_start_hour, 1);
        drag(R.id.pwv_setting_advanced_setting_preset_sleep_start_min, 30);
        save();
        tap(R.id.clv_setting_advanced_presetSleep_awakeTime);
        drag(R.id.pwv_setting_advanced_setting_preset_sleep_awake_hour, -1);
        drag(R.id.pwv_setting_advanced_setting_preset_sleep_awake_min, 15);
        save();
        save();
        waitForScreen(SettingAdvancedSettingUI.class);
        assertTrue(watch.isSwitchOn(3));
        assertArrayEquals(new byte[]{23, 30, 6, 15}, Arrays.copyOf(watch.settings.get(0x58), 4));
        assertTrue(PSP.INSTANCE.getPresetSleepSwitch());
        assertEquals(Arrays.asList(23, 30, 6, 15), Arrays.asList(PSP.INSTANCE.getBedtimeHour(), PSP.INSTANCE.getBedTimeMin(),
                PSP.INSTANCE.getAwakeTimeHour(), PSP.INSTANCE.getAwakeTimeMin()));

        tap(R.id.clv_setting_advancedSettings_do_not_disturb);
        tap(toggle(R.id.clv_setting_do_not_disturb_item));
        tap(R.id.clv_setting_do_not_disturb_start_time);
        drag(R.id.pwv_setting_do_not_disturb_start_hour, 1);
        save();
        tap(R.id.clv_setting_do_not_disturb_end_time);
        drag(R.id.pwv_setting_do_not_disturb_end_hour, -1);
        drag(R.id.pwv_setting_do_not_disturb_end_min, 45);
        save();
        save();
        waitForScreen(SettingAdvancedSettingUI.class);
        assertArrayEquals(new byte[]{1, 23, 0, 6, 45}, watch.settings.get(0x15));
        assertTrue(PSP.INSTANCE.getDoNotDisturbSwitch());
        assertEquals(Arrays.asList(23, 0, 6, 45), Arrays.asList(PSP.INSTANCE.getDoNotDisturbStartHour(), PSP.INSTANCE.getDoNotDisturbStartMin(),
                PSP.INSTANCE.getDoNotDisturbEndHour(), PSP.INSTANCE.getDoNotDisturbEndMin()));
    }

    @Test
    public void caloriesTypeDateAndTimeFormatAnalogModeAndScreenTimeOutReachTheWatch() {
        tap(R.id.clv_setting_advancedSettings_caloriesType);
        tap(R.id.rl_setting_advanced_settings_calories_type_active_resting);
        save();
        waitForScreen(SettingAdvancedSettingUI.class);
        // date and time formats are sent on the tap
        tap(R.id.clv_setting_advancedSettings_date_format);
        tap(R.id.rl_setting_advanced_settings_date_mdy);
        back();
        tap(R.id.clv_setting_advancedSettings_time_format);
        tap(R.id.rl_setting_advanced_settings_time_12th);
        back();
        // analog mode too: the second face of the row without the scale
        tap(R.id.clv_setting_advancedSettings_analog_mode);
        tap(R.id.wfi_setting_advanced_settings_analog_mode_04);
        waitForScreen(SettingAdvancedSettingUI.class);
        tap(R.id.clv_setting_advancedSettings_screen_time_out);
        tap(R.id.clv_setting_screen_time_out_4);
        save();
        waitForScreen(SettingAdvancedSettingUI.class);

        assertArrayEquals(new byte[]{1}, watch.settings.get(0x60));
        assertArrayEquals(new byte[]{3, 2}, Arrays.copyOf(watch.settings.get(0x05), 2));
        assertArrayEquals(new byte[]{2, 0}, watch.settings.get(0x21));
        assertArrayEquals(new byte[]{60, 0}, watch.settings.get(0x25));
        assertTrue(PSP.INSTANCE.getCaloriesType());
        assertEquals(3, PSP.INSTANCE.getDateFormat());
        assertEquals(2, PSP.INSTANCE.getTimeFormat());
        assertEquals(2, PSP.INSTANCE.getAnalogModeType());
        assertFalse(PSP.INSTANCE.getAnalogModeScale());
        assertEquals(60, PSP.INSTANCE.getBrightScreenTime());
    }

    @Test
    public void snoozePowerOffModeRaiseToWakeAndLeftHandReachTheWatch() {
        // 10 minutes, then four rows on
        tap(R.id.clv_setting_advancedSettings_snooze);
        drag(R.id.pwv_advanced_setting_inactivity_alert_interval, 4);
        save();
        waitForScreen(SettingAdvancedSettingUI.class);
        tap(R.id.clv_setting_advancedSettings_power_off_mode);
        tap(R.id.rl_setting_advanced_settings_hands_running_activity_tracking);
        waitForScreen(SettingAdvancedSettingUI.class);
        tap(toggle(R.id.clv_setting_advancedSettings_raise_awake));
        tap(toggle(R.id.clv_setting_advancedSettings_left_handy_mode));

        assertArrayEquals(new byte[]{14}, watch.settings.get(0x14));
        assertArrayEquals(new byte[]{1}, watch.settings.get(0x17));
        assertTrue(watch.isSwitchOn(14));
        assertArrayEquals(new byte[]{1}, watch.settings.get(0x31));
        assertEquals(14, PSP.INSTANCE.getSnoozeTime());
        assertEquals(1, PSP.INSTANCE.getPowerOffMode());
        assertTrue(PSP.INSTANCE.getRaiseWakeSwitch());
        assertEquals(1, PSP.INSTANCE.getUsageHabits());
    }

    @Test
    public void aHomeTimeZoneFoundBySearchingItsCityReachesTheWatch() {
        tap(R.id.clv_setting_advancedSettings_timezone);
        tap(R.id.iv_setting_advanced_settings_find);
        assertEquals(activity.getString(R.string.s_search_input_empty_tip), ShadowToast.getTextOfLatestToast());
        ((EditText) view(R.id.et_setting_advanced_settings_words)).setText("tokyo");
        tap(R.id.iv_setting_advanced_settings_find);
        save();
        waitForScreen(SettingAdvancedSettingUI.class);
        assertEquals("Tokyo,Japan", watch.timeZoneCity);
        assertEquals(Arrays.asList(1, 9, 0), Arrays.asList(watch.timeZoneHalf, watch.timeZoneHour, watch.timeZoneMin));
        assertEquals(18, PSP.INSTANCE.getSPValue("setting_timezone_id_" + PSP.INSTANCE.getAccountID(), 2));
        assertEquals("Tokyo,Japan (" + activity.getString(R.string.s_home_timezone) + ")",
                ((ListViewItem) view(R.id.clv_setting_advancedSettings_timezone)).getTextLeftString());
    }

    @Test
    public void theWeatherOfACityFoundBySearchReachesTheWatch() throws Exception {
        tap(R.id.clv_setting_advancedSettings_weather);
        tap(toggle(R.id.clv_setting_advanced_weather_manual));
        tap(R.id.tv_setting_advanced_position);
        assertEquals(SettingAdvanceSettingWeatherFindCityUI.class, UIManager.INSTANCE.currentUI.getClass());
        ((EditText) view(R.id.et_setting_advanced_settings_city_name)).setText("Paris");
        tap(R.id.iv_setting_advanced_settings_weather_find);
        ListView cities = (ListView) view(R.id.lv_setting_advanced_setting_city_list);
        waitFor(() -> cities.getAdapter().getCount() > 0);
        assertEquals("Paris, France", cities.getAdapter().getItem(0));
        shadowOf(cities).performItemClick(0);
        waitForScreen(SettingAdvancedSettingWeatherUI.class);
        assertEquals("Paris", ((TextView) view(R.id.tv_setting_advanced_position)).getText().toString());
        // in Fahrenheit
        tap(view(R.id.tb_setting_advanced_temperature));
        save();
        waitForScreen(SettingAdvancedSettingUI.class);

        // What World Weather Online (the server) gives for Paris, in Fahrenheit
        HttpURLConnection connection = (HttpURLConnection) new URL(app.server().getAddress()
                + "/premium/v1/weather.ashx?key=k&q=Paris&format=json&num_of_days=5&tp=24").openConnection();
        JsonObject data;
        try (InputStream in = connection.getInputStream()) {
            data = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        }
        assertEquals("Paris", watch.weatherCity);
        assertEquals(4, watch.weatherDays.size());
        assertEquals(data.getAsJsonArray("current_condition").get(0).getAsJsonObject().get("temp_F").getAsInt(),
                watch.weatherDays.get(0).currentTemperature);
        for (int i = 0; i < 4; i++) {
            JsonObject day = data.getAsJsonArray("weather").get(i).getAsJsonObject();
            assertEquals(day.get("maxtempF").getAsInt(), watch.weatherDays.get(i).maxTemperature);
            assertEquals(day.get("mintempF").getAsInt(), watch.weatherDays.get(i).minTemperature);
            assertFalse(watch.weatherDays.get(i).isCelsius);
        }
        assertEquals("Paris", PSP.INSTANCE.getWeatherCity());
        assertFalse(PSP.INSTANCE.getIsAutoWeather());

        // the unit is kept: shown again, and the hourly update sends Fahrenheit
        tap(R.id.clv_setting_advancedSettings_weather);
        assertTrue(((ToggleButton) view(R.id.tb_setting_advanced_temperature)).isChecked());
        watch.weatherDays.clear();
        pass(3600);
        waitFor(() -> watch.weatherDays.size() == 4);
        assertFalse(watch.weatherDays.get(0).isCelsius);
    }

    @Test
    public void stravaLinkedGetsTheDayAtTheNightlyUploadThenIsUnlinked() throws Exception {
        addToTheDay(0, 2000, 130, 1500, 25);
        tap(R.id.clv_setting_advancedSettings_linkThirdApps);
        openLinkRow(0);
        assertEquals(SettingStravaAuthorizedUI.class, UIManager.INSTANCE.currentUI.getClass());
        tap(R.id.tb_item_switch);
        // The Custom Tab opens Strava's authorize page, which sends the browser back to the app
        Intent tab = shadowOf(activity).getNextStartedActivity();
        HttpURLConnection authorize = (HttpURLConnection) new URL(tab.getData().toString()).openConnection();
        authorize.setInstanceFollowRedirects(false);
        Uri redirect = Uri.parse(authorize.getHeaderField("Location"));
        assertEquals("zetime://callback.example", redirect.getScheme() + "://" + redirect.getHost());
        app.activityController.newIntent(new Intent(Intent.ACTION_VIEW, redirect));
        SharedPreferences health = activity.getSharedPreferences(Constants.HEALTH_DATA, Context.MODE_PRIVATE);
        waitFor(() -> !health.getString(Constants.STRAVA_TOKEN, "0").equals("0"));
        String token = health.getString(Constants.STRAVA_TOKEN, "0");
        assertTrue(((ToggleButton) view(R.id.tb_item_switch)).isChecked());

        // NetSyncWeather's sync after 23:00
        EventBus.getDefault().post(new UIModuleCallBackInfo(UIModuleCallBackInfo.MST_TYPE_UPLOAD_DATA_TO_STRAVA_GOOGLE_FIT));
        waitFor(() -> health.contains(Constants.SERIALIZED_LAST_EXERCISE));
        JsonArray uploads = json(stravaActivities(token));
        assertEquals(1, uploads.size());
        assertEquals(activity.getString(R.string.strava_name), uploads.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(1500, uploads.get(0).getAsJsonObject().get("distance").getAsDouble(), 0);
        assertEquals(25 * 60, uploads.get(0).getAsJsonObject().get("elapsed_time").getAsInt());

        tap(R.id.tb_item_switch);
        waitFor(() -> health.getString(Constants.STRAVA_TOKEN, "").equals("0"));
        assertFalse(((ToggleButton) view(R.id.tb_item_switch)).isChecked());
        assertEquals("401", stravaActivities(token));
    }

    @Test
    public void googleFitLinkedThroughItsConsentGetsTheSyncedDayThenOnlyWhatIsNew() throws Exception {
        // Google Play services on the phone
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_PACKAGE;
        playServices.versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        shadowOf(activity.getPackageManager()).installPackage(playServices);
        tap(R.id.clv_setting_advancedSettings_linkThirdApps);
        openLinkRow(1);
        assertEquals(SettingGoogleFitAuthorizedUI.class, UIManager.INSTANCE.currentUI.getClass());
        tap(R.id.tb_item_switch);
        // The consent screen, accepted; its answer comes back to MainActivity
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        Activity consentScreen = Robolectric.buildActivity(Class.forName(consent.intent.getComponent().getClassName())
                .asSubclass(Activity.class), consent.intent).setup().get();
        shadowOf(activity).receiveResult(consent.intent, shadowOf(consentScreen).getResultCode(), shadowOf(consentScreen).getResultIntent());
        idle();
        assertTrue(PSP.INSTANCE.getGoogleFitToggleType());
        assertTrue(((ToggleButton) view(R.id.tb_item_switch)).isChecked());

        SharedPreferences googleFit = activity.getSharedPreferences("google_fit_stand_in", Context.MODE_PRIVATE);
        // The upload's times are the clock less 8 hours plus the zone's offset, and a sync counts
        // what is new only on the calendar day of the last one: a zone where they fall at noon
        // keeps both syncs on one day whatever the hour of the run
        int utcMinute = LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(Math.floorMod(1200 - utcMinute, 1440) / 2 * 60)));
        addToTheDay(0, 2000, 130, 1500, 25);
        syncOnTheHomeScreen();
        waitFor(() -> json(googleFit.getString("history", "[]")).size() == 3);
        assertEquals(Arrays.asList("com.google.step_count.delta 2000", "com.google.distance.delta 1500", "com.google.calories.expended 130"),
                history(googleFit, 0));

        // the next sync of the day sends what came since
        addToTheDay(1, 500, 30, 400, 5);
        syncOnTheHomeScreen();
        waitFor(() -> json(googleFit.getString("history", "[]")).size() == 6);
        assertEquals(Arrays.asList("com.google.step_count.delta 500", "com.google.distance.delta 400", "com.google.calories.expended 30"),
                history(googleFit, 3));
    }

    /**
     * An hour of activity in today's records on the phone, as a sync or the cloud history leaves
     * it (the watch's own records carry steps and calories only).
     */
    private static void addToTheDay(int hour, int steps, int kilocalories, int meters, int minutes) {
        long watchTime = LocalDate.now().atTime(hour, 0).toEpochSecond(ZoneOffset.ofHours(8));
        PDB.INSTANCE.addSportCacheList(Arrays.asList(new SportCacheDB(watchTime, steps, kilocalories * 1000, meters, minutes)));
    }

    /** The home screen, pulled down: the watch is synced, then the day uploaded where linked. */
    private void syncOnTheHomeScreen() {
        tap(activity.findViewById(R.id.rb_bottom_activity));
        assertEquals(ActivityUI.class, UIManager.INSTANCE.currentUI.getClass());
        ((ActivityUI) UIManager.INSTANCE.currentUI).onRefresh();
    }

    /** Data type and value of the three points Google Fit holds from the index on. */
    private static List<String> history(SharedPreferences googleFit, int from) {
        JsonArray points = json(googleFit.getString("history", "[]"));
        List<String> found = new ArrayList<>();
        for (int i = from; i < from + 3; i++) {
            found.add(points.get(i).getAsJsonObject().get("dataType").getAsString() + " "
                    + points.get(i).getAsJsonObject().getAsJsonArray("values").get(0).getAsInt());
        }
        return found;
    }

    /** Opens a row of the link-third-apps list. */
    private static void openLinkRow(int position) {
        RecyclerView rows = (RecyclerView) view(R.id.rv_setting_link_third_apps);
        rows.scrollToPosition(position);
        idle();
        tap(rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_item_key));
    }

    private static JsonArray json(String text) {
        return new JsonParser().parse(text).getAsJsonArray();
    }

    /** The activities Strava holds for the token, or the HTTP status when it refuses it. */
    private String stravaActivities(String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(app.server().getAddress() + "/api/v3/athlete/activities").openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        if (connection.getResponseCode() != 200) {
            return String.valueOf(connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The switch of a ListViewItem row. */
    private static View toggle(int rowId) {
        return ((ListViewItem) view(rowId)).getSwitchToggleButton();
    }

    private static View view(int id) {
        return screen().findViewById(id);
    }

    /** The title bar's save. */
    private void save() {
        tap(activity.findViewById(R.id.tv_title_right_save));
    }

    /** The title bar's back. */
    private void back() {
        tap(activity.findViewById(R.id.rl_title_left));
    }

    /** A tap: pressed, clicked, released (some toggles heed only pressed clicks). */
    private static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    /** Drags a wheel by whole rows: to the following items for rows > 0. */
    private static void drag(int wheelId, int rows) {
        View wheel = view(wheelId);
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 1; i <= Math.abs(rows); i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 0, Integer.signum(-rows) * 1000 * i, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }
}
