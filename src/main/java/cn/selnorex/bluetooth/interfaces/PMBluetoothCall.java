package cn.selnorex.bluetooth.interfaces;

import cn.selnorex.bluetooth.BluetoothVar;
import cn.selnorex.bluetooth.mode.CalendarBT;
import cn.selnorex.bluetooth.mode.CustomizeWatchFaceBT;
import cn.selnorex.bluetooth.mode.Protocol;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.mode.WeatherBT;
import cn.selnorex.bluetooth.protocol.CustomLeaf;

import java.util.Date;
import java.util.List;

/**
 * The Bluetooth module's calls as the presenter sees them; MBluetooth6E implements them. Each
 * command takes a result callback, a send priority (a larger value is sent sooner) and the MAC
 * addresses of the watches it goes to (none: every connected watch).
 */
public interface PMBluetoothCall {

    void startService();

    boolean reConnect(String macAddress);

    void endService();

    boolean isBluetoothLeServiceRunning();

    Boolean[] getDeviceSupportService(String macAddress);

    void connect(String macAddress);

    void connect(String macAddress, boolean isCheckServices, boolean isMtkDfu);

    void disConnect(String macAddress);

    boolean isConnect(String macAddress);

    boolean isHasBeenConnected(String macAddress);

    boolean checkContainSyncCommand(String macAddress);

    boolean checkContainPageCommand(String macAddress);

    void clearContactCalendarCommand(String macAddress);

    void registerTransparentPassage(IListenDeviceDataCallback callBack);

    void registerRemoteControl(IRemoteControlCommand iRemoteControlCommand);

    void register8002CallBack(IListenDeviceDataCallback callBack);

    void register8004CallBack(IListenDeviceDataCallback callBack);

    void sendCustomLeaf(IBluetoothResultCallback callback, byte[] data, boolean is8001, boolean isWaitResponse, int priority, String... macAddress);

    void sendCustomLeaf(CustomLeaf leaf, int priority, String... macAddress);

    void sendCiphertext(IBluetoothResultCallback callBack, byte[] encryptionData, int priority, String... macAddress);

    void getWatchID(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void getDeviceVersion(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void getDeviceVersionEx(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void getDeviceInfo(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void getDateTime(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setDateTime(IBluetoothResultCallback callBack, int year, int month, int day, int hour, int min, int sec, int is24H, int timeZoneUnit, int timeZoneHour, int timeZoneMin, int isSetTime, int priority, String... macAddress);

    void getTimeFormatUnitDateFormatBatteryShow(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setTimeFormatUnitDateFormatBatteryShow(IBluetoothResultCallback callBack, int timeFormat, int unit, int dateFormat, int batteryShow, int priority, String... macAddress);

    void getTimeSurfaceSetting(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setTimeSurfaceSetting(IBluetoothResultCallback callBack, int time_format, int unit, int date_format, int battery_show, int screen_light_time, int screen_size, int long_distance_time, int BLE_phone_time, int priority, String... macAddress);

    void getScreenBrightness(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setScreenBrightness(IBluetoothResultCallback callBack, int brightnessType, int priority, String... macAddress);

    void getBatteryPower(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void getVolume(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setVolume(IBluetoothResultCallback callBack, int volume, int priority, String... macAddress);

    void getShockMode(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setShockMode(IBluetoothResultCallback callBack, int shockIntensity, int shockType, int priority, String... macAddress);

    void getLanguage(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setLanguage(IBluetoothResultCallback callBack, String language, int priority, String... macAddress);

    void getUnit(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setUnit(IBluetoothResultCallback callBack, int unit, int priority, String... macAddress);

    void restoreFactory(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void enterUpdateMode(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void enterUpdateMode(IBluetoothResultCallback callBack, byte[] bApolloCRCAddress, byte bApolloCRCCount, byte[] bApolloImageAddress, byte bApolloImageCount, byte[] bApolloSiftAddress, byte bApolloSiftCount, int priority, String... macAddress);

    void enterUpdateMode(IBluetoothResultCallback callBack, byte[] bAddress, int priority, String... macAddress);

    void enterUpdateMode(IBluetoothResultCallback callBack, int oidVersion, int bidVersion, int fileSize, String hardwareVersion, int priority, String... macAddress);

    void getShockStrength(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setShockStrength(IBluetoothResultCallback callBack, int type, int priority, String... macAddress);

    void getWorkMode(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setWorkMode(IBluetoothResultCallback callBack, int type, int priority, String... macAddress);

    void getBrightScreenTime(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setBrightScreenTime(IBluetoothResultCallback callBack, int secondsCount, int priority, String... macAddress);

    void getBrightScreenTimeEx(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setBrightScreenTimeEx(IBluetoothResultCallback callBack, int secondsCount, int priority, String... macAddress);

    void getSnoozeTime(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setSnoozeTime(IBluetoothResultCallback callBack, int minute, int priority, String... macAddress);

    void getDoNotDisturb(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setDoNotDisturb(IBluetoothResultCallback callBack, boolean bSwitch, int startHour, int startMins, int endHour, int endMins, int priority, String... macAddress);

    void setTranSpeed(IBluetoothResultCallback callBack, int speedType, int priority, String... macAddress);

    void getPowerOffMode(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setPowerOffMode(IBluetoothResultCallback callBack, int powerOffMode, int priority, String... macAddress);

    void getTimeZone(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setTimeZone(IBluetoothResultCallback callBack, int half, int hour, int min, String cityName, int priority, String... macAddress);

    void getNotificationsTextSize(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setNotificationsTextSize(IBluetoothResultCallback callBack, int index, int priority, String... macAddress);

    void getControlDeviceStatus(IBluetoothResultCallback callBack, int deviceType, int priority, String... macAddress);

    void controlDevice(IBluetoothResultCallback callBack, int deviceType, int type, String... macAddress);

    void getAnalogMode(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setAnalogMode(IBluetoothResultCallback callBack, int analogModeIndex, boolean isConventionalMode, int priority, String... macAddress);

    void getCustomizeWatchFaceCRCAndIDEx(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void getCustomizeWatchFaceAddressEx(IBluetoothResultCallback callBack, byte[] wathcFaceID, int priority, String... macAddress);

    void delCustomizeWatchFaceEx(IBluetoothResultCallback callBack, boolean delAll, byte[] wathcFaceID, int priority, String... macAddress);

    void setCustomizeWatchFaceEx(IBluetoothResultCallback callBack, byte[] wathcFaceID, boolean isOTA, CustomizeWatchFaceBT customizeWatchFaceBT, int priority, String... macAddress);

    void getCustomizeWatchFace(IBluetoothResultCallback callBack, byte[] bCRC, int priority, String... macAddress);

    void setCustomizeWatchFace(IBluetoothResultCallback callBack, boolean isOTA, byte[] bCRC, byte[] bHeartRate, byte[] bStep, byte[] bCalorie, byte[] bDation, byte[] bTime, int layoutId, byte[] bBackground, boolean is24H, byte[] bBattery, byte[] bUserNameAddress, int priority, String... macAddress);

    void setCustomizeWatchFace(IBluetoothResultCallback callback, boolean isOTA, byte[] bCRC, byte[] bHeartRate, byte[] bStep, byte[] bCalorie, byte[] bDation, byte[] bTime, int layoutId, byte[] bBackground, boolean is24H, byte[] bBattery, byte[] bUserNameAddress, byte[] bWeatherPosition, int priority, String... macAddress);

    void getWeatherSetting(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setWeatherSetting(IBluetoothResultCallback callBack, int symbolCelsius, int degreeCelsius, int priority, String... macAddress);

    void getEventTimeInterval(IBluetoothResultCallback callBack, int eventTimeIntervalType, int priority, String... macAddress);

    void setEventTimeInterval(IBluetoothResultCallback callBack, int eventTimeIntervalType, int timeInterval, int priority, String... macAddress);

    void getSpecificApplicationUnit(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setSpecificApplicationUnit(IBluetoothResultCallback callBack, int specificApplicationType, int type, int value, int priority, String... macAddress);

    void getNBIOTInfo(IBluetoothResultCallback callBack, int type, int priority, String... macAddress);

    void sendNBIOTCommand(IBluetoothResultCallback callBack, byte type, int priority, String... macAddress);

    void getUserInfo(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setUserInfo(IBluetoothResultCallback callBack, int male, int age, float height, float weight, int priority, String... macAddress);

    void getUsageHabits(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setUsageHabits(IBluetoothResultCallback callBack, int usageHabits, int priority, String... macAddress);

    void getUserName(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setUserName(IBluetoothResultCallback callBack, String userName, int priority, String... macAddress);

    void getGoal(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setGoal(IBluetoothResultCallback callBack, int goalType, int goalValue, int priority, String... macAddress);

    void getSportSleepMode(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void getAllDataTypeCount(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void deleteSportData(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void getSportData(IBluetoothResultCallback callBack, int length, int priority, String... macAddress);

    void deleteSleepData(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void getSleepData(IBluetoothResultCallback callBack, int length, int priority, String... macAddress);

    void getDeviceDisplay(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void getAutoSleep(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setAutoSleep(IBluetoothResultCallback callBack, int enterHour, int enterMin, int quitHour, int quitMin, int week, int priority, String... macAddress);

    void getHeartRateCount(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void deleteHeartRateData(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void getHeartRateData(IBluetoothResultCallback callBack, int length, int priority, String... macAddress);

    void deleteMoodData(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void getMoodData(IBluetoothResultCallback callBack, int length, int priority, String... macAddress);

    void getAutoHeartRateFrequency(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setAutoHeartRateFrequency(IBluetoothResultCallback callBack, int minute, int priority, String... macAddress);

    void getHeartRateAlarmThreshold(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setHeartRateAlarmThreshold(IBluetoothResultCallback callBack, int bOpen, int minimumValue, int maximumValue, int priority, String... macAddress);

    void getInactivityAlert(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setInactivityAlert(IBluetoothResultCallback callBack, int openType, int repeat, int jumpStep, int startHour, int startMin, int endHour, int endMin, int jumpWeek, int priority, String... macAddress);

    void getCaloriesType(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setCaloriesType(IBluetoothResultCallback callBack, boolean bOpen, int priority, String... macAddress);

    void getHeartRateDataEx(IBluetoothResultCallback callBack, int length, int priority, String... macAddress);

    void getRealTimeSportDataCount(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void getRealTimeSportTime(IBluetoothResultCallback callBack, int length, int priority, String... macAddress);

    void deleteRealTimeSportTime(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void getGPSCount(IBluetoothResultCallback callback, int total, int priority, String... macAddress);

    void delGPSCount(IBluetoothResultCallback callback, int fileID, int priority, String... macAddress);

    void getGPSData(IBluetoothResultCallback callback, int fileID, int packetID, int priority, String... macAddress);

    void sendPhoneName(IBluetoothResultCallback callBack, int length, int status, byte[] bPhoneNumberOrName, int priority, String... macAddress);

    void sendSMSAndNotify(IBluetoothResultCallback callBack, int packetLen, int packetCount, byte[] bData, int msgType, int priority, String... macAddress);

    void sendIncomeCall(IBluetoothResultCallback callBack, String name, int priority, String... macAddress);

    void sendMissCall(IBluetoothResultCallback callBack, String number, Date time, int messageCount, int priority, String... macAddress);

    void sendSMS(IBluetoothResultCallback callBack, String number, String content, Date time, int messageCount, int priority, String... macAddress);

    void sendSocial(IBluetoothResultCallback callBack, String socialName, String urlOrNumber, Date time, int msgType, int messageCount, int priority, String... macAddress);

    void sendNewMessage(IBluetoothResultCallback callback, String senderName, String senderNumber, Date timestamp, int pushType, int messageID, int shockType, boolean replySocial, int priority, String... macAddress);

    void sendEmail(IBluetoothResultCallback callBack, String email, String platform, Date time, int messageCount, int priority, String... macAddress);

    void sendSchedule(IBluetoothResultCallback callBack, String title, Date time, int messageCount, int priority, String... macAddress);

    void sendMessageCount(IBluetoothResultCallback callBack, int inMessageType, int messageCount, int priority, String... macAddress);

    void sendWeather(IBluetoothResultCallback callBack, List<WeatherBT> weatherList, String city, int priority, String... macAddress);

    void getProtocolSet(IBluetoothResultCallback callBack, List<Protocol> protocolList, int priority, String... macAddress);

    void setProtocolSet(IBluetoothResultCallback callBack, List<Protocol> protocolList, int priority, String... macAddress);

    void getSwitchSetting(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setSwitchSetting(IBluetoothResultCallback callBack, int switchType, boolean isOpen, int priority, String... macAddress);

    void setSwitchSetting(IBluetoothResultCallback callBack, long lBleSwitch, int priority, String... macAddress);

    void setSwitchSetting(IBluetoothResultCallback callback, boolean antiLostSwitch, boolean incomeCallSwitch, boolean missCallSwitch, boolean smsSwitch, boolean socialSwitch, boolean emailSwitch, boolean calendarSwitch, int priority, String... macAddress);

    void getReminderCount(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void getReminderEx(IBluetoothResultCallback callBack, int protocolType, int index, int priority, String... macAddress);

    void getReminder(IBluetoothResultCallback callBack, int index, int priority, String... macAddress);

    void getReminderExDate(IBluetoothResultCallback callback, int index, int priority, String... macAddress);

    void getReminderExShock(IBluetoothResultCallback callback, int shockIndex, int priority, String... macAddress);

    void getReminderExDateShock(IBluetoothResultCallback callback, int shockIndex, int priority, String... macAddress);

    void gerReminderExDateShockRepeat(IBluetoothResultCallback callback, int reminderCount, int priority, String... macAddress);

    void setReminder(IBluetoothResultCallback callBack, int operation, ReminderBT oldEntity, ReminderBT newEntity, int index, int priority, String... macAddress);

    void setCalendarMonthView(IBluetoothResultCallback callBack, long sportGoalTime, long lastMonthDataTime, long weatherTime, long currMonthDataTime, long lastMonthSleepTime, long currMonthSleepTime, long nextMonthDataTime, long nextMonthSleepTime, int priority, String... macAddress);

    void setCalendarDayView(IBluetoothResultCallback callBack, List<CalendarBT> calendarList, int priority, String... macAddress);

    void getUID(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setUID(IBluetoothResultCallback callBack, int uid, int priority, String... macAddress);

    void checkInit(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void initDevice(IBluetoothResultCallback callBack, int male, int year, int month, int day, float fHeight, float fWeight, int usageHabits, int steps, int priority, String... macAddress);

    void bindStart(IBluetoothResultCallback callBack, byte bProtocolVersion, int uid, int priority, String... macAddress);

    void bindEnd(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void sendSongName(boolean bPlay, String songName, int priority, String... macAddress);

    void sendStop(int priority, String... macAddress);

    void sendVolume(int volume, int priority, String... macAddress);

    void getCustomizeWatchFaceCRCAndID(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void delCustomizeWatchFace(IBluetoothResultCallback callBack, byte[] bCRC, int priority, String... macAddress);

    void getCustomizeCountCRC(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setCustomizeCountCRC(IBluetoothResultCallback callBack, int isOTA, int[] removeCRCArray, int priority, String... macAddress);

    void getCustomizeReply(IBluetoothResultCallback callBack, int customizeReplyType, int[] crcArray, int count, int priority, String... macAddress);

    void setCustomizeReply(IBluetoothResultCallback callBack, int customizeReplyType, int index, int id, String reply, int priority, String... macAddress);

    void sendCheckTransparentCommand(IBluetoothResultCallback callBack, byte[] bCommand, int priority, String... macAddress);

    void sendSetTransparentCommand(IBluetoothResultCallback callBack, byte[] bData, int priority, String... macAddress);

    void sendReplyResponse(int sendReplySwitch, boolean isSuccessful, int priority, String... macAddress);

    void sendTakePhotoResponse(int priority, String... macAddress);

    void sendNFCDataResult(int result, int priority, String... macAddress);

    void sendSOSResult(int sosResult, int priority, String... macAddress);

    void watchMoveOneOld(IBluetoothResultCallback callBack, boolean isHourPointerOrNot, boolean isAnticlockwise, int stepRotate, int priority, String... macAddress);

    void watchMoveKeepOld(IBluetoothResultCallback callBack, boolean bHourOrSec, boolean bAnticlockwise, int rotateSwitch, int priority, String... macAddress);

    void watchMoveOne(IBluetoothResultCallback callBack, boolean isHourPointerOrNot, boolean isAnticlockwise, int stepRotate, int priority, String... macAddress);

    void watchMoveKeep(IBluetoothResultCallback callBack, boolean bHourOrSec, boolean bAnticlockwise, int rotateSwitch, int priority, String... macAddress);

    void watchMoveKeepWithColorBrightness(IBluetoothResultCallback callBack, boolean bHourOrSec, boolean bAnticlockwise, int rotateSwitch, int R, int G, int B, int Brightness, int priority, String... macAddress);

    void machineTiming(IBluetoothResultCallback callBack, int hourPointerAngle, int minPointerAngle, int hddn, int mmdn, int ssdn, int priority, String... macAddress);

    void sendOTAPhoto(IBluetoothResultCallback callBack, int length, byte[] byte_array_index, byte[] byte_array_ota_photo, byte[] bCRC, int priority, String... macAddress);

    void getPhotoAttribute(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setPhotoAttribute(IBluetoothResultCallback callBack, int year, int month, int day, String address, String photographerName, int priority, String... macAddress);

    void getWatchPointerPosition(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void setWatchPointerPosition(IBluetoothResultCallback callBack, int curPosition, int specialPosition, int offSetPosition, int backToOriginalSpeed, int priority, String... macAddress);

    void setPhoneContact(IBluetoothResultCallback callback, int totalContact, int sequence, String number, String name, int priority, String... macAddress);

    BluetoothVar getBluetoothVarByMAC(String macAddress);

    void clearSendCommand(String... macAddress);

    void testFlash(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void testSensor(IBluetoothResultCallback callBack, int priority, String... macAddress);

    void testLCD(IBluetoothResultCallback callBack, int flag, int priority, String... macAddress);

    void testShock(IBluetoothResultCallback callBack, boolean bOpen, int priority, String... macAddress);

    void testTouch(IBluetoothResultCallback callBack, int swipeNumber, int priority, String... macAddress);

    void writeWatchID(IBluetoothResultCallback callBack, String watchID, int priority, String... macAddress);

    void updateApollo(String macAddress, String apolloTouchPath, String apolloHeartRatePath, String[] apolloImagePathArray, String lastApolloCRCPath, String lastApolloImagePath, IUpdateProgressCallBack callBack);

    void updateImage(String macAddress, byte[] address, byte[] data, byte[] crc, IUpdateProgressCallBack callBack);
}
