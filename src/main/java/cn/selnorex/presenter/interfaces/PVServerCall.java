/*
 * Declares the server operations a presenter offers: login and registration, device pairing,
 * fetching and uploading sport, sleep and heart-rate data, and images, firmware, cities and
 * weather. Each method that takes a PVServerCallback returns void, so its outcome arrives later
 * through onSuccess with an Object array or through onFail with an int code. Each result is tagged
 * with a RequestType that tells the caller which request finished. Only getImage, cancelRequest
 * and checkNetWork take no callback, and checkNetWork is the only method that returns a value
 * directly. The flag on cancelRequest chooses whether the thread pool is also interrupted.
 */
package cn.selnorex.presenter.interfaces;

import cn.selnorex.db.mode.SleepDB;

import com.obmedex.watch.cloudlibrary.entity.ActivityType;
import com.obmedex.watch.cloudlibrary.entity.City;
import com.obmedex.watch.cloudlibrary.entity.Period;
import com.obmedex.watch.cloudlibrary.entity.SupportedWeatherType;

import java.util.Calendar;
import java.util.Date;

/**
 * Each result carries its RequestType, so one callback object passed to several requests can tell
 * their results apart. Argument order is not uniform: setUserDetail takes the callback first,
 * while every other method takes it last. Both location-based weather methods take longitude
 * before latitude, so swapping the two doubles still compiles but asks about a different place.
 * The hourly and daily sport methods take four ActivityType values plus a start and end Date. The
 * day, week and month methods take a single ActivityType and a Calendar.
 */
public interface PVServerCall {
    /**
     * 登录
     */
    void login(String userName, String password, PVServerCallback pVServerCallback);

    /**
     * 用户注册
     */
    void register(String email, String password, PVServerCallback pVServerCallback);

    /**
     * 获取用户信息
     */
    void getUserInfo(PVServerCallback pVServerCallback);

    /**
     * 设置用户信息
     */
    void setUserInfo(String nickName, int gender, String birthdate, float height, float weight, int unit, String measureTime, String fineReminderTime, PVServerCallback pVServerCallback);

    /**
     * 填写用户详细信息
     */
    void setUserDetail(PVServerCallback pVServerCallback, String activityIntensity, String allowedCustomReminder, String healthCondition, String isSignUp);

    /**
     * 忘记密码
     */
    void forgetPassword(String email, PVServerCallback pVServerCallback);

    /**
     * 修改密码
     */
    void modifyPassword(String password, PVServerCallback pVServerCallback);

    /**
     * 更换邮箱
     */
    void changeEmail(String email, PVServerCallback pVServerCallback);

    /**
     * 账号迁移
     */
    void accountMigration(String email, PVServerCallback pVServerCallback);

    /**
     * 重新向邮箱发送账号验证邮件
     */
    void resendEmail(PVServerCallback pVServerCallback);

    /**
     * 绑定设备到注册用户
     */
    void pair(PVServerCallback pVServerCallback);

    /**
     * 解除注册用户与设备的绑定
     */
    void unPair(PVServerCallback pVServerCallback);

    /**
     * 获取设备注册的用户
     */
    void getPairDevice(PVServerCallback pVServerCallback);

    /**
     * 获取运动天详情数据
     * 日期，当天
     */
    void getDaySportData(ActivityType activityType, Calendar calendar, PVServerCallback pVServerCallback);

    /**
     * 获取运动周详情数据
     * 日期，当前周的任意一天
     */
    void getWeekSportData(ActivityType activityType, Calendar calendar, boolean isRequestHourList, PVServerCallback pVServerCallback);

    /**
     * 获取运动月详情数据
     * 月份
     */
    void getMonthSportData(ActivityType activityType, Calendar calendar, PVServerCallback pVServerCallback);

    /**
     * 获取睡眠详情数据
     * 日期，周期
     */
    void getSleepData(Calendar calendar, Period period, PVServerCallback pVServerCallback);

    /**
     * 获取睡眠周详情数据
     */
    void getSleepWeekData(Calendar calendar, PVServerCallback pVServerCallback);

    /**
     * 获取心率详情数据
     * 日期
     */
    void getHeartRateData(Calendar calendar, PVServerCallback pVServerCallback);

    /**
     * 上传天，周，月运动数据
     */
    void uploadSportData(PVServerCallback pVServerCallback);

    /**
     * 获取天，周，月运动摘要数据
     */
    void getSportSummaryData(Calendar calendar, Period period, PVServerCallback pVServerCallback);

    /**
     * 获取24小时详细运动数据
     */
    void getSportHourlyData(ActivityType steps, ActivityType calories, ActivityType distance, ActivityType climb, Date startTime, Date endTime, PVServerCallback pVServerCallback);

    /**
     * 获取一天，周，月详细运动数据
     */
    void getSportDailyData(ActivityType steps, ActivityType calories, ActivityType distance, ActivityType climb, Date startTime, Date endTime, PVServerCallback pVServerCallback);

    /**
     * 上传睡眠数据
     */
    void uploadSleepData(PVServerCallback pVServerCallback);

    /**
     * 添加睡眠数据
     */
    void addSleepData(Calendar calendar, SleepDB sleepDB, PVServerCallback pVServerCallback);

    /**
     * 上传心率数据
     */
    void uploadHeartRateData(PVServerCallback pVServerCallback);

    /**
     * 刷新token
     */
    void refreshToken(PVServerCallback pVServerCallback);

    /**
     * 获取图片网址
     */
    void getImage();

    /**
     * 上传图片
     */
    void uploadImage(String imagePath, PVServerCallback pVServerCallback);

    /**
     * 获取最新的固件版本号
     */
    void getFirmwareVersion(String macAddress, PVServerCallback pVServerCallback);

    /**
     * 下载固件包
     */
    void downloadFirmware(String url, PVServerCallback pVServerCallback);
    /**
     * 取消服务器请求,可选择是否中断线程池
     */
    void cancelRequest(boolean isStopThreadPool);

    /**
     * facebook 第三方登录
     */
    void facebookLogin(String token, PVServerCallback pVServerCallback);

    /**
     * twitter 第三方登录
     */
    void twitterLogin(String consumerKey, String consumerSecret, PVServerCallback pVServerCallback);

    /**
     * google 第三方登录
     */
    void googleLogin(String userIdToken, PVServerCallback pVServerCallback);

    /**
     * 获取指定国家和语言的城市列表
     */
    void getCityList(String countryCode, String language, PVServerCallback pVServerCallback);

    /**
     * 获取全部城市
     */
    void getCityListByCityName(String language, PVServerCallback pVServerCallback);

    /**
     * 获取指定城市英文名
     */
    void getCityEnglishName(City city, String languageCode, PVServerCallback pVServerCallback);

    /**
     * 按城市获取天气
     */
    void getWeather(City city, SupportedWeatherType type, PVServerCallback pVServerCallback);

    /**
     * 按经纬度获取天气
     */
    void getWeather(double longitude, double latitude, SupportedWeatherType type, PVServerCallback pVServerCallback);

    /**
     * 根据经纬度获取天气
     */
    void getWeatherByLocation(double longitude, double latitude, PVServerCallback pVServerCallback);

    /**
     * 获取活动图片
     */
    void getActivityImage(PVServerCallback pVServerCallback);

    /**
     * 获取活动图片网址
     */
    void getActivityImageURL(PVServerCallback pVServerCallback);

    /**
     * 判断用户账号是否存在
     */
    void checkAccountIsExist(String account, PVServerCallback pVServerCallback);

    /**
     * 判断网络状态
     */
    boolean checkNetWork();
}
