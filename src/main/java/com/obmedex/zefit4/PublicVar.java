/*
 * Holds app-wide state in the single enum instance PublicVar.INSTANCE: version and OTA info, an
 * email-sent flag, a processing flag, the health sync callback, a shared Calendar, two camera
 * setting screens, and country and time zone lists. Callers run initCountry before reading
 * arrCountry or countryABs, and initTimeZone before reading cityCountryArray or timezoneArray.
 * Both methods choose their data from the default locale's language. Every field is shared, so all
 * users of INSTANCE read and write the same objects.
 */
package com.obmedex.zefit4;

import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.healthdataintegrationlibrary.IHealthProviderSync;
import com.obmedex.zefit4.utils.CityCountryCNUtil;
import com.obmedex.zefit4.utils.CityCountryDEUtil;
import com.obmedex.zefit4.utils.CityCountryENUtil;
import com.obmedex.zefit4.utils.CityCountryESUtil;
import com.obmedex.zefit4.utils.CityCountryFRUtil;
import com.obmedex.zefit4.utils.CityCountryITUtil;
import com.obmedex.zefit4.utils.CityCountryJAUtil;
import com.obmedex.zefit4.utils.CityCountryNLUtil;
import com.obmedex.zefit4.utils.CityCountryRUUtil;
import com.obmedex.zefit4.utils.CityCountryTWUtil;
import com.obmedex.zefit4.utils.CityCountryTimeZoneUtil;
import com.obmedex.zefit4.utils.Countrys;
import com.obmedex.zefit4.view.ui.setting.SettingCameraBackUI;
import com.obmedex.zefit4.view.ui.setting.SettingCameraFrontUI;

import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public enum PublicVar {
    INSTANCE;
    private String TAG = PublicVar.class.getSimpleName();

    //是否存在新版本
    public String serverVersion = "";
    public boolean existNewVersion = false;

    public OTAPathVersion otaPathVersion = null;

    //判断是否已发送邮件
    public boolean isAlreadySendEmail = false;

    //判断设备是否正在体验或校对
    public boolean experienceOrValidateProcessing = false;

    // 同步健康数据回调接口
    public IHealthProviderSync healthProviderSync;

    private Calendar calendar;

    /**
     * Creates the Calendar on first use and then always returns that same object, so a change one
     * caller makes is seen by the others.
     */
    public Calendar getCalendar() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        return calendar;
    }

    /**
     * Adopts the given Calendar and resets its time zone to the device default, which also changes
     * the caller's own object.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        calendar.setTimeZone(TimeZone.getDefault());
    }

    public SettingCameraBackUI settingCameraBackUI;
    public SettingCameraFrontUI settingCameraFrontUI;

    // 获取当前系统语言
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String[] arrCountry;
    public String[] cityCountryArray;
    public String[] timezoneArray;
    public String[] countryABs;

    /**
     * Works only while arrCountry is null, so later calls return at once even if the language has
     * changed since.
     */
    public void initCountry() {
        if (arrCountry == null) {
            // String.compareTo compares code units, so a name starting with É would sort after
            // every plain A to Z name. For French, a leading É counts as E and Î as IA, so Égypte
            // sorts as Egypte among the E names.
            Map<String, String> tempCountryMaps = new TreeMap<String, String>(new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    if (getLanguage().equals("fr")) {
                        lhs = replace(lhs, "É", "E");
                        rhs = replace(rhs, "É", "E");

                        lhs = replace(lhs, "Î", "IA");
                        rhs = replace(rhs, "Î", "IA");
                    }
                    return lhs.compareTo(rhs);
                }
            });
            switch (getLanguage()) {
                case "zh":
                    arrCountry = Countrys.cn;
                    // Chinese names keep the order of Countrys.cn, because a LinkedHashMap keeps
                    // insertion order instead of sorting.
                    tempCountryMaps = new LinkedHashMap<>();
                    break;
                case "fr":
                    arrCountry = Countrys.fr;
                    break;
                case "ko":
                    arrCountry = Countrys.ko;
                    break;
                default:
                    arrCountry = Countrys.en;
                    break;
            }
            countryABs = new String[arrCountry.length];
            // Pairs each name with the code at the same index in Countrys.countryABs, so every
            // language array must line up with it index by index. A repeated name overwrites its
            // earlier code.
            for (int i = 0; i < arrCountry.length; i++) {
                tempCountryMaps.put(arrCountry[i], Countrys.countryABs[i]);
            }
            // Keys and values come out in the same map order, so names stay paired with codes.
            // When no name repeats, toArray fills this same array in place, which reorders the
            // Countrys array it points to as well.
            arrCountry = tempCountryMaps.keySet().toArray(arrCountry);
            countryABs = tempCountryMaps.values().toArray(countryABs);
        }
    }

    /**
     * Rewrites only a leading match: replace("Île", "Î", "IA") gives "IAle". substring(1) drops
     * exactly one character, which fits the one-character prefixes passed here.
     */
    private String replace(String str, String oldChar, String newChar) {
        return str.startsWith(oldChar) ? newChar + str.substring(1) : str;
    }

    /**
     * Returns the language code it used. Any language not listed below, such as ko, keeps the
     * English list and returns "en".
     */
    public String initTimeZone() {
        String language = "en";
        cityCountryArray = CityCountryENUtil.cityCountryArray;
        LogUtil.i(TAG, "language : " + getLanguage());
        switch (getLanguage().toLowerCase()) {
            case "zh":
                // For zh_CN the locale string contains "cn" and gets the simplified list, while
                // zh_TW takes the traditional one.
                if (Locale.getDefault().toString().toLowerCase().contains("cn")) { // 如是中文
                    cityCountryArray = CityCountryCNUtil.cityCountryArray;
                } else { // 如是繁体
                    cityCountryArray = CityCountryTWUtil.cityCountryArray;
                }
                language = "zh"; // 中文 -> zh
                break;
            case "nl":
                cityCountryArray = CityCountryNLUtil.cityCountryArray;
                language = "nl"; // 荷兰 -> nl
                break;
            case "fr":
                cityCountryArray = CityCountryFRUtil.cityCountryArray;
                language = "fr"; // 法语 -> fr
                break;
            case "de":
                cityCountryArray = CityCountryDEUtil.cityCountryArray;
                language = "de"; // 德语 -> de
                break;
            case "it":
                cityCountryArray = CityCountryITUtil.cityCountryArray;
                language = "it"; // 意大利语 -> it
                break;
            case "ja":
                cityCountryArray = CityCountryJAUtil.cityCountryArray;
                language = "ja"; // 日语 -> ja
                break;
            case "ru":
                cityCountryArray = CityCountryRUUtil.cityCountryArray;
                language = "ru"; // 俄语 -> ru
                break;
            case "es":
                cityCountryArray = CityCountryESUtil.cityCountryArray;
                language = "es"; // 西班牙语 -> es
                break;
            default:
                break;
        }
        // The time zone list is the same for every language; only the city names change.
        timezoneArray = CityCountryTimeZoneUtil.timeZoneArray;
        LogUtil.i(TAG, cityCountryArray.length + " " + timezoneArray.length);
        return language;
    }
}
