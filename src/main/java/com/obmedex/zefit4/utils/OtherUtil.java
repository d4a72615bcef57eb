/*
 * Static helpers that reduce arrays of numeric strings to a maximum or a sum, and open a web
 * address in an external app.
 */
package com.obmedex.zefit4.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OtherUtil {

    /**
     * 取得最大值
     * String[]类型转int
     *
     * @param array 数组
     * @return  最大值
     */
    public static int getMaxByStringArray(String[] array) {
        // Starts at 0, so null, empty or all-negative input returns 0; items that fail to parse
        // are skipped.
        int maxValue = 0;
        if(array != null && array.length != 0){
            for (String item : array) {
                try {
                    int item_int = Integer.parseInt(item);
                    if (item_int > maxValue) {
                        maxValue = item_int;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return maxValue;
    }

    /**
     * 获取总和
     * String[]类型转int
     *
     * @param mArray 数组
     * @return 总和
     */
    public static int getTotalByStringArray(String[] mArray) {
        int totalValue = 0;
        if(mArray != null && mArray.length != 0){
            for (String item : mArray) {
                try {
                    int item_int = Integer.parseInt(item);
                    // Unparsable items add nothing, e.g. {"1","x","3"} sums to 4. An int sum past
                    // its range wraps around.
                    totalValue = totalValue + item_int;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return totalValue;
    }

    /**
     * 获取总和
     * 以逗号分隔的字符串转int
     *
     * @param mStrings 以逗号分隔的字符串
     * @return 总和
     */
    public static int getTotalByStringArray(String mStrings) {
        // Splits on commas, e.g. "5,10,15" gives 30. A null string throws because split is called
        // on it directly.
        return getTotalByStringArray(mStrings.split(","));
    }

    /**
     * 打开本地浏览器访问
     */
    public static void goToWebsite(Context context, String website) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(website));
            // NEW_TASK lets a non-Activity context start the activity. Failures such as no app
            // handling the URI are caught and only printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
