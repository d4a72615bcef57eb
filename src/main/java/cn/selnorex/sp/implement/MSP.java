/*
 * Exposes the app's settings as typed getter and setter pairs over one shared store,
 * SPManager.INSTANCE. Each getter reads a fixed string key with a numeric type code and casts the
 * returned Object: code 1 is cast to String, 2 to int, 3 to long and 4 to boolean. Many int
 * getters and one long getter then pass the raw value through getRealValue, which swaps the
 * store's unset marker for a per-setting default. Setters write under the same key literal and
 * drop the store's result. Height and weight are kept as integer tenths. This enum holds no state,
 * so the only ordering rule is that a value reads back only after it has been written.
 */
package cn.selnorex.sp.implement;

import android.text.TextUtils;

import cn.selnorex.sp.SPDefaultCommonValue;
import cn.selnorex.sp.SPManager;
import cn.selnorex.sp.interfaces.PMSPCall;

import java.util.Calendar;

/**
 * As a single-constant enum, INSTANCE is the only object of this type and needs no construction.
 * It declares no fields, so every value it returns comes from SPManager.INSTANCE at call time, and
 * nothing here can go stale.
 */
public enum MSP implements PMSPCall {
    INSTANCE;

    /**
     * Raw passthrough for keys that have no typed accessor. The caller must pass the same type
     * code the key's typed getter uses, for example 2 for "goal_step", and do its own cast. No
     * default is substituted here.
     */
    @Override
    public Object getSPValue(String key, int type) {
        return SPManager.INSTANCE.getSPValue(key, type);
    }

    /**
     * This is the only setter here that hands back the manager's boolean result. Every typed
     * setter below makes the same call but discards that result.
     */
    @Override
    public boolean setSPValue(String key, Object value) {
        return SPManager.INSTANCE.setSPValue(key, value);
    }

    /**
     * Removes one key through the manager. The argument must match a literal used below exactly,
     * such as "goal_step" or "weather_city_list3", or a different entry is targeted.
     */
    @Override
    public boolean delSPValue(String key) {
        return SPManager.INSTANCE.delSPValue(key);
    }

    /**
     * Delegates whole-store deletion to the manager and returns its result. Because this enum
     * caches nothing, no local state needs resetting afterwards.
     */
    @Override
    public boolean delSPFile() {
        return SPManager.INSTANCE.delSPFile();
    }

    /**
     * Pure delegation; any initial values come from SPManager.initConfigValue, not from the
     * defaults passed to getRealValue in this file.
     */
    @Override
    public void initConfigValue() {
        SPManager.INSTANCE.initConfigValue();
    }

    /**
     * The interface name differs from the manager method it forwards to. Callers of
     * initDiffDeviceValue get exactly the behavior of SPManager.setDiffDevice and nothing else.
     */
    @Override
    public void initDiffDeviceValue() {
        SPManager.INSTANCE.setDiffDevice();
    }

    /**
     * The default is used only when the stored value is the manager's int marker. For example, a
     * stored 10000 returns 10000, while a marker read returns 7000. A goal deliberately set equal
     * to the marker also reads back as 7000.
     */
    @Override
    public int getStepGoal() {
        // getRealValue returns Object, and the (int) cast unboxes it. This works because both
        // branches yield an Integer: the stored value or the autoboxed literal.
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("goal_step", 2), 7000);
    }

    /**
     * The int is autoboxed and stored with no range check, so 0 or a negative goal is kept as
     * given. Whether the write succeeded is not reported.
     */
    @Override
    public void setStepGoal(int value) {
        SPManager.INSTANCE.setSPValue("goal_step", value);
    }

    /**
     * Same substitution rule as the step goal, with 5 as the fallback when the marker is read.
     */
    @Override
    public int getDistanceGoal() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("goal_distance", 2), 5);
    }

    @Override
    public void setDistanceGoal(int value) {
        SPManager.INSTANCE.setSPValue("goal_distance", value);
    }

    /**
     * The fallback is 60 when the stored value equals SPManager.DEFAULT_INT_VALUE.
     */
    @Override
    public int getSportTimeGoal() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("goal_sport_time", 2), 60);
    }

    @Override
    public void setSportTimeGoal(int value) {
        SPManager.INSTANCE.setSPValue("goal_sport_time", value);
    }

    /**
     * The fallback is 350; any other stored int, including 0, is returned unchanged.
     */
    @Override
    public int getCaloriesGoal() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("goal_calories", 2), 350);
    }

    @Override
    public void setCaloriesGoal(int value) {
        SPManager.INSTANCE.setSPValue("goal_calories", value);
    }

    /**
     * The fallback is 8; the value is stored and returned as a whole int, so fractions cannot be
     * kept.
     */
    @Override
    public int getSleepGoal() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("goal_sleep", 2), 8);
    }

    @Override
    public void setSleepGoal(int value) {
        SPManager.INSTANCE.setSPValue("goal_sleep", value);
    }

    /**
     * The fallback is 64, chosen by the same marker comparison as the other goals.
     */
    @Override
    public int getWaterGoal() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("goal_water", 2), 64);
    }

    @Override
    public void setWaterGoal(int value) {
        SPManager.INSTANCE.setSPValue("goal_water", value);
    }

    /**
     * Unlike the goal getters, no default is substituted: whatever the manager yields for type 2
     * is unboxed and returned, including its marker. A null result would make the unboxing cast
     * throw NullPointerException.
     */
    @Override
    public int getUserInfoId() {
        return (int) SPManager.INSTANCE.getSPValue("user_info_id", 2);
    }

    @Override
    public void setUserInfoId(int value) {
        SPManager.INSTANCE.setSPValue("user_info_id", value);
    }

    /**
     * This key, "user_id", is separate from "user_info_id" and from "uid"; each of the three is
     * read and written independently.
     */
    @Override
    public int getUserId() {
        return (int) SPManager.INSTANCE.getSPValue("user_id", 2);
    }

    @Override
    public void setUserId(int value) {
        SPManager.INSTANCE.setSPValue("user_id", value);
    }

    /**
     * A (String) cast passes null through unchanged, so string getters return whatever the manager
     * yields, with no fallback.
     */
    @Override
    public String getNickName() {
        return (String) SPManager.INSTANCE.getSPValue("nick_name", 1);
    }

    @Override
    public void setNickName(String value) {
        SPManager.INSTANCE.setSPValue("nick_name", value);
    }

    @Override
    public String getImagePath() {
        return (String) SPManager.INSTANCE.getSPValue("img_path", 1);
    }

    @Override
    public void setImagePath(String value) {
        SPManager.INSTANCE.setSPValue("img_path", value);
    }

    @Override
    public String getName() {
        return (String) SPManager.INSTANCE.getSPValue("name", 1);
    }

    @Override
    public void setName(String value) {
        SPManager.INSTANCE.setSPValue("name", value);
    }

    @Override
    public String getEmail() {
        return (String) SPManager.INSTANCE.getSPValue("email", 1);
    }

    @Override
    public void setEmail(String value) {
        SPManager.INSTANCE.setSPValue("email", value);
    }

    /**
     * The password string is read back exactly as it was written by the paired setter; this layer
     * applies no transformation.
     */
    @Override
    public String getPassword() {
        return (String) SPManager.INSTANCE.getSPValue("password", 1);
    }

    @Override
    public void setPassword(String value) {
        SPManager.INSTANCE.setSPValue("password", value);
    }

    /**
     * The fallback comes from SPDefaultCommonValue.DEFAULT_GENDER, so changing that constant
     * changes what unset installs report.
     */
    @Override
    public int getGender() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("gender", 2), SPDefaultCommonValue.DEFAULT_GENDER);
    }

    @Override
    public void setGender(int value) {
        SPManager.INSTANCE.setSPValue("gender", value);
    }

    /**
     * The fallback is computed on each call from the current calendar and never written back. An
     * unset year therefore reads as whatever year the call happens in.
     */
    @Override
    public int getBirthdayYear() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("birthday_year", 2), Calendar.getInstance().get(Calendar.YEAR));
    }

    @Override
    public void setBirthdayYear(int value) {
        SPManager.INSTANCE.setSPValue("birthday_year", value);
    }

    @Override
    public int getBirthdayMonth() {
        // Calendar.MONTH is zero-based, so the +1 yields 1 to 12. For example, in March MONTH is 2
        // and the default returned is 3. Callers should therefore store months as 1 to 12 to
        // match.
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("birthday_month", 2), Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    @Override
    public void setBirthdayMonth(int value) {
        SPManager.INSTANCE.setSPValue("birthday_month", value);
    }

    @Override
    public int getBirthdayDay() {
        // DAY_OF_MONTH is already one-based, so no adjustment is applied. Like the year and month,
        // the default is recomputed per call.
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("birthday_day", 2), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void setBirthdayDay(int value) {
        SPManager.INSTANCE.setSPValue("birthday_day", value);
    }

    /**
     * The value is stored as an int in tenths and converted back here. For example, a stored 1755
     * is returned as 175.5.
     */
    @Override
    public float getHeight() {
        int height = (int) getRealValue(SPManager.INSTANCE.getSPValue("height", 2), SPDefaultCommonValue.DEFAULT_HEIGHT);
        // Dividing by 10F forces float division. Integer division would drop the tenths digit and
        // return 175.0 for 1755.
        float fHeight = height / 10F;
        return fHeight;
    }

    /**
     * Multiplying by 10 and casting truncates toward zero, so only one decimal survives. For
     * example, 62.25 becomes 622.5, is stored as 622, and reads back as 62.2.
     */
    @Override
    public void setHeight(float value) {
        int iHeight = (int) (value * 10);
        SPManager.INSTANCE.setSPValue("height", iHeight);
    }

    /**
     * Uses the same tenths encoding as height, with SPDefaultCommonValue.DEFAULT_WEIGHT as the
     * fallback. Because the fallback goes through the same division, it must itself be expressed
     * in tenths.
     */
    @Override
    public float getWeight() {
        int weight = (int) getRealValue(SPManager.INSTANCE.getSPValue("weight", 2), SPDefaultCommonValue.DEFAULT_WEIGHT);
        float fWeight = weight / 10F;
        return fWeight;
    }

    @Override
    public void setWeight(float value) {
        // Truncates like setHeight, so 70.09 is stored as 700 and returns as 70.0. The getter and
        // setter must keep the same factor of 10, or stored values are misread.
        int iWeight = (int) (value * 10);
        SPManager.INSTANCE.setSPValue("weight", iWeight);
    }

    /**
     * Uses the literal 0 as its fallback rather than a shared constant.
     */
    @Override
    public int getUnit() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("unit", 2), 0);
    }

    @Override
    public void setUnit(int value) {
        SPManager.INSTANCE.setSPValue("unit", value);
    }

    @Override
    public String getCountry() {
        return (String) SPManager.INSTANCE.getSPValue("country", 1);
    }

    @Override
    public void setCountry(String value) {
        SPManager.INSTANCE.setSPValue("country", value);
    }

    /**
     * The fallback comes from DEFAULT_USAGE_HABITS and is substituted only on a marker read.
     */
    @Override
    public int getUsageHabits() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("usage_habits", 2), SPDefaultCommonValue.DEFAULT_USAGE_HABITS);
    }

    @Override
    public void setUsageHabits(int value) {
        SPManager.INSTANCE.setSPValue("usage_habits", value);
    }

    @Override
    public String getCityCountry() {
        return (String) SPManager.INSTANCE.getSPValue("city_country", 1);
    }

    @Override
    public void setCityCountry(String value) {
        SPManager.INSTANCE.setSPValue("city_country", value);
    }

    @Override
    public String getRegisterDate() {
        return (String) SPManager.INSTANCE.getSPValue("register_date", 1);
    }

    @Override
    public void setRegisterDate(String value) {
        SPManager.INSTANCE.setSPValue("register_date", value);
    }

    /**
     * Returned raw with no fallback, like the other id getters.
     */
    @Override
    public int getRegisterId() {
        return (int) SPManager.INSTANCE.getSPValue("register_id", 2);
    }

    @Override
    public void setRegisterId(int value) {
        SPManager.INSTANCE.setSPValue("register_id", value);
    }

    @Override
    public String getLanguage() {
        return (String) SPManager.INSTANCE.getSPValue("language", 1);
    }

    @Override
    public void setLanguage(String value) {
        SPManager.INSTANCE.setSPValue("language", value);
    }

    /**
     * The fallback is the shared constant DEFAULT_WATCH_FACE_INDEX. The watch-face getters below
     * (date, time, battery, lunar, screen, background) all follow this same pattern, each with its
     * own constant.
     */
    @Override
    public int getWatchFaceIndex() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("watch_face_index", 2), SPDefaultCommonValue.DEFAULT_WATCH_FACE_INDEX);
    }

    @Override
    public void setWatchFaceIndex(int value) {
        SPManager.INSTANCE.setSPValue("watch_face_index", value);
    }

    @Override
    public int getDateFormat() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("date_format", 2), SPDefaultCommonValue.DEFAULT_WATCH_FACE_DATE_FORMAT);
    }

    @Override
    public void setDateFormat(int value) {
        SPManager.INSTANCE.setSPValue("date_format", value);
    }

    @Override
    public int getTimeFormat() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("time_format", 2), SPDefaultCommonValue.DEFAULT_WATCH_FACE_TIME_FORMAT);
    }

    @Override
    public void setTimeFormat(int value) {
        SPManager.INSTANCE.setSPValue("time_format", value);
    }

    @Override
    public int getBatteryShow() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("battery_show", 2), SPDefaultCommonValue.DEFAULT_WATCH_FACE_BATTERY_SHOW);
    }

    @Override
    public void setBatteryShow(int value) {
        SPManager.INSTANCE.setSPValue("battery_show", value);
    }

    @Override
    public int getLunarFormat() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("lunar_format", 2), SPDefaultCommonValue.DEFAULT_WATCH_FACE_LUNAR_FORMAT);
    }

    @Override
    public void setLunarFormat(int value) {
        SPManager.INSTANCE.setSPValue("lunar_format", value);
    }

    @Override
    public int getScreenFormat() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("screen_format", 2), SPDefaultCommonValue.DEFAULT_WATCH_FACE_SCREEN_FORMAT);
    }

    @Override
    public void setScreenFormat(int value) {
        SPManager.INSTANCE.setSPValue("screen_format", value);
    }

    @Override
    public int getBackgroundStyle() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("background_style", 2), SPDefaultCommonValue.DEFAULT_WATCH_FACE_BACKGROUND_STYLE);
    }

    @Override
    public void setBackgroundStyle(int value) {
        SPManager.INSTANCE.setSPValue("background_style", value);
    }

    /**
     * No default is substituted here, unlike the neighboring watch-face getters, so the manager's
     * raw type-2 value is returned.
     */
    @Override
    public int getSportDataShow() {
        return (int)SPManager.INSTANCE.getSPValue("sport_data_show", 2);
    }

    @Override
    public void setSportDataShow(int value) {
        SPManager.INSTANCE.setSPValue("sport_data_show", value);
    }

    /**
     * Raw read with no fallback; the value's meaning is set only by whatever the paired setter
     * writes.
     */
    @Override
    public int getUsernameFormat() {
        return (int) SPManager.INSTANCE.getSPValue("username_format", 2);
    }

    @Override
    public void setUsernameFormat(int value) {
        SPManager.INSTANCE.setSPValue("username_format", value);
    }

    /**
     * The (boolean) cast unboxes a Boolean, so a null from the manager would throw
     * NullPointerException. Boolean getters never go through getRealValue, which has no Boolean
     * branch.
     */
    @Override
    public boolean getAutoSyncSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("auto_sync_switch", 4);
    }

    @Override
    public void setAutoSyncSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("auto_sync_switch", value);
    }

    @Override
    public boolean getSleepSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("sleep_switch", 4);
    }

    @Override
    public void setSleepSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("sleep_switch", value);
    }

    @Override
    public boolean getPresetSleepSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("preset_sleep_switch", 4);
    }

    @Override
    public void setPresetSleepSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("preset_sleep_switch", value);
    }

    /**
     * Bedtime and awake time are four independent keys. Nothing here checks that hours or minutes
     * fall in clock ranges, or that the two times are ordered.
     */
    @Override
    public int getBedtimeHour() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("bed_time_hour", 2), SPDefaultCommonValue.DEFAULT_BEDTIME_HOUR);
    }

    @Override
    public void setBedtimeHour(int value) {
        SPManager.INSTANCE.setSPValue("bed_time_hour", value);
    }

    @Override
    public int getBedTimeMin() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("bed_time_min", 2), SPDefaultCommonValue.DEFAULT_BEDTIME_MIN);
    }

    @Override
    public void setBedTimeMin(int value) {
        SPManager.INSTANCE.setSPValue("bed_time_min", value);
    }

    @Override
    public int getAwakeTimeHour() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("awake_time_hour", 2), SPDefaultCommonValue.DEFAULT_AWAKE_TIME_HOUR);
    }

    @Override
    public void setAwakeTimeHour(int value) {
        SPManager.INSTANCE.setSPValue("awake_time_hour", value);
    }

    @Override
    public int getAwakeTimeMin() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("awake_time_min", 2), SPDefaultCommonValue.DEFAULT_AWAKE_TIME_MIN);
    }

    @Override
    public void setAwakeTimeMin(int value) {
        SPManager.INSTANCE.setSPValue("awake_time_min", value);
    }

    @Override
    public boolean getCaloriesType() {
        return (boolean) SPManager.INSTANCE.getSPValue("calories_type", 4);
    }

    @Override
    public void setCaloriesType(boolean value) {
        SPManager.INSTANCE.setSPValue("calories_type", value);
    }

    @Override
    public boolean getRingSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("ring_switch", 4);
    }

    @Override
    public void setRingSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("ring_switch", value);
    }

    @Override
    public boolean getRaiseWakeSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("raise_wake_switch", 4);
    }

    @Override
    public void setRaiseWakeSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("raise_wake_switch", value);
    }

    @Override
    public boolean getIsAlwaysBright() {
        return (boolean) SPManager.INSTANCE.getSPValue("is_always_bright", 4);
    }

    @Override
    public void setIsAlwaysBright(boolean value) {
        SPManager.INSTANCE.setSPValue("is_always_bright", value);
    }

    /**
     * The fallback comes from DEFAULT_BRIGHT_SCREEN_TIME and is used only when the stored int
     * equals the marker.
     */
    @Override
    public int getBrightScreenTime() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("bright_screen_time", 2), SPDefaultCommonValue.DEFAULT_BRIGHT_SCREEN_TIME);
    }

    @Override
    public void setBrightScreenTime(int value) {
        SPManager.INSTANCE.setSPValue("bright_screen_time", value);
    }

    /**
     * The fallback comes from DEFAULT_SNOOZE_TIME, by the same marker comparison.
     */
    @Override
    public int getSnoozeTime() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("snooze_time", 2), SPDefaultCommonValue.DEFAULT_SNOOZE_TIME);
    }

    @Override
    public void setSnoozeTime(int value) {
        SPManager.INSTANCE.setSPValue("snooze_time", value);
    }

    /**
     * The switch is stored separately from the interval, window and step settings below; turning
     * it off leaves those values untouched.
     */
    @Override
    public boolean getInactivityAlertSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("inactivity_alert_switch", 4);
    }

    @Override
    public void setInactivityAlertSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("inactivity_alert_switch", value);
    }

    /**
     * Interval, start, end, cycle and step each fall back to their own DEFAULT_INACTIVITY_ALERT_*
     * constant when the marker is read.
     */
    @Override
    public int getInactivityAlertInterval() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("inactivity_alert_interval", 2), SPDefaultCommonValue.DEFAULT_INACTIVITY_ALERT_INTERVAL);
    }

    @Override
    public void setInactivityAlertInterval(int value) {
        SPManager.INSTANCE.setSPValue("inactivity_alert_interval", value);
    }

    /**
     * Start and end hour and minute are stored independently; an end earlier than the start is
     * accepted as given.
     */
    @Override
    public int getInactivityAlertStartHour() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("inactivity_alert_start_hour", 2), SPDefaultCommonValue.DEFAULT_INACTIVITY_ALERT_START_HOUR);
    }

    @Override
    public void setInactivityAlertStartHour(int value) {
        SPManager.INSTANCE.setSPValue("inactivity_alert_start_hour", value);
    }

    @Override
    public int getInactivityAlertStartMin() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("inactivity_alert_start_min", 2), SPDefaultCommonValue.DEFAULT_INACTIVITY_ALERT_START_MIN);
    }

    @Override
    public void setInactivityAlertStartMin(int value) {
        SPManager.INSTANCE.setSPValue("inactivity_alert_start_min", value);
    }

    @Override
    public int getInactivityAlertEndHour() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("inactivity_alert_end_hour", 2), SPDefaultCommonValue.DEFAULT_INACTIVITY_ALERT_END_HOUR);
    }

    @Override
    public void setInactivityAlertEndHour(int value) {
        SPManager.INSTANCE.setSPValue("inactivity_alert_end_hour", value);
    }

    @Override
    public int getInactivityAlertEndMin() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("inactivity_alert_end_min", 2), SPDefaultCommonValue.DEFAULT_INACTIVITY_ALERT_END_MIN);
    }

    @Override
    public void setInactivityAlertEndMin(int value) {
        SPManager.INSTANCE.setSPValue("inactivity_alert_end_min", value);
    }

    @Override
    public int getInactivityAlertCycle() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("inactivity_alert_cycle", 2), SPDefaultCommonValue.DEFAULT_INACTIVITY_ALERT_CYCLE);
    }

    @Override
    public void setInactivityAlertCycle(int value) {
        SPManager.INSTANCE.setSPValue("inactivity_alert_cycle", value);
    }

    @Override
    public int getInactivityAlertStep() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("inactivity_alert_step", 2), SPDefaultCommonValue.DEFAULT_INACTIVITY_ALERT_STEP);
    }

    @Override
    public void setInactivityAlertStep(int value) {
        SPManager.INSTANCE.setSPValue("inactivity_alert_step", value);
    }

    /**
     * Each notification category has a boolean switch key here and a separate int key in the
     * *_shock getters below. Writing one does not affect the other.
     */
    @Override
    public boolean getCallSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("call_switch", 4);
    }

    @Override
    public void setCallSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("call_switch", value);
    }

    /**
     * The key literal is "miscall_switch", not a spelling of the method name. The getter and
     * setter must keep this exact literal to reach values already stored.
     */
    @Override
    public boolean getMissCallSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("miscall_switch", 4);
    }

    @Override
    public void setMissCallSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("miscall_switch", value);
    }

    @Override
    public boolean getSMSSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("sms_switch", 4);
    }

    @Override
    public void setSMSSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("sms_switch", value);
    }

    @Override
    public boolean getEmailSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("email_switch", 4);
    }

    @Override
    public void setEmailSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("email_switch", value);
    }

    @Override
    public boolean getSocialSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("social_switch", 4);
    }

    @Override
    public void setSocialSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("social_switch", value);
    }

    @Override
    public boolean getCalendarSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("calendar_switch", 4);
    }

    @Override
    public void setCalendarSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("calendar_switch", value);
    }

    @Override
    public boolean getAntiSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("anti_switch", 4);
    }

    @Override
    public void setAntiSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("anti_switch", value);
    }

    /**
     * The fallback comes from DEFAULT_ANTI_SHOCK. The remaining *_shock getters each substitute
     * their own constant in the same way.
     */
    @Override
    public int getAntiShock() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("anti_shock", 2), SPDefaultCommonValue.DEFAULT_ANTI_SHOCK);
    }

    @Override
    public void setAntiShock(int value) {
        SPManager.INSTANCE.setSPValue("anti_shock", value);
    }

    @Override
    public boolean getGoalAchievedSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("goal_achieved_switch", 4);
    }

    @Override
    public void setGoalAchievedSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("goal_achieved_switch", value);
    }

    @Override
    public int getCallShock() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("call_shock", 2), SPDefaultCommonValue.DEFAULT_CALL_SHOCK);
    }

    @Override
    public void setCallShock(int value) {
        SPManager.INSTANCE.setSPValue("call_shock", value);
    }

    /**
     * This reads "miscall_shock", matching the spelling used by the switch key.
     */
    @Override
    public int getMissCallShock() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("miscall_shock", 2), SPDefaultCommonValue.DEFAULT_MISCALL_SHOCK);
    }

    @Override
    public void setMissCallShock(int value) {
        SPManager.INSTANCE.setSPValue("miscall_shock", value);
    }

    @Override
    public int getSMSShock() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("sms_shock", 2), SPDefaultCommonValue.DEFAULT_SMS_SHOCK);
    }

    @Override
    public void setSMSShock(int value) {
        SPManager.INSTANCE.setSPValue("sms_shock", value);
    }

    @Override
    public int getEmailShock() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("email_shock", 2), SPDefaultCommonValue.DEFAULT_EMAIL_SHOCK);
    }

    @Override
    public void setEmailShock(int value) {
        SPManager.INSTANCE.setSPValue("email_shock", value);
    }

    @Override
    public int getSocialShock() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("social_shock", 2), SPDefaultCommonValue.DEFAULT_SOCIAL_SHOCK);
    }

    @Override
    public void setSocialShock(int value) {
        SPManager.INSTANCE.setSPValue("social_shock", value);
    }

    @Override
    public int getCalendarShock() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("calendar_shock", 2), SPDefaultCommonValue.DEFAULT_CALENDAR_SHOCK);
    }

    @Override
    public void setCalendarShock(int value) {
        SPManager.INSTANCE.setSPValue("calendar_shock", value);
    }

    /**
     * The fallback comes from DEFAULT_SHOCK_STRENGTH; any stored int other than the marker is
     * returned unchanged.
     */
    @Override
    public int getShockStrength() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("shock_strength", 2), SPDefaultCommonValue.DEFAULT_SHOCK_STRENGTH);
    }

    @Override
    public void setShockStrength(int value) {
        SPManager.INSTANCE.setSPValue("shock_strength", value);
    }

    @Override
    public boolean getHeartRateAutoTrackSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("heart_rate_auto_track_switch", 4);
    }

    @Override
    public void setHeartRateAutoTrackSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("heart_rate_auto_track_switch", value);
    }

    /**
     * The fallback comes from DEFAULT_HEART_RATE_FREQUENCY. The auto-track switch above is a
     * separate boolean key.
     */
    @Override
    public int getHeartRateFrequency() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("heart_rate_frequency", 2), SPDefaultCommonValue.DEFAULT_HEART_RATE_FREQUENCY);
    }

    @Override
    public void setHeartRateFrequency(int value) {
        SPManager.INSTANCE.setSPValue("heart_rate_frequency", value);
    }

    @Override
    public boolean getHeartRateRangeAlertSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("heart_rate_range_alert_switch", 4);
    }

    @Override
    public void setHeartRateRangeAlertSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("heart_rate_range_alert_switch", value);
    }

    /**
     * Minimum and maximum are stored and defaulted independently. Nothing here enforces that the
     * minimum is at most the maximum.
     */
    @Override
    public int getHeartRateMin() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("heart_rate_min", 2), SPDefaultCommonValue.DEFAULT_HEART_RATE_MIN);
    }

    @Override
    public void setHeartRateMin(int value) {
        SPManager.INSTANCE.setSPValue("heart_rate_min", value);
    }

    @Override
    public int getHeartRateMax() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("heart_rate_max", 2), SPDefaultCommonValue.DEFAULT_HEART_RATE_MAX);
    }

    @Override
    public void setHeartRateMax(int value) {
        SPManager.INSTANCE.setSPValue("heart_rate_max", value);
    }


// *********************************************************Connected Device State*********************************************************************************** //

    @Override
    public String getWatchID() {
        // The key literal is "watch_ID", with mixed case. Key lookups are by exact string, so
        // "watch_id" would be a different entry.
        return (String) SPManager.INSTANCE.getSPValue("watch_ID", 1);
    }

    @Override
    public void setWatchID(String value) {
        SPManager.INSTANCE.setSPValue("watch_ID", value);
    }

    @Override
    public String getMAC() {
        // Stored and returned as given, with no format check in this layer.
        return (String) SPManager.INSTANCE.getSPValue("mac", 1);
    }

    @Override
    public void setMAC(String value) {
        SPManager.INSTANCE.setSPValue("mac", value);
    }

    @Override
    public String getDeviceName() {
        return (String) SPManager.INSTANCE.getSPValue("device_name", 1);
    }

    @Override
    public void setDeviceName(String value) {
        SPManager.INSTANCE.setSPValue("device_name", value);
    }

    @Override
    public String getDeviceType() {
        return (String) SPManager.INSTANCE.getSPValue("device_type", 1);
    }

    @Override
    public void setDeviceType(String value) {
        SPManager.INSTANCE.setSPValue("device_type", value);
    }

    @Override
    public String getDeviceVersion() {
        return (String) SPManager.INSTANCE.getSPValue("device_version", 1);
    }

    @Override
    public void setDeviceVersion(String value) {
        SPManager.INSTANCE.setSPValue("device_version", value);
    }

    @Override
    public String getProductCode() {
        return (String) SPManager.INSTANCE.getSPValue("product_code", 1);
    }

    @Override
    public void setProductCode(String value) {
        SPManager.INSTANCE.setSPValue("product_code", value);
    }

    /**
     * These achievement values are kept as Strings under their own keys, separate from the int
     * goal_* keys above. Setting a goal does not update them.
     */
    @Override
    public String getGoalAchievementStep() {
        return (String) SPManager.INSTANCE.getSPValue("goal_achievement_step", 1);
    }

    @Override
    public void setGoalAchievementStep(String value) {
        SPManager.INSTANCE.setSPValue("goal_achievement_step", value);
    }

    @Override
    public String getGoalAchievementDistance() {
        return (String) SPManager.INSTANCE.getSPValue("goal_achievement_distance", 1);
    }

    @Override
    public void setGoalAchievementDistance(String value) {
        SPManager.INSTANCE.setSPValue("goal_achievement_distance", value);
    }

    @Override
    public String getGoalAchievementCalories() {
        return (String) SPManager.INSTANCE.getSPValue("goal_achievement_calories", 1);
    }

    @Override
    public void setGoalAchievementCalories(String value) {
        SPManager.INSTANCE.setSPValue("goal_achievement_calories", value);
    }

    @Override
    public String getGoalAchievementSleep() {
        return (String) SPManager.INSTANCE.getSPValue("goal_achievement_sleep", 1);
    }

    @Override
    public void setGoalAchievementSleep(String value) {
        SPManager.INSTANCE.setSPValue("goal_achievement_sleep", value);
    }

    @Override
    public String getGoalAchievementSportTime() {
        return (String) SPManager.INSTANCE.getSPValue("goal_achievement_sport_time", 1);
    }

    @Override
    public void setGoalAchievementSportTime(String value) {
        SPManager.INSTANCE.setSPValue("goal_achievement_sport_time", value);
    }

    /**
     * Raw type-2 read with no fallback.
     */
    @Override
    public int getSportSleepMode() {
        return (int) SPManager.INSTANCE.getSPValue("sport_sleep_mode", 2);
    }

    @Override
    public void setSportSleepMode(int value) {
        SPManager.INSTANCE.setSPValue("sport_sleep_mode", value);
    }

    @Override
    public int getUltraviolet() {
        return (int) SPManager.INSTANCE.getSPValue("ultraviolet", 2);
    }

    @Override
    public void setUltraviolet(int value) {
        SPManager.INSTANCE.setSPValue("ultraviolet", value);
    }


    // *********************************************************APP State*********************************************************************************** //

    @Override
    public long getLastSyncTime() {
        // This is the only getter here that reads type 3 through getRealValue. A stored Long hits
        // the Long branch and is kept unless it equals DEFAULT_LONG_VALUE; otherwise
        // DEFAULT_LAST_SYNC_TIME is returned.
        return (long) getRealValue(SPManager.INSTANCE.getSPValue("last_sync_time", 3), SPDefaultCommonValue.DEFAULT_LAST_SYNC_TIME);
    }

    @Override
    public void setLastSyncTime(long value) {
        // The long is autoboxed to Long, which is the type the Long branch of getRealValue tests
        // for.
        SPManager.INSTANCE.setSPValue("last_sync_time", value);
    }

    /**
     * The cache range bounds are separate String keys per data kind (sport, sleep, heart rate).
     * The minimum and maximum are never compared here.
     */
    @Override
    public String getSportCacheMaxDate() {
        return (String) SPManager.INSTANCE.getSPValue("sport_cache_max_date", 1);
    }

    @Override
    public void setSportCacheMaxDate(String value) {
        SPManager.INSTANCE.setSPValue("sport_cache_max_date", value);
    }

    @Override
    public String getSportCacheMinDate() {
        return (String) SPManager.INSTANCE.getSPValue("sport_cache_min_date", 1);
    }

    @Override
    public void setSportCacheMinDate(String value) {
        SPManager.INSTANCE.setSPValue("sport_cache_min_date", value);
    }

    @Override
    public String getSleepCacheMaxDate() {
        return (String) SPManager.INSTANCE.getSPValue("sleep_cache_max_date", 1);
    }

    @Override
    public void setSleepCacheMaxDate(String value) {
        SPManager.INSTANCE.setSPValue("sleep_cache_max_date", value);
    }

    @Override
    public String getSleepCacheMinDate() {
        return (String) SPManager.INSTANCE.getSPValue("sleep_cache_min_date", 1);
    }

    @Override
    public void setSleepCacheMinDate(String value) {
        SPManager.INSTANCE.setSPValue("sleep_cache_min_date", value);
    }

    @Override
    public String getHeartRateCacheMaxDate() {
        return (String) SPManager.INSTANCE.getSPValue("heart_rate_cache_max_date", 1);
    }

    @Override
    public void setHeartRateCacheMaxDate(String value) {
        SPManager.INSTANCE.setSPValue("heart_rate_cache_max_date", value);
    }

    @Override
    public String getHeartRateCacheMinDate() {
        return (String) SPManager.INSTANCE.getSPValue("heart_rate_cache_min_date", 1);
    }

    @Override
    public void setHeartRateCacheMinDate(String value) {
        SPManager.INSTANCE.setSPValue("heart_rate_cache_min_date", value);
    }

    @Override
    public String getToken() {
        // The token string is returned as written. Its age is kept separately under "token_time".
        return (String) SPManager.INSTANCE.getSPValue("token", 1);
    }

    @Override
    public void setToken(String value) {
        SPManager.INSTANCE.setSPValue("token", value);
    }

    @Override
    public long getTokenTime() {
        // Read raw as long, with no fallback, unlike last_sync_time. A null from the manager would
        // fail the unboxing cast.
        return (long) SPManager.INSTANCE.getSPValue("token_time", 3);
    }

    @Override
    public void setTokenTime(long value) {
        SPManager.INSTANCE.setSPValue("token_time", value);
    }

    @Override
    public String getFirstName() {
        return (String) SPManager.INSTANCE.getSPValue("first_name", 1);
    }

    @Override
    public void setFirstName(String value) {
        SPManager.INSTANCE.setSPValue("first_name", value);
    }

    @Override
    public String getLastName() {
        return (String) SPManager.INSTANCE.getSPValue("last_name", 1);
    }

    @Override
    public void setLastName(String value) {
        SPManager.INSTANCE.setSPValue("last_name", value);
    }

    @Override
    public String getAccountID() {
        return (String) SPManager.INSTANCE.getSPValue("account_id", 1);
    }

    @Override
    public void setAccountID(String value) {
        SPManager.INSTANCE.setSPValue("account_id", value);
    }

    /**
     * The fallback comes from DEFAULT_BATTERY_POWER.
     */
    @Override
    public int getBatteryPower() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("battery_power", 2), SPDefaultCommonValue.DEFAULT_BATTERY_POWER);
    }

    @Override
    public void setBatteryPower(int value) {
        SPManager.INSTANCE.setSPValue("battery_power", value);
    }

    @Override
    public int getScreenBrightness() {
        // The fallback comes from DEFAULT_SCREEN_BRIGHTNESS.
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("screen_brightness", 2), SPDefaultCommonValue.DEFAULT_SCREEN_BRIGHTNESS);
    }

    @Override
    public void setScreenBrightness(int value) {
        SPManager.INSTANCE.setSPValue("screen_brightness", value);
    }

    @Override
    public int getVolume() {
        // No fallback, unlike brightness just above.
        return (int) SPManager.INSTANCE.getSPValue("volume", 2);
    }

    @Override
    public void setVolume(int value) {
        SPManager.INSTANCE.setSPValue("volume", value);
    }

    @Override
    public int getPowerOffMode() {
        // The fallback comes from DEFAULT_POWER_OFF_MODE, substituted only when the marker is
        // read.
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("power_off_mode", 2), SPDefaultCommonValue.DEFAULT_POWER_OFF_MODE);
    }

    @Override
    public void setPowerOffMode(int value) {
        SPManager.INSTANCE.setSPValue("power_off_mode", value);
    }

    @Override
    public int getUID() {
        // "uid" is its own key, distinct from "user_id" and "user_info_id".
        return (int) SPManager.INSTANCE.getSPValue("uid", 2);
    }

    @Override
    public void setUID(int value) {
        SPManager.INSTANCE.setSPValue("uid", value);
    }

    @Override
    public String getActivityViewSort() {
        // The value is an opaque String here; any ordering format is up to its callers.
        return (String) SPManager.INSTANCE.getSPValue("activity_view_sort", 1);
    }

    @Override
    public void setActivityViewSort(String value) {
        SPManager.INSTANCE.setSPValue("activity_view_sort", value);
    }

    /**
     * The login-related flags (save password, auto login, third-party login) are stored as three
     * independent booleans; setting one does not change the others.
     */
    @Override
    public boolean getIsSavePassword() {
        return (boolean) SPManager.INSTANCE.getSPValue("is_save_password", 4);
    }

    @Override
    public void setIsSavePassword(boolean value) {
        SPManager.INSTANCE.setSPValue("is_save_password", value);
    }

    @Override
    public boolean getAutoLogin() {
        return (boolean) SPManager.INSTANCE.getSPValue("auto_login", 4);
    }

    @Override
    public void setAutoLogin(boolean value) {
        SPManager.INSTANCE.setSPValue("auto_login", value);
    }

    @Override
    public boolean getThirdPartLogin() {
        return (boolean) SPManager.INSTANCE.getSPValue("third_party_login", 4);
    }

    @Override
    public void setThirdPartLogin(boolean value) {
        SPManager.INSTANCE.setSPValue("third_party_login", value);
    }

    /**
     * The capability flags that follow are plain boolean keys. Their values come only from
     * whatever the paired setters write.
     */
    @Override
    public boolean getIsSupportHeartRate() {
        return (boolean) SPManager.INSTANCE.getSPValue("is_support_heart_rate", 4);
    }

    @Override
    public void setIsSupportHeartRate(boolean value) {
        SPManager.INSTANCE.setSPValue("is_support_heart_rate", value);
    }

    /**
     * The getter and setter share the literal "is_8003_server_7006". It must stay exactly as
     * written for existing stored values to be found.
     */
    @Override
    public boolean getIs8003Server7006() {
        return (boolean) SPManager.INSTANCE.getSPValue("is_8003_server_7006", 4);
    }

    @Override
    public void setIs8003Server7006(boolean value) {
        SPManager.INSTANCE.setSPValue("is_8003_server_7006", value);
    }

    @Override
    public boolean getIsSupportSportTime() {
        return (boolean) SPManager.INSTANCE.getSPValue("is_support_sport_time", 4);
    }

    @Override
    public void setIsSupportSportTime(boolean value) {
        SPManager.INSTANCE.setSPValue("is_support_sport_time", value);
    }
    @Override
    public boolean getIsSupportNewSocial() {
        return (boolean) SPManager.INSTANCE.getSPValue("is_support_new_social", 4);
    }

    @Override
    public void setIsSupportNewSocial(boolean value) {
        SPManager.INSTANCE.setSPValue("is_support_new_social", value);
    }
    /**
     * Unlike the other String getters, this one never returns null, because an empty read is
     * replaced by a non-null local default.
     */
    @Override
    public String getNetFirmwareVersion() {
        String defaultVersion = "";
        String version = (String) SPManager.INSTANCE.getSPValue("net_firmware_version", 1);
        // TextUtils.isEmpty is true for both null and zero-length strings, so both cases take the
        // default path.
        if (TextUtils.isEmpty(version)) {
            version = defaultVersion;
        }
        return version;
    }

    @Override
    public void setNetFirmwareVersion(String value) {
        SPManager.INSTANCE.setSPValue("net_firmware_version", value);
    }

    /**
     * Same null-to-default handling as the firmware version, applied to its own key.
     */
    @Override
    public String getNetFirmwareUrl() {
        String defaultUrl = "";
        String url = (String) SPManager.INSTANCE.getSPValue("net_firmware_url", 1);
        if (TextUtils.isEmpty(url)) {
            url = defaultUrl;
        }
        return url;
    }

    @Override
    public void setNetFirmwareUrl(String value) {
        SPManager.INSTANCE.setSPValue("net_firmware_url", value);
    }

    @Override
    public int getReminderProtocol() {
        // Raw type-2 read with no fallback.
        return (int) SPManager.INSTANCE.getSPValue("reminder_protocol", 2);
    }

    @Override
    public void setReminderProtocol(int value) {
        SPManager.INSTANCE.setSPValue("reminder_protocol", value);
    }

    /**
     * The auto-weather flag, city name and city id are three separate keys. Changing the city does
     * not touch the flag.
     */
    @Override
    public boolean getIsAutoWeather() {
        return (boolean) SPManager.INSTANCE.getSPValue("is_auto_weather", 4);
    }

    @Override
    public void setIsAutoWeather(boolean value) {
        SPManager.INSTANCE.setSPValue("is_auto_weather", value);
    }

    @Override
    public String getWeatherCity() {
        return (String) SPManager.INSTANCE.getSPValue("weather_city", 1);
    }

    @Override
    public void setWeatherCity(String value) {
        SPManager.INSTANCE.setSPValue("weather_city", value);
    }

    @Override
    public String getWeatherCityId() {
        return (String) SPManager.INSTANCE.getSPValue("weather_city_id", 1);
    }

    @Override
    public void setWeatherCityId(String value) {
        SPManager.INSTANCE.setSPValue("weather_city_id", value);
    }

    /**
     * Stored as a boolean rather than an int code, unlike the "unit" setting above.
     */
    @Override
    public boolean getTemperatureUnit() {
        return (boolean) SPManager.INSTANCE.getSPValue("temperature_unit", 4);
    }

    @Override
    public void setTemperatureUnit(boolean value) {
        SPManager.INSTANCE.setSPValue("temperature_unit", value);
    }

    @Override
    public boolean getDoNotDisturbSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("do_not_disturb_switch", 4);
    }

    @Override
    public void setDoNotDisturbSwitch(boolean value) {
        SPManager.INSTANCE.setSPValue("do_not_disturb_switch", value);
    }

    /**
     * Start and end hour and minute each fall back to their own DEFAULT_DO_NOT_DISTURB_* constant.
     * The window is not validated here, so an end before the start is returned as stored.
     */
    @Override
    public int getDoNotDisturbStartHour() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("do_not_disturb_start_hour", 2), SPDefaultCommonValue.DEFAULT_DO_NOT_DISTURB_START_HOUR);
    }

    @Override
    public void setDoNotDisturbStartHour(int value) {
        SPManager.INSTANCE.setSPValue("do_not_disturb_start_hour", value);
    }

    @Override
    public int getDoNotDisturbStartMin() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("do_not_disturb_start_min", 2), SPDefaultCommonValue.DEFAULT_DO_NOT_DISTURB_START_MIN);
    }

    @Override
    public void setDoNotDisturbStartMin(int value) {
        SPManager.INSTANCE.setSPValue("do_not_disturb_start_min", value);
    }

    @Override
    public int getDoNotDisturbEndHour() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("do_not_disturb_end_hour", 2), SPDefaultCommonValue.DEFAULT_DO_NOT_DISTURB_END_HOUR);
    }

    @Override
    public void setDoNotDisturbEndHour(int value) {
        SPManager.INSTANCE.setSPValue("do_not_disturb_end_hour", value);
    }

    @Override
    public int getDoNotDisturbEndMin() {
        return (int) getRealValue(SPManager.INSTANCE.getSPValue("do_not_disturb_end_min", 2), SPDefaultCommonValue.DEFAULT_DO_NOT_DISTURB_END_MIN);
    }

    @Override
    public void setDoNotDisturbEndMin(int value) {
        SPManager.INSTANCE.setSPValue("do_not_disturb_end_min", value);
    }

    @Override
    public int getNotificationsTextSize() {
        // Raw read with no fallback.
        return (int) SPManager.INSTANCE.getSPValue("notifications_text_size", 2);
    }

    @Override
    public void setNotificationsTextSize(int value) {
        SPManager.INSTANCE.setSPValue("notifications_text_size", value);
    }

    @Override
    public boolean getTrackingStatus() {
        return (boolean) SPManager.INSTANCE.getSPValue("tracking_status", 4);
    }

    @Override
    public void setTrackingStatus(boolean value) {
        SPManager.INSTANCE.setSPValue("tracking_status", value);
    }

    /**
     * The analog mode type is an int while the scale is a boolean, each under its own key.
     */
    @Override
    public int getAnalogModeType() {
        return (int) SPManager.INSTANCE.getSPValue("analog_mode_type", 2);
    }

    @Override
    public void setAnalogModeType(int value) {
        SPManager.INSTANCE.setSPValue("analog_mode_type", value);
    }

    @Override
    public boolean getAnalogModeScale() {
        return (boolean) SPManager.INSTANCE.getSPValue("analog_mode_scale", 4);
    }

    @Override
    public void setAnalogModeScale(boolean value) {
        SPManager.INSTANCE.setSPValue("analog_mode_scale", value);
    }

    @Override
    public long getLastExperienceTime() {
        // Raw type-3 read, with no fallback substitution. The "sp_" prefix belongs to the key
        // literal itself.
        return (long) SPManager.INSTANCE.getSPValue("sp_last_experience_time", 3);
    }

    @Override
    public void setLastExperienceTime(long value) {
        SPManager.INSTANCE.setSPValue("sp_last_experience_time", value);
    }

    @Override
    public boolean getIsAlreadyExperience() {
        return (boolean) SPManager.INSTANCE.getSPValue("sp_is_already_experience", 4);
    }

    @Override
    public void setIsAlreadyExperience(boolean value) {
        SPManager.INSTANCE.setSPValue("sp_is_already_experience", value);
    }

    @Override
    public int getLastSoftwareVersionCode() {
        // Raw read; comparing this against the running app's version is left to callers.
        return (int) SPManager.INSTANCE.getSPValue("sp_last_software_version_code", 2);
    }

    @Override
    public void setLastSoftwareVersionCode(int value) {
        SPManager.INSTANCE.setSPValue("sp_last_software_version_code", value);
    }

    @Override
    public int getDDID() {
        // The key literal "leard_ddid" does not follow the method name. Both accessors must keep
        // it verbatim.
        return (int) SPManager.INSTANCE.getSPValue("leard_ddid", 2);
    }

    @Override
    public void setDDID(int ddid) {
        SPManager.INSTANCE.setSPValue("leard_ddid", ddid);
    }

    @Override
    public int getBackLightSecond() {
        // Raw read with no fallback.
        return (int) SPManager.INSTANCE.getSPValue("back_light_second", 2);
    }

    @Override
    public void setBackLightSecond(int second) {
        SPManager.INSTANCE.setSPValue("back_light_second", second);
    }

    /**
     * Each slot number maps to its own key by string concatenation. For example, num 0 reads
     * "weather_city_list0" and num 12 reads "weather_city_list12". A negative num yields a key
     * such as "weather_city_list-1".
     */
    @Override
    public String getWeatherCityShow(int num) {
        return (String) SPManager.INSTANCE.getSPValue("weather_city_list"+num, 1);
    }

    @Override
    public void setWeatherCityShow(int num, String cityInfo) {
        // The setter builds the same concatenated key as the getter, so a write to slot n is read
        // back only by getWeatherCityShow(n).
        SPManager.INSTANCE.setSPValue("weather_city_list" + num, cityInfo);
    }

    @Override
    public int getLastRealTimeHeartrate() {
        return (int) SPManager.INSTANCE.getSPValue("last_real_time_heart_rate", 2);
    }

    @Override
    public void setLastRealTimeHeartrate(int lastRealtimeHeartrate) {
        SPManager.INSTANCE.setSPValue("last_real_time_heart_rate", lastRealtimeHeartrate);
    }

    @Override
    public String getCurrentDayValidateTime() {
        // Stored and returned as an unparsed String.
        return (String) SPManager.INSTANCE.getSPValue("sp_current_day_validate_time", 1);
    }

    @Override
    public void setCurrentDayValidateTime(String currentDayValidateTime) {
        SPManager.INSTANCE.setSPValue("sp_current_day_validate_time", currentDayValidateTime);
    }

    @Override
    public int getGoogleExperience() {
        // Raw int read with no fallback.
        return (int) SPManager.INSTANCE.getSPValue("google_experience", 2);
    }

    @Override
    public void setGoogleExperience(int version) {
        SPManager.INSTANCE.setSPValue("google_experience", version);
    }

    @Override
    public String getAppInfoList() {
        // The list is held as a single String; any encoding is chosen by the callers of the paired
        // setter.
        return (String) SPManager.INSTANCE.getSPValue("app_info_list", 1);
    }

    @Override
    public void setAppInfoList(String appInfoList) {
        SPManager.INSTANCE.setSPValue("app_info_list", appInfoList);
    }

    @Override
    public int getGlobalNoticeListSwitch() {
        // The value is an int, not a boolean, despite the name; it is read raw.
        return (int) SPManager.INSTANCE.getSPValue("global_notice_list_switch", 2);
    }

    @Override
    public void setGlobalNoticeListSwitch(int switchType) {
        SPManager.INSTANCE.setSPValue("global_notice_list_switch", switchType);
    }

    @Override
    public int getSocialSettingType() {
        return (int) SPManager.INSTANCE.getSPValue("social_setting_type", 2);
    }

    @Override
    public void setSocialSettingType(int socialType) {
        SPManager.INSTANCE.setSPValue("social_setting_type", socialType);
    }

    /**
     * The three integration toggles are independent boolean keys, each unboxed straight from the
     * manager.
     */
    @Override
    public boolean getStravaToggleType() {
        return (boolean) SPManager.INSTANCE.getSPValue("strava_toggle_type", 4);
    }

    @Override
    public void setStravaToggleType(boolean switchType) {
        SPManager.INSTANCE.setSPValue("strava_toggle_type", switchType);
    }

    @Override
    public boolean getGoogleFitToggleType() {
        return (boolean) SPManager.INSTANCE.getSPValue("google_fit_toggle_type", 4);
    }

    @Override
    public void setGoogleFitToggleType(boolean switchType) {
        SPManager.INSTANCE.setSPValue("google_fit_toggle_type", switchType);
    }

    @Override
    public boolean getSamsungHealthToggleType() {
        return (boolean) SPManager.INSTANCE.getSPValue("samsung_health_toggle_type", 4);
    }

    @Override
    public void setSamsungHealthToggleType(boolean switchType) {
        SPManager.INSTANCE.setSPValue("samsung_health_toggle_type", switchType);
    }

    @Override
    public String getIMEI() {
        // IMEI, IMSI and CSQ are plain strings, stored and returned exactly as given.
        return (String) SPManager.INSTANCE.getSPValue("imei", 1);
    }

    @Override
    public void setIMEI(String imei) {
        SPManager.INSTANCE.setSPValue("imei", imei);
    }

    @Override
    public String getIMSI() {
        return (String) SPManager.INSTANCE.getSPValue("imsi", 1);
    }

    @Override
    public void setIMSI(String imsi) {
        SPManager.INSTANCE.setSPValue("imsi", imsi);
    }

    @Override
    public String getCSQ() {
        return (String) SPManager.INSTANCE.getSPValue("csq", 1);
    }

    @Override
    public void setCSQ(String csq) {
        SPManager.INSTANCE.setSPValue("csq", csq);
    }

    @Override
    public String getLastDeviceType() {
        // "last_device_type" is separate from "device_type", so updating the current device leaves
        // this value unchanged.
        return (String) SPManager.INSTANCE.getSPValue("last_device_type", 1);
    }

    @Override
    public void setLastDeviceType(String deviceType) {
        SPManager.INSTANCE.setSPValue("last_device_type", deviceType);
    }


    @Override
    public String getLastWatchID() {
        // This key is separate from both "watch_ID" and "temp_watch_id"; the three are never
        // synchronized here.
        return (String) SPManager.INSTANCE.getSPValue("last_watch_id", 1);
    }

    @Override
    public void setLastWatchID(String watchID) {
        SPManager.INSTANCE.setSPValue("last_watch_id", watchID);
    }
    @Override
    public boolean getStartDownloadData() {
        // Boolean read that unboxes directly, with no fallback.
        return (boolean) SPManager.INSTANCE.getSPValue("start_download_data", 4);
    }

    @Override
    public void setStartDownloadData(boolean hasPermitDownload) {
        SPManager.INSTANCE.setSPValue("start_download_data", hasPermitDownload);
    }


    @Override
    public String getTempWatchID() {
        // The temporary id is stored independently of the current and last watch ids.
        return (String) SPManager.INSTANCE.getSPValue("temp_watch_id", 1);
    }

    @Override
    public void setTempWatchID(String tempWatchID) {
        SPManager.INSTANCE.setSPValue("temp_watch_id", tempWatchID);
    }

    /**
     * The setter stores the int under the same key its getter reads as type 2.
     */
    @Override
    public void setAutoSyncIntervalTime(int intervalTime) {
        SPManager.INSTANCE.setSPValue("auto_sync_interval_time",intervalTime);
    }

    @Override
    public int getAutoSyncIntervalTime() {
        return (int) SPManager.INSTANCE.getSPValue("auto_sync_interval_time", 2);
    }

    @Override
    public boolean getIsSupportManyAccount() {
        // Boolean read with no fallback.
        return (boolean) SPManager.INSTANCE.getSPValue("is_support_many_account", 4);
    }

    @Override
    public void setIsSupportManyAccount(boolean isSupportManyAccount) {
        SPManager.INSTANCE.setSPValue("is_support_many_account", isSupportManyAccount);
    }

    /**
     * These device_* values (step, calories, distance, sleep, sport time, heart rate) are written
     * and read raw. They are separate from both the goals and the goal_achievement_* strings.
     */
    @Override
    public void setDeviceStep(int step) {
        SPManager.INSTANCE.setSPValue("device_step", step);
    }

    @Override
    public int getDeviceStep() {
        return (int)SPManager.INSTANCE.getSPValue("device_step", 2);
    }

    @Override
    public void setDeviceCalories(int calories) {
        SPManager.INSTANCE.setSPValue("device_calories", calories);
    }

    @Override
    public int getDeviceCalories() {
        return (int)SPManager.INSTANCE.getSPValue("device_calories", 2);
    }

    @Override
    public void setDeviceDistance(int distance) {
        SPManager.INSTANCE.setSPValue("device_distance", distance);
    }

    @Override
    public int getDeviceDistance() {
        return (int)SPManager.INSTANCE.getSPValue("device_distance", 2);
    }

    @Override
    public void setDeviceSleep(int sleepTime) {
        SPManager.INSTANCE.setSPValue("device_sleep", sleepTime);
    }

    @Override
    public int getDeviceSleep() {
        return (int)SPManager.INSTANCE.getSPValue("device_sleep", 2);
    }

    @Override
    public void setDeviceSportTime(int sportTime) {
        SPManager.INSTANCE.setSPValue("device_sport_time", sportTime);
    }

    @Override
    public int getDeviceSportTime() {
        return (int)SPManager.INSTANCE.getSPValue("device_sport_time", 2);
    }

    @Override
    public void setDeviceHeartRate(int heartRate) {
        SPManager.INSTANCE.setSPValue("device_heart_rate", heartRate);
    }

    @Override
    public int getDeviceHeartRate() {
        return (int)SPManager.INSTANCE.getSPValue("device_heart_rate", 2);
    }

    @Override
    public String getOfflinePairInfo() {
        // Returned as the raw String, with no null substitution.
        return (String)SPManager.INSTANCE.getSPValue("offline_pair_info", 1);
    }

    @Override
    public void setOfflinePairInfo(String offlinePairInfo) {
        SPManager.INSTANCE.setSPValue("offline_pair_info", offlinePairInfo);
    }

    @Override
    public void setLastFatigue(int fatigueValue) {
        SPManager.INSTANCE.setSPValue("last_fatigue", fatigueValue);
    }

    @Override
    public int getLastFatigue() {
        // Raw int read; no default is applied when the key was never written.
        return (int) SPManager.INSTANCE.getSPValue("last_fatigue", 2);
    }

    @Override
    public void setLastHrvTime(long time) {
        // The long is autoboxed to Long, matching the type-3 read in getLastHrvTime.
        SPManager.INSTANCE.setSPValue("last_hrv_time", time);
    }

    @Override
    public long getLastHrvTime() {
        return (long) SPManager.INSTANCE.getSPValue("last_hrv_time", 3);
    }

    @Override
    public void setHrvSwitch(boolean isOpen) {
        // The HRV switch is its own boolean key, independent of the HRV time.
        SPManager.INSTANCE.setSPValue("hrv_switch", isOpen);
    }

    @Override
    public boolean getHrvSwitch() {
        return (boolean) SPManager.INSTANCE.getSPValue("hrv_switch", 4);
    }

    // *********************************************************private method*********************************************************************************** //

    // Returns the stored value unless it equals the manager's "unset" marker for its type
    private Object getRealValue(Object data, Object defaultRet) {
        // The default is preselected, so any input that fails every branch, including null, a
        // String or a Boolean, returns defaultRet.
        Object ret = defaultRet;
        // instanceof is false for null, so a null read skips every branch and yields the default.
        if (data instanceof Integer) {
            // The unboxed int is compared with the marker. For example, with data 8000 and default
            // 7000, 8000 differs from the marker and is returned.
            if ((int) data != SPManager.DEFAULT_INT_VALUE) {
                ret = data;
            }
        } else if (data instanceof Long) {
            // The Long branch serves type-3 reads such as last_sync_time.
            if ((long) data != SPManager.DEFAULT_LONG_VALUE) {
                ret = data;
            }
        } else if (data instanceof Float) {
            // This is an exact float comparison, so only a value bit-equal to DEFAULT_FLOAT_VALUE
            // is treated as unset.
            if ((float) data != SPManager.DEFAULT_FLOAT_VALUE) {
                ret = data;
            }
        }
        // The result carries data's boxed type when a branch matched; otherwise it carries
        // defaultRet's type, so callers' casts must suit both.
        return ret;
    }


}
