package com.obmedex.zefit4.utils;

import android.content.res.Resources;
import android.graphics.Paint;

import java.math.BigDecimal;

/**
 * Screen unit and distance unit conversions. Screen sizes use the display metrics of the system
 * resources, so they need no Context.
 */
public class UnitUtil {

    /**
     * Metres in one statute mile.
     */
    private static final float METER_OF_MILE = 1609.344f;

    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int sp2px(float sp) {
        float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    public static float px2sp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * 米转英里，保留两位小数（四舍五入）
     */
    public static float meterToMile(float meter) {
        return round2(meter / METER_OF_MILE);
    }

    /**
     * 米转千米，保留两位小数（四舍五入）
     */
    public static float meterToKM(float meter) {
        return round2(meter / 1000f);
    }

    /**
     * 英里转米，取整（四舍五入）
     */
    public static int mileToMeter(int mile) {
        return Math.round(mile * METER_OF_MILE);
    }

    private static float round2(float value) {
        // Through the decimal text of the float, so 1.005 km rounds to 1.01 as it reads.
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
