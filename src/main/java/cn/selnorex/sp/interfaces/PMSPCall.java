/*
 * Declares one contract for reading and writing a large set of named settings and device values.
 * Most values get a typed getter and setter pair, while setSPValue, getSPValue and delSPValue work
 * on any entry by string key, and delSPFile takes no key at all. The typed setters return nothing,
 * so a caller gets no sign of failure from them; only the key-based write and the two deletions
 * report a boolean. The interface fixes no call order. The two init methods take no arguments and
 * return nothing, so their effect can only be seen through later getter calls on the same
 * implementation.
 */
package cn.selnorex.sp.interfaces;

public interface PMSPCall {

    /**
     * Takes no input and gives no result, so whatever it prepares must be held inside the
     * implementation and read back through the getters below.
     */
    void initConfigValue();

    /**
     * Has the same no-argument, no-result shape as initConfigValue. Nothing in this contract says
     * whether either one overwrites values a caller has already set, so the order in which they
     * are called against the setters is up to the implementation.
     */
    void initDiffDeviceValue();

    int getPowerOffMode();

    void setPowerOffMode(int powerOffMode);

    String getWeatherCity();

    void setWeatherCity(String weatherCity);

    String getWeatherCityId();

    void setWeatherCityId(String weatherCityId);

    /**
     * This is the only indexed pair. The caller picks the index and no range is declared, so
     * out-of-range handling belongs to the implementation. A value written with
     * setWeatherCityShow(2, s) is read back only with getWeatherCityShow(2).
     */
    String getWeatherCityShow(int index);

    void setWeatherCityShow(int index, String weatherCityShow);

    boolean getIsAutoWeather();

    void setIsAutoWeather(boolean autoWeather);

    /**
     * The birthday is held as three separate ints with three setters, and no single call writes a
     * whole date. Changing a date from 1990-12-31 to 1991-01-01 therefore takes three writes, and
     * a read between them can combine old and new parts.
     */
    int getBirthdayYear();

    void setBirthdayYear(int birthdayYear);

    int getBirthdayMonth();

    void setBirthdayMonth(int birthdayMonth);

    int getBirthdayDay();

    void setBirthdayDay(int birthdayDay);

    String getEmail();

    void setEmail(String email);

    int getDeviceCalories();

    void setDeviceCalories(int deviceCalories);

    int getDeviceStep();

    void setDeviceStep(int deviceStep);

    int getDeviceDistance();

    void setDeviceDistance(int deviceDistance);

    int getDeviceHeartRate();

    void setDeviceHeartRate(int deviceHeartRate);

    int getDeviceSportTime();

    void setDeviceSportTime(int deviceSportTime);

    int getDeviceSleep();

    void setDeviceSleep(int deviceSleep);

    String getLastDeviceType();

    void setLastDeviceType(String deviceType);

    /**
     * getDDID is an int pair, while getDeviceType, getDeviceVersion and getProductCode are
     * Strings. Setting one of these does not, by anything in this contract, update another.
     */
    int getDDID();

    void setDDID(int ddid);

    String getDeviceType();

    void setDeviceType(String deviceType);

    String getDeviceVersion();

    void setDeviceVersion(String deviceVersion);

    String getProductCode();

    void setProductCode(String productCode);

    String getMAC();

    void setMAC(String mac);

    /**
     * Typed long like the other time values below, unlike the int counters, so values above
     * 2,147,483,647 fit without overflow.
     */
    long getLastSyncTime();

    void setLastSyncTime(long lastSyncTime);

    int getLastFatigue();

    void setLastFatigue(int lastFatigue);

    int getLastRealTimeHeartrate();

    void setLastRealTimeHeartrate(int lastRealTimeHeartrate);

    String getLastWatchID();

    void setLastWatchID(String lastWatchID);

    String getTempWatchID();

    void setTempWatchID(String tempWatchID);

    int getStepGoal();

    void setStepGoal(int stepGoal);

    int getCaloriesGoal();

    void setCaloriesGoal(int caloriesGoal);

    int getSportTimeGoal();

    void setSportTimeGoal(int sportTimeGoal);

    int getDistanceGoal();

    void setDistanceGoal(int distanceGoal);

    int getSleepGoal();

    void setSleepGoal(int sleepGoal);

    String getIMEI();

    void setIMEI(String IMEI);

    String getPassword();

    void setPassword(String password);

    String getName();

    void setName(String name);

    boolean getIsSavePassword();

    void setIsSavePassword(boolean savePassword);

    long getLastExperienceTime();

    void setLastExperienceTime(long lastExperienceTime);

    long getTokenTime();

    void setTokenTime(long tokenTime);

    long getLastHrvTime();

    void setLastHrvTime(long lastHrvTime);

    /**
     * Cache bounds are passed as Strings, so the interface does no parsing or ordering. Any check
     * that a min date comes before its max date is left to the caller or the implementation.
     */
    String getSleepCacheMinDate();

    void setSleepCacheMinDate(String sleepCacheMinDate);

    String getSleepCacheMaxDate();

    void setSleepCacheMaxDate(String sleepCacheMaxDate);

    String getHeartRateCacheMinDate();

    void setHeartRateCacheMinDate(String heartRateCacheMinDate);

    String getHeartRateCacheMaxDate();

    void setHeartRateCacheMaxDate(String heartRateCacheMaxDate);

    String getSportCacheMinDate();

    void setSportCacheMinDate(String sportCacheMinDate);

    String getSportCacheMaxDate();

    void setSportCacheMaxDate(String sportCacheMaxDate);

    String getNetFirmwareUrl();

    void setNetFirmwareUrl(String netFirmwareUrl);

    String getNetFirmwareVersion();

    void setNetFirmwareVersion(String netFirmwareVersion);

    int getLastSoftwareVersionCode();

    void setLastSoftwareVersionCode(int lastSoftwareVersionCode);

    /**
     * Height and weight are the only float pair in the contract; every other numeric value is int
     * or long.
     */
    float getHeight();

    void setHeight(float Height);

    float getWeight();

    void setWeight(float Weight);

    String getNickName();

    void setNickName(String nickName);

    /**
     * getUserInfoId, getRegisterId and getUserId are three distinct int pairs. Writing one has no
     * declared effect on the other two.
     */
    int getUserInfoId();

    void setUserInfoId(int userInfoID);

    int getRegisterId();

    void setRegisterId(int registerId);

    String getFirstName();

    void setFirstName(String firstName);

    String getLastName();

    void setLastName(String lastName);

    int getGender();

    void setGender(int gender);

    String getRegisterDate();

    void setRegisterDate(String registerDate);

    String getCountry();

    void setCountry(String country);

    int getUserId();

    void setUserId(int userInfoId);

    String getLanguage();

    void setLanguage(String language);

    String getToken();

    void setToken(String Token);

    String getActivityViewSort();

    void setActivityViewSort(String activityViewSort);

    String getAppInfoList();

    void setAppInfoList(String appInfoList);

    int getAutoSyncIntervalTime();

    void setAutoSyncIntervalTime(int autoSyncIntervalTime);

    int getVolume();

    void setVolume(int volume);

    /**
     * Unit, time format and date format are plain int codes with no declared range. Any value a
     * caller passes is accepted at the type level, and its meaning is fixed elsewhere.
     */
    int getUnit();

    void setUnit(int unit);

    int getTimeFormat();

    void setTimeFormat(int timeFormat);

    int getDateFormat();

    void setDateFormat(int dateFormat);

    int getUsernameFormat();

    void setUsernameFormat(int usernameFormat);

    boolean getAutoLogin();

    void setAutoLogin(boolean autoLogin);

    /**
     * The heart-rate settings are split into a switch, a frequency and a min/max pair. No method
     * ties min to max, so the contract does not require min to be at most max.
     */
    boolean getHeartRateAutoTrackSwitch();

    void setHeartRateAutoTrackSwitch(boolean autoTrackSwitch);

    int getHeartRateFrequency();

    void setHeartRateFrequency(int frequency);

    boolean getHeartRateRangeAlertSwitch();

    void setHeartRateRangeAlertSwitch(boolean heartRateRangeAlertSwitch);

    int getHeartRateMin();

    void setHeartRateMin(int heartRateMin);

    int getHeartRateMax();

    void setHeartRateMax(int heartRateMax);

    boolean getIsSupportHeartRate();

    void setIsSupportHeartRate(boolean isSupportHeartRate);

    boolean getIsSupportSportTime();

    void setIsSupportSportTime(boolean isSupportSportTime);

    int getReminderProtocol();

    void setReminderProtocol(int reminderProtocol);

    boolean getSocialSwitch();

    void setSocialSwitch(boolean socialSwitch);

    int getSocialShock();

    void setSocialShock(int socialShock);

    int getGlobalNoticeListSwitch();

    void setGlobalNoticeListSwitch(int globalNoticeListSwitch);

    boolean getIsSupportManyAccount();

    void setIsSupportManyAccount(boolean isSupportManyAccount);

    boolean getIsSupportNewSocial();

    void setIsSupportNewSocial(boolean isSupportNewSocial);

    int getSocialSettingType();

    void setSocialSettingType(int socialSettingType);

    boolean getIsAlreadyExperience();

    void setIsAlreadyExperience(boolean isAlreadyExperience);

    int getGoogleExperience();

    void setGoogleExperience(int googleExperience);

    boolean getIsAlwaysBright();

    void setIsAlwaysBright(boolean isAlwaysBright);

    boolean getCallSwitch();

    void setCallSwitch(boolean callSwitch);

    boolean getSMSSwitch();

    void setSMSSwitch(boolean SMSSwitch);

    boolean getEmailSwitch();

    void setEmailSwitch(boolean emailSwitch);

    boolean getCalendarSwitch();

    void setCalendarSwitch(boolean calendarSwitch);

    boolean getMissCallSwitch();

    void setMissCallSwitch(boolean missCallSwitch);

    String getCSQ();

    void setCSQ(String CSQ);

    String getIMSI();

    void setIMSI(String IMSI);

    String getCurrentDayValidateTime();

    void setCurrentDayValidateTime(String validateTime);

    boolean getThirdPartLogin();

    void setThirdPartLogin(boolean thirdPartLogin);

    String getAccountID();

    void setAccountID(String accountID);

    String getCityCountry();

    void setCityCountry(String cityCountry);

    /**
     * The do-not-disturb window is four separate int pairs. Setting 22:30 to 07:00 takes four
     * setter calls, and an end time earlier than the start is not rejected by the signatures.
     */
    int getDoNotDisturbStartHour();

    void setDoNotDisturbStartHour(int doNotDisturbStartHour);

    int getDoNotDisturbStartMin();

    void setDoNotDisturbStartMin(int doNotDisturbStartMin);

    int getDoNotDisturbEndHour();

    void setDoNotDisturbEndHour(int doNotDisturbEndHour);

    int getDoNotDisturbEndMin();

    void setDoNotDisturbEndMin(int doNotDisturbEndMin);

    int getSnoozeTime();

    void setSnoozeTime(int snoozeTime);

    boolean getHrvSwitch();

    void setHrvSwitch(boolean hrvSwitch);

    boolean getSleepSwitch();

    void setSleepSwitch(boolean sleepSwitch);

    boolean getRaiseWakeSwitch();

    void setRaiseWakeSwitch(boolean raiseWakeSwitch);

    boolean getPresetSleepSwitch();

    void setPresetSleepSwitch(boolean presetSleepSwitch);

    int getAwakeTimeHour();

    void setAwakeTimeHour(int awakeTimeHour);

    int getAwakeTimeMin();

    void setAwakeTimeMin(int awakeTimeMin);

    int getBedtimeHour();

    void setBedtimeHour(int bedtimeHour);

    int getBedTimeMin();

    void setBedTimeMin(int bedTimeMin);

    boolean getDoNotDisturbSwitch();

    void setDoNotDisturbSwitch(boolean doNotDisturbSwitch);

    int getSportDataShow();

    void setSportDataShow(int sportDataShow);

    int getUltraviolet();

    void setUltraviolet(int ultraviolet);

    /**
     * Each notification type has its own int shock value next to its boolean switch in the block
     * above. Turning a switch off leaves the paired int unchanged unless the implementation clears
     * it.
     */
    int getSMSShock();

    void setSMSShock(int SMSShock);

    int getCallShock();

    void setCallShock(int callShock);

    int getEmailShock();

    void setEmailShock(int emailShock);

    int getCalendarShock();

    void setCalendarShock(int calendarShock);

    int getMissCallShock();

    void setMissCallShock(int missCallShock);

    boolean getStartDownloadData();

    void setStartDownloadData(boolean startDownloadData);

    int getNotificationsTextSize();

    void setNotificationsTextSize(int notificationsTextSize);

    int getAnalogModeType();

    void setAnalogModeType(int analogModeType);

    boolean getAnalogModeScale();

    void setAnalogModeScale(boolean analogModeScale);

    /**
     * Because the temperature unit and calories type are booleans, each can hold exactly two
     * states. A third option would need a different type here and in every implementation.
     */
    boolean getTemperatureUnit();

    void setTemperatureUnit(boolean temperatureUnit);

    int getUsageHabits();

    void setUsageHabits(int usageHabits);

    int getLunarFormat();

    void setLunarFormat(int lunarFormat);

    boolean getCaloriesType();

    void setCaloriesType(boolean caloriesType);

    int getSportSleepMode();

    void setSportSleepMode(int sportSleepMode);

    boolean getGoalAchievedSwitch();

    void setGoalAchievedSwitch(boolean goalAchievedSwitch);

    /**
     * The goal-achievement values are Strings, while the goals themselves above are ints. Code
     * that compares an achievement with its goal must convert one side first.
     */
    String getGoalAchievementStep();

    void setGoalAchievementStep(String goalAchievementStep);

    String getGoalAchievementDistance();

    void setGoalAchievementDistance(String goalAchievementDistance);

    String getGoalAchievementCalories();

    void setGoalAchievementCalories(String goalAchievementCalories);

    String getGoalAchievementSleep();

    void setGoalAchievementSleep(String goalAchievementSleep);

    String getGoalAchievementSportTime();

    void setGoalAchievementSportTime(String goalAchievementSportTime);

    String getDeviceName();

    void setDeviceName(String DeviceName);

    String getOfflinePairInfo();

    void setOfflinePairInfo(String offlinePairInfo);

    int getScreenFormat();

    void setScreenFormat(int screenFormat);

    int getWaterGoal();

    void setWaterGoal(int waterGoal);

    boolean getTrackingStatus();

    void setTrackingStatus(boolean trackingStatus);

    int getScreenBrightness();

    void setScreenBrightness(int screenBrightness);

    int getBackLightSecond();

    void setBackLightSecond(int backLightSecond);

    int getUID();

    void setUID(int uid);

    boolean getIs8003Server7006();

    void setIs8003Server7006(boolean is8003Server7006);

    int getWatchFaceIndex();

    void setWatchFaceIndex(int watchFaceIndex);

    String getImagePath();

    void setImagePath(String imagePath);

    int getBackgroundStyle();

    void setBackgroundStyle(int backgroundStyle);

    String getWatchID();

    void setWatchID(String watchID);

    int getBrightScreenTime();

    void setBrightScreenTime(int brightScreenTime);

    int getAntiShock();

    void setAntiShock(int antiShock);

    int getBatteryShow();

    void setBatteryShow(int batteryShow);

    int getShockStrength();

    void setShockStrength(int shockStrength);

    int getBatteryPower();

    void setBatteryPower(int batteryPower);

    boolean getAutoSyncSwitch();

    void setAutoSyncSwitch(boolean autoSyncSwitch);

    boolean getInactivityAlertSwitch();

    void setInactivityAlertSwitch(boolean inactivityAlertSwitch);

    /**
     * The inactivity alert window follows the same hour/minute split as do-not-disturb, plus int
     * cycle, step and interval values. All of these are written independently of
     * getInactivityAlertSwitch.
     */
    int getInactivityAlertStartHour();

    void setInactivityAlertStartHour(int inactivityAlertStartHour);

    int getInactivityAlertStartMin();

    void setInactivityAlertStartMin(int inactivityAlertStartMin);

    int getInactivityAlertEndHour();

    void setInactivityAlertEndHour(int inactivityAlertEndHour);

    int getInactivityAlertEndMin();

    void setInactivityAlertEndMin(int inactivityAlertEndMin);

    int getInactivityAlertCycle();

    void setInactivityAlertCycle(int inactivityAlertCycle);

    int getInactivityAlertStep();

    void setInactivityAlertStep(int inactivityAlertStep);

    int getInactivityAlertInterval();

    void setInactivityAlertInterval(int inactivityAlertInterval);

    boolean getRingSwitch();

    void setRingSwitch(boolean ringSwitch);

    boolean getAntiSwitch();

    void setAntiSwitch(boolean antiSwitch);

    /**
     * Unlike delSPValue, this takes no key, so it is not scoped to a single entry. Its boolean is
     * the only report of the outcome, and after it returns true the typed getters give whatever
     * the implementation falls back to.
     */
    boolean delSPFile();

    /**
     * Removes a single entry by key. The key string must match the one the implementation uses for
     * that entry, and a mistyped key is not caught at compile time.
     */
    boolean delSPValue(String key);

    boolean getSamsungHealthToggleType();

    void setSamsungHealthToggleType(boolean samsungHealthToggleType);

    boolean getGoogleFitToggleType();

    void setGoogleFitToggleType(boolean googleFitToggleType);

    boolean getStravaToggleType();

    void setStravaToggleType(boolean stravaToggleType);

    /**
     * Accepts any Object, so how the value is stored depends on its runtime class inside the
     * implementation. A boxed Integer and a Long holding the same number are different classes.
     * The boolean result is the caller's only signal of success.
     */
    boolean setSPValue(String key, Object value);

    /**
     * Returns a bare Object, and the int type argument selects how the entry is read. The caller
     * must cast the result to match that type, and a mismatched cast fails at the caller with
     * ClassCastException. Numbers come back boxed, so unboxing a null result throws
     * NullPointerException.
     */
    Object getSPValue(String key, int type);
}
