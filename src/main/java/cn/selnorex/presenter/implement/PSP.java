package cn.selnorex.presenter.implement;

import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.sp.implement.MSP;

/**
 * The screens' and presenters' door to the stored values: every member hands on to MSP.
 */
public enum PSP implements PVSPCall {
    INSTANCE;

    @Override
    public void initConfigValue() {
        MSP.INSTANCE.initConfigValue();
    }

    @Override
    public void initDiffDeviceValue() {
        MSP.INSTANCE.initDiffDeviceValue();
    }

    @Override
    public int getPowerOffMode() {
        return MSP.INSTANCE.getPowerOffMode();
    }

    @Override
    public void setPowerOffMode(int powerOffMode) {
        MSP.INSTANCE.setPowerOffMode(powerOffMode);
    }

    @Override
    public String getWeatherCity() {
        return MSP.INSTANCE.getWeatherCity();
    }

    @Override
    public void setWeatherCity(String weatherCity) {
        MSP.INSTANCE.setWeatherCity(weatherCity);
    }

    @Override
    public String getWeatherCityId() {
        return MSP.INSTANCE.getWeatherCityId();
    }

    @Override
    public void setWeatherCityId(String weatherCityId) {
        MSP.INSTANCE.setWeatherCityId(weatherCityId);
    }

    @Override
    public String getWeatherCityShow(int index) {
        return MSP.INSTANCE.getWeatherCityShow(index);
    }

    @Override
    public void setWeatherCityShow(int index, String weatherCityShow) {
        MSP.INSTANCE.setWeatherCityShow(index, weatherCityShow);
    }

    @Override
    public boolean getIsAutoWeather() {
        return MSP.INSTANCE.getIsAutoWeather();
    }

    @Override
    public void setIsAutoWeather(boolean autoWeather) {
        MSP.INSTANCE.setIsAutoWeather(autoWeather);
    }

    @Override
    public int getBirthdayYear() {
        return MSP.INSTANCE.getBirthdayYear();
    }

    @Override
    public void setBirthdayYear(int birthdayYear) {
        MSP.INSTANCE.setBirthdayYear(birthdayYear);
    }

    @Override
    public int getBirthdayMonth() {
        return MSP.INSTANCE.getBirthdayMonth();
    }

    @Override
    public void setBirthdayMonth(int birthdayMonth) {
        MSP.INSTANCE.setBirthdayMonth(birthdayMonth);
    }

    @Override
    public int getBirthdayDay() {
        return MSP.INSTANCE.getBirthdayDay();
    }

    @Override
    public void setBirthdayDay(int birthdayDay) {
        MSP.INSTANCE.setBirthdayDay(birthdayDay);
    }

    @Override
    public String getEmail() {
        return MSP.INSTANCE.getEmail();
    }

    @Override
    public void setEmail(String email) {
        MSP.INSTANCE.setEmail(email);
    }

    @Override
    public int getDeviceCalories() {
        return MSP.INSTANCE.getDeviceCalories();
    }

    @Override
    public void setDeviceCalories(int deviceCalories) {
        MSP.INSTANCE.setDeviceCalories(deviceCalories);
    }

    @Override
    public int getDeviceStep() {
        return MSP.INSTANCE.getDeviceStep();
    }

    @Override
    public void setDeviceStep(int deviceStep) {
        MSP.INSTANCE.setDeviceStep(deviceStep);
    }

    @Override
    public int getDeviceDistance() {
        return MSP.INSTANCE.getDeviceDistance();
    }

    @Override
    public void setDeviceDistance(int deviceDistance) {
        MSP.INSTANCE.setDeviceDistance(deviceDistance);
    }

    @Override
    public int getDeviceHeartRate() {
        return MSP.INSTANCE.getDeviceHeartRate();
    }

    @Override
    public void setDeviceHeartRate(int deviceHeartRate) {
        MSP.INSTANCE.setDeviceHeartRate(deviceHeartRate);
    }

    @Override
    public int getDeviceSportTime() {
        return MSP.INSTANCE.getDeviceSportTime();
    }

    @Override
    public void setDeviceSportTime(int deviceSportTime) {
        MSP.INSTANCE.setDeviceSportTime(deviceSportTime);
    }

    @Override
    public int getDeviceSleep() {
        return MSP.INSTANCE.getDeviceSleep();
    }

    @Override
    public void setDeviceSleep(int deviceSleep) {
        MSP.INSTANCE.setDeviceSleep(deviceSleep);
    }

    @Override
    public String getLastDeviceType() {
        return MSP.INSTANCE.getLastDeviceType();
    }

    @Override
    public void setLastDeviceType(String deviceType) {
        MSP.INSTANCE.setLastDeviceType(deviceType);
    }

    @Override
    public int getDDID() {
        return MSP.INSTANCE.getDDID();
    }

    @Override
    public void setDDID(int ddid) {
        MSP.INSTANCE.setDDID(ddid);
    }

    @Override
    public String getDeviceType() {
        return MSP.INSTANCE.getDeviceType();
    }

    @Override
    public void setDeviceType(String deviceType) {
        MSP.INSTANCE.setDeviceType(deviceType);
    }

    @Override
    public String getDeviceVersion() {
        return MSP.INSTANCE.getDeviceVersion();
    }

    @Override
    public void setDeviceVersion(String deviceVersion) {
        MSP.INSTANCE.setDeviceVersion(deviceVersion);
    }

    @Override
    public String getProductCode() {
        return MSP.INSTANCE.getProductCode();
    }

    @Override
    public void setProductCode(String productCode) {
        MSP.INSTANCE.setProductCode(productCode);
    }

    @Override
    public String getMAC() {
        return MSP.INSTANCE.getMAC();
    }

    @Override
    public void setMAC(String mac) {
        MSP.INSTANCE.setMAC(mac);
    }

    @Override
    public long getLastSyncTime() {
        return MSP.INSTANCE.getLastSyncTime();
    }

    @Override
    public void setLastSyncTime(long lastSyncTime) {
        MSP.INSTANCE.setLastSyncTime(lastSyncTime);
    }

    @Override
    public int getLastFatigue() {
        return MSP.INSTANCE.getLastFatigue();
    }

    @Override
    public void setLastFatigue(int lastFatigue) {
        MSP.INSTANCE.setLastFatigue(lastFatigue);
    }

    @Override
    public int getLastRealTimeHeartrate() {
        return MSP.INSTANCE.getLastRealTimeHeartrate();
    }

    @Override
    public void setLastRealTimeHeartrate(int lastRealTimeHeartrate) {
        MSP.INSTANCE.setLastRealTimeHeartrate(lastRealTimeHeartrate);
    }

    @Override
    public String getLastWatchID() {
        return MSP.INSTANCE.getLastWatchID();
    }

    @Override
    public void setLastWatchID(String lastWatchID) {
        MSP.INSTANCE.setLastWatchID(lastWatchID);
    }

    @Override
    public String getTempWatchID() {
        return MSP.INSTANCE.getTempWatchID();
    }

    @Override
    public void setTempWatchID(String tempWatchID) {
        MSP.INSTANCE.setTempWatchID(tempWatchID);
    }

    @Override
    public int getStepGoal() {
        return MSP.INSTANCE.getStepGoal();
    }

    @Override
    public void setStepGoal(int stepGoal) {
        MSP.INSTANCE.setStepGoal(stepGoal);
    }

    @Override
    public int getCaloriesGoal() {
        return MSP.INSTANCE.getCaloriesGoal();
    }

    @Override
    public void setCaloriesGoal(int caloriesGoal) {
        MSP.INSTANCE.setCaloriesGoal(caloriesGoal);
    }

    @Override
    public int getSportTimeGoal() {
        return MSP.INSTANCE.getSportTimeGoal();
    }

    @Override
    public void setSportTimeGoal(int sportTimeGoal) {
        MSP.INSTANCE.setSportTimeGoal(sportTimeGoal);
    }

    @Override
    public int getDistanceGoal() {
        return MSP.INSTANCE.getDistanceGoal();
    }

    @Override
    public void setDistanceGoal(int distanceGoal) {
        MSP.INSTANCE.setDistanceGoal(distanceGoal);
    }

    @Override
    public int getSleepGoal() {
        return MSP.INSTANCE.getSleepGoal();
    }

    @Override
    public void setSleepGoal(int sleepGoal) {
        MSP.INSTANCE.setSleepGoal(sleepGoal);
    }

    @Override
    public String getIMEI() {
        return MSP.INSTANCE.getIMEI();
    }

    @Override
    public void setIMEI(String IMEI) {
        MSP.INSTANCE.setIMEI(IMEI);
    }

    @Override
    public String getPassword() {
        return MSP.INSTANCE.getPassword();
    }

    @Override
    public void setPassword(String password) {
        MSP.INSTANCE.setPassword(password);
    }

    @Override
    public String getName() {
        return MSP.INSTANCE.getName();
    }

    @Override
    public void setName(String name) {
        MSP.INSTANCE.setName(name);
    }

    @Override
    public boolean getIsSavePassword() {
        return MSP.INSTANCE.getIsSavePassword();
    }

    @Override
    public void setIsSavePassword(boolean savePassword) {
        MSP.INSTANCE.setIsSavePassword(savePassword);
    }

    @Override
    public long getLastExperienceTime() {
        return MSP.INSTANCE.getLastExperienceTime();
    }

    @Override
    public void setLastExperienceTime(long lastExperienceTime) {
        MSP.INSTANCE.setLastExperienceTime(lastExperienceTime);
    }

    @Override
    public long getTokenTime() {
        return MSP.INSTANCE.getTokenTime();
    }

    @Override
    public void setTokenTime(long tokenTime) {
        MSP.INSTANCE.setTokenTime(tokenTime);
    }

    @Override
    public long getLastHrvTime() {
        return MSP.INSTANCE.getLastHrvTime();
    }

    @Override
    public void setLastHrvTime(long lastHrvTime) {
        MSP.INSTANCE.setLastHrvTime(lastHrvTime);
    }

    @Override
    public String getSleepCacheMinDate() {
        return MSP.INSTANCE.getSleepCacheMinDate();
    }

    @Override
    public void setSleepCacheMinDate(String sleepCacheMinDate) {
        MSP.INSTANCE.setSleepCacheMinDate(sleepCacheMinDate);
    }

    @Override
    public String getSleepCacheMaxDate() {
        return MSP.INSTANCE.getSleepCacheMaxDate();
    }

    @Override
    public void setSleepCacheMaxDate(String sleepCacheMaxDate) {
        MSP.INSTANCE.setSleepCacheMaxDate(sleepCacheMaxDate);
    }

    @Override
    public String getHeartRateCacheMinDate() {
        return MSP.INSTANCE.getHeartRateCacheMinDate();
    }

    @Override
    public void setHeartRateCacheMinDate(String heartRateCacheMinDate) {
        MSP.INSTANCE.setHeartRateCacheMinDate(heartRateCacheMinDate);
    }

    @Override
    public String getHeartRateCacheMaxDate() {
        return MSP.INSTANCE.getHeartRateCacheMaxDate();
    }

    @Override
    public void setHeartRateCacheMaxDate(String heartRateCacheMaxDate) {
        MSP.INSTANCE.setHeartRateCacheMaxDate(heartRateCacheMaxDate);
    }

    @Override
    public String getSportCacheMinDate() {
        return MSP.INSTANCE.getSportCacheMinDate();
    }

    @Override
    public void setSportCacheMinDate(String sportCacheMinDate) {
        MSP.INSTANCE.setSportCacheMinDate(sportCacheMinDate);
    }

    @Override
    public String getSportCacheMaxDate() {
        return MSP.INSTANCE.getSportCacheMaxDate();
    }

    @Override
    public void setSportCacheMaxDate(String sportCacheMaxDate) {
        MSP.INSTANCE.setSportCacheMaxDate(sportCacheMaxDate);
    }

    @Override
    public String getNetFirmwareUrl() {
        return MSP.INSTANCE.getNetFirmwareUrl();
    }

    @Override
    public void setNetFirmwareUrl(String netFirmwareUrl) {
        MSP.INSTANCE.setNetFirmwareUrl(netFirmwareUrl);
    }

    @Override
    public String getNetFirmwareVersion() {
        return MSP.INSTANCE.getNetFirmwareVersion();
    }

    @Override
    public void setNetFirmwareVersion(String netFirmwareVersion) {
        MSP.INSTANCE.setNetFirmwareVersion(netFirmwareVersion);
    }

    @Override
    public int getLastSoftwareVersionCode() {
        return MSP.INSTANCE.getLastSoftwareVersionCode();
    }

    @Override
    public void setLastSoftwareVersionCode(int lastSoftwareVersionCode) {
        MSP.INSTANCE.setLastSoftwareVersionCode(lastSoftwareVersionCode);
    }

    @Override
    public float getHeight() {
        return MSP.INSTANCE.getHeight();
    }

    @Override
    public void setHeight(float Height) {
        MSP.INSTANCE.setHeight(Height);
    }

    @Override
    public float getWeight() {
        return MSP.INSTANCE.getWeight();
    }

    @Override
    public void setWeight(float Weight) {
        MSP.INSTANCE.setWeight(Weight);
    }

    @Override
    public String getNickName() {
        return MSP.INSTANCE.getNickName();
    }

    @Override
    public void setNickName(String nickName) {
        MSP.INSTANCE.setNickName(nickName);
    }

    @Override
    public int getUserInfoId() {
        return MSP.INSTANCE.getUserInfoId();
    }

    @Override
    public void setUserInfoId(int userInfoID) {
        MSP.INSTANCE.setUserInfoId(userInfoID);
    }

    @Override
    public int getRegisterId() {
        return MSP.INSTANCE.getRegisterId();
    }

    @Override
    public void setRegisterId(int registerId) {
        MSP.INSTANCE.setRegisterId(registerId);
    }

    @Override
    public String getFirstName() {
        return MSP.INSTANCE.getFirstName();
    }

    @Override
    public void setFirstName(String firstName) {
        MSP.INSTANCE.setFirstName(firstName);
    }

    @Override
    public String getLastName() {
        return MSP.INSTANCE.getLastName();
    }

    @Override
    public void setLastName(String lastName) {
        MSP.INSTANCE.setLastName(lastName);
    }

    @Override
    public int getGender() {
        return MSP.INSTANCE.getGender();
    }

    @Override
    public void setGender(int gender) {
        MSP.INSTANCE.setGender(gender);
    }

    @Override
    public String getRegisterDate() {
        return MSP.INSTANCE.getRegisterDate();
    }

    @Override
    public void setRegisterDate(String registerDate) {
        MSP.INSTANCE.setRegisterDate(registerDate);
    }

    @Override
    public String getCountry() {
        return MSP.INSTANCE.getCountry();
    }

    @Override
    public void setCountry(String country) {
        MSP.INSTANCE.setCountry(country);
    }

    @Override
    public int getUserId() {
        return MSP.INSTANCE.getUserId();
    }

    @Override
    public void setUserId(int userInfoId) {
        MSP.INSTANCE.setUserId(userInfoId);
    }

    @Override
    public String getLanguage() {
        return MSP.INSTANCE.getLanguage();
    }

    @Override
    public void setLanguage(String language) {
        MSP.INSTANCE.setLanguage(language);
    }

    @Override
    public String getToken() {
        return MSP.INSTANCE.getToken();
    }

    @Override
    public void setToken(String Token) {
        MSP.INSTANCE.setToken(Token);
    }

    @Override
    public String getActivityViewSort() {
        return MSP.INSTANCE.getActivityViewSort();
    }

    @Override
    public void setActivityViewSort(String activityViewSort) {
        MSP.INSTANCE.setActivityViewSort(activityViewSort);
    }

    @Override
    public String getAppInfoList() {
        return MSP.INSTANCE.getAppInfoList();
    }

    @Override
    public void setAppInfoList(String appInfoList) {
        MSP.INSTANCE.setAppInfoList(appInfoList);
    }

    @Override
    public int getAutoSyncIntervalTime() {
        return MSP.INSTANCE.getAutoSyncIntervalTime();
    }

    @Override
    public void setAutoSyncIntervalTime(int autoSyncIntervalTime) {
        MSP.INSTANCE.setAutoSyncIntervalTime(autoSyncIntervalTime);
    }

    @Override
    public int getVolume() {
        return MSP.INSTANCE.getVolume();
    }

    @Override
    public void setVolume(int volume) {
        MSP.INSTANCE.setVolume(volume);
    }

    @Override
    public int getUnit() {
        return MSP.INSTANCE.getUnit();
    }

    @Override
    public void setUnit(int unit) {
        MSP.INSTANCE.setUnit(unit);
    }

    @Override
    public int getTimeFormat() {
        return MSP.INSTANCE.getTimeFormat();
    }

    @Override
    public void setTimeFormat(int timeFormat) {
        MSP.INSTANCE.setTimeFormat(timeFormat);
    }

    @Override
    public int getDateFormat() {
        return MSP.INSTANCE.getDateFormat();
    }

    @Override
    public void setDateFormat(int dateFormat) {
        MSP.INSTANCE.setDateFormat(dateFormat);
    }

    @Override
    public int getUsernameFormat() {
        return MSP.INSTANCE.getUsernameFormat();
    }

    @Override
    public void setUsernameFormat(int usernameFormat) {
        MSP.INSTANCE.setUsernameFormat(usernameFormat);
    }

    @Override
    public boolean getAutoLogin() {
        return MSP.INSTANCE.getAutoLogin();
    }

    @Override
    public void setAutoLogin(boolean autoLogin) {
        MSP.INSTANCE.setAutoLogin(autoLogin);
    }

    @Override
    public boolean getHeartRateAutoTrackSwitch() {
        return MSP.INSTANCE.getHeartRateAutoTrackSwitch();
    }

    @Override
    public void setHeartRateAutoTrackSwitch(boolean autoTrackSwitch) {
        MSP.INSTANCE.setHeartRateAutoTrackSwitch(autoTrackSwitch);
    }

    @Override
    public int getHeartRateFrequency() {
        return MSP.INSTANCE.getHeartRateFrequency();
    }

    @Override
    public void setHeartRateFrequency(int frequency) {
        MSP.INSTANCE.setHeartRateFrequency(frequency);
    }

    @Override
    public boolean getHeartRateRangeAlertSwitch() {
        return MSP.INSTANCE.getHeartRateRangeAlertSwitch();
    }

    @Override
    public void setHeartRateRangeAlertSwitch(boolean heartRateRangeAlertSwitch) {
        MSP.INSTANCE.setHeartRateRangeAlertSwitch(heartRateRangeAlertSwitch);
    }

    @Override
    public int getHeartRateMin() {
        return MSP.INSTANCE.getHeartRateMin();
    }

    @Override
    public void setHeartRateMin(int heartRateMin) {
        MSP.INSTANCE.setHeartRateMin(heartRateMin);
    }

    @Override
    public int getHeartRateMax() {
        return MSP.INSTANCE.getHeartRateMax();
    }

    @Override
    public void setHeartRateMax(int heartRateMax) {
        MSP.INSTANCE.setHeartRateMax(heartRateMax);
    }

    @Override
    public boolean getIsSupportHeartRate() {
        return MSP.INSTANCE.getIsSupportHeartRate();
    }

    @Override
    public void setIsSupportHeartRate(boolean isSupportHeartRate) {
        MSP.INSTANCE.setIsSupportHeartRate(isSupportHeartRate);
    }

    @Override
    public boolean getIsSupportSportTime() {
        return MSP.INSTANCE.getIsSupportSportTime();
    }

    @Override
    public void setIsSupportSportTime(boolean isSupportSportTime) {
        MSP.INSTANCE.setIsSupportSportTime(isSupportSportTime);
    }

    @Override
    public int getReminderProtocol() {
        return MSP.INSTANCE.getReminderProtocol();
    }

    @Override
    public void setReminderProtocol(int reminderProtocol) {
        MSP.INSTANCE.setReminderProtocol(reminderProtocol);
    }

    @Override
    public boolean getSocialSwitch() {
        return MSP.INSTANCE.getSocialSwitch();
    }

    @Override
    public void setSocialSwitch(boolean socialSwitch) {
        MSP.INSTANCE.setSocialSwitch(socialSwitch);
    }

    @Override
    public int getSocialShock() {
        return MSP.INSTANCE.getSocialShock();
    }

    @Override
    public void setSocialShock(int socialShock) {
        MSP.INSTANCE.setSocialShock(socialShock);
    }

    @Override
    public int getGlobalNoticeListSwitch() {
        return MSP.INSTANCE.getGlobalNoticeListSwitch();
    }

    @Override
    public void setGlobalNoticeListSwitch(int globalNoticeListSwitch) {
        MSP.INSTANCE.setGlobalNoticeListSwitch(globalNoticeListSwitch);
    }

    @Override
    public boolean getIsSupportManyAccount() {
        return MSP.INSTANCE.getIsSupportManyAccount();
    }

    @Override
    public void setIsSupportManyAccount(boolean isSupportManyAccount) {
        MSP.INSTANCE.setIsSupportManyAccount(isSupportManyAccount);
    }

    @Override
    public boolean getIsSupportNewSocial() {
        return MSP.INSTANCE.getIsSupportNewSocial();
    }

    @Override
    public void setIsSupportNewSocial(boolean isSupportNewSocial) {
        MSP.INSTANCE.setIsSupportNewSocial(isSupportNewSocial);
    }

    @Override
    public int getSocialSettingType() {
        return MSP.INSTANCE.getSocialSettingType();
    }

    @Override
    public void setSocialSettingType(int socialSettingType) {
        MSP.INSTANCE.setSocialSettingType(socialSettingType);
    }

    @Override
    public boolean getIsAlreadyExperience() {
        return MSP.INSTANCE.getIsAlreadyExperience();
    }

    @Override
    public void setIsAlreadyExperience(boolean isAlreadyExperience) {
        MSP.INSTANCE.setIsAlreadyExperience(isAlreadyExperience);
    }

    @Override
    public int getGoogleExperience() {
        return MSP.INSTANCE.getGoogleExperience();
    }

    @Override
    public void setGoogleExperience(int googleExperience) {
        MSP.INSTANCE.setGoogleExperience(googleExperience);
    }

    @Override
    public boolean getIsAlwaysBright() {
        return MSP.INSTANCE.getIsAlwaysBright();
    }

    @Override
    public void setIsAlwaysBright(boolean isAlwaysBright) {
        MSP.INSTANCE.setIsAlwaysBright(isAlwaysBright);
    }

    @Override
    public boolean getCallSwitch() {
        return MSP.INSTANCE.getCallSwitch();
    }

    @Override
    public void setCallSwitch(boolean callSwitch) {
        MSP.INSTANCE.setCallSwitch(callSwitch);
    }

    @Override
    public boolean getSMSSwitch() {
        return MSP.INSTANCE.getSMSSwitch();
    }

    @Override
    public void setSMSSwitch(boolean SMSSwitch) {
        MSP.INSTANCE.setSMSSwitch(SMSSwitch);
    }

    @Override
    public boolean getEmailSwitch() {
        return MSP.INSTANCE.getEmailSwitch();
    }

    @Override
    public void setEmailSwitch(boolean emailSwitch) {
        MSP.INSTANCE.setEmailSwitch(emailSwitch);
    }

    @Override
    public boolean getCalendarSwitch() {
        return MSP.INSTANCE.getCalendarSwitch();
    }

    @Override
    public void setCalendarSwitch(boolean calendarSwitch) {
        MSP.INSTANCE.setCalendarSwitch(calendarSwitch);
    }

    @Override
    public boolean getMissCallSwitch() {
        return MSP.INSTANCE.getMissCallSwitch();
    }

    @Override
    public void setMissCallSwitch(boolean missCallSwitch) {
        MSP.INSTANCE.setMissCallSwitch(missCallSwitch);
    }

    @Override
    public String getCSQ() {
        return MSP.INSTANCE.getCSQ();
    }

    @Override
    public void setCSQ(String CSQ) {
        MSP.INSTANCE.setCSQ(CSQ);
    }

    @Override
    public String getIMSI() {
        return MSP.INSTANCE.getIMSI();
    }

    @Override
    public void setIMSI(String IMSI) {
        MSP.INSTANCE.setIMSI(IMSI);
    }

    @Override
    public String getCurrentDayValidateTime() {
        return MSP.INSTANCE.getCurrentDayValidateTime();
    }

    @Override
    public void setCurrentDayValidateTime(String validateTime) {
        MSP.INSTANCE.setCurrentDayValidateTime(validateTime);
    }

    @Override
    public boolean getThirdPartLogin() {
        return MSP.INSTANCE.getThirdPartLogin();
    }

    @Override
    public void setThirdPartLogin(boolean thirdPartLogin) {
        MSP.INSTANCE.setThirdPartLogin(thirdPartLogin);
    }

    @Override
    public String getAccountID() {
        return MSP.INSTANCE.getAccountID();
    }

    @Override
    public void setAccountID(String accountID) {
        MSP.INSTANCE.setAccountID(accountID);
    }

    @Override
    public String getCityCountry() {
        return MSP.INSTANCE.getCityCountry();
    }

    @Override
    public void setCityCountry(String cityCountry) {
        MSP.INSTANCE.setCityCountry(cityCountry);
    }

    @Override
    public int getDoNotDisturbStartHour() {
        return MSP.INSTANCE.getDoNotDisturbStartHour();
    }

    @Override
    public void setDoNotDisturbStartHour(int doNotDisturbStartHour) {
        MSP.INSTANCE.setDoNotDisturbStartHour(doNotDisturbStartHour);
    }

    @Override
    public int getDoNotDisturbStartMin() {
        return MSP.INSTANCE.getDoNotDisturbStartMin();
    }

    @Override
    public void setDoNotDisturbStartMin(int doNotDisturbStartMin) {
        MSP.INSTANCE.setDoNotDisturbStartMin(doNotDisturbStartMin);
    }

    @Override
    public int getDoNotDisturbEndHour() {
        return MSP.INSTANCE.getDoNotDisturbEndHour();
    }

    @Override
    public void setDoNotDisturbEndHour(int doNotDisturbEndHour) {
        MSP.INSTANCE.setDoNotDisturbEndHour(doNotDisturbEndHour);
    }

    @Override
    public int getDoNotDisturbEndMin() {
        return MSP.INSTANCE.getDoNotDisturbEndMin();
    }

    @Override
    public void setDoNotDisturbEndMin(int doNotDisturbEndMin) {
        MSP.INSTANCE.setDoNotDisturbEndMin(doNotDisturbEndMin);
    }

    @Override
    public int getSnoozeTime() {
        return MSP.INSTANCE.getSnoozeTime();
    }

    @Override
    public void setSnoozeTime(int snoozeTime) {
        MSP.INSTANCE.setSnoozeTime(snoozeTime);
    }

    @Override
    public boolean getHrvSwitch() {
        return MSP.INSTANCE.getHrvSwitch();
    }

    @Override
    public void setHrvSwitch(boolean hrvSwitch) {
        MSP.INSTANCE.setHrvSwitch(hrvSwitch);
    }

    @Override
    public boolean getSleepSwitch() {
        return MSP.INSTANCE.getSleepSwitch();
    }

    @Override
    public void setSleepSwitch(boolean sleepSwitch) {
        MSP.INSTANCE.setSleepSwitch(sleepSwitch);
    }

    @Override
    public boolean getRaiseWakeSwitch() {
        return MSP.INSTANCE.getRaiseWakeSwitch();
    }

    @Override
    public void setRaiseWakeSwitch(boolean raiseWakeSwitch) {
        MSP.INSTANCE.setRaiseWakeSwitch(raiseWakeSwitch);
    }

    @Override
    public boolean getPresetSleepSwitch() {
        return MSP.INSTANCE.getPresetSleepSwitch();
    }

    @Override
    public void setPresetSleepSwitch(boolean presetSleepSwitch) {
        MSP.INSTANCE.setPresetSleepSwitch(presetSleepSwitch);
    }

    @Override
    public int getAwakeTimeHour() {
        return MSP.INSTANCE.getAwakeTimeHour();
    }

    @Override
    public void setAwakeTimeHour(int awakeTimeHour) {
        MSP.INSTANCE.setAwakeTimeHour(awakeTimeHour);
    }

    @Override
    public int getAwakeTimeMin() {
        return MSP.INSTANCE.getAwakeTimeMin();
    }

    @Override
    public void setAwakeTimeMin(int awakeTimeMin) {
        MSP.INSTANCE.setAwakeTimeMin(awakeTimeMin);
    }

    @Override
    public int getBedtimeHour() {
        return MSP.INSTANCE.getBedtimeHour();
    }

    @Override
    public void setBedtimeHour(int bedtimeHour) {
        MSP.INSTANCE.setBedtimeHour(bedtimeHour);
    }

    @Override
    public int getBedTimeMin() {
        return MSP.INSTANCE.getBedTimeMin();
    }

    @Override
    public void setBedTimeMin(int bedTimeMin) {
        MSP.INSTANCE.setBedTimeMin(bedTimeMin);
    }

    @Override
    public boolean getDoNotDisturbSwitch() {
        return MSP.INSTANCE.getDoNotDisturbSwitch();
    }

    @Override
    public void setDoNotDisturbSwitch(boolean doNotDisturbSwitch) {
        MSP.INSTANCE.setDoNotDisturbSwitch(doNotDisturbSwitch);
    }

    @Override
    public int getSportDataShow() {
        return MSP.INSTANCE.getSportDataShow();
    }

    @Override
    public void setSportDataShow(int sportDataShow) {
        MSP.INSTANCE.setSportDataShow(sportDataShow);
    }

    @Override
    public int getUltraviolet() {
        return MSP.INSTANCE.getUltraviolet();
    }

    @Override
    public void setUltraviolet(int ultraviolet) {
        MSP.INSTANCE.setUltraviolet(ultraviolet);
    }

    @Override
    public int getSMSShock() {
        return MSP.INSTANCE.getSMSShock();
    }

    @Override
    public void setSMSShock(int SMSShock) {
        MSP.INSTANCE.setSMSShock(SMSShock);
    }

    @Override
    public int getCallShock() {
        return MSP.INSTANCE.getCallShock();
    }

    @Override
    public void setCallShock(int callShock) {
        MSP.INSTANCE.setCallShock(callShock);
    }

    @Override
    public int getEmailShock() {
        return MSP.INSTANCE.getEmailShock();
    }

    @Override
    public void setEmailShock(int emailShock) {
        MSP.INSTANCE.setEmailShock(emailShock);
    }

    @Override
    public int getCalendarShock() {
        return MSP.INSTANCE.getCalendarShock();
    }

    @Override
    public void setCalendarShock(int calendarShock) {
        MSP.INSTANCE.setCalendarShock(calendarShock);
    }

    @Override
    public int getMissCallShock() {
        return MSP.INSTANCE.getMissCallShock();
    }

    @Override
    public void setMissCallShock(int missCallShock) {
        MSP.INSTANCE.setMissCallShock(missCallShock);
    }

    @Override
    public boolean getStartDownloadData() {
        return MSP.INSTANCE.getStartDownloadData();
    }

    @Override
    public void setStartDownloadData(boolean startDownloadData) {
        MSP.INSTANCE.setStartDownloadData(startDownloadData);
    }

    @Override
    public int getNotificationsTextSize() {
        return MSP.INSTANCE.getNotificationsTextSize();
    }

    @Override
    public void setNotificationsTextSize(int notificationsTextSize) {
        MSP.INSTANCE.setNotificationsTextSize(notificationsTextSize);
    }

    @Override
    public int getAnalogModeType() {
        return MSP.INSTANCE.getAnalogModeType();
    }

    @Override
    public void setAnalogModeType(int analogModeType) {
        MSP.INSTANCE.setAnalogModeType(analogModeType);
    }

    @Override
    public boolean getAnalogModeScale() {
        return MSP.INSTANCE.getAnalogModeScale();
    }

    @Override
    public void setAnalogModeScale(boolean analogModeScale) {
        MSP.INSTANCE.setAnalogModeScale(analogModeScale);
    }

    @Override
    public boolean getTemperatureUnit() {
        return MSP.INSTANCE.getTemperatureUnit();
    }

    @Override
    public void setTemperatureUnit(boolean temperatureUnit) {
        MSP.INSTANCE.setTemperatureUnit(temperatureUnit);
    }

    @Override
    public int getUsageHabits() {
        return MSP.INSTANCE.getUsageHabits();
    }

    @Override
    public void setUsageHabits(int usageHabits) {
        MSP.INSTANCE.setUsageHabits(usageHabits);
    }

    @Override
    public int getLunarFormat() {
        return MSP.INSTANCE.getLunarFormat();
    }

    @Override
    public void setLunarFormat(int lunarFormat) {
        MSP.INSTANCE.setLunarFormat(lunarFormat);
    }

    @Override
    public boolean getCaloriesType() {
        return MSP.INSTANCE.getCaloriesType();
    }

    @Override
    public void setCaloriesType(boolean caloriesType) {
        MSP.INSTANCE.setCaloriesType(caloriesType);
    }

    @Override
    public int getSportSleepMode() {
        return MSP.INSTANCE.getSportSleepMode();
    }

    @Override
    public void setSportSleepMode(int sportSleepMode) {
        MSP.INSTANCE.setSportSleepMode(sportSleepMode);
    }

    @Override
    public boolean getGoalAchievedSwitch() {
        return MSP.INSTANCE.getGoalAchievedSwitch();
    }

    @Override
    public void setGoalAchievedSwitch(boolean goalAchievedSwitch) {
        MSP.INSTANCE.setGoalAchievedSwitch(goalAchievedSwitch);
    }

    @Override
    public String getGoalAchievementStep() {
        return MSP.INSTANCE.getGoalAchievementStep();
    }

    @Override
    public void setGoalAchievementStep(String goalAchievementStep) {
        MSP.INSTANCE.setGoalAchievementStep(goalAchievementStep);
    }

    @Override
    public String getGoalAchievementDistance() {
        return MSP.INSTANCE.getGoalAchievementDistance();
    }

    @Override
    public void setGoalAchievementDistance(String goalAchievementDistance) {
        MSP.INSTANCE.setGoalAchievementDistance(goalAchievementDistance);
    }

    @Override
    public String getGoalAchievementCalories() {
        return MSP.INSTANCE.getGoalAchievementCalories();
    }

    @Override
    public void setGoalAchievementCalories(String goalAchievementCalories) {
        MSP.INSTANCE.setGoalAchievementCalories(goalAchievementCalories);
    }

    @Override
    public String getGoalAchievementSleep() {
        return MSP.INSTANCE.getGoalAchievementSleep();
    }

    @Override
    public void setGoalAchievementSleep(String goalAchievementSleep) {
        MSP.INSTANCE.setGoalAchievementSleep(goalAchievementSleep);
    }

    @Override
    public String getGoalAchievementSportTime() {
        return MSP.INSTANCE.getGoalAchievementSportTime();
    }

    @Override
    public void setGoalAchievementSportTime(String goalAchievementSportTime) {
        MSP.INSTANCE.setGoalAchievementSportTime(goalAchievementSportTime);
    }

    @Override
    public String getDeviceName() {
        return MSP.INSTANCE.getDeviceName();
    }

    @Override
    public void setDeviceName(String DeviceName) {
        MSP.INSTANCE.setDeviceName(DeviceName);
    }

    @Override
    public String getOfflinePairInfo() {
        return MSP.INSTANCE.getOfflinePairInfo();
    }

    @Override
    public void setOfflinePairInfo(String offlinePairInfo) {
        MSP.INSTANCE.setOfflinePairInfo(offlinePairInfo);
    }

    @Override
    public int getScreenFormat() {
        return MSP.INSTANCE.getScreenFormat();
    }

    @Override
    public void setScreenFormat(int screenFormat) {
        MSP.INSTANCE.setScreenFormat(screenFormat);
    }

    @Override
    public int getWaterGoal() {
        return MSP.INSTANCE.getWaterGoal();
    }

    @Override
    public void setWaterGoal(int waterGoal) {
        MSP.INSTANCE.setWaterGoal(waterGoal);
    }

    @Override
    public boolean getTrackingStatus() {
        return MSP.INSTANCE.getTrackingStatus();
    }

    @Override
    public void setTrackingStatus(boolean trackingStatus) {
        MSP.INSTANCE.setTrackingStatus(trackingStatus);
    }

    @Override
    public int getScreenBrightness() {
        return MSP.INSTANCE.getScreenBrightness();
    }

    @Override
    public void setScreenBrightness(int screenBrightness) {
        MSP.INSTANCE.setScreenBrightness(screenBrightness);
    }

    @Override
    public int getBackLightSecond() {
        return MSP.INSTANCE.getBackLightSecond();
    }

    @Override
    public void setBackLightSecond(int backLightSecond) {
        MSP.INSTANCE.setBackLightSecond(backLightSecond);
    }

    @Override
    public int getUID() {
        return MSP.INSTANCE.getUID();
    }

    @Override
    public void setUID(int uid) {
        MSP.INSTANCE.setUID(uid);
    }

    @Override
    public boolean getIs8003Server7006() {
        return MSP.INSTANCE.getIs8003Server7006();
    }

    @Override
    public void setIs8003Server7006(boolean is8003Server7006) {
        MSP.INSTANCE.setIs8003Server7006(is8003Server7006);
    }

    @Override
    public int getWatchFaceIndex() {
        return MSP.INSTANCE.getWatchFaceIndex();
    }

    @Override
    public void setWatchFaceIndex(int watchFaceIndex) {
        MSP.INSTANCE.setWatchFaceIndex(watchFaceIndex);
    }

    @Override
    public String getImagePath() {
        return MSP.INSTANCE.getImagePath();
    }

    @Override
    public void setImagePath(String imagePath) {
        MSP.INSTANCE.setImagePath(imagePath);
    }

    @Override
    public int getBackgroundStyle() {
        return MSP.INSTANCE.getBackgroundStyle();
    }

    @Override
    public void setBackgroundStyle(int backgroundStyle) {
        MSP.INSTANCE.setBackgroundStyle(backgroundStyle);
    }

    @Override
    public String getWatchID() {
        return MSP.INSTANCE.getWatchID();
    }

    @Override
    public void setWatchID(String watchID) {
        MSP.INSTANCE.setWatchID(watchID);
    }

    @Override
    public int getBrightScreenTime() {
        return MSP.INSTANCE.getBrightScreenTime();
    }

    @Override
    public void setBrightScreenTime(int brightScreenTime) {
        MSP.INSTANCE.setBrightScreenTime(brightScreenTime);
    }

    @Override
    public int getAntiShock() {
        return MSP.INSTANCE.getAntiShock();
    }

    @Override
    public void setAntiShock(int antiShock) {
        MSP.INSTANCE.setAntiShock(antiShock);
    }

    @Override
    public int getBatteryShow() {
        return MSP.INSTANCE.getBatteryShow();
    }

    @Override
    public void setBatteryShow(int batteryShow) {
        MSP.INSTANCE.setBatteryShow(batteryShow);
    }

    @Override
    public int getShockStrength() {
        return MSP.INSTANCE.getShockStrength();
    }

    @Override
    public void setShockStrength(int shockStrength) {
        MSP.INSTANCE.setShockStrength(shockStrength);
    }

    @Override
    public int getBatteryPower() {
        return MSP.INSTANCE.getBatteryPower();
    }

    @Override
    public void setBatteryPower(int batteryPower) {
        MSP.INSTANCE.setBatteryPower(batteryPower);
    }

    @Override
    public boolean getAutoSyncSwitch() {
        return MSP.INSTANCE.getAutoSyncSwitch();
    }

    @Override
    public void setAutoSyncSwitch(boolean autoSyncSwitch) {
        MSP.INSTANCE.setAutoSyncSwitch(autoSyncSwitch);
    }

    @Override
    public boolean getInactivityAlertSwitch() {
        return MSP.INSTANCE.getInactivityAlertSwitch();
    }

    @Override
    public void setInactivityAlertSwitch(boolean inactivityAlertSwitch) {
        MSP.INSTANCE.setInactivityAlertSwitch(inactivityAlertSwitch);
    }

    @Override
    public int getInactivityAlertStartHour() {
        return MSP.INSTANCE.getInactivityAlertStartHour();
    }

    @Override
    public void setInactivityAlertStartHour(int inactivityAlertStartHour) {
        MSP.INSTANCE.setInactivityAlertStartHour(inactivityAlertStartHour);
    }

    @Override
    public int getInactivityAlertStartMin() {
        return MSP.INSTANCE.getInactivityAlertStartMin();
    }

    @Override
    public void setInactivityAlertStartMin(int inactivityAlertStartMin) {
        MSP.INSTANCE.setInactivityAlertStartMin(inactivityAlertStartMin);
    }

    @Override
    public int getInactivityAlertEndHour() {
        return MSP.INSTANCE.getInactivityAlertEndHour();
    }

    @Override
    public void setInactivityAlertEndHour(int inactivityAlertEndHour) {
        MSP.INSTANCE.setInactivityAlertEndHour(inactivityAlertEndHour);
    }

    @Override
    public int getInactivityAlertEndMin() {
        return MSP.INSTANCE.getInactivityAlertEndMin();
    }

    @Override
    public void setInactivityAlertEndMin(int inactivityAlertEndMin) {
        MSP.INSTANCE.setInactivityAlertEndMin(inactivityAlertEndMin);
    }

    @Override
    public int getInactivityAlertCycle() {
        return MSP.INSTANCE.getInactivityAlertCycle();
    }

    @Override
    public void setInactivityAlertCycle(int inactivityAlertCycle) {
        MSP.INSTANCE.setInactivityAlertCycle(inactivityAlertCycle);
    }

    @Override
    public int getInactivityAlertStep() {
        return MSP.INSTANCE.getInactivityAlertStep();
    }

    @Override
    public void setInactivityAlertStep(int inactivityAlertStep) {
        MSP.INSTANCE.setInactivityAlertStep(inactivityAlertStep);
    }

    @Override
    public int getInactivityAlertInterval() {
        return MSP.INSTANCE.getInactivityAlertInterval();
    }

    @Override
    public void setInactivityAlertInterval(int inactivityAlertInterval) {
        MSP.INSTANCE.setInactivityAlertInterval(inactivityAlertInterval);
    }

    @Override
    public boolean getRingSwitch() {
        return MSP.INSTANCE.getRingSwitch();
    }

    @Override
    public void setRingSwitch(boolean ringSwitch) {
        MSP.INSTANCE.setRingSwitch(ringSwitch);
    }

    @Override
    public boolean getAntiSwitch() {
        return MSP.INSTANCE.getAntiSwitch();
    }

    @Override
    public void setAntiSwitch(boolean antiSwitch) {
        MSP.INSTANCE.setAntiSwitch(antiSwitch);
    }

    @Override
    public boolean delSPFile() {
        return MSP.INSTANCE.delSPFile();
    }

    @Override
    public boolean delSPValue(String key) {
        return MSP.INSTANCE.delSPValue(key);
    }

    @Override
    public boolean getSamsungHealthToggleType() {
        return MSP.INSTANCE.getSamsungHealthToggleType();
    }

    @Override
    public void setSamsungHealthToggleType(boolean samsungHealthToggleType) {
        MSP.INSTANCE.setSamsungHealthToggleType(samsungHealthToggleType);
    }

    @Override
    public boolean getGoogleFitToggleType() {
        return MSP.INSTANCE.getGoogleFitToggleType();
    }

    @Override
    public void setGoogleFitToggleType(boolean googleFitToggleType) {
        MSP.INSTANCE.setGoogleFitToggleType(googleFitToggleType);
    }

    @Override
    public boolean getStravaToggleType() {
        return MSP.INSTANCE.getStravaToggleType();
    }

    @Override
    public void setStravaToggleType(boolean stravaToggleType) {
        MSP.INSTANCE.setStravaToggleType(stravaToggleType);
    }

    @Override
    public boolean setSPValue(String key, Object value) {
        return MSP.INSTANCE.setSPValue(key, value);
    }

    @Override
    public Object getSPValue(String key, int type) {
        return MSP.INSTANCE.getSPValue(key, type);
    }
}
