/*
 * Formatting and checking helpers for the app's screens: a loose email check, character tests,
 * zero padding, small HTML spans, language-dependent date and birthday text, weekday and month
 * names from string resources, a one-hour daylight-saving shift, little-endian byte packing,
 * city-country lookups and heart-rate time labels. Most methods are independent static functions.
 * The language-dependent ones read the current language from PublicVar and pick a TimeUtil format
 * by number. The only shared state is the lazily built summer-time map used by the three-argument
 * checkSummerTime, which later calls reuse.
 */
package com.obmedex.zefit4.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FormatUtil {
    /**
     * Keys are lowercased country names and values are "MMDD,MMDD" start and end dates. It is
     * filled on the first call of the three-argument checkSummerTime, or whenever it is empty, and
     * kept for all later calls.
     */
    private static Map<String, String> summerTimeMap;

    /**
     * 简单 判断邮箱
     */
    public static boolean checkEmailFormat(String email) {
        // Stays false on every path except the single branch where all checks pass, so any
        // exception or failed test yields false.
        boolean isEmail = false;
        try {
            // 获取字母 @字母.字母

            if (email.contains("> ")) {
                // Any text with a closing angle bracket followed by a space is rejected before
                // extraction.
                isEmail = false;
            } else {
                if (FormatUtil.countChar(email, "<") == 1 && FormatUtil.countChar(email, ">") == 1
                        && email.indexOf(">") > email.indexOf("<")) {
                    email = email.substring(email.indexOf("<") + 1, email.indexOf(">"));
                }
                // At most one '@' is allowed, and no "@.", no "..", and no leading or trailing
                // dot.
                if (email.contains("@") && FormatUtil.countChar(email, "@") <= 1
                        && !email.contains("@.")
                        && !email.contains("..")
                        && !email.startsWith(".") && !email.endsWith(".")) {
                    // With "a@" the split drops the trailing empty part, so strs has one element
                    // and strs[1] throws, which the catch turns into false.
                    String[] strs = email.split("@");
                    // The local part must be non-empty and free of the listed special characters,
                    // including spaces.
                    if (!FormatUtil.containSpecialChar(strs[0]) && !TextUtils.isEmpty(strs[0])
                            && !strs[0].substring(0, 1).equals(" ")) {
                        if (strs[1].contains(".") && !FormatUtil.containSpecialChar(strs[1])) {
                            isEmail = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            isEmail = false;
        }
        return isEmail;
    }

    /**
     * Uses Character.isUpperCase, so non-ASCII capitals count too, and an empty string returns
     * false.
     */
    public static boolean checkIsContainCapital(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isUpperCase(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts positions whose one-character substring equals str, so only a one-character str can
     * ever match and a longer str gives 0.
     */
    private static int countChar(String res, String str) {
        int j = 0;

        for (int i = 0; i < res.length(); i++) {
            if (res.substring(i, i + 1).equals(str)) {
                j++;
            }
        }
        return j;
    }

    /**
     * Returns true if str contains any of the listed brackets, semicolon, colon, comma, backslash,
     * double quote or space.
     */
    private static boolean containSpecialChar(String str) {
        String[] specolChar = {"(", ")", "[", "]", ";", ":", ",", "\\", "\"", " "};
        for (String aSpecolChar : specolChar) {
            if (str.contains(aSpecolChar)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Character.isSpaceChar is true for Unicode space, line and paragraph separators, but not for
     * tab or newline.
     */
    public static boolean checkIsContainSpace(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isSpaceChar(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 不足10的，头部补零
     */
    public static String addZero(int i) {
        // Only values below 10 get a leading zero, so 7 gives "07" and 10 gives "10".
        return (i < 10 ? "0" + i : i + "");
    }

    /**
     * 上标，小两号字体
     */
    public static Spanned stringToSup(String str) {
        // str is placed inside the markup as is, so any tags it contains are parsed by
        // Html.fromHtml too.
        return Html.fromHtml("<sup><small><small>" + str + "</small></small></sup>");
    }

    /**
     * 下标，小三号字体
     */
    public static Spanned stringToSub(String str) {
        // Same as stringToSup, but uses a subscript and three nested small tags.
        return Html.fromHtml("<sub><small><small><small>" + str + "</small></small></small></sub>");
    }

    /**
     * 设置text小2号
     */
    public static Spanned setTextSmall(String str) {
        // Two nested small tags, no super- or subscript.
        return Html.fromHtml("<small><small>" + str + "</small></small>");
    }

    /**
     * 根据不同的语言转换不同的时间格式
     *
     * @param tvTime
     * @param date
     * @param type   0:span mode 1:just month default
     */
    public static void getDayFormatInActivity(TextView tvTime, Date date, int type) {
        // Only "en", "zh" and "fr" get their own formats; every other language uses format type 2.
        String language = PublicVar.INSTANCE.getLanguage();
        switch (language) {
            case "en":
                // English writes format 13 and then appends format 5 after a space, whatever type
                // is.
                tvTime.setText(TimeUtil.getSimpleDateFormatByType(13).format(date));
                tvTime.append(" " + TimeUtil.getSimpleDateFormatByType(5).format(date));
                break;
            case "zh":
                tvTime.setText(TimeUtil.getSimpleDateFormatByType(14).format(date));
                break;
            case "fr":
                String month = TimeUtil.getSimpleDateFormatByType(12).format(date);
                // French first writes formats 23 and 24 with captureName applied to each. In the
                // else branch this text is replaced by the capitalised format 12 text.
                tvTime.setText(captureName(TimeUtil.getSimpleDateFormatByType(23).format(date))
                        + " " + captureName(TimeUtil.getSimpleDateFormatByType(24).format(date)));
                if (type == 0) {
                    tvTime.append(" " + captureName(TimeUtil.getSimpleDateFormatByType(5).format(date)));
                } else {
                    tvTime.setText(captureName(month));
                }
                break;
            default:
                tvTime.setText(TimeUtil.getSimpleDateFormatByType(2).format(date));
                break;
        }
    }

    /**
     * Same language switch as getDayFormatInActivity, except that English adds a day suffix and,
     * like French, uses type to choose between the full text and the month alone.
     */
    public static void getDayFormatInActivity1(TextView tvTime, Date date, int type) {
        String language = PublicVar.INSTANCE.getLanguage();
        switch (language) {
            case "en":
                String week = TimeUtil.getSimpleDateFormatByType(7).format(date);
                String month = TimeUtil.getSimpleDateFormatByType(10).format(date);
                // Format 25 is followed directly by "st", "nd", "rd" or "th" from getDaySuffix,
                // with no space.
                tvTime.setText(TimeUtil.getSimpleDateFormatByType(25).format(date));
                tvTime.append(getDaySuffix(date));
                if (type == 0) {
                    tvTime.append(" " + TimeUtil.getSimpleDateFormatByType(5).format(date));
                } else {
                    // A non-zero type replaces the text just built with format 10 alone.
                    tvTime.setText(month);
                }
                break;
            case "zh":
                tvTime.setText(TimeUtil.getSimpleDateFormatByType(14).format(date));
                break;
            case "fr":
                String month1 = TimeUtil.getSimpleDateFormatByType(12).format(date);
                tvTime.setText(captureName(TimeUtil.getSimpleDateFormatByType(23).format(date))
                        + " " + captureName(TimeUtil.getSimpleDateFormatByType(24).format(date)));
                if (type == 0) {
                    tvTime.append(" " + captureName(TimeUtil.getSimpleDateFormatByType(5).format(date)));
                } else {
                    // As in getDayFormatInActivity, a non-zero type shows only the capitalised
                    // format 12 text.
                    tvTime.setText(captureName(month1));
                }
                break;
            default:
                tvTime.setText(TimeUtil.getSimpleDateFormatByType(2).format(date));
                break;
        }
    }

    /**
     * 将1- --7 转换成 Sunday - Saturday
     */
    public static String getWeekString(int week) {
        // Calendar numbers weekdays from SUNDAY = 1 to SATURDAY = 7; any other value returns the
        // empty string.
        String weekString = "";
        switch (week) {
            case Calendar.MONDAY:
                weekString = GlobalApplication.getContext().getString(R.string.s_monday);
                break;
            case Calendar.TUESDAY:
                weekString = GlobalApplication.getContext().getString(R.string.s_tuesday);
                break;
            case Calendar.WEDNESDAY:
                weekString = GlobalApplication.getContext().getString(R.string.s_wednesday);
                break;
            case Calendar.THURSDAY:
                weekString = GlobalApplication.getContext().getString(R.string.s_thursday);
                break;
            case Calendar.FRIDAY:
                weekString = GlobalApplication.getContext().getString(R.string.s_friday);
                break;
            case Calendar.SATURDAY:
                weekString = GlobalApplication.getContext().getString(R.string.s_saturday);
                break;
            case Calendar.SUNDAY:
                weekString = GlobalApplication.getContext().getString(R.string.s_sunday);
                break;
        }
        return weekString;
    }

    /**
     * 将1- --12 转换成 Jan - Dec
     */
    public static String getMonthString(int month) {
        // Months are 1-based here, unlike Calendar.MONTH, and values outside 1 to 12 return the
        // empty string.
        String month_ = "";
        switch (month) {
            case 1:
                month_ = GlobalApplication.getContext().getString(R.string.s_public_short_month_Jan);
                break;
            case 2:
                month_ = GlobalApplication.getContext().getString(R.string.s_public_short_month_Feb);
                break;
            case 3:
                month_ = GlobalApplication.getContext().getString(R.string.s_public_short_month_Mar);
                break;
            case 4:
                month_ = GlobalApplication.getContext().getString(R.string.s_public_short_month_Apr);
                break;
            case 5:
                month_ = GlobalApplication.getContext().getString(R.string.s_public_short_month_May);
                break;
            case 6:
                month_ = GlobalApplication.getContext().getString(R.string.s_public_short_month_Jun);
                break;
            case 7:
                month_ = GlobalApplication.getContext().getString(R.string.s_public_short_month_Jul);
                break;
            case 8:
                month_ = GlobalApplication.getContext().getString(R.string.s_public_short_month_Aug);
                break;
            case 9:
                month_ = GlobalApplication.getContext().getString(R.string.s_public_short_month_Sep);
                break;
            case 10:
                month_ = GlobalApplication.getContext().getString(R.string.s_public_short_month_Oct);
                break;
            case 11:
                month_ = GlobalApplication.getContext().getString(R.string.s_public_short_month_Nov);
                break;
            case 12:
                month_ = GlobalApplication.getContext().getString(R.string.s_public_short_month_Dec);
                break;
        }
        return month_;
    }

    public static int checkSummerTime(String language, String cityCountry, int hour, int type) {
        int originalHour = hour;
        // This map is kept local, so the static map used by the three-argument overload is left
        // as it is.
        Map<String, String> summerTimeMap = CityCountryUtil.getCityCountMap(language);
        // A null map means this language has no summer-time data, so the hour is returned
        // unchanged.
        if (summerTimeMap == null) {
            LogUtil.i("testSummerTime", "该城市没有夏令时,结果小时:" + hour);
            return hour;
        }
        String summerTime = summerTimeMap.get(cityCountry);
        LogUtil.i("testSummerTime", "summerTime : " + summerTime + " 原来小时:" + hour);
        if (TextUtils.isEmpty(summerTime)) {
            LogUtil.i("testSummerTime", "没有夏令时 结果小时:" + hour);
            return hour;
        }
        // The value must be "start,end"; a value without a comma makes the [1] index throw, and
        // this overload does not catch it.
        String sTime = summerTime.split(",")[0];
        String eTime = summerTime.split(",")[1];
        LogUtil.i("testSummerTime", "夏令时开始时间:" + sTime + " 夏令时结束时间:" + eTime);
        // The window is tested against today's date, not against any date tied to hour.
        int m_ = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int d_ = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Today becomes a four-digit MMDD string, so string order equals date order; for example
        // 30 March gives "0330".
        String time = addZero(m_) + addZero(d_);
        // For a window that does not wrap, such as "0326,1029", "0330" lies inside because it is
        // at least "0326" and at most "1029". Both ends are inclusive.
        if (eTime.compareTo(sTime) >= 0 && time.compareTo(sTime) >= 0 && time.compareTo(eTime) <= 0) {//春夏秋冬 sTime-eTime-12.31
            // type 1 adds an hour and every other type subtracts one; no wrap into 0 to 23 is
            // applied, so 23 can become 24.
            if (type == 1) {
                hour = hour + 1;
            } else {
                hour = hour - 1;
            }
            LogUtil.i("testSummerTime", "结果小时:" + hour + " 原来小时:" + originalHour);
        } else if (eTime.compareTo(sTime) < 0 && (time.compareTo(sTime) >= 0
                || time.compareTo(eTime) <= 0)) {//冬 01.01-eTime-sTime-12.31
            if (type == 1) {
                hour = hour + 1;
            } else {
                hour = hour - 1;
            }
            LogUtil.i("testSummerTime", "结果小时:" + hour + " 原来小时:" + originalHour);
        } else {
            LogUtil.i("testSummerTime", "没有夏令时 结果小时:" + hour);
        }
        return hour;
    }


    /**
     * Uses the static summerTimeMap, builds it on demand and looks up the country part of
     * cityCountry. Only non-wrapping windows are checked here, and Canada falls back to the U.S.A.
     * window.
     */
    public static int checkSummerTime(String cityCountry, int hour, int type) {
        if (summerTimeMap == null || summerTimeMap.size() == 0) {
            summerTimeMap = new HashMap<>();
            summerTimeMap.put("U.S.A.".toLowerCase(), "0312,1105");
            summerTimeMap.put("Switzerland".toLowerCase(), "0326,1029");
            summerTimeMap.put("England".toLowerCase(), "0326,1029");
            summerTimeMap.put("France".toLowerCase(), "0326,1029");
            summerTimeMap.put("Germany".toLowerCase(), "0326,1029");
            summerTimeMap.put("Italy".toLowerCase(), "0326,1029");
            summerTimeMap.put("Netherlands".toLowerCase(), "0326,1029");
            summerTimeMap.put("Belgium".toLowerCase(), "0326,1029");
            summerTimeMap.put("Spain".toLowerCase(), "0326,1029");
            summerTimeMap.put("Rimania".toLowerCase(), "0326,1029");
            summerTimeMap.put("Ireland".toLowerCase(), "0326,1029");
            summerTimeMap.put("Scotland".toLowerCase(), "0326,1029");
            summerTimeMap.put("Sweden".toLowerCase(), "0326,1029");
            summerTimeMap.put("Finland".toLowerCase(), "0326,1029");
            summerTimeMap.put("Greece".toLowerCase(), "0326,1029");//希腊
            summerTimeMap.put("Poland".toLowerCase(), "0326,1029");
            summerTimeMap.put("Portugal".toLowerCase(), "0326,1029");
            summerTimeMap.put("Norway".toLowerCase(), "0326,1029");
            summerTimeMap.put("CzechRepublic".toLowerCase(), "0326,1029");
            summerTimeMap.put("Croatia".toLowerCase(), "0326,1029");
            summerTimeMap.put("Antwerp".toLowerCase(), "0326,1029");
            summerTimeMap.put("Heraklion".toLowerCase(), "0326,1029");
            summerTimeMap.put("Longyearbyen".toLowerCase(), "0326,1029");
        }
        try {
            // cityCountry must be "city,country"; without a comma the [1] index throws, and the
            // catch below returns the hour unchanged.
            String city = cityCountry.split(",")[0];
            String country = cityCountry.split(",")[1];
            int m_ = Calendar.getInstance().get(Calendar.MONTH) + 1;
            int d_ = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            String time = addZero(m_) + addZero(d_);
            String test = summerTimeMap.get("Switzerland".toLowerCase().trim());
            // The country is lowercased and trimmed to match the lowercased keys, so " France"
            // finds "france".
            String summerTime = summerTimeMap.get(country.toLowerCase().trim());
            LogUtil.i("testSummerTime", "---summerTime : " + summerTime + " " + country + " test :  " + test);
            if (!TextUtils.isEmpty(summerTime)) {
                String sTime = summerTime.split(",")[0];
                String eTime = summerTime.split(",")[1];
                // Inclusive MMDD window: with "0312,1105", today "1105" still shifts, while "1106"
                // falls through to the unchanged hour.
                if (time.compareTo(sTime) >= 0 && time.compareTo(eTime) <= 0) {
                    // Type 1 returns hour + 1 and any other type returns hour - 1.
                    if (type == 1) {
                        hour = hour + 1;
                    } else {
                        hour = hour - 1;
                    }
                    LogUtil.w("testSummerTime", "111结果小时:" + hour);
                    return hour;
                }
            } else if (country.toLowerCase().contains("Canada".toLowerCase())) {
                // 加拿大这些城市不实行夏令时
                if (city.toLowerCase().contains("Blanc-Sablon".toLowerCase())
                        || city.toLowerCase().contains("Creston".toLowerCase())
                        || city.toLowerCase().contains("Dawson Creek".toLowerCase())
                        || city.toLowerCase().contains("Fort St.John".toLowerCase())
                        || city.toLowerCase().contains("Regina".toLowerCase())
                        || city.toLowerCase().contains("Saskatoon".toLowerCase())) {
                } else if (time.compareTo(summerTimeMap.get("U.S.A.".toLowerCase()).split(",")[0]) >= 0
                        && time.compareTo(summerTimeMap.get("U.S.A.".toLowerCase()).split(",")[1]) <= 0) {
                    // The other Canadian cities shift by one hour inside the U.S.A. window.
                    if (type == 1) {
                        hour = hour + 1;
                    } else {
                        hour = hour - 1;
                    }
                    LogUtil.w("testSummerTime", "222结果小时:" + hour);
                    return hour;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every path that does not shift, including caught exceptions, returns the hour as passed
        // in.
        LogUtil.w("testSummerTime", "333结果小时:" + hour);
        return hour;
    }


    /**
     * 将int转为低字节在前，高字节在后的byte数组  小端模式
     */
    public static byte[] intToByteArray(int value, int byteSize) {
        // The result has exactly byteSize bytes, with the lowest byte first. For value 4660
        // (0x1234) and size 2 this gives {0x34, 0x12}.
        byte[] bytes = new byte[byteSize];
        for (int i = 0; i < byteSize; i++) {
            // Java masks int shift distances to five bits, so for i of 4 or more the shift wraps
            // and low bytes repeat.
            bytes[i] = (byte) ((value >> i * 8) & 255);
        }
        return bytes;
    }

    /**
     * Uses the current language, not the fixed default format.
     */
    public static String getFormatBirthDay(int day, int month, int year) {
        return getFormatBirthDay(day, month, year, false);
    }

    /**
     * 获取不同语言的Birthday的显示格式
     */
    public static String getFormatBirthDay(int day, int month, int year, boolean showForSame) {
        // Only day, month and year are set; the time of day stays that of now. Calendar is lenient
        // by default, so day 31 with month 2 rolls into March.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.YEAR, year);
        Date date = calendar.getTime();
        // "ts" matches no case, so showForSame always gives format type 2 regardless of language.
        String language = showForSame ? "ts" : PublicVar.INSTANCE.getLanguage();
        String birthdayText = null;
        switch (language) {
            case "en":
                birthdayText = TimeUtil.getSimpleDateFormatByType(12).format(date);
                break;
            case "zh":
                birthdayText = TimeUtil.getSimpleDateFormatByType(14).format(date);
                break;
            case "fr":
                birthdayText = TimeUtil.getSimpleDateFormatByType(12).format(date);
                break;
            default:
                birthdayText = TimeUtil.getSimpleDateFormatByType(2).format(date);
                break;
        }
        return birthdayText;
    }


    /**
     * Days 11 to 13 take "th" before the last-digit rule, so 11 gives "th" while 21 gives "st", 22
     * "nd" and 23 "rd".
     */
    private static String getDaySuffix(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Uppercases only the first ASCII lowercase letter found, wherever it is, by subtracting 32.
     * "mars" gives "Mars", "1er" gives "1Er", and accented or non-ASCII letters are skipped.
     */
    private static String captureName(String name) {
        char[] cs = name.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] >= 'a' && cs[i] <= 'z') {
                cs[i] -= 32;
                break;
            }
        }
        return String.valueOf(cs);
    }


    /**
     * Returns -1 when the two languages are equal, the old array is null or empty, no entry
     * matches, or an exception is caught; otherwise it returns a position in the old language's
     * array.
     */
    public static int getNewCityCountryIndexByLanguage(String oldLanguage, String newLanguage, String cityCountry) {
        int position = -1;
        LogUtil.i("GlobalTask", "---old : " + oldLanguage + " new : " + newLanguage + " cityCountry : " + cityCountry);
        try {
            if (!oldLanguage.equals(newLanguage)) {
                String[] oldCityCountryArray = getCityCountryArray(oldLanguage);

                if (oldCityCountryArray == null || oldCityCountryArray.length == 0) {
                    return position;
                }
                for (int i = 0; i < oldCityCountryArray.length; i++) {
                    LogUtil.i("GlobalTask", "----oldCityCountry : " + oldCityCountryArray[i]);
                    // A substring match: the first entry containing cityCountry wins, so an empty
                    // cityCountry matches index 0.
                    if (oldCityCountryArray[i].contains(cityCountry)) {
                        position = i;
                        break;
                    }
                }
                return position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;

    }

    /**
     * Only indices from 1 up to length - 1 return an entry; 0, negatives and out-of-range values
     * give the empty string.
     */
    public static String getCityCountryByIndex(String language, int index) {
        if (index > 0) {
            String[] arr = getCityCountryArray(language);
            if (arr != null && arr.length > 0 && index < arr.length) {
                return arr[index];
            }
        }
        return "";
    }

    private static String[] getCityCountryArray(String language) {
        String[] result = null;
        // The language is lowercased first, so "ZH" works. "tw" and "hk" share one array, and
        // unknown codes fall back to the English array.
        switch (language.toLowerCase()) {
            case "zh":
                result = CityCountryCNUtil.cityCountryArray;
                break;
            case "fr":
                result = CityCountryFRUtil.cityCountryArray;
                break;
            case "es":
                result = CityCountryESUtil.cityCountryArray;
                break;
            case "it":
                result = CityCountryITUtil.cityCountryArray;
                break;
            case "ja":
                result = CityCountryJAUtil.cityCountryArray;
                break;
            case "ru":
                result = CityCountryRUUtil.cityCountryArray;
                break;
            case "de":
                result = CityCountryDEUtil.cityCountryArray;
                break;
            case "tw":
            case "hk":
                result = CityCountryTWUtil.cityCountryArray;
                break;
            case "nl":
                result = CityCountryNLUtil.cityCountryArray;
                break;
            default:
                result = CityCountryENUtil.cityCountryArray;
                break;
        }
        return result;
    }

    /**
     * data is "H:mm"-style text whose hour part must parse as an int, or parseInt throws. The
     * label starts with the weekday name taken from ca.
     */
    public static String getHeartRateTime(String data, boolean format, Calendar ca) {
        int heartRateHour = Integer.parseInt(data.split(":")[0]);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(FormatUtil.getWeekString(ca.get(Calendar.DAY_OF_WEEK))).append(" ");
        int hour = heartRateHour;
        if (!format) {
            // Only hours above 12 are reduced and zero-padded. "09:05" gives "9:05 am", and hour
            // 12 stays 12 and is labelled "pm".
            if (heartRateHour > 12) {
                heartRateHour = heartRateHour - 12;
                if (heartRateHour < 10) {
                    stringBuilder.append("0");
                }
            }
        }
        // With format true the 24-hour hour is written and no am/pm follows. With format false
        // "14:30" becomes "02:30 pm" and "00:05" becomes "0:05 am". A space always follows the
        // minutes.
        stringBuilder.append(format ? hour : heartRateHour).append(":").append(data.split(":")[1]).append(" ");
        if (!format) {
            stringBuilder.append(hour < 12 ? "am" : "pm");
        }
        return stringBuilder.toString();
    }
}
