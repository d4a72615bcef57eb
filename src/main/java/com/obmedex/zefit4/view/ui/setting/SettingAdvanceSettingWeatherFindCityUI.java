/*
 * Lets the user search for a city and loads its weather. The name typed in the box goes to the
 * server, and the city list that comes back fills cityList and cityMap, which the ListView shows.
 * Tapping a row asks for weather at that city's latitude and longitude. The reply replaces the
 * forecast entries in the shared weather object, sets its city and coordinates, stores the city
 * name through pvSpCall, and passes the object back to SettingAdvancedSettingWeatherUI with
 * isQueryBack true. goBack passes the same object back unchanged, with isQueryBack false.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.watch.cloudlibrary.entity.City;
import com.obmedex.watch.cloudlibrary.entity.SupportedWeatherType;
import com.obmedex.watch.cloudlibrary.entity.WeatherInfoDetail;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.Weather;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SettingAdvanceSettingWeatherFindCityUI extends BaseUI {

    private String TAG = SettingAdvanceSettingWeatherFindCityUI.class.getSimpleName();

    @BindView(R.id.iv_setting_advanced_settings_weather_find)
    ImageView iv_setting_advanced_settings_weather_find;                         //查询按钮

    @BindView(R.id.et_setting_advanced_settings_city_name)
    EditText et_setting_advanced_settings_city_name;                         //城市名称输入框

    @BindView(R.id.lv_setting_advanced_setting_city_list)
    ListView lv_setting_advanced_setting_city_list;                     //查询的城市列表

    private MyAdapter myAdapter;

    /**
     * Row-to-City lookup for list clicks, keyed by the row's position as a string, so cities with
     * the same name each keep their own entry.
     */
    private Map<String, City> cityMap = new TreeMap<String, City>();

    /**
     * Display names for the list rows. Index i here matches key String.valueOf(i) in cityMap.
     */
    private List<String> cityList = new ArrayList<String>();

    /**
     * The Weather object received from the weather screen. It is changed in place and returned in
     * the bundle.
     */
    private Weather weather = null;

    /**
     * Coordinates of the last city tapped. They are copied into weather once its forecast arrives.
     */
    public double latitude;
    public double longitude;

    /**
     * Name of the tapped city. It is used when the server's forecast entries carry no city name.
     */
    private String cityInfo;

    public SettingAdvanceSettingWeatherFindCityUI(Context baseContext) {
        super(baseContext);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SETTING_WEATHER_FIND_CITY";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_weather_find_city, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        if (bundle != null) {
            weather = (Weather) bundle.getSerializable("weather");
        }

        // The adapter and the key listener are set up only when a Weather object came in the
        // bundle.
        if (weather != null) {
            if (myAdapter == null) {
                myAdapter = new MyAdapter();
            }

            lv_setting_advanced_setting_city_list.setAdapter(myAdapter);

            et_setting_advanced_settings_city_name.setOnKeyListener(onKeyListener);

        }
    }

    @Override
    public void setOnClickListener() {
        iv_setting_advanced_settings_weather_find.setOnClickListener(this);

        lv_setting_advanced_setting_city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks the position against cityList, the same list the adapter counts, before
                // looking up the City by that position.
                if (position >= 0 && position < cityList.size()) {
                    City city = cityMap.get(String.valueOf(position));
                    cityInfo = city.getCityName();
                    latitude = city.getLatitude();
                    longitude = city.getLongitude();
                    LogUtil.i(TAG, "选择的城市是:" + cityInfo + "/lat=" + city.getLatitude() + "/lon=" + city.getLongitude());
                    showLoadingAddTimeOut();
                    // The forecast is handled in onServerSuccess under
                    // GET_WEATHER_BY_LATITUDE_LONGITUDE, which also closes the loading dialog.
                    pvServerCall.getWeather(city.getLatitude(), city.getLongitude(), SupportedWeatherType.MAXIMUM, pvServerCallback);
                }
            }
        });
        
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_setting_advanced_settings_weather_find) {
            findCity();
        }
    }

    @Override
    public void goBack() {
        AppUtil.closeInputMethod(context,et_setting_advanced_settings_city_name);

        if (bundle == null) {
            bundle = new Bundle();
        }
        // Returns the object it was given, unchanged. isQueryBack false tells the weather screen
        // that no new query was made.
        bundle.putSerializable("weather", weather);
        bundle.putBoolean("isQueryBack",false);
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingWeatherUI.class, bundle, false);
    }

    @Override
    public void onServerSuccess(PVServerCallback.RequestType type, Object[] objs) {
        if (type == PVServerCallback.RequestType.GET_CITY_BY_OBMEDEX) {
            DialogUtil.closeDialog();

            if (objs != null && objs.length > 0) {
                // The first element is expected to hold the List<City> from the search.
                List<City> getCityList = (List<City>) objs[0];

                if (getCityList != null && getCityList.size() > 0) {
                    // Both collections are cleared and then rebuilt together. Each key is the list
                    // size before the add, so with cities A and B, A gets key "0" at row 0 and B
                    // gets key "1" at row 1.
                    cityMap.clear();
                    cityList.clear();
                    for (City city : getCityList) {
                        cityMap.put(String.valueOf(cityList.size()), city);
                        cityList.add(city.getCityName());
                    }
                    myAdapter.notifyDataSetChanged();
                } else {
                    // An empty result clears the rows and asks the user to fix the name.
                    cityList.clear();
                    myAdapter.notifyDataSetChanged();
                    Toast.makeText(context, R.string.s_correct_the_city_name, Toast.LENGTH_SHORT).show();
                }
            } else {
                cityList.clear();
                myAdapter.notifyDataSetChanged();
                Toast.makeText(context, R.string.s_correct_the_city_name, Toast.LENGTH_SHORT).show();
            }

        } else if (type == PVServerCallback.RequestType.GET_WEATHER_BY_LATITUDE_LONGITUDE) {//根据经纬度获取天气
            DialogUtil.closeDialog();

            if (objs != null && objs.length > 0) {
                // Old forecast entries are removed so that only the new city's days remain.
                weather.weatherInfoDetailList.clear();                  //清空数据再添加
                List<WeatherInfoDetail> weatherInfoDetailList = (List<WeatherInfoDetail>) objs[0];
                String getCityName = "";
                if (weatherInfoDetailList != null && weatherInfoDetailList.size() > 0) {
                    // Keeps at most four entries. If seven come back, indices 0 to 3 are copied. A
                    // null entry stops the copy early.
                    for (int i = 0; i < 4 && i < weatherInfoDetailList.size(); i++) {
                        WeatherInfoDetail weatherInfoDetail = weatherInfoDetailList.get(i);
                        LogUtil.i(TAG, "weatherInfoDetail=>>" + weatherInfoDetail);

                        if (weatherInfoDetail == null) {
                            break;
                        } else {
                            // A non-empty name from the server is remembered, and the last one
                            // seen wins. An entry with no name is given the tapped city's name.
                            if (!TextUtils.isEmpty(weatherInfoDetail.getCityName())) {
                                getCityName = weatherInfoDetail.getCityName();
                            } else {
                                weatherInfoDetail.setCityName(cityInfo);
                            }
                        }
                        weather.weatherInfoDetailList.add(weatherInfoDetail);
                    }
                }

                // For example, if every entry has an empty name, getCityName stays "" and the city
                // becomes cityInfo.
                weather.city = TextUtils.isEmpty(getCityName) ? cityInfo : getCityName;
                weather.latitude = latitude;
                weather.longitude = longitude;
                LogUtil.i(TAG, "通过经纬度返回weather = " + weather.toString());

                // Saves the chosen city name through pvSpCall before returning to the weather
                // screen.
                pvSpCall.setWeatherCity(weather.city);
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putSerializable("weather", weather);
                // true tells SettingAdvancedSettingWeatherUI that the bundle carries a freshly
                // queried forecast.
                bundle.putBoolean("isQueryBack",true);
                UIManager.INSTANCE.changeUI(SettingAdvancedSettingWeatherUI.class, bundle, false);
            }

        }
        else if (type == PVServerCallback.RequestType.GET_CITY_BY_ENGLISH) {
            if (objs != null && objs.length > 0) {
                // Here the first element is a single City, not a list, and it is passed straight
                // to a weather request by city.
                City city = (City)objs[0];
                pvServerCall.getWeather(city, SupportedWeatherType.MAXIMUM, pvServerCallback);
            }
        }
    }

    @Override
    public void onServerFail(PVServerCallback.RequestType type, int errorCode) {
        // Any failed request closes the loading dialog, whether the search or the forecast failed.
        DialogUtil.closeDialog();
        Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * 查询城市列表
     */
    private void findCity() {
        String getCityStr = et_setting_advanced_settings_city_name.getText().toString();
        // An empty box shows a prompt and sends no request.
        if (TextUtils.isEmpty(getCityStr)) {
            Toast.makeText(context, R.string.s_enter_the_city_name, Toast.LENGTH_SHORT).show();
        } else {
            // The keyboard is hidden and the loading dialog shown before the request. onServerFail
            // closes the dialog, and so does the GET_CITY_BY_OBMEDEX branch of onServerSuccess.
            AppUtil.closeInputMethod(context, et_setting_advanced_settings_city_name);
            showLoadingAddTimeOut();

            pvServerCall.getCityListByCityName(getCityStr, pvServerCallback);
        }
    }

    /**
     * Caches the row's TextView lookup so a reused row view skips findViewById.
     */
    private class ViewHolder {
        TextView tv_setting_advanced_setting_weather_city;      //城市名称
    }

    /**
     * Reads cityList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cityList.size();
        }

        @Override
        public Object getItem(int position) {
            return cityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when there is no view to reuse. A reused view brings its
            // ViewHolder in its tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.wg_weather_city_list, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_setting_advanced_setting_weather_city = (TextView) convertView.findViewById(R.id.tv_setting_advanced_setting_weather_city);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv_setting_advanced_setting_weather_city.setText(cityList.get(position));

            return convertView;
        }
    }

    /**
     * Returning false leaves every key event to the EditText's own handling.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
                // Key code 66 starts the same search as the find button.
                case 66:                //输入完成
                    findCity();
                    break;
            }
            return false;
        }
    };

}
