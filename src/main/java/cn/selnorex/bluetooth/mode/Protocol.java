/*
 * Pairs a numeric command type with an array of arguments, which is readable afterwards only
 * through the getters. The TYPE_ constants use each value from 0x00 to 0x1c exactly once, 29 in
 * all, but they are declared out of numeric order. For example, 0x09 sits near the end of the list
 * and 0x05 comes after 0x03.
 */
package cn.selnorex.bluetooth.mode;

public class Protocol {
    public static final int TYPE_WATCH_ID = 0x00;
    public static final int TYPE_DEVICE_VERSION = 0x01;
    public static final int TYPE_DEVICE_VERSION_WITH_BUILD = 0x02;
    public static final int TYPE_BIND_START = 0x03;
    public static final int TYPE_BIND_END = 0x05;
    public static final int TYPE_DATE_TIME = 0x04;
    public static final int TYPE_UNIT = 0x06;
    public static final int TYPE_USER_INFO = 0x07;
    public static final int TYPE_LANGUAGE = 0x08;
    public static final int TYPE_IMEI = 0x0a;
    public static final int TYPE_IMSI = 0x0b;
    public static final int TYPE_CSQ = 0x0c;
    public static final int TYPE_AUTO_HEART_RATE_FREQUENCY = 0x0d;
    public static final int TYPE_HEART_RATE_ALARM_THRESHOLD = 0x0e;
    public static final int TYPE_GOAL = 0x10;
    public static final int TYPE_SETTING = 0x0f;
    public static final int TYPE_SHOCK_MODE = 0x11;
    public static final int TYPE_CALORIES_TYPE = 0x13;
    public static final int TYPE_INACTIVITY_ALERT = 0x12;
    public static final int TYPE_PRESET_SLEEP = 0x14;
    public static final int TYPE_POWER_OFF_MODE = 0x16;
    public static final int TYPE_SCREEN_TIME = 0x17;
    public static final int TYPE_TIME_FORMAT = 0x18;
    public static final int TYPE_TIME_SURFACE_SETTING = 0x09;
    public static final int TYPE_DO_NOT_DISTURB = 0x19;
    public static final int TYPE_SNOOZE = 0x1a;
    public static final int TYPE_USAGE_HABITS = 0x15;
    public static final int TYPE_NOTIFICATIONS_TEXT_SIZE = 0x1b; // 1b 通知文字size
    public static final int TYPE_ANALOG_MODE = 0x1c; // 1c 指针表模式

    private int type;
    /**
     * Kept by reference: getContentArray returns this same array, so changes a caller makes to its
     * elements show through.
     */
    private Object[] contentArray;

    /**
     * The type is not checked against the TYPE_ constants, and contentArray may be null.
     */
    public Protocol(int type, Object[] contentArray) {
        this.type = type;
        this.contentArray = contentArray;
    }

    public int getType() {
        return type;
    }

    public Object[] getContentArray() {
        return contentArray;
    }
}
