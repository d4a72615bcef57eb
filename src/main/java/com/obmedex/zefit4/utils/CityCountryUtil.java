/*
 * Maps world-clock city entries to summer-time strings and serves them per display language.
 * `init()` must run first. It fills two lookup tables: a map from lowercase country or city keys
 * to a string of two comma-separated four-digit codes, and an exclusion list. It then scans the
 * English city array and records, by array position, the value of the first key contained in each
 * entry. `getCityCountMap` reuses those English positions to pick names from the array of the
 * requested language. All state is static and shared by every caller.
 */
package com.obmedex.zefit4.utils;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 城市夏令时工具
 */
public class CityCountryUtil {


    /**
     * Keys are lowercased so that `init`'s case-insensitive substring test compares lowercase with
     * lowercase; a key may be a whole country such as "canada" or a single "city,country" entry.
     */
    private static Map<String, String> citySummerTimeContainMap = new HashMap<>();
    /**
     * Full entries that contain a key such as "canada" but must get no value; they are compared
     * exactly and case-sensitively against the unmodified array strings.
     */
    private static List<String> citySummerTimeNoContainList = new ArrayList<>();
    /**
     * Keyed by position in the English city array. Only matching entries are stored, hence a
     * sparse array; it stays empty until `init` runs.
     */
    private static SparseArray<String> citySummerTimeIndexList = new SparseArray<>();

    private static String TAG = CityCountryUtil.class.getSimpleName();

    /**
     * Each table is filled only when null or empty, so repeated calls neither duplicate nor reset
     * entries; the index list is only created here, never filled.
     */
    private static void initCitySummerTime(){
        if(citySummerTimeContainMap==null || citySummerTimeContainMap.size()==0){
            citySummerTimeContainMap = new HashMap<>();
            citySummerTimeContainMap.put("U.S.A.".toLowerCase(), "0312,1105");
            citySummerTimeContainMap.put("Switzerland".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("England".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("France".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Germany".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Italy".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Netherlands".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Belgium".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Spain".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Rimania".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Ireland".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Scotland".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Sweden".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Finland".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Greece".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Poland".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Portugal".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Norway".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("CzechRepublic".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Croatia".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Antwerp".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Heraklion".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Longyearbyen".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Canada".toLowerCase(), "0311,1107");
            // City-specific keys match only that one entry, letting these cities carry values
            // different from any country-wide key.
            citySummerTimeContainMap.put("Adelaide,Australia".toLowerCase(), "1001,0402");
            citySummerTimeContainMap.put("Amundsen-ScottStation,Antarctica".toLowerCase(), "0924,0402");
            citySummerTimeContainMap.put("Andorra la Vella,Andorra".toLowerCase(), "0326,1029");
            citySummerTimeContainMap.put("Sydney,Australia".toLowerCase(), "1001,0402");
            citySummerTimeContainMap.put("Melbourne,Australia".toLowerCase(), "1001,0402");
            citySummerTimeContainMap.put("Canberra,Australia".toLowerCase(), "1001,0402");
            citySummerTimeContainMap.put("Currie,Australia".toLowerCase(), "1001,0402");
            citySummerTimeContainMap.put("Broken Hill,Australia".toLowerCase(), "1001,0402");
            citySummerTimeContainMap.put("Chatham Island,New Zealand".toLowerCase(), "0924,0402");
            citySummerTimeContainMap.put("Wellington,New Zealand".toLowerCase(), "0924,0402");
        }
        if(citySummerTimeNoContainList==null || citySummerTimeNoContainList.size()==0){
            citySummerTimeNoContainList = new ArrayList<>();
            citySummerTimeNoContainList.add("Blanc-Sablon,Canada");
            citySummerTimeNoContainList.add("Creston,Canada");
            citySummerTimeNoContainList.add("Dawson Creek,Canada");
            citySummerTimeNoContainList.add("Fort St.John,Canada");
            citySummerTimeNoContainList.add("Regina,Canada");
            citySummerTimeNoContainList.add("Saskatoon,Canada");
        }
        if(citySummerTimeIndexList==null){
            citySummerTimeIndexList = new SparseArray<>();
        }
        int size = citySummerTimeIndexList.size();
    }

    public static void init(){
        initCitySummerTime();

        // Positions are taken from the English array; `getCityCountMap` later reads the same
        // positions from other language arrays.
        int arrayLength = CityCountryENUtil.cityCountryArray.length;
        for(int i=0;i<arrayLength;i++){
            String cityCountry = CityCountryENUtil.cityCountryArray[i];
            // `HashMap` iteration order is unspecified, so an entry containing two keys gets
            // whichever is reached first.
            Iterator<Map.Entry<String, String>> entries = citySummerTimeContainMap.entrySet().iterator();
            while(entries.hasNext()){
                Map.Entry<String, String> entry = entries.next();
                String key = entry.getKey();
                // Example: "Regina,Canada" lowercased contains "canada" but is on the exclusion
                // list, so it gets no value; an entry like "Toronto,Canada" would store
                // "0311,1107".
                if(cityCountry.toLowerCase().contains(key.toLowerCase()) && !citySummerTimeNoContainList.contains(cityCountry)){
                    // `put` replaces any value at the same index, so calling `init` again rewrites
                    // the same entries rather than adding new ones.
                    citySummerTimeIndexList.put(i, entry.getValue());
                    break;
                }
            }
        }
    }


    /**
     * 获取多语言城市夏令时
     *
     * @param language 区域语言 互动所使用的语言环境
     * @return 城市与夏令时的Map集合，无数据时为null
     */
    public static Map<String, String> getCityCountMap(String language) {
        // Starts empty rather than null. If an exception fires before any `put`, it is returned
        // empty: a null `language`, for example, throws at `toLowerCase` and lands in the catch.
        Map<String, String> summerTimeMap = new HashMap<>();
        try {
            String[] cityCountryArray;
            // "tw" and "hk" share one array; any other code, including "en", falls to the English
            // array.
            switch (language.toLowerCase()) {
                case "zh":
                    cityCountryArray = CityCountryCNUtil.cityCountryArray;
                    break;
                case "tw":
                case "hk":
                    cityCountryArray = CityCountryTWUtil.cityCountryArray;
                    break;
                case "fr":
                    cityCountryArray = CityCountryFRUtil.cityCountryArray;
                    break;
                case "es":
                    cityCountryArray = CityCountryESUtil.cityCountryArray;
                    break;
                case "de":
                    cityCountryArray = CityCountryDEUtil.cityCountryArray;
                    break;
                case "ru":
                    cityCountryArray = CityCountryRUUtil.cityCountryArray;
                    break;
                case "nl":
                    cityCountryArray = CityCountryNLUtil.cityCountryArray;
                    break;
                case "ja":
                    cityCountryArray = CityCountryJAUtil.cityCountryArray;
                    break;
                case "it":
                    cityCountryArray = CityCountryITUtil.cityCountryArray;
                    break;
                default:
                    cityCountryArray = CityCountryENUtil.cityCountryArray;
                    break;
            }
            // Null also results when `init` has not yet been called, because the index list is
            // then empty.
            if (cityCountryArray == null ||
                    cityCountryArray.length == 0 ||
                    citySummerTimeIndexList==null ||
                    citySummerTimeIndexList.size()==0) {
                summerTimeMap = null;
            } else {
                // `keyAt` walks indices in ascending order. This assumes each language array lists
                // cities in the English order. If an array is shorter, the out-of-bounds exception
                // is caught below and the map keeps only the entries added before it.
                for(int i=0;i<citySummerTimeIndexList.size();i++){
                    int index = citySummerTimeIndexList.keyAt(i);
                    String summerTime = citySummerTimeIndexList.get(index);
                    summerTimeMap.put(cityCountryArray[index], summerTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summerTimeMap;
    }

}
