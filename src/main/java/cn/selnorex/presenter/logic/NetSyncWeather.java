/*
 * Runs two self-rescheduling timers on the main looper that keep a connected Bluetooth device
 * synced and supplied with weather. Once the device is connected, each timer acts at most once per
 * time window, which checkFlag tracks in shared preferences. The sync timer also pushes the
 * language and, for most product names, the home time zone and calendar. The weather timer
 * resolves a location or a saved city and goes through the server callback chain: city lookup,
 * then weather request, then sending the forecast to the device. syncWeatherCalendarNow forces
 * both paths at once, and init must run before the timers start.
 */
package cn.selnorex.presenter.logic;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.selnorex.bluetooth.mode.WeatherBT;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PMessagePush;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LanguageUtil;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.watch.cloudlibrary.entity.City;
import com.obmedex.watch.cloudlibrary.entity.SupportedWeatherType;
import com.obmedex.watch.cloudlibrary.entity.WeatherInfoDetail;

import zalsarix.obmedex.com.timezonelibrary.TimeZoneInfo;
import zalsarix.obmedex.com.timezonelibrary.TimeZoneOperator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description : 后台服务同步、天气
 */

public enum NetSyncWeather {

    /**
     * Single enum constant, so every caller shares one set of flags, timers and location
     * registration.
     */
    INSTANCE;

    private String TAG = NetSyncWeather.class.getSimpleName();
    /**
     * Created on the main looper by init and set to null by onDestroy; both runnables only re-post
     * while it is non-null.
     */
    private Handler handler;
    private LocationManager locationManager;
    private PVServerCall pvServerCall = PServer.INSTANCE;
    private PVSPCall pvspCall = PSP.INSTANCE;
    private PVBluetoothCall pvBluetoothCall = PBluetooth.INSTANCE;

    /**
     * Preference keys for the four six-hour slots used by checkFlag; the SYNC keys gate device
     * sync and the WEATHER keys gate weather.
     */
    private final String SYNC_TIME_0 = "sync_time_0";
    private final String SYNC_TIME_6 = "sync_time_6";
    private final String SYNC_TIME_12 = "sync_time_12";
    private final String SYNC_TIME_18 = "sync_time_18";
    private final String WEATHER_TIME_0 = "weather_time_0";
    private final String WEATHER_TIME_6 = "weather_time_6";
    private final String WEATHER_TIME_12 = "weather_time_12";
    private final String WEATHER_TIME_18 = "weather_time_18";
    /**
     * Preference keys used instead of the slot keys when the product name is the default one; they
     * hold a millisecond timestamp rather than a formatted time string.
     */
    private final String SYNC_TIME_ZETIME = "sync_time_zetime";
    private final String WEATHER_TIME_ZETIME = "weather_time_zetime";
    private boolean isFirstSync = true;//第一次进入APP,可以立马同步
    private boolean isFirstWeather = true;//第一次进入APP,可以立马获取天气
    private boolean isBindWeather = false;//每次绑定时，判断是否是第一次绑定
    /**
     * Cleared through setIsAllowSync; while false, the sync timer keeps re-posting itself but
     * never syncs.
     */
    private boolean isAllowSync = true;
    /**
     * 60,000 ms: the period of both timers, and half of it (30 s) is the first delay in init.
     */
    public int TIME_ONE_MINUTE = 1000 * 60;
    /**
     * Name of the first city from the latest city lookup; used as the label when a coordinate
     * forecast carries no city name.
     */
    private String cityInfo;

    private TimeZoneOperator timeZoneOperator = null;
    private ArrayList<TimeZoneInfo> timeZoneInfoList = null;

    /**
     * Starts at 0, so the first successful sync at or after 23:00 always posts the upload event.
     */
    private long lastUploadSynData = 0; // 上一次上传数据的时间，单位时间戳
    private String productName = "ZeTime";

    public void init() {
        LogUtil.i(TAG, "开启定时检查同步、天气");
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Removing before posting keeps a repeated init from running two copies of each timer
        // loop.
        handler.removeCallbacks(checkSyncRunnable);
        handler.removeCallbacks(getWeatherRunnable);
        handler.postDelayed(checkSyncRunnable, TIME_ONE_MINUTE / 2);
        handler.postDelayed(getWeatherRunnable, TIME_ONE_MINUTE / 2);
    }

    public void initParameter(String productName) {
        this.productName = productName;
    }

    /**
     * Stops both timers, unregisters the location listener and drops the handler, so a runnable
     * already running will not re-post itself.
     */
    public void onDestroy() {
        LogUtil.i(TAG, "销毁检查同步和天气线程");
        if (null != handler) {
            handler.removeCallbacks(checkSyncRunnable);
            handler.removeCallbacks(getWeatherRunnable);
        }
        if (null != locationManager) {
            locationManager.removeUpdates(locationListener);
        }
        handler = null;
    }

    /**
     * 马上进行同步、天气、日程
     */
    public void syncWeatherCalendarNow() {
        LogUtil.i(TAG, "马上进行同步和获取日程、天气");
        // Setting isFirstSync makes the sync runnable skip checkFlag, so it syncs even if the
        // current window was already used.
        isFirstSync = true;
        isAllowSync = true;

        if (null != handler) {
            handler.removeCallbacks(checkSyncRunnable);
            // Runs the sync check now instead of waiting up to a minute, and from then on it
            // re-posts itself on the normal period.
            handler.post(checkSyncRunnable);
        }

        if (!pvServerCall.checkNetWork()) {
            //无网络,不可获取天气
            return;
        }

        if (!DeviceUtil.checkLocationPermission(PresenterAppContext.INSTANCE.getContext())) {
            //没有获取地理位置权限，不可获取天气
            return;
        }
        // Tells getGPSLocation to fall back to the default city when no last known location
        // exists, instead of waiting for a fix.
        isBindWeather = true;//绑定成功之后，请求天气
        getGPSLocation();
    }

    public void setIsAllowSync(boolean isAllowSync) {
        LogUtil.i(TAG, "设置是否允许同步标志:" + isAllowSync);
        this.isAllowSync = isAllowSync;
    }

    /**
     * 每分钟检查一次是否需要同步
     */
    Runnable checkSyncRunnable = new Runnable() {
        // The sync runs only if the device is connected, isAllowSync is set, and either
        // isFirstSync is set or checkFlag(true) reports the window is unused. checkFlag stores the
        // window as used as soon as it returns true, so a sync that then fails is not retried
        // until the next window.
        @Override
        public void run() {
            LogUtil.i(TAG, "整点同步 : 准备同步、设置语言、设置家乡时区、获取日程，检查标志(是否连接:" + (pvBluetoothCall.isConnect() ? "是" : "否") + " 是否允许同步:" + (isAllowSync ? "是" : "否") + ")");
            if (pvBluetoothCall.isConnect() //蓝牙已经连上
                    && isAllowSync) { //允许同步
                if (isFirstSync || checkFlag(true, productName)) {
                    LogUtil.w(TAG, isFirstSync ? "第一次进入apk同步" : "整点同步 : 开始");
                    EventBus.getDefault().post(new UIModuleCallBackInfo("MSG_TYPE_SYNC_ING"));
                    // Passes pvBluetoothCallback, whose success clears isFirstSync; until that
                    // callback arrives, every minute's run syncs again.
                    pvBluetoothCall.syncBluetoothData(pvBluetoothCallback, PVBluetoothCall.SYNC_TYPE_GET_HEART_RATE | PVBluetoothCall.SYNC_TYPE_GET_UNIT, false);
                    //设置语言
                    pvBluetoothCall.setLanguage(null, LanguageUtil.getLanguage());
                    // This product name gets only data sync and language; time zone and calendar
                    // are skipped.
                    if(!productName.equals("ZeFit4")) {
                        //设置时区
                        setTimeZone();
                        //获取日程
                        PMessagePush.INSTANCE.sendCalendarView();
                    }
                } else {
                    LogUtil.w(TAG, "整点同步 : 失败(该时段已同步)");
                }
            }

            if (null != handler) {
                // Re-posts after every run, including runs that did nothing, which gives a fixed
                // one-minute polling loop.
                handler.postDelayed(checkSyncRunnable, TIME_ONE_MINUTE);
            }
        }
    };


    Runnable getWeatherRunnable = new Runnable() {
        // The weather run is gated by isFirstSync, not isFirstWeather, so it keeps firing every
        // minute until a sync succeeds. With automatic weather and location permission it asks for
        // the device location. Otherwise it looks up the saved city by its text before the first
        // comma. For example, "Paris,France" becomes "Paris".
        @Override
        public void run() {
            if (pvServerCall.checkNetWork() && pvBluetoothCall.isConnect()) {
                if (isFirstSync || checkFlag(false, productName)) {
                    boolean isAutoWeather = pvspCall.getIsAutoWeather(); //是否自动获取天气
                    LogUtil.w(TAG, isFirstWeather ? ("第一次进入apk获取天气(" + (isAutoWeather ? "自动获取天气" : "手动获取天气") + ")") : "整点同步 : 开始");
                    if (isAutoWeather && DeviceUtil.checkLocationPermission(PresenterAppContext.INSTANCE.getContext())) {
                        getGPSLocation();
                    } else {
                        String city = pvspCall.getWeatherCity(); //城市
                        if (!TextUtils.isEmpty(city)) {
                            LogUtil.i(TAG, "通过城市直接获取天气:" + city);
                            pvServerCall.getCityListByCityName(city.split(",")[0], pvServerCallback);
                        } else {
                            LogUtil.e(TAG, "整点天气：城市为空，无法获取天气");
                        }
                    }
                } else {
                    LogUtil.w(TAG, "整点同步天气 : 失败(该时段已同步)");
                }
            } else {
                // This branch is also reached when there is no network, though the log mentions
                // only Bluetooth.
                LogUtil.e(TAG, "整点天气：失败(蓝牙没连接)");
            }

            if (null != handler) {
                handler.postDelayed(getWeatherRunnable, TIME_ONE_MINUTE);
            }
        }
    };

    /**
     * 蓝牙同步回调
     */
    private PVBluetoothCallback pvBluetoothCallback = new PVBluetoothCallback() {

        @Override
        public void onSuccess(Object[] data, int type, int ext, String extText, BluetoothCommandType bluetoothCommandType) {
            // Only a completed sync or a date-time set counts as success. Responses to the weather
            // and time-zone commands, which share this callback, are ignored.
            if (bluetoothCommandType == BluetoothCommandType.SYNC_SUCCESS || bluetoothCommandType == BluetoothCommandType.SET_DATE_TIME) {
                LogUtil.i(TAG, "后台同步成功...");
                isFirstSync = false;
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Late-evening uploads are limited to one per hour. For example, a success at
                // 23:10 posts the event, and another at 23:40 does not, because 30 minutes is less
                // than 3,600,000 ms.
                if (hour >= 23) {
                    if (System.currentTimeMillis() - lastUploadSynData > 60 * 1000 * 60) { //间隔一小时
                        lastUploadSynData = System.currentTimeMillis();
                        EventBus.getDefault().post(new UIModuleCallBackInfo("MST_TYPE_UPLOAD_DATA_TO_STRAVA_GOOGLE_FIT"));
                    }
                }
            }
        }

        @Override
        public void onFail(String content, BluetoothCommandType bluetoothCommandType) {
        }
    };


    /**
     * 获取位置并请求天气
     */
    private void getGPSLocation() {
        // Any exception in the location lookup, including a provider that cannot be resolved, is
        // printed and swallowed, so no weather request is made on that path.
        try {
            locationManager = (LocationManager) PresenterAppContext.INSTANCE.getContext().getSystemService(Context.LOCATION_SERVICE);
            // Removing the listener first keeps repeated calls from stacking registrations.
            // Otherwise updates are removed only by onDestroy, so a registered listener keeps
            // requesting weather on every fix until the next call or onDestroy.
            locationManager.removeUpdates(locationListener);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(false);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            String provider = locationManager.getBestProvider(criteria, true);
            // With network access the network provider always replaces the best enabled provider
            // chosen by the criteria above.
            if(pvServerCall.checkNetWork()) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                // A last known fix is used at once; this product name requests the minimum weather
                // type, and all others request the maximum.
                pvServerCall.getWeather(location.getLatitude(), location.getLongitude(), productName.equals("ZeFit4") ? SupportedWeatherType.MINIMUM : SupportedWeatherType.MAXIMUM, pvServerCallback);
            } else {
                if (isBindWeather) { //绑定时没有位置，使用默认城市获取天气
                    pvServerCall.getCityListByCityName("Geneva, Switzerland", pvServerCallback);
                } else {
                    // With no last fix, the listener is registered for updates every 1 s or 10 m,
                    // and each update triggers a new weather request.
                    locationManager.requestLocationUpdates(provider, 1000, 10, locationListener);
                }
            }
            // The fallback applies only to the call right after syncWeatherCalendarNow; an
            // exception above skips this reset.
            isBindWeather = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 服务器回调
     */
    private PVServerCallback pvServerCallback = new PVServerCallback() {
        @Override
        public void onSuccess(RequestType requestType, Object[] data) {
            // City search result: the first city in the list is used, its name is kept in
            // cityInfo, and the maximum weather type is requested by its coordinates regardless of
            // product name.
            if (requestType == RequestType.GET_CITY_BY_OBMEDEX) {
                if (null != data && data.length > 0) {
                    List<City> cityList = (List<City>) data[0];
                    if (null != cityList && cityList.size() > 0) {
                        for (City city : cityList) {
                            LogUtil.v(TAG, "天气：获取城市列表成功(" + city.getCityName() + ")");
                        }
                        City city = cityList.get(0);
                        cityInfo = city.getCityName();
                        LogUtil.e(TAG, "cityName=" + city.getCityName() + "/lat=" + city.getLatitude() + "/lon=" + city.getLongitude());
                        pvServerCall.getWeather(city.getLatitude(), city.getLongitude(), SupportedWeatherType.MAXIMUM, pvServerCallback);
                    }
                }
            } else if (requestType == RequestType.GET_CITY_BY_ENGLISH) {
                // A single City object in data[0] is passed straight to the city-based weather
                // request.
                if (null != data && data.length > 0) {
                    City city = (City) data[0];
                    pvServerCall.getWeather(city, productName.equals("ZeFit4") ? SupportedWeatherType.MINIMUM : SupportedWeatherType.MAXIMUM, pvServerCallback);
                }
            } else if (requestType == RequestType.GET_WEATHER_BY_CITY) {
                if (null != data && data.length > 0) {
                    List<WeatherInfoDetail> weatherInfoDetailList = (List<WeatherInfoDetail>) data[0];
                    if (null != weatherInfoDetailList && weatherInfoDetailList.size() > 0) {
                        // The final argument 4 is passed to the converter alongside the preferred
                        // temperature unit; the coordinate branch below applies the same 4-entry
                        // cap itself.
                        List<WeatherBT> weatherBTList = ModeConvertUtil.weatherInfoDetailToWeatherBTList(weatherInfoDetailList, pvspCall.getTemperatureUnit(), 4);
                        for (WeatherBT weatherBT : weatherBTList) {
                            LogUtil.w(TAG, "天气：通过城市获取天气成功(" + weatherBT.toString() + ")");
                        }
                        if (pvBluetoothCall.isConnect()) {
                            // The saved city name, cut at its first comma, is the label sent to
                            // the device, not the name the server returned. This send passes no
                            // callback.
                            String city = pvspCall.getWeatherCity(); //城市
                            if (city.contains(",")) {
                                city = city.split(",")[0];
                            }
                            LogUtil.i(TAG, "城市名:" + city);
                            isFirstWeather = false;
                            pvBluetoothCall.sendWeather(null, city, pvspCall.getTemperatureUnit(), weatherBTList);
                        }
                    }
                }
            } else if (requestType == RequestType.GET_WEATHER_BY_LATITUDE_LONGITUDE) {
                if (null != data && data.length > 0) {
                    List<WeatherInfoDetail> weatherInfoDetailList = new ArrayList<>();
                    List<WeatherInfoDetail> interWeatherInfoDetailList = (List<WeatherInfoDetail>) data[0];
                    if (null != interWeatherInfoDetailList && interWeatherInfoDetailList.size() > 0) {
                        // 最多取4天的天气
                        for (int i = 0; i < 4 && i < interWeatherInfoDetailList.size(); i++) {
                            WeatherInfoDetail weatherInfoDetail = interWeatherInfoDetailList.get(i);
                            if (null == weatherInfoDetail) {
                                break;
                            }
                            weatherInfoDetailList.add(weatherInfoDetail);
                        }
                    }
                    if (weatherInfoDetailList.size() != 0) {
                        String cityName = weatherInfoDetailList.get(0).getCityName();
                        List<WeatherBT> weatherBTList = ModeConvertUtil.weatherInfoDetailToWeatherBTList(weatherInfoDetailList, pvspCall.getTemperatureUnit(), 4);
                        for (WeatherBT weatherBT : weatherBTList) {
                            LogUtil.w(TAG, "天气：通过经纬度获取天气成功(" + weatherBT.toString() + ")");
                        }
                        isFirstWeather = false;
                        // An empty server name falls back to the last looked-up city, or to an
                        // empty label if none has been looked up.
                        if (TextUtils.isEmpty(cityName)) {
                            cityName = null != cityInfo ? cityInfo : "";
                        }
                        // Unlike the city branch, this sends without checking the connection and
                        // passes pvBluetoothCallback.
                        pvBluetoothCall.sendWeather(pvBluetoothCallback, cityName.split(",")[0], pvspCall.getTemperatureUnit(), weatherBTList);
                    }
                }
            }
        }

        @Override
        public void onFail(RequestType requestType, int errorCode) {
        }
    };

    /**
     * GPS回调
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Fires for every update while registered, so each fix starts another coordinate
            // weather request.
            if (null != location) {
                LogUtil.i(TAG, "整点天气 : 获取经纬度成功(" + location.getLatitude() + " " + location.getLongitude() + ")，准备通过经纬度获取天气");
                pvServerCall.getWeather(location.getLatitude(), location.getLongitude(), productName.equals("ZeFit4") ? SupportedWeatherType.MINIMUM : SupportedWeatherType.MAXIMUM, pvServerCallback);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * 判断当前时间段是否还未同步
     *
     * @return true:需要同步 false:该时段已同步
     */
    private boolean checkFlag(boolean isSyncFlag, String productName) {

        long lastSyncFlag = 0;
        String syncTimeFlag = null;
        if(productName.equals("ZeTime")) {
            syncTimeFlag = isSyncFlag ? SYNC_TIME_ZETIME : WEATHER_TIME_ZETIME;
            // Type code 3 makes the stored value read back as a long timestamp; the value written
            // below is System.currentTimeMillis().
            lastSyncFlag = (long) pvspCall.getSPValue(syncTimeFlag, 3);
            if (System.currentTimeMillis() - lastSyncFlag >= 60 * 1000 * 60) {//间隔一小时
                LogUtil.e(TAG, "天气-ZeTime 一个小时的整点同步---" + TimeUtil.timeStampToString(System.currentTimeMillis(), 1));
                pvspCall.setSPValue(syncTimeFlag, System.currentTimeMillis());
                return true;
            }
        } else {
            // For example, hour 14 selects the 12 slot key, and hour 5 selects the 0 slot key.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hour >= 18) {
                LogUtil.i(TAG, "整点同步 : 目前属于18时的(" + (isSyncFlag ? "同步" : "天气") + ")...");
                syncTimeFlag = isSyncFlag ? SYNC_TIME_18 : WEATHER_TIME_18;
            } else if (hour >= 12) {
                LogUtil.i(TAG, "整点同步 : 目前属于12时的(" + (isSyncFlag ? "同步" : "天气") + ")...");
                syncTimeFlag = isSyncFlag ? SYNC_TIME_12 : WEATHER_TIME_12;
            } else if (hour >= 6) {
                LogUtil.i(TAG, "整点同步 : 目前属于6时的(" + (isSyncFlag ? "同步" : "天气") + ")...");
                syncTimeFlag = isSyncFlag ? SYNC_TIME_6 : WEATHER_TIME_6;
            } else {
                LogUtil.i(TAG, "整点同步 : 目前属于0时的(" + (isSyncFlag ? "同步" : "天气") + ")...");
                syncTimeFlag = isSyncFlag ? SYNC_TIME_0 : WEATHER_TIME_0;
            }
            String lastSyncTime = (String) pvspCall.getSPValue(syncTimeFlag, 1); //上一次同步的时间
            String currentSyncTime = TimeUtil.timeStampToString(System.currentTimeMillis(), 2); //当前系统时间
            // Compares the stored string with the current time formatted with format code 2. The
            // slot fires whenever the two differ, so the string's granularity decides how often
            // one slot can repeat.
            if (TextUtils.isEmpty(lastSyncTime) || !lastSyncTime.equals(currentSyncTime)) { //上一次同步的时间为空 || 上一次同步时间与当前系统时间不相等
                pvspCall.setSPValue(syncTimeFlag, currentSyncTime);
                return true;
            }
        }
        return false;
    }

    /**
     * 设置时区
     */
    private void setTimeZone() {
        // The operator and its zone list are loaded once and cached in the fields for every later
        // sync.
        if (timeZoneOperator == null) {
            timeZoneOperator = new TimeZoneOperator(PresenterAppContext.INSTANCE.getContext());
        }
        if (timeZoneInfoList == null) {
            timeZoneInfoList = timeZoneOperator.getTimeZoneList();
        }
        // The saved zone id is stored per account ID and read with type code 2; an id of zero or
        // below falls back to a fixed default id.
        int cityId = (int) pvspCall.getSPValue("setting_timezone_id_" + pvspCall.getAccountID(), 2);
        if (cityId <= 0) cityId = 10167;
        int oldNewIndex = timeZoneOperator.getIndexWithId(cityId);
        // The label sent to the device is "city,country" from the zone entry at the looked-up
        // index.
        String lang = timeZoneInfoList.get(oldNewIndex).getCity() + "," + timeZoneInfoList.get(oldNewIndex).getCountry();
        TimeZoneInfo info = timeZoneInfoList.get(oldNewIndex);
        // The three values computed from the zone name are passed to the device in order, together
        // with the label.
        int[] times = TimeUtil.getTimeZone4City(info.getTimeZoneName());
        LogUtil.i(TAG, "-----时区:" + times[0] + "&" + times[1] + "&" + times[2] + " 城市国家:" + lang + " index:" + oldNewIndex);
        pvBluetoothCall.setTimeZone(this.pvBluetoothCallback, times[0], times[1], times[2], lang);
    }

}
