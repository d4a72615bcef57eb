package cn.selnorex.presenter.interfaces;

import cn.selnorex.bluetooth.mode.CalendarBT;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.mode.WeatherBT;

import java.util.Date;
import java.util.List;

/**
 * 蓝牙业务接口. Every command goes to the bound watch (the MAC stored in the preferences), except
 * connect and bindDevice, which name the device. A command that takes a PVBluetoothCallback answers
 * it once with its BluetoothCommandType; a null callback sends the command without an answer.
 */
public interface PVBluetoothCall {
    /**
     * 绑定时设置语言
     */
    int BIND_TYPE_SET_LANGUAGE = 0x01;
    /**
     * 绑定时设置表盘(时间格式, 单位等)
     */
    int BIND_TYPE_SET_TIME_SURFACE_SETTING = 0x02;
    /**
     * 扫描二维码绑定
     */
    int BIND_TYPE_SUPPORT_QR_CODE_PAIR = 0x04;
    /**
     * 同步时获取心率数据
     */
    int SYNC_TYPE_GET_HEART_RATE = 0x01;
    /**
     * 同步时获取单位
     */
    int SYNC_TYPE_GET_UNIT = 0x02;

    /**
     * 开启蓝牙服务
     */
    void startService();

    /**
     * 结束蓝牙服务
     */
    void endService();

    /**
     * 重置蓝牙服务: 清空发送队列, 断开连接
     */
    void resetService();

    /**
     * 连接设备
     */
    void connect(String macAddress);

    /**
     * 扫描已绑定的设备并连接
     */
    void connectByScan();

    /**
     * 扫描已绑定的设备并连接
     *
     * @param isCheckServices 连接后是否检查设备的服务
     */
    void connectByScan(boolean isCheckServices);

    /**
     * 断开已绑定的设备
     */
    void disConnect();

    /**
     * 已绑定的设备是否已连接
     */
    boolean isConnect();

    /**
     * 绑定设备
     *
     * @param bindType   BIND_TYPE_XXX 的组合
     * @param macAddress 设备MAC
     */
    void bindDevice(PVBluetoothCallback pvBluetoothCallback, int bindType, String macAddress);

    /**
     * 同步运动, 睡眠(和心率)数据到本地数据库
     *
     * @param syncType    SYNC_TYPE_XXX 的组合
     * @param isHandySync 是否手动同步
     */
    void syncBluetoothData(PVBluetoothCallback pvBluetoothCallback, int syncType, boolean isHandySync);

    /**
     * 发送队列中是否有同步命令
     */
    boolean checkContainSyncCommand();

    /**
     * 发送队列中是否有页面(指针转动)命令
     */
    boolean checkContainPageCommand();

    /**
     * 清空发送队列中的联系人和日程命令
     */
    void clearContactCalendarCommand();

    /**
     * 清空发送队列
     */
    void clearSendCommand();

    /**
     * 最新的实时心率值
     */
    int getRealTimeHeartRateValue();

    /**
     * 最新的实时心率时间(毫秒)
     */
    long getRealTimeHeartRateTime();

    void getBatteryPower(PVBluetoothCallback pvBluetoothCallback);

    void getDeviceVersion(PVBluetoothCallback pvBluetoothCallback);

    void getDeviceVersionEx(PVBluetoothCallback pvBluetoothCallback);

    /**
     * 升级后获取版本号
     */
    void getDeviceVersionAfterOTA(PVBluetoothCallback pvBluetoothCallback);

    /**
     * 升级后获取版本号(扩展)
     */
    void getDeviceVersionAfterOTAEx(PVBluetoothCallback pvBluetoothCallback);

    /**
     * 设置日期时间
     *
     * @param is24H     是否24小时制
     * @param isSetTime 是否设置时间
     */
    void setDateTime(PVBluetoothCallback pvBluetoothCallback, int year, int month, int day, int hour, int min, int sec, int is24H, int isSetTime);

    /**
     * 设置日期时间和时区
     */
    void setDateTime(PVBluetoothCallback pvBluetoothCallback, int year, int month, int day, int hour, int min, int sec, int is24H, int isSetTime, int timeZoneUnit, int timeZoneHour, int timeZoneMin);

    void setLanguage(PVBluetoothCallback pvBluetoothCallback, String language);

    /**
     * 设置家乡时区
     *
     * @param half     0 西区, 1 东区
     * @param hour     时
     * @param min      分
     * @param cityName 城市
     */
    void setTimeZone(PVBluetoothCallback pvBluetoothCallback, int half, int hour, int min, String cityName);

    void setUnit(PVBluetoothCallback pvBluetoothCallback, int unit);

    void setUserInfo(PVBluetoothCallback pvBluetoothCallback, int gender, int age, float height, float weight);

    void getGoal(PVBluetoothCallback pvBluetoothCallback);

    void setStepGoal(PVBluetoothCallback pvBluetoothCallback, int step);

    void setDistanceGoal(PVBluetoothCallback pvBluetoothCallback, int distance);

    void setCaloriesGoal(PVBluetoothCallback pvBluetoothCallback, int calories);

    void setSportTimeGoal(PVBluetoothCallback pvBluetoothCallback, int sportTime);

    void setSleepGoal(PVBluetoothCallback pvBluetoothCallback, int sleep);

    void getSwitchSetting(PVBluetoothCallback pvBluetoothCallback);

    /**
     * 设置开关
     *
     * @param switchType 开关位(0 防丢, 3 自动睡眠, 4 来电, 5 未接来电, 6 短信, 9 日程, 14 抬手亮屏, ...)
     */
    void setSwitchSetting(PVBluetoothCallback pvBluetoothCallback, int switchType, boolean isOpen);

    void getShockMode(PVBluetoothCallback pvBluetoothCallback);

    /**
     * 设置震动模式
     *
     * @param shockType 提醒类型(0 防丢, 2 来电, 3 未接来电, 4 短信, 7 日程)
     * @param shockMode 震动模式
     */
    void setShockMode(PVBluetoothCallback pvBluetoothCallback, int shockType, int shockMode);

    void getTimeSurfaceSetting(PVBluetoothCallback pvBluetoothCallback);

    /**
     * 设置表盘, 0xFF 表示不修改该项
     */
    void setTimeSurfaceSetting(PVBluetoothCallback pvBluetoothCallback, int timeFormat, int dateFormat, int batteryShow, int lunarFormat, int screenFormat, int backgroundStyle, int sportDataShow, int usernameFormat);

    void getUsageHabits(PVBluetoothCallback pvBluetoothCallback);

    void setUsageHabits(PVBluetoothCallback pvBluetoothCallback, int usageHabits);

    void getAutoSleep(PVBluetoothCallback pvBluetoothCallback);

    void setAutoSleep(PVBluetoothCallback pvBluetoothCallback, int bedTimeHour, int bedTimeMin, int awakeTimeHour, int awakeTimeMin, int week);

    void getDoNotDisturb(PVBluetoothCallback pvBluetoothCallback);

    void setDoNotDisturb(PVBluetoothCallback pvBluetoothCallback, boolean isOpen, int startHour, int startMin, int endHour, int endMin);

    void getSnoozeTime(PVBluetoothCallback pvBluetoothCallback);

    void setSnoozeTime(PVBluetoothCallback pvBluetoothCallback, int minute);

    void getInactivityAlert(PVBluetoothCallback pvBluetoothCallback);

    void setInactivityAlert(PVBluetoothCallback pvBluetoothCallback, int openType, int cycle, int interval, int startHour, int startMin, int endHour, int endMin);

    void getBrightScreenTimeEx(PVBluetoothCallback pvBluetoothCallback);

    void setBrightScreenTimeEx(PVBluetoothCallback pvBluetoothCallback, int seconds);

    void getCaloriesType(PVBluetoothCallback pvBluetoothCallback);

    void setCaloriesType(PVBluetoothCallback pvBluetoothCallback, boolean caloriesType);

    void getPowerOffMode(PVBluetoothCallback pvBluetoothCallback);

    void setPowerOffMode(PVBluetoothCallback pvBluetoothCallback, int powerOffMode);

    void getNotificationsTextSize(PVBluetoothCallback pvBluetoothCallback);

    void setNotificationsTextSize(PVBluetoothCallback pvBluetoothCallback, int textSize);

    void getAnalogMode(PVBluetoothCallback pvBluetoothCallback);

    void setAnalogMode(PVBluetoothCallback pvBluetoothCallback, int analogModeType, boolean analogModeScale);

    /**
     * 获取设备控制状态(活动追踪)
     */
    void getControlDeviceStatus(PVBluetoothCallback pvBluetoothCallback, int deviceType);

    /**
     * 控制设备(10 开启活动追踪, 9 关闭)
     */
    void controlDevice(PVBluetoothCallback pvBluetoothCallback, int type);

    void getAutoHeartRateFrequency(PVBluetoothCallback pvBluetoothCallback);

    /**
     * 设置自动心率频率(分钟), 0 关闭
     */
    void setAutoHeartRateFrequency(PVBluetoothCallback pvBluetoothCallback, int minute);

    void getHeartRateAlarmThreshold(PVBluetoothCallback pvBluetoothCallback);

    void setHeartRateAlarmThreshold(PVBluetoothCallback pvBluetoothCallback, int isOpen, int minValue, int maxValue);

    /**
     * 设置传输速度(1 正常, 3 快速)
     */
    void setTranSpeed(PVBluetoothCallback pvBluetoothCallback, int speedType);

    void getReminderCount(PVBluetoothCallback pvBluetoothCallback);

    /**
     * 获取设备上的全部提醒, 存入数据库
     *
     * @param count 提醒个数
     */
    void getReminder(PVBluetoothCallback pvBluetoothCallback, int count);

    void addReminder(PVBluetoothCallback pvBluetoothCallback, ReminderBT reminderBT);

    void changeReminder(PVBluetoothCallback pvBluetoothCallback, ReminderBT oldReminderBT, ReminderBT newReminderBT);

    void deleteReminder(PVBluetoothCallback pvBluetoothCallback, ReminderBT reminderBT);

    void restoreFactory(PVBluetoothCallback pvBluetoothCallback);

    void watchMoveOne(PVBluetoothCallback pvBluetoothCallback, boolean isHourPointer, boolean isAnticlockwise, int stepRotate);

    void watchMoveOneOld(PVBluetoothCallback pvBluetoothCallback, boolean isHourPointer, boolean isAnticlockwise, int stepRotate);

    /**
     * 指针持续转动
     *
     * @param rotateSwitch 0 停止, 1 转动, 2 解锁, 其他 退出
     */
    void watchMoveKeep(PVBluetoothCallback pvBluetoothCallback, boolean isHourPointer, boolean isAnticlockwise, int rotateSwitch);

    void watchMoveKeepOld(PVBluetoothCallback pvBluetoothCallback, boolean isHourPointer, boolean isAnticlockwise, int rotateSwitch);

    /**
     * 机芯校时
     */
    void machineTiming(PVBluetoothCallback pvBluetoothCallback, int hourPointerAngle, int minPointerAngle, int hour, int min, int sec, int priority);

    void getCustomizeCountCRC(PVBluetoothCallback pvBluetoothCallback);

    /**
     * 获取自定义回复
     *
     * @param customizeReplyType 0 全部, 1 按CRC
     */
    void getCustomizeReply(PVBluetoothCallback pvBluetoothCallback, int customizeReplyType, int[] crcArray, int count);

    /**
     * 设置自定义回复
     *
     * @param customizeReplyType 0 新增, 1 修改, 2 删除
     */
    void setCustomizeReply(PVBluetoothCallback pvBluetoothCallback, int customizeReplyType, int index, int crc, String reply);

    void getCustomizeWatchFace(PVBluetoothCallback pvBluetoothCallback, byte[] bCRC);

    void setCustomizeWatchFace(PVBluetoothCallback pvBluetoothCallback, boolean isOTA, byte[] bCRC, byte[] bHeartRate, byte[] bStep, byte[] bCalorie, byte[] bDistance, byte[] bDate, int layoutId, byte[] bWeather, boolean is24H, byte[] bBattery, byte[] bTime, byte[] bHomeTime);

    void delCustomizeWatchFace(PVBluetoothCallback pvBluetoothCallback, byte[] bCRC);

    void setCalendarDayView(PVBluetoothCallback pvBluetoothCallback, List<CalendarBT> calendarList);

    void setCalendarMonthView(PVBluetoothCallback pvBluetoothCallback, long sportGoalTime, long lastMonthDataTime, long weatherTime, long currMonthDataTime, long lastMonthSleepTime, long currMonthSleepTime, long nextMonthDataTime, long nextMonthSleepTime);

    /**
     * 发送天气
     *
     * @param temperatureUnit 温度单位
     */
    void sendWeather(PVBluetoothCallback pvBluetoothCallback, String cityName, boolean temperatureUnit, List<WeatherBT> weatherBTList);

    void sendIncomeCall(String nameOrNumber);

    void sendOffCall();

    void sendMissCall(String nameOrNumber, Date date, int callCount);

    void sendSMS(String nameOrNumber, String content, Date date, int unReadCount);

    void sendEmail(String packageName, String title, Date date, int repeatCount, int unReadCount);

    void sendSchedule(String content, Date date, int reminderType);

    void sendSocial(String packageName, String title, Date date, byte msgType, int unReadCount, int repeatCount, boolean isVibrate);

    /**
     * 回应手表的拍照请求
     */
    void sendTakePhotoResponse();
}
