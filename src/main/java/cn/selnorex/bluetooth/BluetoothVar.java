package cn.selnorex.bluetooth;

import cn.selnorex.bluetooth.mode.Customize;
import cn.selnorex.bluetooth.mode.GPSBT;
import cn.selnorex.bluetooth.mode.HeartRateBT;
import cn.selnorex.bluetooth.mode.MoodBT;
import cn.selnorex.bluetooth.mode.RealTimeSportBT;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.mode.SleepBT;
import cn.selnorex.bluetooth.mode.SportBT;

import java.util.LinkedList;

/**
 * What one watch has answered: each leaf's parse writes the values it decodes here, and the
 * presenter reads them in its result callback. One instance per watch (SelnoRexDevice).
 */
public class BluetoothVar {
    // 设备信息
    public String watchID;
    public String deviceType;
    public String softVersion;
    public String hardwareVersion;
    public String commProtocol;
    public String functionVersion;
    public String deviceInfo;
    public String otherVersion;
    public String imei;
    public String imsi;
    public String csq;
    public int batteryPower;
    public boolean initFlag;

    // 时间表盘
    public int dateFormat;
    public int timeFormat;
    public int batteryShow;
    public int lunarFormat;
    public int screenFormat;
    public int backgroundStyle;
    public int sportDataShow;
    public int usernameFormat;
    public int unit;

    // 设置
    public int snoozeTime;
    public int brightScreenTime;
    public int usageHabits;
    public int powerOffMode;
    public int caloriesType;
    public int screenBrightness;
    public int notificationsTextSize;
    public int analogModeIndex;
    public boolean conventionalMode;
    public int controlDeviceStatus;
    public boolean doNotDisturbSwitch;
    public int doNotDisturbStartHour;
    public int doNotDisturbStartMin;
    public int doNotDisturbEndHour;
    public int doNotDisturbEndMin;
    public int antiShock;
    public int callShock;
    public int missCallShock;
    public int smsShock;
    public int socialShock;
    public int emailShock;
    public int calendarShock;

    // 心率
    public int heartRateFrequency;
    public boolean heartRateAutoTrackSwitch;
    public int heartRateMinValue;
    public int heartRateMaxValue;
    public boolean heartRateAlarmSwitch;

    // 睡眠 久坐
    public int bedTimeHour;
    public int bedTimeMin;
    public int awakeTimeHour;
    public int awakeTimeMin;
    public int remindSleepCycle;
    public boolean inactivityAlertSwitch;
    public int inactivityAlertCycle;
    public int inactivityAlertInterval;
    public int inactivityAlertStartHour;
    public int inactivityAlertStartMin;
    public int inactivityAlertEndHour;
    public int inactivityAlertEndMin;
    public int inactivityAlertStep;

    // 目标
    public int stepGoalsValue;
    public int stepGoalsFlag;
    public int calorieGoalsValue;
    public int calorieGoalsFlag;
    public int distanceGoalsValue;
    public int distanceGoalsFlag;
    public int sleepGoalsValue;
    public int sleepGoalsFlag;
    public int sportTimeGoalsValue;
    public int sportTimeGoalsFlag;

    // 用户信息
    public int sex;
    public int age;
    public int height;
    public float weight;

    // 开关
    public boolean antiLostSwitch;
    public boolean autoSyncSwitch;
    public boolean sleepSwitch;
    public boolean autoSleepSwitch;
    public boolean incomeCallSwitch;
    public boolean missCallSwitch;
    public boolean smsSwitch;
    public boolean socialSwitch;
    public boolean emailSwitch;
    public boolean calendarSwitch;
    public boolean sedentarySwitch;
    public boolean lowPowerSwitch;
    public boolean secondRemindSwitch;
    public boolean ringSwitch;
    public boolean raiseWakeSwitch;
    public boolean goalAchievedSwitch;
    public boolean realHeartRateSwitch;
    public boolean superAlarmClockSwitch;
    public boolean heartRateMonitorSwitch;
    public boolean threeAxesSensorSwitch;
    public boolean heartRateVariabilitySwitch;

    // 数据记录
    public int sportCount;
    public int sleepCount;
    public int heartRateCount;
    public LinkedList<SportBT> sportBTDataList;
    public LinkedList<SleepBT> sleepBTDataList;
    public LinkedList<HeartRateBT> heartRateBTDataList;
    public LinkedList<MoodBT> moodBTDataList;
    public LinkedList<ReminderBT> reminderBTDataList;
    public LinkedList<RealTimeSportBT> realTimeSportBTDataList;
    public LinkedList<GPSBT> gpsBTLinkedList;
    public int deviceDisplayStep;
    public int deviceDisplayCalorie;
    public int deviceDisplayDistance;
    public int deviceDisplaySleep;
    public int deviceDisplaySportTime;
    public int deviceDisplayHeartRate;
    public int deviceDisplayMood;

    // 自定义回复 日历 指针 照片 透传
    public int customizeCount;
    public int[] customizeCRC;
    public LinkedList<Customize> customizeList;
    public int customizeWatchFaceNumber;
    public long customizeWatchFaceAddress;
    public int allCalendarCRC;
    public int hourCurPosition;
    public int minCurPosition;
    public int hourOffsetPosition;
    public int minOffsetPosition;
    public String photoName;
    public String photoID;
    public String photoDateTime;
    public byte[] ciphertextArray;
    public byte[] customResponseByteArray;
    public byte[] transparentData;
}
