package zalsarix.obmedex.com.timezonelibrary;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that provides time zone operation
 */

public class TimeZoneOperator implements ITimeZoneOperator {

    /**
     * Tag for logging debug
     */
    private static final String TAG = TimeZoneOperator.class.getSimpleName();

    /**
     * Local reference to the context
     */
    private Context context;

    /**
     * Selected default city Id with a default value 0
     */
    private int defaultCityId = 0;

    /**
     * Time zone JSON file according to the language
     */
    private static final int englishRawRes = R.raw.timezone_en;
    private static final int germanRawRes = R.raw.timezone_de;
    private static final int chineseRawRes = R.raw.timezone_cn;
    private static final int spanishRawRes = R.raw.timezone_es;
    private static final int frenchRawRes = R.raw.timezone_fr;
    private static final int italianRawRes = R.raw.timezone_it;
    private static final int japaneseRawRes = R.raw.timezone_ja;
    private static final int koreanRawRes = R.raw.timezone_ko;
    private static final int dutchRawRes = R.raw.timezone_nl;
    private static final int russianRawRes = R.raw.timezone_ru;
    private static final int thaiRawRes = R.raw.timezone_th;
    private static final int taiwanRawRes = R.raw.timezone_tw;

    /**
     * Constructor of the class
     *
     * @param context context
     */
    public TimeZoneOperator(Context context) {
        this.context = context;

        // Logger prints nothing without an adapter. Each new instance registers another one.
        Logger.addLogAdapter(new AndroidLogAdapter());

    }

    /**
     * Method for formatting an integer to double digits string
     *
     * @param number the integer to be formatted
     */
    private String formatTwoDigits(int number) {
        // Pads only 0 to 9, for example 7 becomes "07". Callers pass non-negative values.
        return number < 10 ? "0" + Integer.toString(number) : Integer.toString(number);
    }

    /**
     * Method for obtaining city record with the given id
     * @param id the time zone city id
     */
    @Override
    public TimeZoneInfo getCityWithId(int id) {
        ArrayList<TimeZoneInfo> timeZoneInfoList = getTimeZoneList();

        for (TimeZoneInfo timeZoneInfo : timeZoneInfoList) {
            if (timeZoneInfo.getId() == id) {
                // Returns a fresh copy of the first entry with this id, or null if none matches.
                return new TimeZoneInfo(timeZoneInfo.getId(), timeZoneInfo.getCity(), timeZoneInfo.getCountry(), timeZoneInfo.getTimeZoneName());
            }
        }

        return null;
    }

    /**
     * Method to get default time zone city (for use like Home city)
     */
    @Override
    public TimeZoneInfo getDefaultCity() {

        ArrayList<TimeZoneInfo> timeZoneInfoList = getTimeZoneList();

        for (TimeZoneInfo timeZoneInfo : timeZoneInfoList) {
            if (timeZoneInfo.getId() == defaultCityId) {
                // The id set by setDefaultCityWithId is not checked, so an absent id yields null.
                return new TimeZoneInfo(timeZoneInfo.getId(), timeZoneInfo.getCity(), timeZoneInfo.getCountry(), timeZoneInfo.getTimeZoneName());
            }
        }

        return null;
    }

    /**
     * Method to get the time zone city id with the given index in the time zone list
     * @param cityIndex the index of the city in the time zone list
     * @return time zone city Id
     */
    @Override
    public int getIdWithIndex(int cityIndex) {

        ArrayList<TimeZoneInfo> timeZoneInfoList = getTimeZoneList();

        // Returns -1 when the index is outside the list, including on an empty list.
        if (cityIndex >= 0 && cityIndex < timeZoneInfoList.size()) {
            TimeZoneInfo timeZoneInfo = timeZoneInfoList.get(cityIndex);
            return timeZoneInfo.getId();
        }

        return -1;
    }

    /**
     * Method to get the time zone city index with the given id
     * @param cityId the city id
     * @return index of the city
     */
    @Override
    public int getIndexWithId(int cityId) {

        ArrayList<TimeZoneInfo> timeZoneInfoList = getTimeZoneList();

        for (int index = 0; index < timeZoneInfoList.size(); index++) {
            TimeZoneInfo timeZoneInfo = timeZoneInfoList.get(index);
            if (timeZoneInfo.getId() == cityId) {
                return index;
            }
        }

        // Returns -1 when no entry has this id. With duplicate ids, the first index wins.
        return -1;

    }

    /**
     * Method to get the selected time zone city index with the given city name and country name
     * @param City city name
     * @param Country country name
     */
    @Override
    public int getSelectedCityIndex(String City, String Country) {
        ArrayList<TimeZoneInfo> timeZoneInfoList = getTimeZoneList();

        for (int index = 0; index < timeZoneInfoList.size(); index++) {
            TimeZoneInfo timeZoneInfo = timeZoneInfoList.get(index);
            // Both names must equal the entry exactly, in the current locale's language.
            if (timeZoneInfo.getCity().equals(City) && timeZoneInfo.getCountry().equals(Country)) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Method to get the time zone offset string
     * @param timeZone Timezone id
     * @return String with format "+00:00" or "-00:00"
     * @throws TimeZoneIdNotFoundException Exception for throwing when time zone ID is not correct
     */
    @Override
    public String getTimeOffset(String timeZone) throws TimeZoneIdNotFoundException {

        // Must run first: TimeZone.getTimeZone falls back to GMT for unknown IDs instead of
        // failing.
        assertValidTimeZoneId(timeZone);

        TimeZone tz = TimeZone.getTimeZone(timeZone);
        Date now = new Date();
        // Offset is in whole minutes at the current instant, so daylight saving is included.
        // Example: 19800000 ms / 1000 / 60 = 330, giving 5 and 30, so "+05:30".
        int offsetFromUtc = tz.getOffset(now.getTime()) / 1000 / 60;

        int hoursPart = Math.abs(offsetFromUtc / 60);
        // Integer division and remainder round toward zero, so both parts share the sign and abs
        // strips it. Example: -210 gives -3 and -30, so "03:30", then "-03:30".
        int minutesPart = Math.abs(offsetFromUtc % 60);

        String timeOffsetString = formatTwoDigits(hoursPart) + ":"
                + formatTwoDigits(minutesPart);

        // A zero offset gets "+", giving "+00:00".
        if (offsetFromUtc >= 0) {
            timeOffsetString = "+" + timeOffsetString;
        } else if (offsetFromUtc < 0) {
            timeOffsetString = "-" + timeOffsetString;
        }
        Log.d(TAG, "timeOffSetString:" + timeOffsetString);
        return timeOffsetString;
    }

    /**
     * Method for getting the local time of given the time zone
     * @param timeZoneId Time Zone ID
     * @return String with format "HH:mm:ss:SSS"
     * @throws TimeZoneIdNotFoundException Exception for throwing when time zone ID is not correct
     */
    @Override
    public String getTimeWithTimeZone(String timeZoneId) throws TimeZoneIdNotFoundException {

        assertValidTimeZoneId(timeZoneId);

        Calendar nowTime = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        int hour = nowTime.get(Calendar.HOUR_OF_DAY);
        int minute = nowTime.get(Calendar.MINUTE);
        int second = nowTime.get(Calendar.SECOND);
        int millisecond = nowTime.get(Calendar.MILLISECOND);
        // Locale.US keeps the digits ASCII whatever the device locale. Example output:
        // "09:05:03:007".
        String hourString = String.format(Locale.US,"%02d", hour);
        String minuteString = String.format(Locale.US,"%02d", minute);
        String secondString = String.format(Locale.US,"%02d", second);
        String millisecondString = String.format(Locale.US,"%03d", millisecond);
        String localTime = hourString + ":" + minuteString + ":" + secondString + ":" + millisecondString;
        return localTime;
    }

    /**
     * Helper method for asserting whether the given time zone id is valid or not
     * @param timeZoneId Time zone id
     * @throws TimeZoneIdNotFoundException Exception for throwing when time zone ID is not correct
     */
    private void assertValidTimeZoneId(String timeZoneId) throws TimeZoneIdNotFoundException {

        String[] timeZoneIds = TimeZone.getAvailableIDs();

        boolean foundTimeZoneId = false;

        for (String id : timeZoneIds) {
            // The match is exact and case-sensitive. A null argument throws NullPointerException
            // here, not TimeZoneIdNotFoundException.
            if (timeZoneId.equals(id)) {
                foundTimeZoneId = true;
                break;
            }
        }

        if (!foundTimeZoneId) {
            throw new TimeZoneIdNotFoundException("Cannot find this time zone");
        }
    }

    /**
     * Method for obtaining the time zone city information list
     */
    @Override
    public ArrayList<TimeZoneInfo> getTimeZoneList() {

        int timeZoneJsonRawRes;

        String localeLanguage = Locale.getDefault().getLanguage();
        String localeCountry = Locale.getDefault().getCountry();
        String localeLanguageCountry = localeLanguage + "_" + localeCountry;

        // Language and country must both match. For example, "de_AT" or "fr_CA" falls to the
        // English file.
        switch (localeLanguageCountry) {
            case "de_DE":
                timeZoneJsonRawRes = germanRawRes;
                break;
            case "zh_CN":
                timeZoneJsonRawRes = chineseRawRes;
                break;
            case "es_ES":
                timeZoneJsonRawRes = spanishRawRes;
                break;
            case "fr_FR":
                timeZoneJsonRawRes = frenchRawRes;
                break;
            case "it_IT":
                timeZoneJsonRawRes = italianRawRes;
                break;
            case "zh_TW":
                timeZoneJsonRawRes = taiwanRawRes;
                break;
            case "ja_JP":
                timeZoneJsonRawRes = japaneseRawRes;
                break;
            case "ko_KR":
                timeZoneJsonRawRes = koreanRawRes;
                break;
            case "nl_NL":
                timeZoneJsonRawRes = dutchRawRes;
                break;
            case "ru_RU":
                timeZoneJsonRawRes = russianRawRes;
                break;
            case "th_TH":
                timeZoneJsonRawRes = thaiRawRes;
                break;

            case "en_US":
            default:
                timeZoneJsonRawRes = englishRawRes;
                break;
        }

        // read the Json file
        InputStream is = context.getResources().openRawResource(timeZoneJsonRawRes);
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            is.close();
        } catch (IOException e) {
            // After a read failure, whatever text was read is still parsed. The usual outcome is a
            // parse failure and an empty list.
            Logger.e("Fail to read JSON file from raw folder");
        }

        String jsonString = writer.toString();
        ArrayList<TimeZoneInfo> timeZoneInfoList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.optJSONArray("timezone");
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject timeZoneObject = jsonArray.getJSONObject(index);

                // Missing fields become 0 or "". An entry with no id therefore matches the initial
                // defaultCityId of 0.
                int id = timeZoneObject.optInt("id");
                String city = timeZoneObject.optString("city");
                String country = timeZoneObject.optString("country");
                String timeZoneName = timeZoneObject.optString("timezone");

                TimeZoneInfo timeZoneInfo = new TimeZoneInfo(id, city, country, timeZoneName);
                // List order follows the JSON array, and the index-based methods rely on that
                // order for the current locale.
                timeZoneInfoList.add(timeZoneInfo);
            }
        } catch (JSONException e) {
            // Entries parsed before the failure are kept, so the list may be partial.
            Logger.e("Fail to parse timezone JSON string");
        }

        return timeZoneInfoList;
    }

    /**
     * Method to set the default time zone city id
     * @param cityId time zone city id
     */
    @Override
    public void setDefaultCityWithId(int cityId) {
        // The id is stored without checking that it exists in the list.
        defaultCityId = cityId;
    }
}
