/*
 * Works on heart-rate detail strings made of comma-separated "minute&value" pairs. One method
 * merges a new detail string into a stored one, and the other averages the values of such a
 * string.
 */
package cn.selnorex.db.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DBUtil {
    /**
     * 拼接新的心率明细（同一分钟的新旧心率取平均值，新的分钟追加到末尾）
     */
    public static String combineNewHeartRateDetail(String hrInfo,String hrDetailInfo){
        String newHEartRateDetail = hrDetailInfo;
        // If the stored string is empty, the new detail is returned unchanged.
        if (!TextUtils.isEmpty(hrInfo)) {
            newHEartRateDetail = hrInfo;
            Map<String, Integer> addSubmitMap = new HashMap<>();
            Map<String, Integer> oldSubmitMap = new HashMap<>();
            String[] oldSubmit = hrInfo.split(",");
            for (String minValue : oldSubmit) {
                String[] singleValue = minValue.split("&");
                // A minute that appears twice keeps only its last value.
                oldSubmitMap.put(singleValue[0], Integer.parseInt(singleValue[1]));
            }
            String[] currentSubmit = hrDetailInfo.split(",");
            for (String minValue : currentSubmit) {
                String[] singleValue = minValue.split("&");
                addSubmitMap.put(singleValue[0], Integer.parseInt(singleValue[1]));
            }

            // New minutes are handled in HashMap iteration order, so appended pairs are not sorted
            // by minute.
            for (Map.Entry<String, Integer> entry : addSubmitMap.entrySet()) {
                String min = entry.getKey();
                int addAvg = entry.getValue();
                if (oldSubmitMap.containsKey(min)) {
                    int oldAvg = oldSubmitMap.get(min);
                    int totalAvg = oldAvg + addAvg;
                    // This rounds half up for non-negative values. For example, old 70 and new 73
                    // give a total of 143, and 143/2 + 143%2 = 72.
                    int newAvg = totalAvg / 2 + totalAvg % 2;
                    // Wrapping the string in commas makes the match hit only whole pairs, so
                    // ",1&70," cannot match inside "11&70". Every identical pair is replaced.
                    String wrapped = ("," + newHEartRateDetail + ",").replace("," + min + "&" + oldAvg + ",", "," + min + "&" + newAvg + ",");
                    newHEartRateDetail = wrapped.substring(1, wrapped.length() - 1);
                } else {
                    // Adds a separator in case the stored string has no trailing comma. Each
                    // appended pair ends with a comma, so the result can end with one.
                    if (!newHEartRateDetail.endsWith(",")) {
                        newHEartRateDetail += ",";
                    }
                    newHEartRateDetail += min + "&" + addAvg + ",";
                }
            }
        }
        return  newHEartRateDetail;
    }

    /**
     * 平均心率算法
     */
    public static int countHeartRateAvg(String heartRateSubmitDetail){
        // String.split drops trailing empty strings, so a trailing comma left by the merge adds no
        // entry.
        String[] values=heartRateSubmitDetail.split(",");
        int countNum=0;//记录心率条数
        int countValues = 0;//记录所有次心率的总和
        for (String value : values) {
            countNum++;
            String[] minValue = value.split("&");
            countValues += Integer.parseInt(minValue[1]);
        }
        // Integer division truncates. For example, "1&70,2&73" gives 143/2 = 71.
        return (countNum!=0?countValues / countNum:0);

    }
}
