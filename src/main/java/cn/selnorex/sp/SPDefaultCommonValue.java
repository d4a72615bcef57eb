package cn.selnorex.sp;

/**
 * Values SPManager writes for keys that are still absent. Each constant has the type that MSP
 * reads its key with (String, int, long or boolean), or the read throws ClassCastException.
 * Height and weight are kept in tenths (1700 = 170.0 cm, 650 = 65.0 kg), as MSP stores them.
 */
public class SPDefaultCommonValue {
    // String
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_FIRST_NAME = "";
    public static final String DEFAULT_LAST_NAME = "";
    public static final String DEFAULT_NICK_NAME = "";
    /**
     * A code of PublicVar.countryABs.
     */
    public static final String DEFAULT_COUNTRY = "US";
    /**
     * One digit per home card, in ActivityUI's SHOW_TYPE order; heart rate (6) is added there when
     * the watch supports it.
     */
    public static final String DEFAULT_ACTIVITY_VIEW_SORT = "12345";
    /**
     * "City,Country" as in CityCountryENUtil.
     */
    public static final String DEFAULT_CITY_COUNTRY = "New York,U.S.A.";
    public static final String DEFAULT_WEATHER_CITY_LIST = "";

    // long
    public static final long DEFAULT_LAST_SYNC_TIME = 0L;
    public static final long DEFAULT_LAST_EXPERIENCE_TIME = 0L;

    // boolean
    public static final boolean DEFAULT_SAVE_PASSWORD = true;
    public static final boolean DEFAULT_AUTO_LOGIN = false;
    public static final boolean DEFAULT_THIRD_PARTY_LOGIN = false;
    public static final boolean DEFAULT_ALREADY_EXPERIENCE = false;
    /**
     * true = Celsius (MyProfileCompleteUI stores false only for the US).
     */
    public static final boolean DEFAULT_TEMPERATURE_UNIT = true;
    public static final boolean DEFAULT_AUTO_SYNC = true;
    public static final boolean DEFAULT_PRESET_SLEEP_SWITCH = false;
    public static final boolean DEFAULT_SLEEP_SWITCH = true;
    public static final boolean DEFAULT_CALORIES_TYPE = false;
    public static final boolean DEFAULT_RAISE_WAKE = true;
    public static final boolean DEFAULT_HEART_RATE_AUTO_TRACK = true;
    public static final boolean DEFAULT_HEART_RATE_RANGE_ALERT = false;
    public static final boolean DEFAULT_INACTIVITY_ALERT_SWITCH = false;
    public static final boolean DEFAULT_IS_SUPPORT_HEART_RATE = true;
    public static final boolean DEFAULT_IS_AUTO_WEATHER = true;
    public static final boolean DEFAULT_DO_NOT_DISTURB_SWITCH = false;

    // int: profile
    public static final int DEFAULT_BIRTHDAY_YEAR = 1990;
    public static final int DEFAULT_BIRTHDAY_MONTH = 1;
    public static final int DEFAULT_BIRTHDAY_DAY = 1;
    /**
     * 0 = man, 1 = woman (MyProfileGenderUI).
     */
    public static final int DEFAULT_GENDER = 0;
    public static final int DEFAULT_HEIGHT = 1700;
    public static final int DEFAULT_WEIGHT = 650;
    public static final int DEFAULT_USER_INFO_ID = 0;
    public static final int DEFAULT_USER_ID = 0;
    public static final int DEFAULT_REGISTER_ID = 0;
    public static final int DEFAULT_UID = 0;
    public static final int DEFAULT_DDID = 0;
    public static final int DEFAULT_LAST_SOFTWARE_VERSION_CODE = 0;
    public static final int DEFAULT_LAST_REALTIME_HEARTRATE = 0;

    // int: watch
    /**
     * 0 = right hand, 1 = left hand (SettingAdvancedSettingUI).
     */
    public static final int DEFAULT_USAGE_HABITS = 0;
    public static final int DEFAULT_BEDTIME_HOUR = 22;
    public static final int DEFAULT_BEDTIME_MIN = 0;
    public static final int DEFAULT_AWAKE_TIME_HOUR = 7;
    public static final int DEFAULT_AWAKE_TIME_MIN = 0;
    public static final int DEFAULT_ANTI_SHOCK = 2;
    public static final int DEFAULT_CALL_SHOCK = 2;
    public static final int DEFAULT_MISCALL_SHOCK = 2;
    public static final int DEFAULT_SMS_SHOCK = 2;
    public static final int DEFAULT_EMAIL_SHOCK = 2;
    public static final int DEFAULT_SOCIAL_SHOCK = 2;
    public static final int DEFAULT_CALENDAR_SHOCK = 2;
    public static final int DEFAULT_SHOCK_STRENGTH = 2;
    /**
     * Minutes, one of SettingHeartRateFrequencyUI's values.
     */
    public static final int DEFAULT_HEART_RATE_FREQUENCY = 15;
    /**
     * SettingHeartRateUI falls back to these below 40 / 41.
     */
    public static final int DEFAULT_HEART_RATE_MIN = 50;
    public static final int DEFAULT_HEART_RATE_MAX = 150;
    public static final int DEFAULT_WATCH_FACE_INDEX = 0;
    public static final int DEFAULT_WATCH_FACE_DATE_FORMAT = 0;
    public static final int DEFAULT_WATCH_FACE_TIME_FORMAT = 0;
    public static final int DEFAULT_WATCH_FACE_BATTERY_SHOW = 0;
    public static final int DEFAULT_WATCH_FACE_LUNAR_FORMAT = 0;
    public static final int DEFAULT_WATCH_FACE_SCREEN_FORMAT = 0;
    public static final int DEFAULT_WATCH_FACE_BACKGROUND_STYLE = 0;
    public static final int DEFAULT_WATCH_FACE_SPORT_DATA_SHOW = 0;
    public static final int DEFAULT_WATCH_FACE_USERNAME_FORMAT = 0;
    /**
     * Minutes between two alerts.
     */
    public static final int DEFAULT_INACTIVITY_ALERT_INTERVAL = 60;
    public static final int DEFAULT_INACTIVITY_ALERT_START_HOUR = 9;
    public static final int DEFAULT_INACTIVITY_ALERT_START_MIN = 0;
    public static final int DEFAULT_INACTIVITY_ALERT_END_HOUR = 18;
    public static final int DEFAULT_INACTIVITY_ALERT_END_MIN = 0;
    /**
     * Weekday bits, bit 0 first (0x1F = five days).
     */
    public static final int DEFAULT_INACTIVITY_ALERT_CYCLE = 0x1F;
    public static final int DEFAULT_INACTIVITY_ALERT_STEP = 100;
    public static final int DEFAULT_BATTERY_POWER = 100;
    public static final int DEFAULT_SCREEN_BRIGHTNESS = 2;
    public static final int DEFAULT_VOLUME = 2;
    /**
     * Seconds, one of SettingAdvancesSettingScreenTimeOut's values.
     */
    public static final int DEFAULT_BRIGHT_SCREEN_TIME = 5;
    public static final int DEFAULT_BACK_LIGHT_SECONND = 5;
    public static final int DEFAULT_DO_NOT_DISTURB_START_HOUR = 22;
    public static final int DEFAULT_DO_NOT_DISTURB_START_MIN = 0;
    public static final int DEFAULT_DO_NOT_DISTURB_END_HOUR = 7;
    public static final int DEFAULT_DO_NOT_DISTURB_END_MIN = 0;
    /**
     * 0 = hands running, 1 = hands running with activity tracking
     * (SettingAdvancedSettingPowerOffModeUI).
     */
    public static final int DEFAULT_POWER_OFF_MODE = 0;
    /**
     * Minutes.
     */
    public static final int DEFAULT_SNOOZE_TIME = 5;
}
