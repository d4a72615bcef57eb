/*
 * Draws a sleep chart with one row per day: a day label on the left, the day's total sleep on the
 * right, an hour axis with vertical tick lines on top, and colored bars for each sleep-stage
 * segment. setDatas stores the per-day record lists and finds the earliest and latest detail
 * times, as minutes from each record's own midnight. It then requests layout and a redraw.
 * onMeasure turns the row count into text margins and row heights, and onDraw draws labels,
 * totals, axis and bars in that order. The axis step computes unitMinWidth, which the bar step
 * reads, so the axis must be drawn before the bars.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import cn.selnorex.db.mode.SleepDB;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.UnitUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DetailSleepWeekView extends View {
    private final String TAG = DetailSleepWeekView.class.getSimpleName();
    private Paint textPaint;
    private Paint pointPaint;
    private Paint linePaint;
    private Paint dataPaint;
    private int width;
    private int height;

    private float leftTextWidth;  //left width

    private float rightTextWidth;  //right width;
    private float topTextHeight; //top height
    private Context context;

    private int dayNum; //day counts
    private float divideHeight;   //height of each line;

    private float oneDayHeight;  //height of the day's sleep data

    /**
     * Chart time range in minutes relative to midnight of each record's date; negative values
     * reach into the previous evening. setDatas resets both to 0 before scanning, so the range
     * always includes midnight, and the init values -120 and 480 apply only until data arrives.
     */
    long earliestMins = 0;
    long latestMins = 0;

    /**
     * Pixels per minute along the time axis, set in drawTopTextAndLimitLine by dividing the space
     * between the left and right margins by the minute span.
     */
    float unitMinWidth;

    /**
     * Stage codes returned by getSleepType; END selects no bar color.
     */
    private final static int SLEEP_TYPE_AWAKE = 1;
    private final static int SLEEP_TYPE_LIGHT = 2;
    private final static int SLEEP_TYPE_DEEP = 3;
    private final static int SLEEP_TYPE_END = 4;

    /**
     * Key i holds day i's records, sorted by start time; drawing reads keys 0 to dayNum-1.
     */
    private SparseArray<List<SleepDB>> sparseArray;
    /**
     * Text sizes in sp for the left labels, the top axis labels and the right totals, in that
     * order; MONTH_TEXT_SIZE uses the same indexes.
     */
    private final float[] WEEK_TEXT_SIZE = {8, 10, 16};
    private final float[] MONTH_TEXT_SIZE = {10, 10, 10};

    private final int[] WEEK_LEFT_TEXT = {R.string.s_m_capital, R.string.s_t_capital,
            R.string.s_w_capital, R.string.s_t_capital1, R.string.s_f_capital,
            R.string.s_s_capital, R.string.s_s_capital1
    };

    /**
     * Day-of-month labels used when dayNum is not 7; row i shows the label at index i.
     */
    private final String[] MONTH_LEFT_TEXT = {"1", "2", "3", "4", "5", "6", "7", "8", "9",
            "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
            "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

    public DetailSleepWeekView(Context context) {
        super(context);
        init(context);
    }

    public DetailSleepWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailSleepWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Week layout until setDatas replaces dayNum with the number of entries passed in.
        dayNum = 7;
        earliestMins = -120;
        latestMins = 480;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getResources().getColor(R.color.sleep_day_text_color));
        textPaint.setStyle(Paint.Style.FILL);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(context.getResources().getColor(R.color.sleep_day_text_color));
        pointPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(context.getResources().getColor(R.color.sleep_day_text_color));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);

        dataPaint = new Paint();
        dataPaint.setAntiAlias(true);
        dataPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        Log.i(TAG, "width = " + width + ",height = " + height);

        // Seven rows use the week sizes and measure the left column by one letter. Any other count
        // uses the month sizes and measures "88", the widest two-digit label. The right column is
        // sized for two digits, the hour string and two digits.
        if (dayNum == 7) {
            textPaint.setTextSize(UnitUtil.sp2px(WEEK_TEXT_SIZE[0]));
            leftTextWidth = (int) UnitUtil.getTextWidth(textPaint, "M");

            textPaint.setTextSize(UnitUtil.sp2px(WEEK_TEXT_SIZE[1]));
            topTextHeight = (int) UnitUtil.getTextHeight(textPaint) + UnitUtil.dp2px(2);

            textPaint.setTextSize(UnitUtil.sp2px(WEEK_TEXT_SIZE[2]));
            rightTextWidth = (int) UnitUtil.getTextWidth(textPaint, "00" + context.getString(R.string.s_h) + "00");
        } else {
            textPaint.setTextSize(UnitUtil.sp2px(MONTH_TEXT_SIZE[0]));
            leftTextWidth = (int) UnitUtil.getTextWidth(textPaint, "88");

            textPaint.setTextSize(UnitUtil.sp2px(MONTH_TEXT_SIZE[1]));
            topTextHeight = (int) UnitUtil.getTextHeight(textPaint) + UnitUtil.dp2px(2);

            textPaint.setTextSize(UnitUtil.sp2px(MONTH_TEXT_SIZE[2]));
            rightTextWidth = (int) UnitUtil.getTextWidth(textPaint, "00" + context.getString(R.string.s_h) + "00");
        }

        Log.i(TAG, "leftTextWidth = " + leftTextWidth + ",topTextHeight = " + topTextHeight +
                ",rightTextWidth = " + rightTextWidth);

        leftTextWidth += UnitUtil.dp2px(6);
        topTextHeight += UnitUtil.dp2px(1);
        rightTextWidth += UnitUtil.dp2px(4);
        // Each day takes three divideHeight units, one as a gap and two for the bar, which is why
        // oneDayHeight is twice divideHeight and serves as the bar stroke width. For example,
        // height 400, topTextHeight 30 and an 18 px margin with seven days give (400 - 30 - 18) /
        // 21 ≈ 16.8 px per unit and 33.5 px bars.
        divideHeight = (height - topTextHeight - UnitUtil.dp2px(6)) / (dayNum * 3);
        oneDayHeight = divideHeight * 2;
        Log.i(TAG, "divideHeight = " + divideHeight + ",oneDayHeight = " + oneDayHeight);

    }

    /**
     * Order matters: drawTopTextAndLimitLine sets unitMinWidth before drawDataLine uses it to
     * place bars.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //加载左边的文字
        drawLeftText(canvas);


        //加载右边的文字
        drawRightText(canvas);


        //加载上面的文字和那条线
        drawTopTextAndLimitLine(canvas);

        //加载每行的数据
        drawDataLine(canvas);
    }

    /**
     * The baseline for row i works out to topTextHeight + 3·divideHeight·i + 2·divideHeight plus
     * half the text height, which puts the label on the center line of that row's bar.
     */
    private void drawLeftText(Canvas canvas) {
        if (dayNum == 7) {
            textPaint.setTextSize(UnitUtil.sp2px(WEEK_TEXT_SIZE[0]));
            for (int i = 0; i < 7; i++) {
                canvas.drawText(context.getString(WEEK_LEFT_TEXT[i]), UnitUtil.dp2px(2),
                        topTextHeight + (i + 1) * (divideHeight * 3) - divideHeight + UnitUtil.getTextHeight(textPaint) / 2, textPaint);
            }
        } else {
            textPaint.setTextSize(UnitUtil.sp2px(MONTH_TEXT_SIZE[0]));
            for (int i = 0; i < dayNum; i++) {
                canvas.drawText(MONTH_LEFT_TEXT[i], UnitUtil.dp2px(2),
                        topTextHeight + (i + 1) * (divideHeight * 3) - divideHeight + UnitUtil.getTextHeight(textPaint) / 2, textPaint);
                LogUtil.i(TAG, "left point position = " + i + "---" + (topTextHeight + (i + 1) * (divideHeight * 3) - divideHeight + UnitUtil.getTextHeight(textPaint) / 2));
            }
        }

    }

    /**
     * Sums getTotal over every record of each day and writes it as hours, the hour string, then
     * minutes; 455 minutes gives 7, the hour string and 35. Nothing is drawn until data has been
     * set.
     */
    private void drawRightText(Canvas canvas) {
        if (sparseArray == null || sparseArray.size() <= 0)
            return;
        if (dayNum == 7) {
            textPaint.setTextSize(UnitUtil.sp2px(WEEK_TEXT_SIZE[2]));
            for (int i = 0; i < 7; i++) {
                int sleepTime = 0;
                List<SleepDB> sleepDBs = sparseArray.get(i);
                for (SleepDB sleepDB : sleepDBs) {
                    sleepTime += sleepDB.getTotal();
                }
                canvas.drawText(sleepTime / 60 + context.getString(R.string.s_h) + sleepTime % 60, width - rightTextWidth + UnitUtil.dp2px(2),
                        topTextHeight + (i + 1) * (divideHeight * 3) - divideHeight + UnitUtil.getTextHeight(textPaint) / 2, textPaint);
            }
        } else {
            textPaint.setTextSize(UnitUtil.sp2px(MONTH_TEXT_SIZE[2]));
            for (int i = 0; i < dayNum; i++) {
                LogUtil.i(TAG, "i = " + i);
                int sleepTime = 0;
                List<SleepDB> sleepDBs = sparseArray.get(i);
                for (SleepDB sleepDB : sleepDBs) {
                    sleepTime += sleepDB.getTotal();
                }
                canvas.drawText(sleepTime / 60 + context.getString(R.string.s_h) + sleepTime % 60, width - rightTextWidth + UnitUtil.dp2px(2),
                        topTextHeight + (i + 1) * (divideHeight * 3) - divideHeight + UnitUtil.getTextHeight(textPaint) / 2, textPaint);
            }
        }

    }

    private void drawTopTextAndLimitLine(Canvas canvas) {
        // With no range at all, the axis falls back to 0 to 640 minutes.
        if (earliestMins == 0 && latestMins == 0) {
            earliestMins = 0;
            latestMins = 640;
        }
        // With earliestMins -90, offsetMin is 30 and offsetHour is -1, because integer division
        // truncates toward zero. The first tick therefore sits 30 minutes in, at the whole hour
        // before midnight, and is labeled 23.
        int minLength = (int) (latestMins - earliestMins);
        int hourNum = minLength / 60 + 1;
        int offsetMin = (int) Math.abs(earliestMins % 60);
        int offsetHour = (int) (earliestMins / 60);
        int intervalHour;
        boolean isThreeHours = false;

        // A span of more than three hours switches to one tick every three hours. With the init
        // range -120 to 480, minLength is 600, hourNum is 11 and intervalHour is 11 / 3 + 1 = 4,
        // so ticks fall at -2, 1, 4 and 7 hours and are labeled 22, 1, 4 and 7 in 24-hour form.
        if (hourNum > 3) {
            isThreeHours = true;
            intervalHour = hourNum / 3 + 1;
        } else {
            intervalHour = hourNum + 1;
        }
        LogUtil.i(TAG, "hourNum = " + hourNum + ",intervalHour=" + intervalHour);

        String[] tagArray = new String[intervalHour];
        int timeFormat = PSP.INSTANCE.getTimeFormat();

        if (dayNum == 7) {
            textPaint.setTextSize(UnitUtil.sp2px(WEEK_TEXT_SIZE[1]));
        } else {
            textPaint.setTextSize(UnitUtil.sp2px(MONTH_TEXT_SIZE[1]));
        }

        LogUtil.i(TAG, "timeFormat = " + timeFormat);
        // timeFormat 2 produces AM/PM labels. Hours from -12 to -1 gain 12 and are marked PM,
        // lower hours gain 24 and are marked AM, 0 to 11 stay AM, and 12 or more lose 12 and are
        // marked PM; -2 becomes 10PM.
        if (timeFormat == 2) {
            if (isThreeHours) {
                for (int i = 0; i < intervalHour; i++) {
                    if (offsetHour < -12) {
                        tagArray[i] = (offsetHour + 24) + "AM";
                    } else if (offsetHour < 0) {
                        tagArray[i] = (offsetHour + 12) + "PM";
                    } else if (offsetHour < 12) {
                        tagArray[i] = offsetHour + "AM";
                    } else {
                        tagArray[i] = (offsetHour - 12) + "PM";
                    }
                    offsetHour += 3;
                }
            } else {
                for (int i = 0; i < intervalHour; i++) {
                    if (offsetHour < -12) {
                        tagArray[i] = (offsetHour + 24) + "AM";
                    } else if (offsetHour < 0) {
                        tagArray[i] = (offsetHour + 12) + "PM";
                    } else if (offsetHour < 12) {
                        tagArray[i] = offsetHour + "AM";
                    } else {
                        tagArray[i] = (offsetHour - 12) + "PM";
                    }
                    offsetHour++;
                }
            }
        } else {
            // Any other format uses 24-hour numbers, adding 24 to negative hours, or 48 below -24
            // in the three-hour loop.
            if (isThreeHours) {
                for (int i = 0; i < intervalHour; i++) {
                    if (offsetHour < -24) {
                        tagArray[i] = (offsetHour + 48) + "";
                    } else if (offsetHour < 0) {
                        tagArray[i] = (offsetHour + 24) + "";
                    } else {
                        tagArray[i] = offsetHour + "";
                    }
                    offsetHour += 3;
                }
            } else {
                for (int i = 0; i < intervalHour; i++) {
                    tagArray[i] = offsetHour < 0 ? (offsetHour + 24) + "" : offsetHour + "";
                    offsetHour++;
                }
            }
        }

        // Pixels per minute across the plot area; with minLength 600 and 600 px between the
        // margins, each minute is 1 px.
        unitMinWidth = (width - leftTextWidth - rightTextWidth) / minLength;
        LogUtil.i(TAG, "minLength = " + minLength + "，hourNum = " + hourNum + ",offsetMin =" +
                offsetMin + ",intervalHour =" + intervalHour + ",unitMinWidth=" + unitMinWidth);
        // Tick i sits i hours, or i·3 hours, plus offsetMin minutes right of the left margin.
        // Ticks at or past the right margin are skipped, and the label x is clamped at 0 so the
        // first label is not cut off on the left.
        for (int i = 0; i < intervalHour; i++) {
            //每次的偏移量
            float pointLeft = leftTextWidth + ((isThreeHours ? 3 : 1) * (i * 60) + offsetMin) * unitMinWidth;
            if (pointLeft < width - rightTextWidth) {
                //字符的实际宽度
                float tagWidth = UnitUtil.getTextWidth(textPaint, tagArray[i]);
                //画文字
                canvas.drawText(tagArray[i], pointLeft - tagWidth / 2 > 0 ? (pointLeft - tagWidth / 2) : 0,
                        topTextHeight - UnitUtil.dp2px(2), textPaint);
                //画点
                canvas.drawCircle(pointLeft, topTextHeight + UnitUtil.dp2px(2), 5, pointPaint);
                //画线
                canvas.drawLine(pointLeft, topTextHeight + UnitUtil.dp2px(2), pointLeft, height, linePaint);
            }
        }
    }

    /**
     * Each detail string holds comma-separated "time&TYPE" entries. Entries k and k+1 make one bar
     * from entry k's time to entry k+1's time, colored by entry k's type, so the last entry only
     * closes the previous bar. Entries that don't split into exactly two parts on "&" are skipped.
     */
    private void drawDataLine(Canvas canvas) {
        if (sparseArray != null && sparseArray.size() > 0) {
            dataPaint.setStrokeWidth(oneDayHeight);
            for (int i = 0; i < dayNum; i++) {
                List<SleepDB> sleepDBList = sparseArray.get(i);
                if (sleepDBList != null & sleepDBList.size() > 0) {
                    for (int j = 0; j < sleepDBList.size(); j++) {
                        SleepDB sleepDB = sleepDBList.get(j);
                        String[] ss = sleepDB.getDetail().split(",");
                        for (int k = 0; k < ss.length - 1; k++) {                                        //这里的-1去除最后一个
                            if (ss[k].split("&").length == 2) {
                                Date date1 = TimeUtil.getDateFromString(ss[k].split("&")[0], 1);
                                Date date2 = TimeUtil.getDateFromString(sleepDB.getDate() + " 00:00:00", 1);
                                // x is the minutes from the record's midnight minus earliestMins,
                                // times unitMinWidth. With earliestMins -120, an entry at 23:00
                                // the day before is -60 minutes and lands 60·unitMinWidth px past
                                // the left margin.
                                int x1 = (int) (((date1.getTime() - date2.getTime()) / (1000 * 60) - earliestMins) * unitMinWidth);
                                date1 = TimeUtil.getDateFromString(ss[k + 1].split("&")[0], 1);
                                Date tempDate = new Date();
                                int x2 = (int) (((date1.getTime() - date2.getTime()) / (1000 * 60) - earliestMins) * unitMinWidth);

                                // Center line of day i's bar, 2·divideHeight into its row plus
                                // 3dp, so the 2·divideHeight stroke fills the row's two lower
                                // units.
                                float Y = topTextHeight + UnitUtil.dp2px(3) + 2 * divideHeight + i * 3 * divideHeight;
                                // END and unknown types set no color, so such a segment keeps the
                                // color set for the previous one.
                                switch (getSleepType(ss[k].split("&")[1])) {
                                    case SLEEP_TYPE_AWAKE:
                                        dataPaint.setColor(ContextCompat.getColor(context, R.color.sleep_day_awake));
                                        break;
                                    case SLEEP_TYPE_LIGHT:
                                        dataPaint.setColor(ContextCompat.getColor(context, R.color.sleep_day_light));
                                        break;
                                    case SLEEP_TYPE_DEEP:
                                        dataPaint.setColor(ContextCompat.getColor(context, R.color.sleep_day_deep));
                                        break;
                                }
                                LogUtil.i(TAG, "IJK = " + i + " " + j + " " + k + ",,x1 = " + x1 + ",x2 = " + x2);
                                canvas.drawLine(x1 + leftTextWidth, Y, x2 + leftTextWidth, Y, dataPaint);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * dayNum becomes list.size() and keys 0 to size-1 are read, so the keys must run consecutively
     * from 0. Each day's list is sorted in place and stored as it is. The earliest start comes
     * from each record's first detail entry and the latest end from its last, both as minutes from
     * that record's date at midnight.
     */
    public void setDatas(SparseArray<List<SleepDB>> list) {
        if (sparseArray == null) {
            sparseArray = new SparseArray<>();
        }
        dayNum = list.size();
        // Starting both at 0 keeps midnight inside the range even when every record lies on one
        // side of it.
        earliestMins = 0;
        latestMins = 0;
        for (int i = 0; i < dayNum; i++) {
            List<SleepDB> sleepDBList = list.get(i);
            orderSleepDBListByTime(sleepDBList);
            for (int j = 0; j < sleepDBList.size(); j++) {
                SleepDB sleepDB = sleepDBList.get(j);
                Date date1 = TimeUtil.getDateFromString(sleepDB.getDetail().split(",")[0]
                        .split("&")[0], 1);
                Date date2 = TimeUtil.getDateFromString(sleepDB.getDate() + " 00:00:00", 1);
                long earliest = (date1.getTime() - date2.getTime()) / (1000 * 60);

                if (earliestMins > earliest) {
                    earliestMins = earliest;
                }
                date1 = TimeUtil.getDateFromString(sleepDB.getDetail().split(",")[sleepDB.getDetail().split(",")
                        .length - 1].split("&")[0], 1);
                LogUtil.i(TAG, "latestMins ---date1 = " + date1.toString());
                long latest = (date1.getTime() - date2.getTime()) / (1000 * 60);
                if (latestMins < latest) {
                    latestMins = latest;
                }
            }
            LogUtil.i(TAG, "earliestMins = " + earliestMins + ",latestMins =" + latestMins);
            // Keys beyond the new dayNum left from an earlier call stay in the array but are never
            // read.
            sparseArray.put(i, sleepDBList);
        }
        // requestLayout reruns onMeasure, since row heights and margins depend on dayNum;
        // postInvalidate queues the redraw and may be called off the UI thread.
        requestLayout();
        postInvalidate();
    }

    /**
     * Sorts the caller's list in place; null or empty lists are left alone.
     */
    private void orderSleepDBListByTime(List<SleepDB> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        // Orders records by the time of the first detail entry, ascending. Equal start times
        // compare as 0.
        Collections.sort(list, new Comparator<SleepDB>() {
            @Override
            public int compare(SleepDB lhs, SleepDB rhs) {
                Date date1 = TimeUtil.getDateFromString(lhs.getDetail().split(",")[0]
                        .split("&")[0], 1);
                Date date2 = TimeUtil.getDateFromString(rhs.getDetail().split(",")[0]
                        .split("&")[0], 1);

                LogUtil.i(TAG, "date1 = " + date1.toString());
                LogUtil.i(TAG, "date2 = " + date2.toString());
                return date1.compareTo(date2);
            }
        });
    }

    /**
     * BEGIN is drawn as awake, and anything unrecognized is treated as END.
     */
    private int getSleepType(String value) {
        switch (value) {
            case "BEGIN":
                return SLEEP_TYPE_AWAKE;
            case "AWAKE":
                return SLEEP_TYPE_AWAKE;
            case "DEEP":
                return SLEEP_TYPE_DEEP;
            case "LIGHT":
                return SLEEP_TYPE_LIGHT;
            case "END":
                return SLEEP_TYPE_END;
        }
        return SLEEP_TYPE_END;
    }
}
