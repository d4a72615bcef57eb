/*
 * Stores typed settings in the app's "config" SharedPreferences file and seeds it with defaults.
 * Every read, write and delete first passes its key through addAccountKey. When MSP reports
 * multi-account support, that step prefixes most keys with an account or user id, so each account
 * keeps its own values. setSPValue and getSPValue map boxed values and the DATA_* codes onto the
 * matching typed SharedPreferences calls, and a missing key reads back as a sentinel from
 * getDefaultValue. initConfigValue needs SpAppContext to hold a Context first; it applies the maps
 * from setStableDefaultMap, then fills the built-in defaults only where keys are absent.
 */
package cn.selnorex.sp;

import android.content.SharedPreferences;

import cn.selnorex.sp.implement.MSP;
import cn.selnorex.sp.interfaces.PMSPCall;
import cn.selnorex.sp.util.ToolUtilSP;

import java.util.Map;

public enum SPManager {
    INSTANCE;

    /**
     * Entries here are written unconditionally by initConfigValue, so they replace any stored
     * value on every init.
     */
    private Map<String, Object> stableMap;
    /**
     * Entries here are written by initConfigValue only for keys that are not yet stored.
     */
    private Map<String, Object> defaultMap;

    /**
     * Type codes passed to getSPValue to choose which typed getter reads the key.
     */
    public static final int DATA_STRING = 0X01;
    public static final int DATA_INT = 0X02;
    public static final int DATA_LONG = 0X03;
    public static final int DATA_BOOLEAN = 0X04;
    public static final int DATA_FLOAT = 0X05;

    /**
     * Sentinels that getSPValue returns for an absent key; they are public and non-final, so
     * callers can change what a missing value reads as.
     */
    public static int DEFAULT_INT_VALUE = -100;
    public static long DEFAULT_LONG_VALUE = -100L;
    public static float DEFAULT_FLOAT_VALUE = -100.0f;
    public static boolean DEFAULT_BOOLEAN_VALUE = false;

    /**
     * Returns false without writing when no Context is stored yet or value is null. The key is
     * account-prefixed here, so callers pass the raw key.
     */
    public boolean setSPValue(String key, Object value) {
        boolean result = false;
        if (SpAppContext.INSTANCE.getContext() != null && value != null) {
            key = addAccountKey(MSP.INSTANCE, key);
            SharedPreferences preferences = SpAppContext.INSTANCE.getContext().getSharedPreferences(
                    "config", 0);
            SharedPreferences.Editor editor = preferences.edit();
            // Types are matched by exact class, so only String, Integer, Boolean, Long and Float
            // are stored; a Double or Short falls to the else branch and returns false with
            // nothing written.
            if (value.getClass() == String.class) {
                String name = (String) value;
                editor.putString(key, name);
            } else if (value.getClass() == Integer.class) {
                Integer valueBo = (Integer) value;
                editor.putInt(key, valueBo);
            } else if (value.getClass() == Boolean.class) {
                Boolean valueBo = (Boolean) value;
                editor.putBoolean(key, valueBo);
            } else if (value.getClass() == Long.class) {
                Long valueBo = (Long) value;
                editor.putLong(key, valueBo);
            } else if (value.getClass() == Float.class) {
                Float valueBo = (Float) value;
                editor.putFloat(key, valueBo);
            } else {
                return result;
            }
            // apply() commits to memory at once and writes to disk asynchronously, so true means
            // the edit was accepted, not that it reached disk.
            editor.apply();
            result = true;
        }
        return result;
    }

    /**
     * Uses commit(), so the returned boolean reports whether the removal was written to disk; the
     * key is prefixed the same way setSPValue prefixed it.
     */
    public boolean delSPValue(String key) {
        key = addAccountKey(MSP.INSTANCE, key);
        SharedPreferences preferences = SpAppContext.INSTANCE.getContext().getSharedPreferences(
                "config", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Prefixing happens only when call reports multi-account support and the key is not
     * is_support_many_account, so that flag key is always stored unprefixed.
     */
    public String addAccountKey(PMSPCall call, String key) {
        if (!(key.equals("is_support_many_account") ||
                !call.getIsSupportManyAccount())) {
            String account = "";
            // Cache-date keys take their prefix from ToolUtilSP.getAccountKey, the listed login
            // and device keys stay shared across accounts, and any other key takes the user id;
            // with user id 42, goal_step becomes 42_goal_step while token stays token.
            switch (key) {
                case "sport_cache_min_date":
                case "sport_cache_max_date":
                case "sleep_cache_max_date":
                case "sleep_cache_min_date":
                case "heart_rate_cache_max_date":
                case "heart_rate_cache_min_date":
                    account = ToolUtilSP.getAccountKey(call) + "_";
                    break;
                case "is_support_many_account":
                case "activity_view_sort":
                case "user_info_id":
                case "device_type":
                case "device_name":
                case "last_watch_id":
                case "email":
                case "password":
                case "user_id":
                case "watch_ID":
                case "imei":
                case "last_device_type":
                case "temp_watch_id":
                case "device_version":
                case "token":
                case "third_party_login":
                case "is_save_password":
                case "auto_login":
                case "mac":
                    break;
                default:
                    account = call.getUserId() + "_";
                    break;
            }
            key = account + key;
        }
        return key;
    }

    /**
     * Clears every key in the config file, including each account's prefixed entries, and commits
     * synchronously; defaults are not reseeded until initConfigValue runs again.
     */
    public boolean delSPFile() {
        SharedPreferences preferences = SpAppContext.INSTANCE.getContext().getSharedPreferences(
                "config", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        return editor.commit();
    }

    /**
     * 获取对应的配置文件的值
     *
     * @param key 名字
     * @return Object 值
     */
    public Object getSPValue(String key, int dataType) {
        // Prefix first so that the existence check and the typed read both see the key that
        // setSPValue wrote.
        key = addAccountKey(MSP.INSTANCE, key);
        SharedPreferences preferences = checkSpKeyIsExist(key);
        Object object = null;
        if (preferences != null) {
            // Since checkSpKeyIsExist confirmed the key exists, the fallback arguments below are
            // not what a missing key returns. dataType must match the type the value was stored
            // with, and an unknown dataType leaves the result null.
            switch (dataType) {
                case DATA_STRING:
                    object = preferences.getString(key, "");
                    break;
                case DATA_INT:
                    object = preferences.getInt(key, -1);
                    break;
                case DATA_LONG:
                    object = preferences.getLong(key, 0L);
                    break;
                case DATA_BOOLEAN:
                    object = preferences.getBoolean(key, false);
                    break;
                case DATA_FLOAT:
                    object = preferences.getFloat(key, 0.0f);
                    break;
                default:
                    break;
            }
        } else {
            // Absent key or no Context returns the DEFAULT_* sentinel, e.g. -100 for DATA_INT;
            // getDefaultValue has no string case, so DATA_STRING yields null here.
            object = getDefaultValue(dataType);
        }
        return object;
    }

    /**
     * 检测Sp的key是否存在
     */
    private SharedPreferences checkSpKeyIsExist(String key) {
        // Returns the preferences only when a Context is stored and the key is present, so callers
        // treat null as absent.
        if (SpAppContext.INSTANCE.getContext() != null) {
            SharedPreferences sp = SpAppContext.INSTANCE.getContext().getSharedPreferences(
                    "config", 0);
            if (sp != null) {
                if (sp.contains(key)) {
                    return sp;
                }
            }
        }
        return null;
    }

    /**
     * Reads the DEFAULT_* fields at call time, so a change to them affects later lookups.
     */
    private Object getDefaultValue(int dataType) {
        Object object = null;
        switch (dataType) {
            case DATA_INT:
                object = DEFAULT_INT_VALUE;
                break;
            case DATA_LONG:
                object = DEFAULT_LONG_VALUE;
                break;
            case DATA_BOOLEAN:
                object = DEFAULT_BOOLEAN_VALUE;
                break;
            case DATA_FLOAT:
                object = DEFAULT_FLOAT_VALUE;
                break;
            default:
                break;
        }
        return object;
    }

    /**
     * 设置稳定用户配置映射表，默认值映射表（特殊情况下使用）
     */
    public void setStableDefaultMap(Map<String, Object> map1, Map<String, Object> map2) {
        // Keeps the map references as given; the next initConfigValue call consumes them.
        this.stableMap = map1;
        this.defaultMap = map2;
    }

    /**
     * 初始化设置默认值
     */
    public void initConfigValue() {
        // With neither map given, setPrivateSp seeds its values instead; if either map is given,
        // setPrivateSp is skipped.
        if (stableMap == null && defaultMap == null) {
            setPrivateSp();
        } else {
            if (stableMap != null) {
                for (Map.Entry<String, Object> entry : stableMap.entrySet()) {
                    setSPValue(entry.getKey(), entry.getValue());
                }
            }

            if (defaultMap != null) {
                // These run before the built-in defaults below. A caller's value for the same key
                // therefore wins, because the later setDefaultValue calls find the key already
                // present.
                for (Map.Entry<String, Object> entry : defaultMap.entrySet()) {
                    setDefaultValue(entry.getKey(), entry.getValue());
                }
            }
        }

        // Built-in defaults go through setDefaultValue, so any value already stored for the key is
        // kept.
        setDefaultValue("name", SPDefaultCommonValue.DEFAULT_NAME);
        setDefaultValue("birthday_year", SPDefaultCommonValue.DEFAULT_BIRTHDAY_YEAR);
        setDefaultValue("birthday_month", SPDefaultCommonValue.DEFAULT_BIRTHDAY_MONTH);
        setDefaultValue("birthday_day", SPDefaultCommonValue.DEFAULT_BIRTHDAY_DAY);
        setDefaultValue("gender", SPDefaultCommonValue.DEFAULT_GENDER);
        setDefaultValue("weight", SPDefaultCommonValue.DEFAULT_WEIGHT);
        setDefaultValue("height", SPDefaultCommonValue.DEFAULT_HEIGHT);
        setDefaultValue("country", SPDefaultCommonValue.DEFAULT_COUNTRY);
        setDefaultValue("activity_view_sort", SPDefaultCommonValue.DEFAULT_ACTIVITY_VIEW_SORT);
        setDefaultValue("is_save_password", SPDefaultCommonValue.DEFAULT_SAVE_PASSWORD);
        setDefaultValue("auto_login", SPDefaultCommonValue.DEFAULT_AUTO_LOGIN);
        setDefaultValue("third_party_login", SPDefaultCommonValue.DEFAULT_THIRD_PARTY_LOGIN);
        setDefaultValue("last_sync_time", SPDefaultCommonValue.DEFAULT_LAST_SYNC_TIME);
        setDefaultValue("sp_last_experience_time", SPDefaultCommonValue.DEFAULT_LAST_EXPERIENCE_TIME);
        setDefaultValue("sp_is_already_experience", SPDefaultCommonValue.DEFAULT_ALREADY_EXPERIENCE);
        setDefaultValue("sp_last_software_version_code", SPDefaultCommonValue
                .DEFAULT_LAST_SOFTWARE_VERSION_CODE);

        //是否支持多账号
        if (!MSP.INSTANCE.getIsSupportManyAccount()) {
            setDefaultValue("first_name", SPDefaultCommonValue.DEFAULT_FIRST_NAME);
            setDefaultValue("last_name", SPDefaultCommonValue.DEFAULT_LAST_NAME);
            setDefaultValue("user_info_id", SPDefaultCommonValue.DEFAULT_USER_INFO_ID);
            setDefaultValue("user_id", SPDefaultCommonValue.DEFAULT_USER_ID);
            setDefaultValue("register_id", SPDefaultCommonValue.DEFAULT_REGISTER_ID);
            setDefaultValue("nick_name", SPDefaultCommonValue.DEFAULT_NICK_NAME);
            setDefaultValue("last_real_time_heart_rate", SPDefaultCommonValue
                    .DEFAULT_LAST_REALTIME_HEARTRATE);
            setDiffDevice();
        }
    }

    /**
     * 设置特定设备的默认值
     */
    public void setDiffDevice() {
        // Each key goes through setDefaultValue, so calling this again fills only keys that are
        // still absent.
        setDefaultValue("temperature_unit", SPDefaultCommonValue.DEFAULT_TEMPERATURE_UNIT);
        setDefaultValue("usage_habits", SPDefaultCommonValue.DEFAULT_USAGE_HABITS);
        setDefaultValue("city_country", SPDefaultCommonValue.DEFAULT_CITY_COUNTRY);
        setDefaultValue("auto_sync_switch", SPDefaultCommonValue.DEFAULT_AUTO_SYNC);
        setDefaultValue("preset_sleep_switch", SPDefaultCommonValue.DEFAULT_PRESET_SLEEP_SWITCH);

        setDefaultValue("sleep_switch", SPDefaultCommonValue.DEFAULT_SLEEP_SWITCH);
        setDefaultValue("bed_time_hour", SPDefaultCommonValue.DEFAULT_BEDTIME_HOUR);
        setDefaultValue("bed_time_min", SPDefaultCommonValue.DEFAULT_BEDTIME_MIN);
        setDefaultValue("awake_time_hour", SPDefaultCommonValue.DEFAULT_AWAKE_TIME_HOUR);
        setDefaultValue("awake_time_min", SPDefaultCommonValue.DEFAULT_AWAKE_TIME_MIN);
        setDefaultValue("calories_type", SPDefaultCommonValue.DEFAULT_CALORIES_TYPE);
        setDefaultValue("raise_wake_switch", SPDefaultCommonValue.DEFAULT_RAISE_WAKE);

        setDefaultValue("anti_shock", SPDefaultCommonValue.DEFAULT_ANTI_SHOCK);
        setDefaultValue("call_shock", SPDefaultCommonValue.DEFAULT_CALL_SHOCK);
        setDefaultValue("miscall_shock", SPDefaultCommonValue.DEFAULT_MISCALL_SHOCK);
        setDefaultValue("sms_shock", SPDefaultCommonValue.DEFAULT_SMS_SHOCK);
        setDefaultValue("email_shock", SPDefaultCommonValue.DEFAULT_EMAIL_SHOCK);
        setDefaultValue("social_shock", SPDefaultCommonValue.DEFAULT_SOCIAL_SHOCK);
        setDefaultValue("calendar_shock", SPDefaultCommonValue.DEFAULT_CALENDAR_SHOCK);
        setDefaultValue("shock_strength", SPDefaultCommonValue.DEFAULT_SHOCK_STRENGTH);

        setDefaultValue("heart_rate_auto_track_switch", SPDefaultCommonValue
                .DEFAULT_HEART_RATE_AUTO_TRACK);
        setDefaultValue("heart_rate_frequency", SPDefaultCommonValue.DEFAULT_HEART_RATE_FREQUENCY);
        setDefaultValue("heart_rate_range_alert_switch", SPDefaultCommonValue
                .DEFAULT_HEART_RATE_RANGE_ALERT);
        setDefaultValue("heart_rate_min", SPDefaultCommonValue.DEFAULT_HEART_RATE_MIN);
        setDefaultValue("heart_rate_max", SPDefaultCommonValue.DEFAULT_HEART_RATE_MAX);
        setDefaultValue("watch_face_index", SPDefaultCommonValue.DEFAULT_WATCH_FACE_INDEX);

        setDefaultValue("date_format", SPDefaultCommonValue.DEFAULT_WATCH_FACE_DATE_FORMAT);
        setDefaultValue("time_format", SPDefaultCommonValue.DEFAULT_WATCH_FACE_TIME_FORMAT);
        setDefaultValue("battery_show", SPDefaultCommonValue.DEFAULT_WATCH_FACE_BATTERY_SHOW);
        setDefaultValue("lunar_format", SPDefaultCommonValue.DEFAULT_WATCH_FACE_LUNAR_FORMAT);
        setDefaultValue("screen_format", SPDefaultCommonValue.DEFAULT_WATCH_FACE_SCREEN_FORMAT);
        setDefaultValue("background_style", SPDefaultCommonValue
                .DEFAULT_WATCH_FACE_BACKGROUND_STYLE);
        setDefaultValue("sport_data_show", SPDefaultCommonValue.DEFAULT_WATCH_FACE_SPORT_DATA_SHOW);
        setDefaultValue("username_format", SPDefaultCommonValue.DEFAULT_WATCH_FACE_USERNAME_FORMAT);

        setDefaultValue("is_need_submit_bind", false);
        setDefaultValue("is_need_submit_unbind", false);

        setDefaultValue("inactivity_alert_switch", SPDefaultCommonValue
                .DEFAULT_INACTIVITY_ALERT_SWITCH);
        setDefaultValue("inactivity_alert_interval", SPDefaultCommonValue
                .DEFAULT_INACTIVITY_ALERT_INTERVAL);
        setDefaultValue("inactivity_alert_start_hour", SPDefaultCommonValue
                .DEFAULT_INACTIVITY_ALERT_START_HOUR);
        setDefaultValue("inactivity_alert_start_min", SPDefaultCommonValue
                .DEFAULT_INACTIVITY_ALERT_START_MIN);
        setDefaultValue("inactivity_alert_end_hour", SPDefaultCommonValue
                .DEFAULT_INACTIVITY_ALERT_END_HOUR);
        setDefaultValue("inactivity_alert_end_min", SPDefaultCommonValue
                .DEFAULT_INACTIVITY_ALERT_END_MIN);
        setDefaultValue("inactivity_alert_cycle", SPDefaultCommonValue
                .DEFAULT_INACTIVITY_ALERT_CYCLE);
        setDefaultValue("inactivity_alert_step", SPDefaultCommonValue
                .DEFAULT_INACTIVITY_ALERT_STEP);
        setDefaultValue("battery_power", SPDefaultCommonValue
                .DEFAULT_BATTERY_POWER);
        setDefaultValue("screen_brightness", SPDefaultCommonValue
                .DEFAULT_SCREEN_BRIGHTNESS);
        setDefaultValue("volume", SPDefaultCommonValue.DEFAULT_VOLUME);
        setDefaultValue("uid", SPDefaultCommonValue.DEFAULT_UID);
        setDefaultValue("is_support_heart_rate", SPDefaultCommonValue
                .DEFAULT_IS_SUPPORT_HEART_RATE);
        setDefaultValue("is_auto_weather", SPDefaultCommonValue
                .DEFAULT_IS_AUTO_WEATHER);
        setDefaultValue("weather_city_list", SPDefaultCommonValue
                .DEFAULT_WEATHER_CITY_LIST);
                setDefaultValue("do_not_disturb_switch", SPDefaultCommonValue
                .DEFAULT_DO_NOT_DISTURB_SWITCH);
        setDefaultValue("do_not_disturb_start_hour", SPDefaultCommonValue
                .DEFAULT_DO_NOT_DISTURB_START_HOUR);
        setDefaultValue("do_not_disturb_start_min", SPDefaultCommonValue
                .DEFAULT_DO_NOT_DISTURB_START_MIN);
        setDefaultValue("do_not_disturb_end_hour", SPDefaultCommonValue
                .DEFAULT_DO_NOT_DISTURB_END_HOUR);
        setDefaultValue("do_not_disturb_end_min", SPDefaultCommonValue
                .DEFAULT_DO_NOT_DISTURB_END_MIN);
        setDefaultValue("power_off_mode", SPDefaultCommonValue
        .DEFAULT_POWER_OFF_MODE);
        setDefaultValue("snooze_time", SPDefaultCommonValue.DEFAULT_SNOOZE_TIME);
        setDefaultValue("back_light_second", SPDefaultCommonValue.DEFAULT_BACK_LIGHT_SECONND);
        setDefaultValue("leard_ddid", SPDefaultCommonValue.DEFAULT_DDID);

        // Literals are boxed by their Java type, so 7000 is stored with putInt and true with
        // putBoolean; a decimal literal here would be a Double and setSPValue would skip it.
        setDefaultValue("goal_step", 7000);
        setDefaultValue("goal_distance", 5);
        setDefaultValue("goal_sport_time", 60);
        setDefaultValue("goal_calories", 350);
        setDefaultValue("goal_sleep", 8);
        setDefaultValue("goal_water", 64);
        setDefaultValue("unit", 0);
        setDefaultValue("call_switch", true);
        setDefaultValue("miscall_switch", true);
        setDefaultValue("sms_switch", true);
        setDefaultValue("email_switch", true);
        setDefaultValue("social_switch", true);
        setDefaultValue("calendar_switch", true);
        setDefaultValue("anti_switch", false);
    }

    /**
     * 设置私有的值
     */
    private void setPrivateSp() {
        // These use setSPValue, so each map-less init overwrites them, while weather_city is only
        // filled when absent.
        setSPValue("reminder_protocol", 1);
        setSPValue("is_8003_server_7006", false);
        setSPValue("is_support_sport_time", true);
        setSPValue("is_support_new_social", true);
        setSPValue("social_setting_type", 1);
        setDefaultValue("weather_city", "Beijing, China");
    }

    /**
     * 设置默认值（仅当key不存在时）
     */
    public void setDefaultValue(String key, Object value) {
        // The existence check uses the prefixed key, but setSPValue receives the raw key because
        // it adds the prefix itself; passing a prefixed key there would prefix it twice.
        if (checkSpKeyIsExist(addAccountKey(MSP.INSTANCE, key)) == null) {
            setSPValue(key, value);
        }
    }

}
