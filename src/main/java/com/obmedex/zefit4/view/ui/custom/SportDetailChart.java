/*
 * Draws a bar chart of per-slot activity values for a day, week or month, with labelled Y
 * gridlines, a dashed goal line, a goal legend and a callout bubble over the selected bar. Callers
 * construct it with a date type and sport type, then call setData; nothing is computed until the
 * next onLayout. onLayout runs initData (sizes and bar unit from the view bounds and text
 * metrics), then countXPoint, then showChart, which builds the Y ticks and then the bar rectangles
 * once per layout through the isInitData flag. onDraw renders whichever of xPoints, yPoints and
 * dataRect exist. Touch events move the selected bar as the finger slides. When a SlideCallBack is
 * set, a long horizontal swipe requests the next or previous page.
 */
package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.UnitUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SportDetailChart extends View {
    private String TAG = SportDetailChart.class.getSimpleName();

    public static final int SPORT_TYPE_STEP = 0;       //计步
    public static final int SPORT_TYPE_DISTANCE = 1;   //距离
    public static final int SPORT_TYPE_CALORIES = 2;   //卡路里
    public static final int SPORT_TYPE_HEART_RATE = 3; //心率
    public static final int SPORT_TYPE_SLEEP = 4; //睡眠
    public static final int SPORT_TYPE_SPORT_TIME = 5; //运动时间


    public static final int DATE_TYPE_DAY = 0;
    public static final int DATE_TYPE_WEEK = 1;
    public static final int DATE_TYPE_MONTH = 2;

    /**
     * Index of the previously selected bar. Touch handling compares it with currentIndex to choose
     * between moving the selection and paging.
     */
    private float lastIndex;
    /**
     * Application context used for string and colour lookups. It is resolved in a field
     * initializer, so the weekXText initializer below can already use it.
     */
    private Context context = GlobalApplication.getContext();
    private Rect layoutRect = new Rect();
    private int dateType;
    private int sportType;

    private float layoutWidth; //控件长
    private float layoutHeight; //控件高
    private float yAxisWidth; //Y坐标宽带
    private float xAxisHeight; //X坐标高度
    private float yAxisHeight; //Y坐标高度
    private float bankHeight; //当前时间柱状高度上面预留的高度
    /**
     * Bar width unit: each bar is one unit wide with a one-unit gap before it. The chart width is
     * split into 2 * slots + 1 units (see initData).
     */
    private float oneTextWidth; //柱状图单位宽度
    private String[] dataArray;
    /**
     * Rewritten by countYPoint into the scale the bars are measured against. For example, a
     * distance of whole kilometres is stored here times 1000.
     */
    private int maxValue; //最大值
    /**
     * Kept apart from maxValue because countYPoint overwrites maxValue with a converted value.
     * Reading this one on every layout avoids converting twice.
     */
    private int rawMaxValue; //setData passed max value, in raw data units
    /**
     * Float index of the selected bar. drawChart compares it against integer bar indices.
     */
    private float currentIndex;//当前下标

    private int minHeartRate;//最小心率
    private int maxHeartRate;//最大心率
    private int goalValue;//目标值
    private int unit;//单位

    /**
     * Twelve labels, one every two slots, so day data has 24 hourly slots.
     */
    private String[] dayXText = {"0", "2", "4", "6", "8", "10", "12", "14", "16", "18", "20", "22"};
    private String[] weekXText = {context.getString(R.string.s_mon_capital), context.getString(R.string.s_tu_capital),
            context.getString(R.string.s_wed_capital), context.getString(R.string.s_thur_capital), context.getString(R.string.s_fri_capital),
            context.getString(R.string.s_sa_capital), context.getString(R.string.s_su_capital)};
    /**
     * Six labels stepping six slots (0, 6, 12, 18, 24). The last is pulled back to slot 29 by
     * initXPoint so "30" sits under day 30.
     */
    private String[] monthXText = {"1", "7", "13", "19", "25", "30"};
    private ChartPoint xPoints[] = null;
    private ChartPoint yPoints[] = null;
    /**
     * One rectangle per data slot. It is null until countDataRect succeeds, and is reset to null
     * when bar computation throws.
     */
    private RectF[] dataRect = null;
    private RectF textRectF = new RectF();
    /**
     * Reused on every callout draw for the pointer under the bubble.
     */
    private PointF[] trianglePoints = {new PointF(), new PointF(), new PointF()};
    private Path trianglePath = new Path();
    private Path dottedPath = new Path();
    private String lineSportType;
    /**
     * Pixel height of the border strip between the X label band and the bars. countDataRect also
     * adds it to maxLineY.
     */
    private static final int X_BORDER_HEIGHT = 5;
    /**
     * Holds the raw maximum from setData until countDataRect converts it into a pixel Y
     * coordinate.
     */
    private float maxLineY;
    /**
     * Set by initData and cleared by showChart, so Y ticks and bars are recomputed at most once
     * per layout pass.
     */
    private boolean isInitData = false;
    private Paint paintXBackground = new Paint();
    private Paint paintTextBackground = new Paint();
    private Paint paintGoalLineBackground = new Paint();
    private Paint paintSportRectBackground = new Paint();
    private Paint paintRoundRectBackground = new Paint();
    private Paint paintRoundRectText = new Paint();
    private Paint paintHeartRateLineTextBackground = new Paint();
    private Paint paintHeartRateTextBackground = new Paint();
    PathEffect goalEffects = new DashPathEffect(new float[]{5, 10}, 1);
    PathEffect heartRateEffects = new DashPathEffect(new float[]{8, 5}, 1);
    /**
     * Display strings for the callout, one per bar, filled by countDataRect.
     */
    private String[] showDataArray;
    private float lastX;
    /**
     * True when the current touch began on a bar other than lastIndex. It routes the gesture to
     * paging instead of selection.
     */
    private boolean isNextPage = false;
    private SlideCallBack slideCallBack;

    /**
     * Label text plus the baseline origin passed to drawText.
     */
    private class ChartPoint {
        public String text;
        float x;
        float y;

        @Override
        public String toString() {
            return "ChartPoint{" +
                    "x=" + x +
                    ", y=" + y +
                    ", text='" + text + '\'' +
                    '}';
        }
    }

    /**
     * color is a colour resource id used for the bars. lineSportType is the unit text appended
     * after the callout value and the goal value.
     */
    public SportDetailChart(Context context, int dateType, int sportType, int color, String lineSportType) {
        super(context);
        this.dateType = dateType;
        this.sportType = sportType;
        this.lineSportType = lineSportType;
        initPaintPath();
        paintSportRectBackground.setColor(getResources().getColor(color));
    }

    /**
     * Most text paints start at 8sp. paintRoundRectText is switched between 10sp bold and 8sp
     * regular inside drawTextRect.
     */
    private void initPaintPath() {
        //X轴背景色
        paintXBackground.setAntiAlias(true);
        paintXBackground.setDither(true);
        //文字背景色
        paintTextBackground.setAntiAlias(true);
        paintTextBackground.setDither(true);
        paintTextBackground.setTextSize(UnitUtil.sp2px(8));
        paintTextBackground.setColor(getResources().getColor(R.color.color_text));
        //目标线
        paintGoalLineBackground.setAntiAlias(true);
        paintGoalLineBackground.setDither(true);
        paintGoalLineBackground.setColor(getResources().getColor(R.color.color_text));
        paintGoalLineBackground.setPathEffect(goalEffects);
        paintGoalLineBackground.setStyle(Paint.Style.STROKE);
        paintGoalLineBackground.setStrokeWidth(3);
        //运动数据背景
        paintSportRectBackground.setAntiAlias(true);

        paintRoundRectBackground.setAntiAlias(true);
        paintRoundRectBackground.setColor(getResources().getColor(R.color.color_activity_detail_round_rect_bg));

        //设置圆角矩形内文字样式
        paintRoundRectText.setAntiAlias(true);
        paintRoundRectText.setTextSize(UnitUtil.sp2px(8));
        paintRoundRectText.setColor(getResources().getColor(R.color.color_text));

        //心率线条背景
        paintHeartRateLineTextBackground.setAntiAlias(true);
        paintHeartRateLineTextBackground.setDither(true);
        paintHeartRateLineTextBackground.setPathEffect(heartRateEffects);
        paintHeartRateLineTextBackground.setStyle(Paint.Style.STROKE);
        paintHeartRateLineTextBackground.setStrokeWidth(1);
        paintHeartRateLineTextBackground.setTextSize(UnitUtil.sp2px(8));

        //心率线条文字背景
        paintHeartRateTextBackground.setAntiAlias(true);
        paintHeartRateTextBackground.setDither(true);
        paintHeartRateTextBackground.setTextSize(UnitUtil.sp2px(8));
    }

    /**
     * 最大值,数据,当前日期下标,目标值,单位,最小心率,最大心率
     */
    public void setData(int maxValue, String[] datas, int currentIndex, int goalValue, int unit, int minHeartRate, int maxHeartRate) {
        // Heart-rate variant: it sets no slide callback, so touches only move the selection. Data
        // strings must parse as floats in countDataRect.
        LogUtil.i(TAG, "setData...");
        this.maxValue = maxValue;
        this.dataArray = datas;
        this.currentIndex = currentIndex;
        this.goalValue = goalValue;
        this.unit = unit;
        this.minHeartRate = minHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.rawMaxValue = maxValue;
        this.maxLineY = maxValue;
    }

    /**
     * 最大值,数据,当前日期下标,目标值,单位,手势监听回调
     */
    public void setData(int maxValue, String[] datas, int currentIndex, int goalValue, int unit, SlideCallBack slideCallBack) {
        // Seeds lastIndex with currentIndex, so a first touch on the already selected bar moves
        // the selection instead of arming a page swipe. Heart-rate limits are zeroed.
        LogUtil.i(TAG, "setData...");
        this.maxValue = maxValue;
        this.dataArray = datas;
        this.currentIndex = currentIndex;
        this.goalValue = goalValue;
        this.unit = unit;
        this.minHeartRate = 0;
        this.maxHeartRate = 0;
        this.maxLineY = maxValue;
        this.slideCallBack = slideCallBack;
        this.rawMaxValue = maxValue;
        this.lastIndex = currentIndex;
    }

    /**
     * Must follow initData in the same layout pass, since it reads the sizes initData computes.
     * Any exception, such as a NumberFormatException from a non-numeric data string, clears
     * dataRect so no bars are drawn.
     */
    private void showChart() {
        try {
            if (isInitData) {
                isInitData = false;
                //计算坐标数据
                countYPoint();
                //计算条形数据
                if (dataArray != null && dataArray.length > 0) {
                    countDataRect();
                    invalidate();
                }
            }
        } catch (Exception e) {
            dataRect = null;
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LogUtil.i(TAG, "onLayout...");
        super.onLayout(changed, left, top, right, bottom);
        // Order matters: countXPoint places labels using oneTextWidth and yAxisWidth, which
        // initData computes first.
        initData();
        countXPoint();
        showChart();
    }

    private void initData() {
        // yAxisWidth is eight widths of the digit 0. xAxisHeight is two text lines plus the border
        // strip. bankHeight reserves ten text lines above the tallest bar for the callout and goal
        // legend.
        getDrawingRect(layoutRect);
        yAxisWidth = 8 * getOneTextWidth();
        xAxisHeight = 2 * getTextHeight() + X_BORDER_HEIGHT;
        bankHeight = 10 * getTextHeight();

        // A 20dp margin is left on the right of the plot.
        layoutWidth = layoutRect.right - layoutRect.left - UnitUtil.dp2px(20);
        layoutHeight = layoutRect.bottom - layoutRect.top;

        // Pixel span that the top of the Y scale maps to.
        yAxisHeight = layoutHeight - xAxisHeight - bankHeight;

        switch (dateType) {
            case DATE_TYPE_DAY:
                // Day: 24 bars, each one unit wide after a one-unit gap, plus a trailing unit,
                // give 49 units. A 490px plot gives 10px bars. Week uses 7 bars (15 units) and
                // month 31 bars (63 units).
                oneTextWidth = (layoutWidth - yAxisWidth) / 49;
                break;
            case DATE_TYPE_WEEK:
                oneTextWidth = (layoutWidth - yAxisWidth) / 15;
                break;
            case DATE_TYPE_MONTH:
                oneTextWidth = (layoutWidth - yAxisWidth) / 63;
                break;
        }

        isInitData = true;
    }

    private void countXPoint() {
        // The step passed to initXPoint is the number of bar slots between consecutive labels.
        switch (dateType) {
            case DATE_TYPE_DAY:
                xPoints = new ChartPoint[dayXText.length];
                initXPoint(2, dayXText);
                break;
            case DATE_TYPE_WEEK:
                xPoints = new ChartPoint[weekXText.length];
                initXPoint(1, weekXText);
                break;
            case DATE_TYPE_MONTH:
                xPoints = new ChartPoint[monthXText.length];
                initXPoint(6, monthXText);
                break;
        }
    }

    private void initXPoint(int constantStep, String[] dataText) {
        // Baseline half a text height above the bottom, inside the label band drawn by drawXAxis.
        float heightOffset = layoutRect.bottom - (getTextHeight() * 0.5f);
        for (int i = 0, index = 0; i < xPoints.length; i++, index += constantStep) {
            xPoints[i] = new ChartPoint();
            // Bar i's centre is at yAxisWidth + (2i + 1.5) units. Subtracting half the label width
            // centres the label under its slot.
            float widthOffset = 1.5f * oneTextWidth - getTextWidth(dataText[i]) * 0.5f + yAxisWidth;
            // The month step of six would put the sixth label at slot 30, past day 30 in slot 29.
            // Decrementing moves it back.
            if (dateType == DATE_TYPE_MONTH && i == (xPoints.length - 1)) {
                index--;
            }
            xPoints[i].x = widthOffset + 2 * oneTextWidth * index;
            xPoints[i].y = heightOffset;
            xPoints[i].text = dataText[i];
        }
    }

    /**
     * 设置Y坐标点
     */
    private void countYPoint() {
        // Builds the Y tick values for the sport type, sets maxValue to the scale countDataRect
        // uses, and maps each tick to a pixel baseline. The goal raises the top of the scale, so
        // the goal tick always fits.
        List<Integer> yTextList = new ArrayList<>();
        List<Integer> yTempTextList = new ArrayList<>();
        //开始绘制Y轴
        int yMaxValue = rawMaxValue;
        LogUtil.i(TAG, "计算y坐标各个点...");
        switch (sportType) {
            case SPORT_TYPE_STEP:
                if (yMaxValue < goalValue) {
                    yMaxValue = goalValue;
                }
                // Ticks every 1000 steps, thinned to at most five. For example, a 12000 maximum
                // gives 12 candidates, which thin to 2000, 4000, 6000, 8000 and 10000.
                for (int i = 1000; i <= yMaxValue; i += 1000) {
                    yTempTextList.add(i);
                }
                yTextList = getYRealPoints(yTempTextList);
                yTextList.add(goalValue);
                maxValue = yMaxValue;
                break;
            case SPORT_TYPE_DISTANCE:
                // With unit 1, metres are converted through UnitUtil.meterToMile and truncated
                // plus one when positive, giving whole miles.
                if (unit == 1) {
                    float tenMileMaxValue = UnitUtil.meterToMile(yMaxValue);
                    if (tenMileMaxValue > 0) {
                        yMaxValue = (int) tenMileMaxValue + 1;
                    } else {
                        yMaxValue = (int) tenMileMaxValue;
                    }

                } else {
                    // Metres are rounded up to whole kilometres: 4000 gives 4 and 4200 gives 5.
                    // The goal is compared in the same whole units.
                    if (yMaxValue % 1000 == 0) {
                        yMaxValue = (yMaxValue / 1000);
                    } else {
                        yMaxValue = (yMaxValue / 1000) + 1;
                    }
                }

                if (yMaxValue < goalValue) {
                    yMaxValue = goalValue;
                }
                for (int i = 1; i <= yMaxValue; i++) {
                    yTempTextList.add(i);
                }
                yTextList = getYRealPoints(yTempTextList);
                yTextList.add(goalValue);
                // Bars are in metres, or miles times 1000, so the scale goes back to thousandths.
                maxValue = yMaxValue * 1000;
                break;
            case SPORT_TYPE_CALORIES:
                // The raw value is divided by 1000, rounding up: 2350 becomes 3.
                if (yMaxValue % 1000 == 0) {
                    yMaxValue = (yMaxValue / 1000);
                } else {
                    yMaxValue = (yMaxValue / 1000) + 1;
                }

                if (yMaxValue < goalValue) {
                    yMaxValue = goalValue;
                }

                LogUtil.i(TAG, "max : " + yMaxValue);

                //依次添加Y轴数据
                for (int i = 50; i <= yMaxValue; i += 50) {
                    if (i % 100 == 0 || i == yMaxValue || i == goalValue) {
                        yTempTextList.add(i);
                    }
                }
                yTextList = getYRealPoints(yTempTextList);
                yTextList.add(goalValue);
                maxValue = yMaxValue * 1000;
                break;
            case SPORT_TYPE_HEART_RATE:
                // Fixed 0–220 scale with quarter gridlines. The min and max heart rates are added
                // as extra ticks that drawYAxis labels "Min" and "Max".
                yMaxValue = 220;
                maxValue = yMaxValue;
                yTextList.add(minHeartRate);
                yTextList.add(maxHeartRate);
                yTextList.add(55);
                yTextList.add(110);
                yTextList.add(165);
                yTextList.add(220);
                break;
            case SPORT_TYPE_SLEEP:
                // Minutes are rounded up to hours (430 gives 8). Even hours and the top hour are
                // labelled, and the scale goes back to minutes for the bars.
                if (yMaxValue % 60 == 0) {
                    yMaxValue = (yMaxValue / 60);
                } else {
                    yMaxValue = (yMaxValue / 60) + 1;
                }

                if (yMaxValue < goalValue) {
                    yMaxValue = goalValue;
                }

                for (int i = 1; i <= yMaxValue; i++) {
                    if (i % 2 == 0 || i == yMaxValue) {
                        yTextList.add(i);
                    }
                }

                maxValue = yMaxValue * 60;
                break;
            case SPORT_TYPE_SPORT_TIME:
                if (yMaxValue < goalValue) {
                    yMaxValue = goalValue;
                }

                // Five evenly spaced ticks. The remainder goes to the last so it equals the
                // maximum: a maximum of 23 gives 4, 8, 12, 16 and 23.
                for (int i = 0; i < 5; i++) {
                    int temp = (i + 1) * (yMaxValue / 5);
                    yTextList.add((i == 4 ? (yMaxValue % 5) : 0) + temp);
                }

                maxValue = yMaxValue;
                break;

        }

        //将数据强转成Integer
        Integer[] yText = new Integer[yTextList.size()];
        yTextList.toArray(yText);
        Arrays.sort(yText);
        LogUtil.i(TAG, "yText : " + Arrays.toString(yText));

        yPoints = new ChartPoint[yText.length];
        //每个对象之间的y轴高度差
        float yAddHeight = yAxisHeight / yMaxValue;

        LogUtil.i(TAG, "max : " + yMaxValue);
        for (int i = 0; i < yPoints.length; i++) {
            yPoints[i] = new ChartPoint();
            yPoints[i].x = layoutRect.left + 2 * getOneTextWidth();
            // The baseline sits half a text height below the tick's exact height so the label
            // centres on its gridline. drawYAxis subtracts that half height again to draw the
            // line.
            yPoints[i].y = layoutHeight - xAxisHeight - yText[i] * yAddHeight + 0.5f * getTextHeight();
            yPoints[i].text = yText[i] + "";
        }
    }

    /**
     * Thins a tick list to at most five by taking every stepUtil-th entry, starting at index
     * stepUtil - 1. The step rounds up when the remainder is 3 or more: 8 entries give step 2,
     * which takes indices 1, 3, 5 and 7. Lists of five or fewer are copied unchanged.
     */
    private List<Integer> getYRealPoints(List<Integer> yTempTextList) {
        List<Integer> yTextList = new ArrayList<>();
        if (yTempTextList.size() > 5) {
            int yPointCount = 5;

            int stepUtil = yTempTextList.size() / yPointCount;

            if (yTempTextList.size() % yPointCount >= 3) {
                stepUtil = stepUtil + 1;
            }
            LogUtil.i(TAG, "stepUtil : " + stepUtil);
            for (int i = stepUtil - 1; i < yTempTextList.size(); i += stepUtil) {
                yTextList.add(yTempTextList.get(i));
                if (yTextList.size() >= yPointCount) {
                    return yTextList;
                }
            }

        } else {
            yTextList.addAll(yTempTextList);
        }

        return yTextList;
    }

    /**
     * 绘制矩形条状数据
     */
    private void countDataRect() {
        // Turns data strings into bars and display strings. It must run after countYPoint, which
        // sets maxValue, the value that divides the pixel span.
        LogUtil.i(TAG, "-----dataArray : " + Arrays.toString(dataArray));
        if (dataArray != null && dataArray.length != 0) {
            String tempDatas[] = new String[dataArray.length];
            dataRect = new RectF[dataArray.length];

            //设置高度
            float yAddHeight = (layoutHeight - xAxisHeight - bankHeight) / maxValue;

            if (unit == 1 && sportType == SPORT_TYPE_DISTANCE) {
                maxLineY = (layoutHeight - xAxisHeight - UnitUtil.meterToMile(maxLineY + 500.0f) * yAddHeight * 1000);
            } else {
                maxLineY = (layoutHeight - xAxisHeight - (maxLineY + X_BORDER_HEIGHT) * yAddHeight);
            }

            for (int i = 0; i < dataRect.length; i++) {
                //对数据进行格式化
                float tempData = Float.parseFloat(dataArray[i]);
                // Default display is the value divided by 1000 and truncated to two decimals: 4567
                // becomes 4.56. It is replaced below for miles, sleep and calories.
                tempDatas[i] = (int) (tempData / 10f) / 100f + "";
                if (unit == 1 && sportType == SPORT_TYPE_DISTANCE) {
                    tempDatas[i] = UnitUtil.meterToMile(tempData) + "";
                    // Miles are scaled by 1000 to match the miles-times-1000 scale set for
                    // distance in countYPoint.
                    tempData = UnitUtil.meterToMile(tempData) * 1000f;
                } else if (sportType == SPORT_TYPE_SLEEP) {
                    // Minutes are split into hours and minutes with unit words from resources: 430
                    // gives 7 and 10.
                    tempDatas[i] = (int) tempData / 60 + " " + getContext().getString(R.string.s_h) + " " + (int) tempData % 60 + " " + getContext().getString(R.string.s_min_lower);
                } else if (sportType == SPORT_TYPE_CALORIES) {
                    // Calories are shown as the value divided by 1000, truncated.
                    tempDatas[i] = (int) (tempData / 1000f) + "";
                }

                //计算矩形第一个点和最后一个点,据最左边距离
                float tempHeight = tempData * yAddHeight;
                // Bar i occupies units 2i + 1 to 2i + 2 after the Y axis area, matching the
                // divisors in initData.
                float currentWidth =
                        yAxisWidth + oneTextWidth + i * 2 * oneTextWidth;
                float leftX = currentWidth;
                float leftY = layoutHeight - xAxisHeight - tempHeight;
                float rightX = currentWidth + oneTextWidth;
                float rightY = layoutHeight - xAxisHeight;
                dataRect[i] = new RectF(leftX, leftY, rightX, rightY);
            }

            // Nulling dataArray makes later layouts skip bar recomputation in showChart until
            // setData supplies new data.
            if (sportType == SPORT_TYPE_DISTANCE || sportType == SPORT_TYPE_CALORIES || sportType == SPORT_TYPE_SLEEP) {
                dataArray = null;
                showDataArray = tempDatas;
            } else {
                showDataArray = dataArray;
                dataArray = null;
            }
        }
    }

    /**
     * Axes and bars are drawn only when their arrays exist. drawGoalLine reads the last entry of
     * yPoints, so it requires countYPoint to have produced at least one tick.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (xPoints != null) {
            drawXAxis(canvas);
        }

        if (yPoints != null) {
            drawYAxis(canvas);
        }

        if (dataRect != null) {
            drawChart(canvas);
        }

        drawGoalLine(canvas);
    }

    /**
     * 绘制X轴
     *
     * @param canvas
     */
    private void drawXAxis(Canvas canvas) {
        // Draws a label band two text lines high at the bottom, then the X_BORDER_HEIGHT strip
        // above it, which fills the rest of xAxisHeight.
        paintXBackground.setColor(getResources().getColor(R.color.color_activity_detail_chart_x_bg));
        canvas.drawRect(layoutRect.left, layoutRect.bottom - getTextHeight() * 2, layoutRect.right, layoutRect.bottom, paintXBackground);
        for (int i = 0; i < xPoints.length; i++) {
            canvas.drawText(xPoints[i].text, xPoints[i].x, xPoints[i].y, paintTextBackground);
        }
        paintXBackground.setColor(getResources().getColor(R.color.color_activity_detail_border_bg));
        canvas.drawRect(layoutRect.left, layoutRect.bottom - xAxisHeight, layoutRect.right, layoutRect.bottom - getTextHeight() * 2, paintXBackground);
    }

    /**
     * 绘制Y轴
     *
     * @param canvas
     */
    private void drawYAxis(Canvas canvas) {
        // Heart-rate min and max ticks, matched by their text, get a coloured dashed line and a
        // "Min" or "Max" caption instead of a number. The goal tick gets the dashed goal line, and
        // every other tick gets a solid gridline. paintTextBackground is shared, so each label
        // uses whatever colour and typeface were last set on it.
        for (int i = 0; i < yPoints.length; i++) {

            if (sportType == SPORT_TYPE_HEART_RATE) {
                if (yPoints[i].text.equals(minHeartRate + "")) {
                    paintHeartRateLineTextBackground.setColor(context.getResources().getColor(R.color.color_activity_detail_heart_rate_min));
                    paintHeartRateTextBackground.setColor(context.getResources().getColor(R.color.color_activity_detail_heart_rate_min));
                    drawDottedLine(canvas, yPoints[i].x, yPoints[i].y, layoutRect.right, paintHeartRateLineTextBackground);
                    canvas.drawText("Min", yPoints[i].x, yPoints[i].y - getTextHeight(), paintHeartRateTextBackground);
                    continue;
                } else if (yPoints[i].text.equals(maxHeartRate + "")) {
                    paintHeartRateLineTextBackground.setColor(context.getResources().getColor(R.color.color_activity_detail_heart_rate_max));
                    paintHeartRateTextBackground.setColor(context.getResources().getColor(R.color.color_activity_detail_heart_rate_max));
                    drawDottedLine(canvas, yPoints[i].x, yPoints[i].y, layoutRect.right, paintHeartRateLineTextBackground);
                    canvas.drawText("Max", yPoints[i].x, yPoints[i].y - getTextHeight(), paintHeartRateTextBackground);
                    continue;
                }
            }

            canvas.drawText(yPoints[i].text, yPoints[i].x, yPoints[i].y, paintTextBackground);
            if (yPoints[i].text.equals(goalValue + "")) {
                // Subtracting half a text height undoes the label offset from countYPoint, placing
                // the line at the tick's exact value.
                drawDottedLine(canvas, layoutRect.left + yAxisWidth + 10, yPoints[i].y - (0.5f * getTextHeight()), layoutRect.right - 10, paintGoalLineBackground);
            } else {
                setTextBackgroundPaint(0);
                canvas.drawLine(layoutRect.left + yAxisWidth + 10, yPoints[i].y - (0.5f * getTextHeight()), layoutRect.right - 10, yPoints[i].y - (0.5f * getTextHeight()), paintTextBackground);
            }
        }
    }

    /**
     * 绘制目标线
     *
     * @param canvas
     */
    private void drawGoalLine(Canvas canvas) {
        // Lays out the legend left to right above the topmost tick with a running x: goal icon,
        // label, goal value, then unit. Widths are measured after the bold mode is set, so the
        // spacing matches the drawn text.
        float tempX0 = layoutRect.left + yAxisWidth + 10;
        tempX0 += UnitUtil.dp2px(1);
        Bitmap goalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.activity_detail_goal_01);
        canvas.drawBitmap(goalBitmap, tempX0, yPoints[yPoints.length - 1].y - UnitUtil.dp2px(20), paintTextBackground);
        tempX0 += UnitUtil.dp2px(20);
        setTextBackgroundPaint(1);
        canvas.drawText(context.getString(R.string.s_daily_goals) + " -", tempX0, yPoints[yPoints.length - 1].y - UnitUtil.dp2px(10), paintTextBackground);
        tempX0 += getTextWidth(context.getString(R.string.s_daily_goals) + " ") + UnitUtil.dp2px(5);
        canvas.drawText(String.valueOf(goalValue), tempX0, yPoints[yPoints.length - 1].y - UnitUtil.dp2px(10), paintTextBackground);
        tempX0 += getTextWidth(String.valueOf(goalValue), paintTextBackground) + UnitUtil.dp2px(5);
        canvas.drawText(lineSportType, tempX0, yPoints[yPoints.length - 1].y - UnitUtil.dp2px(10), paintTextBackground);
    }

    /**
     * 绘制x0到x1的虚线
     */
    private void drawDottedLine(Canvas canvas, float x0, float y0, float x1, Paint paint) {
        // Reuses one path. The dash pattern comes from the paint's path effect.
        dottedPath.reset();
        dottedPath.moveTo(x0, y0);
        dottedPath.lineTo(x1, y0);
        canvas.drawPath(dottedPath, paint);
    }

    /**
     * 绘制表格
     */
    private void drawChart(Canvas canvas) {
        // Each bar's height is passed so the callout's connector line can start at the top of the
        // selected bar.
        for (int i = 0; i < dataRect.length; i++) {
            //绘制矩形
            canvas.drawRect(dataRect[i], paintSportRectBackground);
            if (i == currentIndex) {
                //绘制当前位置文本框
                drawTextRect(canvas, i, dataRect[i].bottom - dataRect[i].top);
            }
        }
    }

    /**
     * 绘制文本框和线条
     *
     * @param canvas    画布
     * @param index     数据下标
     * @param maxHeight 当前数据最大高度
     */
    private void drawTextRect(Canvas canvas, int index, float maxHeight) {
        // This local maxLineY hides the field. It fixes the pointer tip five text heights below
        // the top, inside the reserved bankHeight area. The bubble spans from 4.5 text heights
        // above the tip to one above it.
        float maxLineY = 5 * getTextHeight();

        String upperText = "";
        // Sleep strings already carry their units, so no unit text is appended.
        String lowerText = showDataArray[index] + (sportType == SPORT_TYPE_SLEEP ? "" : (" " + lineSportType));

        float textRectWidth = 15 * getOneTextWidth();
        float textRectHeight = 4.5f * getTextHeight();
        float textRectLeft = dataRect[index].left + 0.5f * (dataRect[index].right - dataRect[index].left) - textRectWidth / 2;
        float textRectTop = maxLineY - textRectHeight;
        float textRectRight = dataRect[index].left + 0.5f * (dataRect[index].right - dataRect[index].left) + textRectWidth / 2;
        float textRectBottom = maxLineY - getTextHeight();

        textRectF.set(textRectLeft, textRectTop, textRectRight, textRectBottom);
        canvas.drawRoundRect(textRectF, UnitUtil.dp2px(16), UnitUtil.dp2px(16), paintRoundRectBackground);

        paintRoundRectText.setTextSize(UnitUtil.sp2px(10));
        paintRoundRectText.setFakeBoldText(true);
        canvas.drawText(lowerText, textRectLeft + 0.5f * textRectWidth - getTextWidth(lowerText) * 0.6f, maxLineY - 1.5f * getTextHeight(), paintRoundRectText);

        switch (dateType) {
            case DATE_TYPE_DAY:
                // The slot index is the hour for a day, an index into weekXText for a week (so it
                // must be below 7), and a zero-based day number for a month.
                upperText = index + getContext().getString(R.string.s_h);
                break;
            case DATE_TYPE_WEEK:
                upperText = weekXText[index];
                break;
            case DATE_TYPE_MONTH:
                upperText = (index + 1) + getContext().getString(R.string.s_activity_detail_unit_d);
                break;
        }

        paintRoundRectText.setTextSize(UnitUtil.sp2px(8));
        paintRoundRectText.setFakeBoldText(false);
        float upTextLeft = textRectLeft + 0.5f * textRectWidth - getTextWidth(upperText) * 0.5f;
        float upTextTop = maxLineY - 3 * getTextHeight();
        canvas.drawText(upperText, upTextLeft, upTextTop, paintRoundRectText);


        float circleWidth = textRectWidth / 5;
        // The pointer base is one fifth of the bubble width at the bubble's bottom edge, and the
        // tip is at maxLineY.
        trianglePoints[0].set(0.5f * textRectWidth + textRectLeft - 0.5f * circleWidth, maxLineY - getTextHeight() - 1);
        trianglePoints[1].set(0.5f * textRectWidth + textRectLeft + 0.5f * circleWidth, maxLineY - getTextHeight() - 1);
        trianglePoints[2].set(textRectLeft + 0.5f * textRectWidth, maxLineY);

        trianglePath.reset();
        trianglePath.moveTo(trianglePoints[0].x, trianglePoints[0].y);
        // Each control point equals the segment's start point, so each quadTo draws a straight
        // edge.
        trianglePath.quadTo(trianglePoints[0].x, trianglePoints[0].y, trianglePoints[1].x, trianglePoints[1].y);
        trianglePath.quadTo(trianglePoints[1].x, trianglePoints[1].y, trianglePoints[2].x, trianglePoints[2].y);

        canvas.drawPath(trianglePath, paintRoundRectBackground);
        // Vertical connector from the top of the selected bar up to the pointer tip.
        canvas.drawLine(textRectLeft + 0.5f * textRectWidth, layoutHeight - xAxisHeight - maxHeight, textRectLeft + 0.5f * textRectWidth, maxLineY, paintTextBackground);
    }

    /**
     * @param type 设置画笔的状态(0:X,Y轴画笔  1:线画笔)
     */
    private void setTextBackgroundPaint(int type) {
        // Mode 0 is the regular-weight gridline colour. Any other value gives bold text in the
        // line-text colour used by the goal legend.
        if (type == 0) {
            paintTextBackground.setTypeface(Typeface.DEFAULT);
            paintTextBackground.setColor(getResources().getColor(R.color.color_activity_detail_chart_XYtext_bg));
        } else {
            paintTextBackground.setTypeface(Typeface.DEFAULT_BOLD);
            paintTextBackground.setColor(getResources().getColor(R.color.color_activity_detail_chart_linetext_bg));
        }
    }

    /**
     * 获取文字高度
     */
    private float getTextHeight() {
        // Derived from the current size of paintTextBackground, 8sp, as the rounded-up
        // ascent-to-descent span minus 2px. Most layout distances are multiples of it.
        Paint.FontMetrics fm = paintTextBackground.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent) - 2;
    }

    private float getTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }

    /**
     * Measures with paintTextBackground in whatever size and typeface it currently has.
     */
    private float getTextWidth(String text) {
        return paintTextBackground.measureText(text);
    }

    /**
     * 获取0的宽度
     */
    private float getOneTextWidth() {
        // The width of the digit 0 serves as the horizontal unit for axis widths and the callout
        // bubble width.
        return getTextWidth("0");
    }

    /**
     * nextPage fires when the finger moves left by more than 200px, and prePage when it moves
     * right.
     */
    public interface SlideCallBack {
        void nextPage();

        void prePage();
    }

    /**
     * Always returns true so the view receives the whole gesture. DOWN selects the bar under the
     * finger and arms paging if it differs from lastIndex. MOVE updates the selection and redraws
     * unless paging is armed with a callback. UP fires the callback for long swipes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录点击位置坐标
                currentIndex = getIndex(event.getX());
                //判断点击位置不同,则可以切换上下页
                isNextPage = lastIndex != currentIndex;
                lastX = event.getX();
                LogUtil.i(TAG, "上一次的索引是:" + lastIndex + " 目前的索引是:" + currentIndex + " 是否下一页:" + isNextPage);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isNextPage && slideCallBack != null) {
                    break;
                }
                currentIndex = getIndex(event.getX());
                if (lastIndex != currentIndex) {
                    lastIndex = currentIndex;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isNextPage && slideCallBack != null) {
                    float distance = lastX - event.getX();
                    LogUtil.i(TAG, "distance : " + distance);
                    //上下页刷新
                    if (distance > 200 || distance < -200) {
                        if (distance > 0) {
                            LogUtil.i(TAG, "下一页");
                            slideCallBack.nextPage();
                        } else {
                            LogUtil.i(TAG, "上一页");
                            slideCallBack.prePage();
                        }
                    }
                }
                break;

        }
        return true;
    }

    /**
     * Counts the bars whose left edge is at or left of x; the result is that count minus one,
     * clamped to the valid range. A touch left of the first bar gives -1, then 0. If dataRect is
     * null the result stays -1, which matches no bar in drawChart.
     */
    private int getIndex(float currentX) {
        int index = -1;
        if (dataRect != null) {
            for (RectF point : dataRect) {
                if (point.left > currentX) {
                    break;
                }
                index++;
            }
            if (index > dataRect.length - 1) {
                index = dataRect.length - 1;
            } else if (index < 0) {
                index = 0;
            }
        }
        return index;
    }
}
