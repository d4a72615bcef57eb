/*
 * Runs a settings screen where the user picks automatic weather (from the phone's location) or
 * manual weather (from a saved city) and a temperature unit. It then sends the forecast to the
 * watch. initData builds a shared Weather object, from the bundle or from preferences, and calls
 * getWeatherEx, which starts a server request. Server replies come back through onServerSuccess.
 * In manual mode a city lookup leads to a coordinate weather request, and both steps fill that
 * same object. goSave turns up to four forecast entries into Bluetooth records and sends them. A
 * main-thread handler times each request out, and onPause cancels those timers.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.bluetooth.mode.WeatherBT;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.ModeConvertUtil;

import com.obmedex.watch.cloudlibrary.entity.City;
import com.obmedex.watch.cloudlibrary.entity.SupportedWeatherType;
import com.obmedex.watch.cloudlibrary.entity.WeatherInfoDetail;
import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.Weather;
import com.obmedex.zefit4.permission.PermissionUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

import java.util.List;

/**
 * 高级设置 ： 天气设置
 */

public class SettingAdvancedSettingWeatherUI extends BaseUI {
    /**
     * Tag passed to every LogUtil and Log call in this screen.
     */
    private String TAG = SettingAdvancedSettingWeatherUI.class.getSimpleName();
    //手动设置
    private final int WEATHER_MANUAL_SELECT = 1;
    //自动设置
    private final int WEATHER_SET_AUTOMATICALLY = 2;
    //超时时间
    private final int LOCATION_TIMEOUT = 10 * 1000;
    /**
     * Both timeouts are milliseconds handed to handler.postDelayed: 10 000 while waiting for a
     * location fix and 60 000 for a server query.
     */
    private final int QUERY_TIMEOUT = 60 * 1000;
    //判断是否从天气列表界面返回
    private boolean isQueryBack = false;

    /**
     * These views are bound by ButterKnife in init, so init must run before initData or
     * setOnClickListener touches them.
     */
    @BindView(R.id.clv_setting_advanced_weather_manual)
    ListViewItem clv_setting_advanced_weather_manual;
    @BindView(R.id.clv_setting_advanced_weather_auto)
    ListViewItem clv_setting_advanced_weather_auto;
    @BindView(R.id.tb_setting_advanced_temperature)
    ToggleButton tb_setting_advanced_temperature;
    @BindView(R.id.tv_setting_advanced_position)
    TextView tv_setting_advanced_position;

    /**
     * Working copy that the toggles edit and the server replies fill; it travels to the
     * city-search screen in the bundle under "weather" and is set to null by goBack.
     */
    private Weather weather;

    /**
     * Only passes the context to BaseUI; views and data are set up later in init and initData.
     */
    public SettingAdvancedSettingWeatherUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        // Fixed key that identifies this screen to BaseUI and the UI manager.
        return "SETTING_ADVANCED_SETTING_WEATHER";
    }

    @Override
    public void init() {
        // Inflates the layout into the middle container that BaseUI holds, then binds the
        // annotated fields to it.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_weather, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // A bundle carries a Weather back from the city-search screen; when isQueryBack is true,
        // the fetch at the end of this method is skipped once.
        if (bundle != null) {
            weather = (Weather) bundle.getSerializable("weather");
            isQueryBack = bundle.getBoolean("isQueryBack", false);
        }
        // Recreated here because onPause sets handler to null, and getWeatherEx posts to it
        // without a null check.
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        // With no weather in the bundle, the state is rebuilt from preferences, and a stored city
        // equal to "Geneva, Switzerland" is replaced by the localized default city and saved back.
        if (weather == null) {
            weather = new Weather();
            weather.isAuto = pvSpCall.getIsAutoWeather();
            weather.city = pvSpCall.getWeatherCity();
            weather.temperatureUnit = pvSpCall.getTemperatureUnit();
            if (weather.city.equals("Geneva, Switzerland")) {
                weather.city = context.getString(R.string.s_weather_default_city);
                pvSpCall.setWeatherCity(weather.city);
            }
        }
        LogUtil.i(TAG, "----weather : " + weather.toString());
        // An empty weather.city shows the default city string; otherwise the label shows the city
        // stored in preferences rather than weather.city.
        tv_setting_advanced_position.setText(TextUtils.isEmpty(weather.city) ? context.getString(R.string.s_weather_default_city) : pvSpCall.getWeatherCity());
        clv_setting_advanced_weather_manual.setSwitchViewAndChecked(true, !weather.isAuto);
        tv_setting_advanced_position.setVisibility(weather.isAuto ? View.GONE : View.VISIBLE);
        clv_setting_advanced_weather_auto.setSwitchViewAndChecked(true, weather.isAuto);
        // The toggle is checked when temperatureUnit is false; the listener in setOnClickListener
        // keeps this same inverse mapping.
        tb_setting_advanced_temperature.setChecked(!weather.temperatureUnit);
        locationManager = (LocationManager) GlobalApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Resets the permission-type field held by BaseUI before any permission check runs.
        grantedPermissionType = 0;
        // In auto mode weather is fetched only if the GPS permission check returns true; manual
        // mode always fetches; a return from the city list skips the fetch and clears the flag.
        if (!isQueryBack) {
            if (weather.isAuto) {
                if (PermissionUtil.INSTANCE.checkRequestGPS((Activity) context)) {
                    getWeatherEx();
                }
            } else {
                getWeatherEx();
            }
        }
        else isQueryBack = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 6005 starts a weather fetch here; other results are ignored.
        if (requestCode == 6005) {
            LogUtil.i(TAG, "有定位权限了，获取天气中..");
            getWeatherEx();
        }
    }

    @Override
    public void setOnClickListener() {
        // The integer tags let onClick pick the branch for each switch, while the position label
        // is matched by its view id instead.
        clv_setting_advanced_weather_manual.setToggleButtonIdByTag(WEATHER_MANUAL_SELECT).setOnClickListener(this);
        clv_setting_advanced_weather_auto.setToggleButtonIdByTag(WEATHER_SET_AUTOMATICALLY).setOnClickListener(this);
        tv_setting_advanced_position.setOnClickListener(this);
        tb_setting_advanced_temperature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out programmatic changes such as setChecked in initData, so
                // only a real tap changes the unit.
                if (buttonView.isPressed()) {
                    weather.temperatureUnit = !isChecked;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // Both switch cases keep the two switches opposite, clear the data, set the mode and fetch
        // again; the label click is checked separately below because it has no integer tag.
        if (obj != null && obj instanceof Integer) {
            switch ((int) obj) {
                case WEATHER_MANUAL_SELECT:
                    // Reads the state after the tap; for example, turning manual on gives
                    // isMChecked true, so auto turns off, the city label shows, isAuto becomes
                    // false and getWeatherEx queries by city.
                    boolean isMChecked = clv_setting_advanced_weather_manual.getSwitchChecked();
                    clv_setting_advanced_weather_manual.setSwitchViewAndChecked(true, isMChecked);
                    clv_setting_advanced_weather_auto.setSwitchViewAndChecked(true, !isMChecked);
                    tv_setting_advanced_position.setVisibility(isMChecked ? View.VISIBLE : View.GONE);
                    // clearData runs before isAuto is assigned, so getWeatherEx reads the mode
                    // chosen here.
                    weather.clearData();
                    weather.isAuto = isMChecked ? false : true;
                    getWeatherEx();
                    break;
                case WEATHER_SET_AUTOMATICALLY:
                    boolean isChecked = clv_setting_advanced_weather_auto.getSwitchChecked();
                    LogUtil.i(TAG, "设置自动天气." + weather.toString() + " isCheck : " + isChecked);
                    clv_setting_advanced_weather_manual.setSwitchViewAndChecked(true, !isChecked);
                    clv_setting_advanced_weather_auto.setSwitchViewAndChecked(true, isChecked);
                    tv_setting_advanced_position.setVisibility(!isChecked ? View.VISIBLE : View.GONE);
                    weather.clearData();
                    weather.isAuto = isChecked;
                    getWeatherEx();
                    break;
            }
        }
        // The current weather goes into the bundle, and any existing city-search UI is deleted
        // before changeUI shows it with this bundle.
        if (v.getId() == R.id.tv_setting_advanced_position) {
            if (bundle == null) bundle = new Bundle();
            bundle.putSerializable("weather", weather);
            UIManager.INSTANCE.deleteUI(SettingAdvanceSettingWeatherFindCityUI.class);
            UIManager.INSTANCE.changeUI(SettingAdvanceSettingWeatherFindCityUI.class, bundle, false);
        }
    }

    //如果不是自动，传入保存的城市去联网获取经纬度，再调用getWeather()
    //如果是自动，检查手机有没有打开定位功能，有则获取经纬度再调用getWeather(),没有的话，就走LocationListener回调
    //getWeather 根据经纬度，获取天气信息。
    private void getWeatherEx() {
        // The query timeout is posted before any request path starts; success handlers remove it,
        // and otherwise it closes the dialog and shows a failure toast after 60 seconds.
        handler.postDelayed(queryTimeOutRunnable, QUERY_TIMEOUT);
        showLoadingAddTimeOut();
        boolean returnData = false;
        Log.i(TAG, "是否自动:" + weather.isAuto + " 经纬度:" + weather.longitude + " & " + weather.latitude);
        if (weather.isAuto) {
            LogUtil.e(TAG, "weather.latitude=" + weather.latitude + "/weather.longitude=" + weather.longitude);
            // Coordinates of exactly 360.0 for both values send the code to the system location;
            // if none is known yet, the request is made later by locationListener or
            // locationTimeOutRunnable.
            if (weather.latitude == 360.0 && weather.longitude == 360.0) {
                returnData = getSystemLocation();
                if (returnData) {
                    Log.i(TAG, "获取到以前的经纬度: 经纬度:" + weather.longitude + " & " + weather.latitude);
                    pvServerCall.getWeather(weather.latitude, weather.longitude, SupportedWeatherType.MAXIMUM, pvServerCallback);
                }
            } else {
                Log.i(TAG, "经纬度已经存在了，直接获取天气");
                pvServerCall.getWeather(weather.latitude, weather.longitude, SupportedWeatherType.MAXIMUM, pvServerCallback);
            }
        } else {
            LogUtil.i(TAG, "通过城市直接获取天气:" + pvSpCall.getWeatherCity());
            // Only the part before the first comma is searched; for example, "Paris, France"
            // becomes "Paris", and an empty stored city falls back to the default city resource.
            String city = TextUtils.isEmpty(pvSpCall.getWeatherCity()) ? context.getString(R.string.s_weather_default_city) : pvSpCall.getWeatherCity();
            pvServerCall.getCityListByCityName(city.split(",")[0], pvServerCallback);
        }
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // Closes the dialog, confirms with a toast, then leaves through goBack, which discards the
        // working weather.
        DialogUtil.closeDialog();
        Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
        goBack();
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        DialogUtil.closeDialog();
    }

    /**
     * These hold the coordinates of the last city lookup or system fix and, in manual mode, are
     * copied into weather when the coordinate-weather reply arrives.
     */
    public double latitude;//查询城市后的经纬度
    public double longitude;
    /**
     * Full name of the last looked-up city, or "" after a system location fix; it is used to name
     * forecast entries that arrive without one.
     */
    private String cityInfo;

    @Override
    public void onServerSuccess(PVServerCallback.RequestType requestType, Object[] objects) {
        // Manual mode goes GET_CITY_BY_OBMEDEX, then getWeather, then this branch; auto mode with
        // known coordinates comes here directly.
        if (requestType == PVServerCallback.RequestType.GET_WEATHER_BY_LATITUDE_LONGITUDE) {              //通过经纬度拿到天气列表
            if (handler != null) handler.removeCallbacks(queryTimeOutRunnable);
            DialogUtil.closeDialog();
            if (null != objects && objects.length > 0) {
                // Each reply replaces the previous forecast list instead of appending to it.
                weather.weatherInfoDetailList.clear();
                List<WeatherInfoDetail> weatherInfoDetailList = (List<WeatherInfoDetail>) objects[0];
                String cityName = "";
                if (weatherInfoDetailList != null && weatherInfoDetailList.size() > 0) {
                    // At most four entries are kept, and a null entry ends the loop; a reply of
                    // seven keeps entries 0 to 3, and a null at index 2 keeps only two.
                    for (int i = 0; i < 4 && i < weatherInfoDetailList.size(); i++) {
                        WeatherInfoDetail weatherInfoDetail = weatherInfoDetailList.get(i);
                        LogUtil.i(TAG, "weatherInfoDetail=>>" + weatherInfoDetail);
                        if (weatherInfoDetail == null) {
                            break;
                        } else {
                            if (!TextUtils.isEmpty(weatherInfoDetail.getCityName())) {
                                cityName = weatherInfoDetail.getCityName();
                            } else {
                                // An unnamed entry takes the full name from the last city lookup.
                                weatherInfoDetail.setCityName(cityInfo);
                            }
                            weather.weatherInfoDetailList.add(weatherInfoDetail);
                            // Saved as "latitude&longitude", the format that
                            // locationTimeOutRunnable splits on "&".
                            pvSpCall.setSPValue("auto_latitude_and_longitude", weather.latitude + "&" + weather.longitude);
                        }
                    }
                }
                // Choice order is the last non-empty entry name, then cityInfo, then the stored
                // preference city; for example, all names empty with cityInfo "" gives the
                // preference value.
                weather.city = TextUtils.isEmpty(cityName) ? (TextUtils.isEmpty(cityInfo) ? pvSpCall.getWeatherCity() : cityInfo) : cityName;
                // In manual mode the coordinates come from the latitude and longitude fields, set
                // by the last city lookup, not from the reply.
                if (!weather.isAuto) {
                    weather.latitude = latitude;
                    weather.longitude = longitude;
                }
                LogUtil.i(TAG, "通过经纬度返回weather = " + weather.toString());
                pvSpCall.setWeatherCity(weather.city);
            }
        } else if (requestType == PVServerCallback.RequestType.GET_WEATHER_BY_CITY) {                    //通过城市拿到天气列表
            // This reply cancels the location timeout, not the query timeout, and closes the
            // loading dialog.
            if (handler != null) handler.removeCallbacks(locationTimeOutRunnable);
            DialogUtil.closeDialog();
            if (null != objects && objects.length > 0) {
                weather.weatherInfoDetailList.clear();
                List<WeatherInfoDetail> weatherInfoDetailList = (List<WeatherInfoDetail>) objects[0];
                if (weatherInfoDetailList != null && weatherInfoDetailList.size() > 0) {
                    for (int i = 0; i < 4 && i < weatherInfoDetailList.size(); i++) {
                        WeatherInfoDetail weatherInfoDetail = weatherInfoDetailList.get(i);
                        if (weatherInfoDetail == null) {
                            break;
                        } else {
                            if (!TextUtils.isEmpty(weatherInfoDetail.getCityName())) {
                                // The last non-empty entry name among the first four becomes the
                                // city.
                                weather.city = weatherInfoDetail.getCityName();
                            }
                            weather.weatherInfoDetailList.add(weatherInfoDetail);
                        }
                    }
                }
                LogUtil.i(TAG, "通过城市返回weather = " + weather.toString());
            }
        } else if (requestType == PVServerCallback.RequestType.GET_CITY_BY_OBMEDEX) {                   //通过城市拿到最详细的城市
            // The query timeout is removed here and posted again below for the follow-up
            // coordinate request, so the 60 seconds restart.
            if (handler != null) handler.removeCallbacks(queryTimeOutRunnable);
            if (null != objects && objects.length > 0) {
                List<City> getCityList = (List<City>) objects[0];
                if (getCityList != null && getCityList.size() > 0) {
                    City city = getCityList.get(0);
                    LogUtil.e(TAG, "cityName=" + city.getCityName() + "/lat=" + city.getLatitude() + "/lon=" + city.getLongitude());
                    if (!TextUtils.isEmpty(city.getCityName())) {
                        // The stored city is cut at the first comma, while cityInfo keeps the full
                        // name for naming forecast entries.
                        weather.city = city.getCityName().split(",")[0];
                        pvSpCall.setWeatherCity(weather.city);
                    }
                    cityInfo = city.getCityName();
                    latitude = city.getLatitude();
                    longitude = city.getLongitude();
                    if (handler != null) handler.postDelayed(queryTimeOutRunnable, QUERY_TIMEOUT);
                    pvServerCall.getWeather(city.getLatitude(), city.getLongitude(), SupportedWeatherType.MAXIMUM, pvServerCallback);
                } else {
                    // An empty city list closes the dialog, and since the timeout was already
                    // removed, no failure toast follows.
                    LogUtil.i(TAG, ">>>>>>>>>>>>>>>>>>000");
                    DialogUtil.closeDialog();
                }
            } else {
                LogUtil.i(TAG, ">>>>>>>>>>>>>>>>>>111");
                DialogUtil.closeDialog();
            }
        } else if (requestType == PVServerCallback.RequestType.GET_CITY_BY_ENGLISH) {                    //通过经纬度拿到城市的英文，然后再去拿天气
            // Passes the returned City object straight to a weather request by city.
            if (null != objects && objects.length > 0) {
                City city = (City) objects[0];
                pvServerCall.getWeather(city, SupportedWeatherType.MAXIMUM, pvServerCallback);
            }
        }
    }

    @Override
    public void onServerFail(PVServerCallback.RequestType requestType, int errorCode) {
        // Every failure type only closes the dialog; any pending queryTimeOutRunnable still runs
        // later.
        DialogUtil.closeDialog();
    }

    @Override
    public void goSave(TextView tv_titlebar_save, TextView tv_titlebar_edit) {
        // Nothing is sent while disconnected or while the forecast list is empty; each case shows
        // its own toast.
        if (!this.pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
        } else {
            if (weather.weatherInfoDetailList == null || weather.weatherInfoDetailList.size() == 0) {
                Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
            } else {
                showLoadingAddTimeOut();
                // The auto or manual choice and the unit are persisted when the send starts,
                // before the device answers.
                pvSpCall.setIsAutoWeather(weather.isAuto);
                pvSpCall.setTemperatureUnit(weather.temperatureUnit);
                // The name comes from the first entry, then weather.city, then ""; only the part
                // before the first comma is sent.
                String cityNmae = weather.weatherInfoDetailList.get(0).getCityName();
                if (TextUtils.isEmpty(cityNmae)) cityNmae = TextUtils.isEmpty(weather.city) ? "" : weather.city;
                LogUtil.e(TAG, ">>>>>cityNmae=" + cityNmae);
                // Converts at most four entries using the chosen unit before sending them over
                // Bluetooth.
                List<WeatherBT> weatherBTList = ModeConvertUtil.weatherInfoDetailToWeatherBTList(weather.weatherInfoDetailList, weather.temperatureUnit, 4);
                pvBluetoothCall.sendWeather(pvBluetoothCallback, cityNmae.split(",")[0], weather.temperatureUnit, weatherBTList);
            }
        }
    }


    @Override
    public void onPause() {
        // Stops location updates and both timeouts; the handler is set to null and recreated by
        // initData.
        if (locationManager != null) locationManager.removeUpdates(locationListener);
        if (handler != null) {
            handler.removeCallbacks(locationTimeOutRunnable);
            handler.removeCallbacks(queryTimeOutRunnable);
            handler = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void goBack() {
        // Clearing weather makes the next initData rebuild it from the bundle or from preferences.
        weather = null;
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class, false);
    }

    /**
     * Obtained in initData from the application context before any location method uses it.
     */
    private LocationManager locationManager;
    /**
     * Last fix delivered to locationListener.
     */
    private Location location;

    //取最近一次定位的经纬度，没有则注册定位监听
    @Override
    public void grantedLocationDetail() {
        // Called on a permission grant. It stores a last-known fix in weather and the coordinate
        // preference but sends no weather request itself; when there is no fix, it registers
        // locationListener, which requests weather in auto mode.
        Criteria cri = new Criteria();
        //返回最标准的信息
        cri.setAccuracy(Criteria.ACCURACY_FINE);
        //   设置是否需要返回海拔信息
        cri.setAltitudeRequired(false);
        //  设置是否需要返回方位信息
        cri.setBearingRequired(false);
        //  设置是否允许付费服务
        cri.setCostAllowed(false);
        //设置对电源的需求
        cri.setPowerRequirement(Criteria.POWER_LOW);
        //获取当前位置信息最好的提供者，如果开启GPS将会获取GPS
        String bestProvider = locationManager.getBestProvider(cri, true);
        //返回一个Location对象，包含经纬度信息
        Location location = locationManager.getLastKnownLocation(bestProvider);
        // When the best provider has no fix, the network provider's last fix is tried.
        if (location == null) {//如果GPS获取不到的话，改成网络方式获取，必须开启网络
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            LogUtil.i(TAG, "1---获取到最近定位的....");
            weather.latitude = location.getLatitude();
            weather.longitude = location.getLongitude();
            pvSpCall.setSPValue("auto_latitude_and_longitude", weather.latitude + "&" + weather.longitude);
        } else {
            LogUtil.i(TAG, "没有获取到最近定位的....");
            //重新注册状态监听
            locationManager.requestLocationUpdates(bestProvider, 0, 0, locationListener);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        grantedLocationDetail();
    }

    /**
     * Returns true after copying a last-known fix into weather, the latitude and longitude fields
     * and the preference; cityInfo is set to "" so unnamed entries get an empty name. On false it
     * starts the location timeout, shows loading and registers the listener.
     */
    private boolean getSystemLocation() {
        Criteria cri = new Criteria();

        //返回最标准的信息
        cri.setAccuracy(Criteria.ACCURACY_FINE);
        //   设置是否需要返回海拔信息
        cri.setAltitudeRequired(false);
        //  设置是否需要返回方位信息
        cri.setBearingRequired(false);
        //  设置是否允许付费服务
        cri.setCostAllowed(false);
        //设置对电源的需求
        cri.setPowerRequirement(Criteria.POWER_LOW);
        //获取当前位置信息最好的提供者，如果开启GPS将会获取GPS
        String bestProvider = locationManager.getBestProvider(cri, true);
        // When the network is available, the network provider overrides the best provider chosen
        // above.
        if (pvServerCall.checkNetWork()) {
            bestProvider = LocationManager.NETWORK_PROVIDER;
        }
        //返回一个Location对象，包含经纬度信息
        Location location = locationManager.getLastKnownLocation(bestProvider);
        Log.i(TAG, "----provider : " + bestProvider);
        if (location != null) {
            LogUtil.i(TAG, "2---获取到最近定位的....");
            weather.latitude = location.getLatitude();
            weather.longitude = location.getLongitude();
            cityInfo = "";
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            pvSpCall.setSPValue("auto_latitude_and_longitude", weather.latitude + "&" + weather.longitude);
            return true;
        } else {
            LogUtil.i(TAG, "没有获取到最近定位的...." + weather.latitude + " " + weather.longitude);
            handler.postDelayed(locationTimeOutRunnable, LOCATION_TIMEOUT);
            showLoadingAddTimeOut();
            locationManager.requestLocationUpdates(bestProvider, 0, 0, locationListener);
            return false;
        }
    }

    /**
     * Each fix cancels the location timeout and updates weather; only auto mode sends a request,
     * with a new query timeout. The null check on weather covers a fix that arrives after goBack.
     */
    private final LocationListener locationListener = new LocationListener() {
        //当坐标改变时触发此函数
        public void onLocationChanged(Location newLocation) {
            if (handler != null) handler.removeCallbacks(locationTimeOutRunnable);
            location = newLocation;
            if (location != null && weather != null) {
                Log.i(TAG, "----GPS定位成功..." + location.getLongitude() + " && " + location.getLatitude());
                weather.latitude = location.getLatitude();
                weather.longitude = location.getLongitude();
                if (weather.isAuto) {
                    handler.postDelayed(queryTimeOutRunnable, QUERY_TIMEOUT);
                    pvServerCall.getWeather(weather.latitude, weather.longitude, SupportedWeatherType.MAXIMUM, pvServerCallback);
                }
            } else {
                Log.i(TAG, "----GPS定位失败...");
                DialogUtil.closeDialog();
                LogUtil.i(TAG, "onLocationChanged -- location == null");
            }
        }

        //Provider的转态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        //Provider被enable时触发此函数，比如GPS被打开
        public void onProviderEnabled(String provider) {
        }

        //Provider被disable时触发此函数，比如GPS被关闭
        public void onProviderDisabled(String provider) {

        }
    };


    /**
     * After 10 seconds without a fix, the stored "latitude&longitude" value is used; for example,
     * "47.3&8.5" gives getWeather(47.3, 8.5), and an empty value falls back to a lookup of the
     * default city.
     */
    private Runnable locationTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "LocationListener超时到...");
            String lngAndLat = (String) pvSpCall.getSPValue("auto_latitude_and_longitude", 1);
            LogUtil.i(TAG, "上一次天气自动的经纬度=" + lngAndLat);
            if (!TextUtils.isEmpty(lngAndLat) && lngAndLat.split("&").length > 0) {
                pvServerCall.getWeather(Double.parseDouble(lngAndLat.split("&")[0]), Double.parseDouble(lngAndLat.split("&")[1]), SupportedWeatherType.MAXIMUM, pvServerCallback);
            } else {
                pvServerCall.getCityListByCityName(context.getString(R.string.s_weather_default_city), pvServerCallback);
            }
        }
    };

    /**
     * Closes the loading dialog and reports failure; successful replies remove this runnable
     * before it runs.
     */
    private Runnable queryTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e(TAG, "查询超时到!!!");
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
        }
    };

}
