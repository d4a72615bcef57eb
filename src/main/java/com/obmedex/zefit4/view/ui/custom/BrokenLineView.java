/*
 * Draws a dotted-grid chart of one series of sport values over a day, week or month: a translucent
 * filled area under the polyline, dots on the points, and a value bubble for a tapped point.
 * setData parses the string values, may convert distance to miles, and picks the value per row
 * (kBase) and the column count, then asks for layout. onMeasure turns the line counts and the view
 * size into the pixel spacing and grid bounds that every draw method reads. onDraw paints the
 * grid, axis labels and area only once data is set and the view has been measured. onTouchEvent
 * hit-tests the finger-up point against the plotted points to choose the bubble, and reports
 * horizontal swipes wider than 200 px through SlideCallBack. All methods share state through
 * fields, including one Paint whose style, color, alpha and text settings are set again by the
 * step that needs them.
 */
package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.UnitUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Extends View directly, so it paints everything itself in onDraw and works out its own grid
 * geometry in onMeasure.
 */
public class BrokenLineView extends View {

    private static final String TAG = BrokenLineView.class.getSimpleName();
    /**
     * Sport type values are used as indexes into showTypeYValueArray and bgColorArray, so their
     * order must stay in step with those arrays.
     */
    public static final int SPORT_TYPE_STEP = 0;
    public static final int SPORT_TYPE_DISTANCE = 1;
    public static final int SPORT_TYPE_CALORIES = 2;
    public static final int SPORT_TYPE_ACTIVITY = 3;

    /**
     * Date type values index typeYDen, choose the X label set, and through returnLineNumY set the
     * number of vertical lines.
     */
    public static final int DATE_TYPE_DAY = 0;
    public static final int DATE_TYPE_WEEK = 1;
    public static final int DATE_TYPE_MONTH = 2;

    private Paint mPaint;
    private Path mPath;

    /**
     * Plotted values, already in miles when distance is shown with unit 1. xPoints holds i times
     * typeYDen for the date type, and the draw code divides by the same typeYDen, so point i lands
     * exactly i * spaceX from the first point.
     */
    private List<Float> yPoints = new ArrayList<>();
    private List<Float> xPoints = new ArrayList<>();
    // Line quantity
    private int lineNumX = 7;
    /**
     * lineNumX counts the vertical dotted lines and is replaced by returnLineNumY in setData.
     * lineNumY counts the horizontal ones and is set by setData, four by default. onMeasure
     * divides the view size by each count plus one.
     */
    private int lineNumY = 4;
    private Context mContext;
    /**
     * Pixel height of one grid row, computed in onMeasure; a value of kBase rises exactly one row,
     * and onDraw draws nothing while this is still zero.
     */
    private int space;
    /**
     * Radius of the dots at the grid line ends, also used as the gap between the grid and the axis
     * labels.
     */
    private int circleRadius = 6;

    /**
     * Both radii are replaced in init by 5 dp and 6.5 dp converted to pixels; the big radius also
     * sizes the touch hit box.
     */
    private int smallCircleRadius = 15;
    private int bigCircleRadius = 20;

    // monthly calcu
    private int xMonthBaseValue;
    /**
     * spaceX is the column width. xMonthBaseValue is the width left over per column after lineNumX
     * columns of space pixels; when it is large, it widens spaceX beyond space.
     */
    private int spaceX;
    private int lineStartX, lineEndX;
    private int lineStartY, lineEndY;
    private int distanceW, distanceH;
    /**
     * showPadding is the amount trimmed from space. showSpaceX and showSpaceY are the grid's full
     * width and height, one step more than the line counts.
     */
    private int showPadding, showSpaceX, showSpaceY; //total Xaxis and Yaxis length

    /**
     * Indexed by date type: day 4, week 1, month 7. Only xPoints divided by typeYDen is drawn, so
     * the values cancel while setData and the draw code use the same type.
     */
    private int[] typeYDen = {4, 1, 7};// x-scale
    private int timeTypeY = DATE_TYPE_DAY;// today/this week/this month
    private int dataTypeY = SPORT_TYPE_STEP;// step/distance/calorie

    private float maxYPointValue = 0;
    private float minYPointValue = 0;
    /**
     * Per sport type: the row step used when every value is zero, and the label divisor for steps
     * and metres (1000 gives k and km). Index 4 is the all-zero step for distance in miles.
     */
    private int[] showTypeYValueArray = {1000, 1000, 100, 10, 2};// showType Yaxis interval based on
    private List<Float> yValueList = new ArrayList<>(); //y axis
    /**
     * Value per grid row. A value v is drawn at lineEndY - v * space / kBase - space, so zero sits
     * on the bottom dotted line and each kBase adds one row.
     */
    private float kBase = 1000;
    /**
     * Suffix after the Y labels; setData sets it to k for steps whose maximum is over 900 and
     * leaves it empty for every other type.
     */
    private String showTypeUnit = "";

    /**
     * X labels per date type; the last two month entries are rewritten in place by setData to
     * match the month's length.
     */
    private String[] valueBaseDayX = {"00", "04", "08", "12", "16", "20", "24"};
    private String[] valueBaseWeekX = {"Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"};
    private String[] valueBaseMonthX = {"01", "08", "15", "22", "29", "05"};
    /**
     * X of the last ACTION_DOWN, compared with the ACTION_UP x to detect a swipe.
     */
    float lastX = 0;

    /**
     * Read from PSP in setData. 1 turns distance into miles with a row step of 2; 0 keeps metres,
     * which are labelled as whole kilometres.
     */
    private int unit = 0;

    private SlideCallBack slideCallBack;
    /**
     * Number of X labels drawn: reset to 7 on every paintText, and 6 for a month.
     */
    private int length = 7;
    //selected point index
    private int onTouchIndex = -1;
    /**
     * Reused to centre text on a y position; refreshed after each text size change.
     */
    private Paint.FontMetrics fontMetrics = null;
    /**
     * textKeySize is used for the axis labels and textTouchSize for the bubble value; both come
     * from XML or dimension resources.
     */
    private float textKeySize, textTouchSize;
    private float yValue = 0;
    private float endYValue = 0;
    /**
     * Row index of the bottom dotted line, counted from the centre; used to place the arc squares.
     */
    private int num2 = 0;
    /**
     * startX shifts every point by half a column, right for day and month and left for week;
     * onTouchEvent repeats the same shift.
     */
    private int startX = 0;
    private int rectXStart = 0;
    private int rect1XStart = 0;
    /**
     * Side in pixels of the squares whose arcs round off the area's ends; paintBrokenArea sets it
     * to 30 before use.
     */
    private int rectDistance = 35;
    private float actionUpX = 0;
    private float actionUpY = 0;
    private int actionDexX = 0;
    //point range
    private float circleX = 0;
    /**
     * Centre of the point being tested in onTouchEvent.
     */
    private float circleY = 0;
    /**
     * Index from which paintBrokenArea joins points with lineTo, after the path's start has been
     * placed.
     */
    private int iStart = 0;
    /**
     * Colors from XML; setData overwrites bgColor and smallCircleBgColor with the color for the
     * sport type.
     */
    private int bgColor;
    private int smallCircleBgColor;
    private int bigCircleBgColor;
    /**
     * Value and text of the touched point; showStr is also reused for the step axis labels.
     */
    private float showPoint = 0;
    private String showStr = "";
    /**
     * Reusable path for the filled area; mPath serves the grid lines.
     */
    private Path path = null;
    /**
     * Indexed by sport type.
     */
    private int[] bgColorArray =
        {R.color.colorStepsC, R.color.colorDistanceC, R.color.colorCaloriesC,R.color.colorMinC};


    /**
     * Delegates with no attributes, so the defaults in the two-argument constructor apply.
     */
    public BrokenLineView(Context context) {
        this(context, null);
    }

    /**
     * Receives horizontal swipes of more than 200 px: nextPage when the finger moves left, prePage
     * when it moves right.
     */
    public interface SlideCallBack {
        void nextPage();

        void prePage();
    }

    /**
     * Attributes are read by position in the BrokenLineView styleable, so indexes 0 to 5 must
     * follow that declaration's order; the date type defaults to week.
     */
    public BrokenLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BrokenLineView);
        bgColor = ta.getColor(0,
            mContext.getResources().getColor(R.color.colorSteps));
        smallCircleBgColor = ta.getColor(4,
            mContext.getResources().getColor(R.color.colorSteps));
        bigCircleBgColor = ta.getColor(2,
            Color.WHITE);
        timeTypeY = ta.getInt(3, 1);
        textKeySize = ta.getDimension(1, context
            .getResources().getDimension(R.dimen.broken_background_text));
        textTouchSize = ta.getDimension(5, context
            .getResources().getDimension(R.dimen.broken_touch_text));
        init();
    }

    /**
     * Builds the single anti-aliased paint shared by every draw step, plus the grid and area
     * paths.
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG | Paint
            .DEV_KERN_TEXT_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1f);
        mPaint.setSubpixelText(true);
        // The 15 px on, 5 px off dash pattern stays on mPaint for all later drawing.
        mPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));//dottedline info
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPath = new Path();
        path = new Path();
        // Radii in pixels for the current screen density.
        smallCircleRadius = UnitUtil.dp2px(5f);
        bigCircleRadius = UnitUtil.dp2px(6.5f);
    }

    /**
     * Paints the grid first, then the labels, then the area and dots, so later layers cover
     * earlier ones.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (yPoints.size() > 0 && space > 0) {
            // Half a step is added when a line count is even, so the lines sit symmetrically
            // around the view centre: four rows fall at centre ±0.5 and ±1.5 rows, three at the
            // centre and ±1 row.
            singleOrDoubleSpaceY = (lineNumY % 2 == 0 ? space / 2 : 0);
            singleOrDoubleSpaceX = (lineNumX % 2 == 0 ? spaceX / 2 : 0);
            paintBackground(canvas);
            paintText(canvas);
            // yValueList stays empty when setData returned after parsing, so only the grid and
            // labels show.
            if (yValueList.size() != 0) {
                paintBrokenArea(canvas);
            }
        }
    }


    private void paintText(Canvas canvas) {
        // Size, typeface and color are reset every draw because paintTouchCircle leaves the paint
        // bold, white and at touch size.
        mPaint.setTextSize(textKeySize);
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setColor(mContext.getResources().getColor(R.color.color_activity_detail_value));
        length = 7;
        paintDay4ShowTypeY(canvas);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Day labels sit under each vertical line, at the same x as paintBackground uses; week and
        // month labels are moved half a column left, between the lines.
        switch (timeTypeY) {
            case DATE_TYPE_DAY:
                for (int i = 0; i < length; i++) {
                    // Labels sit circleRadius plus one text size below the bottom of the grid.
                    canvas.drawText(valueBaseDayX[i], distanceW / 2 + spaceX * (i - lineNumX / 2)
                            + singleOrDoubleSpaceX, lineEndY + circleRadius + textKeySize,
                        mPaint);
                }
                break;
            case DATE_TYPE_WEEK:
                for (int i = 0; i < length; i++) {
                    canvas.drawText(valueBaseWeekX[i], distanceW / 2 + spaceX * (i - lineNumX / 2)
                            + singleOrDoubleSpaceX - spaceX / 2,
                        lineEndY + circleRadius + textKeySize, mPaint);
                }
                break;
            case DATE_TYPE_MONTH:
                // A month has six weekly labels, the last one possibly empty.
                length = 6;
                for (int i = 0; i < length; i++) {
                    canvas.drawText(valueBaseMonthX[i], distanceW / 2 + spaceX * (i - lineNumX / 2)
                            + singleOrDoubleSpaceX - spaceX / 2,
                        lineEndY + circleRadius + textKeySize, mPaint);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws each row's value twice, right-aligned left of the grid and left-aligned right of it.
     * Row i carries (lineNumY - 1 - i) * kBase, so the top row is the largest and the bottom row
     * is 0.
     */
    private void paintDay4ShowTypeY(Canvas canvas) {
        fontMetrics = mPaint.getFontMetrics();
        yValue = 0;
        // Subtracting half of the negative top and the positive bottom metrics shifts the baseline
        // so the text's middle sits on the dotted line; space * (i - lineNumY / 2) then picks the
        // row.
        endYValue = distanceH / 2 + singleOrDoubleSpaceY - fontMetrics.top / 2 - fontMetrics
            .bottom / 2;
        switch (dataTypeY) {
            case SPORT_TYPE_STEP:
                mPaint.setTextAlign(Paint.Align.RIGHT);
                for (int i = 0; i < lineNumY; i++) {
                    yValue = (lineNumY - 1 - i) * kBase;
                    // Below 1000 per row the raw value is formatted; from 1000 up it is divided by
                    // 1000 with one decimal, so 6000 gives 6.0.
                    if (kBase<1000){
                        showStr=String.valueOf(yValue);
                    }
                    else {
                        showStr = new DecimalFormat("0.0").format(yValue / showTypeYValueArray[dataTypeY]);
                    }
                    // A trailing zero drops everything from the decimal separator on; the comma
                    // case covers locales where DecimalFormat writes a comma. So 6.0 becomes 6,
                    // while 1.5 stays.
                    if (showStr.endsWith("0")) {
                        showStr = showStr.contains(",") ? (showStr.split(","))[0]
                            : (showStr.split("\\."))[0];
                    }
                    // Only rows above the bottom with a step of at least 1000 use this text, so
                    // 6000 shows as 6k. Smaller steps and the bottom row print the plain integer,
                    // such as 450 or 0.
                    if (i < (lineNumY - 1) && kBase >= showTypeYValueArray[dataTypeY]) {
                        if (yValue % showTypeYValueArray[dataTypeY] == 0) {
                            canvas.drawText(showStr + showTypeUnit, lineStartX - textKeySize +
                                    circleRadius * 2, endYValue +
                                    space * (i - lineNumY / 2), mPaint);
                        } else {
                            canvas.drawText(showStr + showTypeUnit, lineStartX - textKeySize +
                                    circleRadius * 2, space * (i - lineNumY / 2) + endYValue,
                                mPaint);
                        }
                    } else {
                        canvas.drawText(String.valueOf((int) yValue), lineStartX - textKeySize +
                                circleRadius * 2, space * (i - lineNumY / 2) + endYValue, mPaint);
                    }
                }
                mPaint.setTextAlign(Paint.Align.LEFT);
                for (int i = 0; i < lineNumY; i++) {
                    yValue = (lineNumY - 1 - i) * kBase;
                    if (kBase<1000){
                        showStr=String.valueOf(yValue);
                    }
                    else {
                        showStr = new DecimalFormat("0.0").format(yValue / showTypeYValueArray[dataTypeY]);
                    }
                    if (showStr.endsWith("0")) {
                        showStr = showStr.contains(",") ? (showStr.split(","))[0]
                            : (showStr.split("\\."))[0];
                    }
                    if (i < (lineNumY - 1) && kBase >= showTypeYValueArray[dataTypeY]) {
                        if (yValue % showTypeYValueArray[dataTypeY] == 0) {
                            canvas.drawText(showStr + showTypeUnit , lineEndX +
                                    circleRadius * 2, space * (i - lineNumY / 2)
                                + endYValue, mPaint);
                        } else {
                            canvas.drawText(showStr + showTypeUnit, lineEndX +
                                    circleRadius * 2, space * (i - lineNumY / 2)
                                + endYValue, mPaint);
                        }
                    } else {
                        canvas.drawText(String.valueOf((int) yValue), lineEndX +
                                circleRadius * 2, space * (i - lineNumY / 2)
                            + endYValue, mPaint);
                    }
                }
                break;

            case SPORT_TYPE_DISTANCE:

                mPaint.setTextAlign(Paint.Align.RIGHT);
                for (int i = 0; i < lineNumY; i++) {
                    if(unit==0) {
                        // For metres the value is divided by 1000 and truncated to whole
                        // kilometres. Miles are printed as they are, and they are even because
                        // kBase is rounded to a step of 2.
                        yValue = (lineNumY - 1 - i) * kBase / showTypeYValueArray[dataTypeY];
                    }
                    else {
                        yValue = (lineNumY - 1 - i) * kBase;
                    }
                    LogUtil.i(TAG,"RIGHT--unit:"+unit+",yValue:"+yValue);
                    if (i < (lineNumY - 1)) {
                        canvas.drawText((int) yValue + showTypeUnit, lineStartX - textKeySize +
                            circleRadius * 2, space * (i - lineNumY / 2)
                            + endYValue, mPaint);
                    } else {
                        canvas.drawText(String.valueOf((int) yValue), lineStartX - textKeySize +
                            circleRadius * 2, space * (i - lineNumY / 2)
                            + endYValue, mPaint);
                    }
                }
                mPaint.setTextAlign(Paint.Align.LEFT);
                for (int i = 0; i < lineNumY; i++) {
                    if(unit==0) {
                        yValue = (lineNumY - 1 - i) * kBase / showTypeYValueArray[dataTypeY];
                    }
                    else {
                        yValue = (lineNumY - 1 - i) * kBase;
                    }
                    LogUtil.i(TAG,"LEFT--unit:"+unit+",yValue:"+yValue);
                    if (i < (lineNumY - 1)) {
                        canvas.drawText((int) yValue+ showTypeUnit, lineEndX +
                            circleRadius * 2, space * (i - lineNumY / 2)
                            + endYValue, mPaint);
                    } else {
                        canvas.drawText(String.valueOf( (int) yValue), lineEndX +
                            circleRadius * 2, space * (i - lineNumY / 2)
                            + endYValue, mPaint);
                    }
                }
                break;
            case SPORT_TYPE_CALORIES:
                mPaint.setTextAlign(Paint.Align.RIGHT);
                for (int i = 0; i < lineNumY; i++) {
                    // Calories and activity rows show the raw multiple of kBase as an integer.
                    yValue = (lineNumY - 1 - i) * kBase;
                    if (i < (lineNumY - 1)) {
                        canvas.drawText((int) yValue + showTypeUnit, lineStartX - textKeySize +
                            circleRadius * 2, space * (i - lineNumY / 2)
                            + endYValue, mPaint);
                    } else {
                        canvas.drawText(String.valueOf((int) yValue), lineStartX - textKeySize +
                            circleRadius * 2, space * (i - lineNumY / 2)
                            + endYValue, mPaint);
                    }
                }
                mPaint.setTextAlign(Paint.Align.LEFT);
                for (int i = 0; i < lineNumY; i++) {
                    yValue = (lineNumY - 1 - i) * kBase;
                    if (i < (lineNumY - 1)) {
                        canvas.drawText((int) yValue + showTypeUnit, lineEndX +
                            circleRadius * 2, space * (i - lineNumY / 2)
                            + endYValue, mPaint);
                    } else {
                        canvas.drawText(String.valueOf((int) yValue), lineEndX +
                            circleRadius * 2, space * (i - lineNumY / 2)
                            + endYValue, mPaint);
                    }
                }
                break;
            case SPORT_TYPE_ACTIVITY:
                mPaint.setTextAlign(Paint.Align.RIGHT);
                for (int i = 0; i < lineNumY; i++) {
                    yValue = (lineNumY - 1 - i) * kBase;
                    if (i < (lineNumY - 1)) {
                        canvas.drawText(String.valueOf((int) yValue) + showTypeUnit, lineStartX -
                            textKeySize
                            + circleRadius * 2, space * (i - lineNumY / 2)
                            + endYValue, mPaint);
                    } else {
                        canvas.drawText(String.valueOf((int) yValue), lineStartX - textKeySize +
                            circleRadius * 2, space * (i - lineNumY / 2)
                            + endYValue, mPaint);
                    }
                }
                mPaint.setTextAlign(Paint.Align.LEFT);
                for (int i = 0; i < lineNumY; i++) {
                    yValue = (lineNumY - 1 - i) * kBase;
                    if (i < (lineNumY - 1)) {
                        canvas.drawText(String.valueOf((int) yValue) + showTypeUnit, lineEndX +
                            circleRadius * 2, space * (i - lineNumY / 2)
                            + endYValue, mPaint);
                    } else {
                        canvas.drawText(String.valueOf((int) yValue), lineEndX +
                            circleRadius * 2, space * (i - lineNumY / 2)
                            + endYValue, mPaint);
                    }
                }
                break;
            default:
                break;
        }
    }


    private int singleOrDoubleSpaceY;
    private int singleOrDoubleSpaceX;
    /**
     * Builds one closed path from the points and fills it with the sport color at alpha 185 of
     * 255. Then it draws a big and a small dot on each point that is positive or next to a
     * positive one, and finally the bubble.
     */
    private void paintBrokenArea(Canvas canvas) {
        mPaint.setColor(bgColor);
        mPaint.setAlpha(185);
        mPaint.setStyle(Paint.Style.FILL);
        iStart = 0;
        // With this num2, distanceH / 2 + space * num2 + singleOrDoubleSpaceY is the bottom dotted
        // line for both even and odd row counts, and the arc squares sit right above it.
        num2 = (lineNumY % 2 == 0 ? (lineNumY / 2 - 1) : lineNumY / 2);
        path.reset();// clear the previous area before redrawing
        startX=spaceX / 2;
        rectXStart = 0;
        rect1XStart = 0;
        rectDistance = 30;
        // Week falls through into the month case after moving startX half a column left, so both
        // share the square offsets.
        switch (timeTypeY) {
            case DATE_TYPE_DAY:
                rectXStart = startX + 40 + spaceX / 4;
                rect1XStart = -spaceX - 45;
                break;
            case DATE_TYPE_WEEK:
                startX = -spaceX / 2;
            case DATE_TYPE_MONTH:
                rectXStart = spaceX / 2;
                rect1XStart = -50;
                break;
            default:
                break;
        }
        // rectF sits on the bottom line near the grid's left end and rectF1 near its right end.
        RectF rectF = new RectF(lineStartX + rectXStart, distanceH / 2 + space * num2 +
                singleOrDoubleSpaceY - rectDistance, lineStartX + rectXStart +
                rectDistance, distanceH / 2 + space * num2 + singleOrDoubleSpaceY);
        RectF rectF1 = new RectF(lineEndX + rect1XStart, distanceH / 2 + space * num2 +
                singleOrDoubleSpaceY - rectDistance, lineEndX + rect1XStart +
                rectDistance, distanceH / 2 + space * num2 + singleOrDoubleSpaceY);
        // When the first value exceeds a quarter of a row, the area opens with an arc in the start
        // square. iStart stays 0, so the loop below draws a line from the arc to point 0.
        if (yPoints.get(0) > 0 && yPoints.get(0) / kBase > 0.25f) {
            if (timeTypeY == DATE_TYPE_DAY) {
                path.addArc(rectF, 90, 130);
            } else {
                path.addArc(rectF, 90, 110);
            }
        } else {
            // Otherwise the path starts at point 0 if it is positive, or else at the last zero
            // before the first positive value: 0, 0, 4, 2 starts at point 1. With no such zero it
            // falls back to point 0.
            for (int i = iStart; i < yPoints.size(); i++) {
                if (yPoints.get(0) > 0 || (i < yPoints.size() - 1 &&
                        yPoints.get(i) == 0 && yPoints.get(i + 1) > 0)) {
                    path.moveTo(startX + spaceX * 1 +
                            xPoints.get(i) * spaceX / typeYDen[timeTypeY] +
                            lineStartX, lineEndY -
                            yPoints.get(i) * space * 1 / kBase - space * 1);
                    iStart = i + 1;
                    break;
                }
            }
            if (iStart == 0) {
                path.moveTo(startX + spaceX * 1 +
                        xPoints.get(iStart) * spaceX / typeYDen[timeTypeY] +
                        lineStartX, lineEndY -
                        yPoints.get(iStart) * space * 1 / kBase - space * 1);
                iStart++;
            }
        }
        for (int i = iStart; i < yPoints.size(); i++) {
            LogUtil.i(TAG, "371-i: " + iStart + ",get: " + String.valueOf(yPoints.get(i)));
            // Reached only in the arc case, where iStart is 0 and point 0 is joined to the arc.
            if (i - 1 < 0) {
                path.lineTo(startX + spaceX * 1 +
                        xPoints.get(i) * spaceX / typeYDen[timeTypeY] +
                        lineStartX, lineEndY -
                        yPoints.get(i) * space * 1 / kBase - space * 1);
            } else if (yPoints.get(i) == 0 && yPoints.get(i - 1) == 0) {
                // A zero after another zero is skipped, so the edge runs from the first zero of a
                // run straight to the next point drawn: with 5, 0, 0, 3 it goes from point 1 to
                // point 3.
                continue;
            } else {
                path.lineTo(startX + spaceX * 1 +
                        xPoints.get(i) * spaceX / typeYDen[timeTypeY] +
                        lineStartX, lineEndY -
                        yPoints.get(i) * space * 1 / kBase - space * 1);
            }
        }
        // A last value over a fifth of a row ends the area with an arc in the end square; arcTo
        // joins the arc to the last point with a straight line.
        if (yPoints.get(yPoints.size() - 1) > 0 && yPoints.get(yPoints.size() - 1) / kBase > 0.2f) {
            if (timeTypeY == DATE_TYPE_DAY) {
                path.arcTo(rectF1, 290, 180);
            } else {
                path.arcTo(rectF1, 0, 90);
            }
        }
        // close draws a line back to where the contour began, at the start arc or the start point,
        // which shuts the area along its lower edge.
        path.close();
        canvas.drawPath(path, mPaint);

        //big circle
        mPaint.setColor(bigCircleBgColor);
        // setColor also replaces the alpha, so the big dots use bigCircleBgColor's own opacity. A
        // point gets dots when it or a neighbour is positive, so zeros inside a run of zeros get
        // none.
        for (int i = 0; i < yPoints.size(); i++) {
            if (yValueList.get(i) > 0 || (i > 0 && yValueList.size() > i && yValueList.get(i - 1) > 0) || (i < yPoints.size() - 1 && yValueList.get(i + 1) > 0)) {
                canvas.drawCircle(startX + spaceX * 1 +
                        xPoints.get(i) * spaceX / typeYDen[timeTypeY] +
                        lineStartX, lineEndY -
                        yPoints.get(i) * space / kBase - space * 1,
                    bigCircleRadius, mPaint);

            }
        }

        //small circle
        mPaint.setColor(smallCircleBgColor);
        // Alpha has to be set again because setColor reset it.
        mPaint.setAlpha(185);
        for (int i = 0; i < yPoints.size(); i++) {
            if (yValueList.get(i) > 0 || (i > 0 && yValueList.get(i - 1) > 0) || (i < yPoints.size() - 1 && yValueList.get(i + 1) > 0)) {
                canvas.drawCircle(startX + spaceX * 1 +
                        xPoints.get(i) * spaceX / typeYDen[timeTypeY] +
                        lineStartX, lineEndY -
                        yPoints.get(i) * space / kBase - space * 1,
                    smallCircleRadius, mPaint);
            }
        }
        // The area's startX is passed so the bubble lines up with its point.
        paintTouchCircle(canvas, startX);
    }

//touch showTypeValue

    private void paintTouchCircle(Canvas canvas, int startX) {
        // Draws a dark grey dot over the touched point and a dark grey disc of radius space / 2
        // above it, with the value in bold white centred in the disc. onTouchIndex is then
        // cleared, so a later redraw without a new tap shows no bubble.
        if (onTouchIndex < yPoints.size() && onTouchIndex >= 0) {
            showPoint = yPoints.get(onTouchIndex);
            // a zero point is only shown when one of its neighbours is not zero
            if (yPoints.get(onTouchIndex) != 0 ||
                ((onTouchIndex != 0 || onTouchIndex + 1 < yPoints.size() && yPoints.get(onTouchIndex + 1) != 0) &&
                    (onTouchIndex != yPoints.size() - 1 || yPoints.get(onTouchIndex - 1) != 0) &&
                    ((onTouchIndex <= 0 && onTouchIndex >= yPoints.size() - 1) ||
                        onTouchIndex - 1 < 0 || yPoints.get(onTouchIndex - 1) != 0 ||
                        onTouchIndex + 1 >= yPoints.size() || yPoints.get(onTouchIndex + 1) !=
                        0))) {
                if (unit == 0 && dataTypeY == SPORT_TYPE_DISTANCE) {
                    // Metres become kilometres with two decimals: 1234 m rounds 123.4 to 123, then
                    // divides by 100, giving 1.23.
                    showPoint = (float) Math.round(showPoint / 10f) / 100;
                }
                mPaint.setColor(Color.DKGRAY);
                showStr = (new DecimalFormat("0.00").format(showPoint));
                LogUtil.i(TAG, "416-showStr:" + showStr + ",showPoint:" + showPoint);
                // Only a 00 ending is cut, so 5.00 shows as 5 while 1.20 keeps both decimals.
                if (showStr.endsWith("00")) {
                    showStr = showStr.contains(",") ? (showStr.split(","))[0]
                        : (showStr.split("\\."))[0];
                }
                canvas.drawCircle(startX + spaceX * 1 +
                        xPoints.get(onTouchIndex) * spaceX / typeYDen[timeTypeY] +
                        lineStartX, lineEndY -
                        yPoints.get(onTouchIndex) * space / kBase
                        - space * 1,
                    smallCircleRadius, mPaint);
                // The disc centre is half a row plus the small radius above the point, so the
                // disc's lower edge meets the top of the dot.
                canvas.drawCircle(startX + spaceX * 1 +
                        xPoints.get(onTouchIndex) * spaceX / typeYDen[timeTypeY] +
                        lineStartX, lineEndY -
                        yPoints.get(onTouchIndex) * space / kBase
                        - space * 1 - space / 2 - smallCircleRadius, space / 2
                    , mPaint);

                // Texts longer than four characters, such as 12345, are drawn at 60 percent size
                // to fit inside the disc.
                mPaint.setTextSize(showStr.length() <= 4 ? textTouchSize : textTouchSize * 0.6f);
                mPaint.setTypeface(Typeface.DEFAULT_BOLD);
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setColor(Color.WHITE);
                fontMetrics = mPaint.getFontMetrics();
                // Same centring as the axis labels: the baseline moves by half of top plus bottom,
                // so the text's middle sits on the disc centre.
                int baseLineY = (int) (
                    lineEndY - yPoints.get(onTouchIndex) * space / kBase
                        - space * 1 - space / 2 - smallCircleRadius
                        - fontMetrics.top / 2 - fontMetrics.bottom / 2
                );// Baseline center
                canvas.drawText(showStr, startX + spaceX * 1 +
                        xPoints.get(onTouchIndex) * spaceX / typeYDen[timeTypeY] +
                        lineStartX, baseLineY, mPaint);
                LogUtil.i(TAG, "433-showStr:" + showStr);
                onTouchIndex = -1;
            }
        }
    }

    // dotted and background circle
    private void paintBackground(Canvas canvas) {
        // Draws every grid line as its own dashed stroke, then solid dots at both ends of each
        // line; the x and y formulas are the ones the labels use.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mContext.getResources().getColor(R.color.color_activity_detail_dashed));
        // transverse the dottedline
        for (int i = 0; i < lineNumY; i++) {
            // mPath is reset before each line so earlier strokes are not drawn again.
            mPath.reset();
            mPath.moveTo(lineStartX, distanceH / 2 + space * (i - lineNumY / 2)
                + singleOrDoubleSpaceY);
            mPath.lineTo(lineEndX, distanceH / 2 + space * (i - lineNumY / 2)
                + singleOrDoubleSpaceY);
            canvas.drawPath(mPath, mPaint);
        }
        // vertical the dotted
        for (int i = 0; i < lineNumX; i++) {
            mPath.reset();
            mPath.moveTo(distanceW / 2 + spaceX * (i - lineNumX / 2)
                + singleOrDoubleSpaceX, lineStartY);
            mPath.lineTo(distanceW / 2 + spaceX * (i - lineNumX / 2)
                + singleOrDoubleSpaceX, lineEndY);
            canvas.drawPath(mPath, mPaint);
        }
        mPaint.setColor(mContext.getResources().getColor(R.color.color_activity_detail_value));
        mPaint.setStyle(Paint.Style.FILL);
        // circles at the line ends
        for (int i = 0; i < lineNumY; i++) {
            canvas.drawCircle(lineStartX, distanceH / 2 + space * (i - lineNumY / 2) +
                    singleOrDoubleSpaceY,
                circleRadius, mPaint);
            canvas.drawCircle(lineEndX, distanceH / 2 + space * (i - lineNumY / 2) +
                    singleOrDoubleSpaceY,
                circleRadius, mPaint);
        }
        for (int i = 0; i < lineNumX; i++) {
            canvas.drawCircle(distanceW / 2 + spaceX * (i - lineNumX / 2) +
                    singleOrDoubleSpaceX, lineStartY,
                circleRadius, mPaint);
            canvas.drawCircle(distanceW / 2 + spaceX * (i - lineNumX / 2) +
                    singleOrDoubleSpaceX, lineEndY,
                circleRadius, mPaint);
        }
    }

    /**
     * Returns true for every action, so the view keeps receiving the gesture after ACTION_DOWN and
     * ACTION_UP arrives. A single lift can both select a point and turn the page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                actionUpX = event.getX(); // touch x
                actionUpY = event.getY(); // touch y
                if (yPoints.size() > 0) {
                    // Same half-column shift as startX in paintBrokenArea, so hit positions match
                    // the drawn ones.
                    actionDexX = (timeTypeY == DATE_TYPE_WEEK) ? -spaceX / 2 : spaceX / 2;
                    for (int i = 0; i < yPoints.size(); i++) {
                        circleX = xPoints.get(i) * spaceX / typeYDen[timeTypeY] + spaceX * 1 +
                            lineStartX + actionDexX;
                        circleY = lineEndY - yPoints.get(i) * space / kBase - space * 1;
                        // The hit box is a square with a half-side of bigCircleRadius * 5 / 2 in
                        // integer math, 32 px for a 13 px radius. When boxes overlap, the later
                        // point wins because the loop does not stop.
                        if (actionUpX >= (circleX - (bigCircleRadius * 5 / 2)) &&
                                actionUpX <= (circleX + (bigCircleRadius * 5 / 2)) &&
                                actionUpY >= (circleY - (bigCircleRadius * 5 / 2)) &&
                                actionUpY <= (circleY + (bigCircleRadius * 5 / 2))) {
                            onTouchIndex = i;
                        }
                    }
                }
                if (slideCallBack != null) {
                    float distance = lastX - actionUpX;
                    // Moves of more than 200 px either way count as a swipe; a finger moving left
                    // gives a positive distance and nextPage.
                    if (distance > 200 || distance < -200) {
                        if (distance > 0) {
                            slideCallBack.nextPage();
                        } else {
                            slideCallBack.prePage();
                        }
                    }
                }
                // Redraws so that paintTouchCircle can show the selected value.
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Uses four horizontal lines.
     */
    public void setData(List<String> points, int typeY, int showType, SlideCallBack
        slideCallBack, int... date) {
        setData(points, 4, typeY, showType, slideCallBack, date);
    }

    /**
     * Null or empty lists and non-positive row counts return without touching the current chart.
     * After that the old data is cleared, so any later early return leaves yValueList empty and
     * onDraw shows at most the grid and labels.
     */
    public void setData(List<String> pointStringList, int lineNumY, int typeY, int showType,
                        SlideCallBack slideCallBack, int... date) {
        if (pointStringList == null || pointStringList.size() == 0 || lineNumY <= 0) {
            return;
        }
        if (yPoints.size() > 0) {
            yPoints.clear();
        }
        if (xPoints.size() > 0) {
            xPoints.clear();
        }
        if (yValueList.size() > 0) {
            yValueList.clear();
        }
        showTypeUnit = "";
        unit = PSP.INSTANCE.getUnit();
        Float f = 0f;
        // Replaces each positive distance with the value from UnitUtil.meterToMile for f * 100,
        // rounded and divided by 100, and writes it back into the caller's list. Zeros are left as
        // they are, and an empty entry ends setData here.
        if (unit == 1 && showType == SPORT_TYPE_DISTANCE) { // meters to miles
            for (int i = 0; i < pointStringList.size(); i++) {
                if (TextUtils.isEmpty(pointStringList.get(i))) {
                    return;
                }
                f = Float.valueOf(pointStringList.get(i));
                if (f > 0) {
                    pointStringList.set(i, String.valueOf(Float.valueOf(Math.round(UnitUtil.meterToMile(f *
                        100)) / 100f)));
                }
            }
        }

        for (int i = 0; i < pointStringList.size(); i++) {
            if (TextUtils.isEmpty(pointStringList.get(i))) {
                return;
            }
            // Float.valueOf throws NumberFormatException for text that is not a number.
            yPoints.add(Float.valueOf(pointStringList.get(i)));
        }
        int day = 0;
        switch (typeY) {
            case DATE_TYPE_DAY:
                for (int i = 0; i < yPoints.size(); i++) {
                    // Point i gets x = i * typeYDen for its date type, such as 14 for the third
                    // month point.
                    xPoints.add(1f * i * typeYDen[0]);
                }
                break;
            case DATE_TYPE_WEEK:
                for (int i = 0; i < yPoints.size(); i++) {
                    xPoints.add(1f * i * typeYDen[1]);
                }
                break;
            case DATE_TYPE_MONTH:
                for (int i = 0; i < yPoints.size(); i++) {
                    xPoints.add(1f * i * typeYDen[2]);
                }
                // Month mode reads a year from date[0] and a 1-based month from date[1]; zeros
                // return here, before the scale is set.
                if (date[0] != 0 && (date.length > 1 ? date[1] != 0 : true)) {
                    day = returnMonthDay(date);
                    // Labels step by seven days from the 1st, and the label after 29 wraps into
                    // the next month: 29 + 7 - 31 = 5 for a 31-day month. A 28-day month ends on
                    // the next month's 1st instead, with an empty last label.
                    if (day > 28) {
                        valueBaseMonthX[4] = "29";
                        if (day == 31) {
                            valueBaseMonthX[5] = "05";
                        } else if (day == 30) {
                            valueBaseMonthX[5] = "06";
                        } else if (day == 29) {
                            valueBaseMonthX[5] = "07";
                        }
                    } else {
                        valueBaseMonthX[4] = "01";
                        valueBaseMonthX[5] = "";
                    }
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        // lineNumX changes here even if the next check rejects the data.
        lineNumX = returnLineNumY(typeY, day);
        LogUtil.i(TAG, "lineNumX:" + lineNumX + ",yPoints:" + yPoints.size() + ",xPoints:" +
            xPoints.size());
        // Rejects more points than the columns allow: at most 6 for a day, 7 for a week, and 4 or
        // 5 for a month. A rejected call keeps the old timeTypeY, lineNumY and kBase.
        if ((typeY == DATE_TYPE_MONTH && yPoints.size() > lineNumX) ||
            (typeY == DATE_TYPE_DAY && yPoints.size() >= lineNumX) ||
            (typeY == DATE_TYPE_WEEK && yPoints.size() > (lineNumX + 1))) {
            return;
        }

        for (int i = 0; i < yPoints.size(); i++) {
            yValueList.add(yPoints.get(i));
        }
        minYPointValue = Math.min(Collections.min(yValueList), showTypeYValueArray[showType]);
        maxYPointValue = (float) Collections.max(yValueList);//real max value
        // With every value zero, the top defaults to lineNumY rows of the type's step, such as 4 ×
        // 1000 for steps or 4 × 2 for miles.
        if (maxYPointValue == 0) {
            if (showType == SPORT_TYPE_DISTANCE && unit == 1) {
                maxYPointValue = showTypeYValueArray[showTypeYValueArray.length - 1] * lineNumY;
            } else {
                maxYPointValue = showTypeYValueArray[showType] * lineNumY;
            }
        } // max set default value
        // Example for steps with 4 rows and a maximum of 5300: 5300 / 4 = 1325 lands exactly on
        // the top, so one row is added, giving (5300 + 1325) / 4 = 1656.25, which rounds up to
        // 2000.
        float keyBase = 1f * maxYPointValue / lineNumY;
        // This holds whenever the real maximum is used, because keyBase * lineNumY equals it. For
        // a defaulted maximum the step stays as it is: 4000 / 4 = 1000 for all-zero steps.
        if (keyBase * lineNumY - (float) Collections.max(yValueList) < keyBase) {
            keyBase = (maxYPointValue + keyBase) / lineNumY;
        }
        LogUtil.i(TAG, "580-setData-maxYPointValue:" + maxYPointValue + ",minYPointValue:" +
            minYPointValue + ",keyBase:" + keyBase);
        switch (showType) {
            case SPORT_TYPE_STEP:
                // Over 900 steps the row step rounds up to whole thousands and labels use k;
                // otherwise it rounds up to 50. A maximum of 600 with 4 rows gives 187.5 and then
                // 200.
                showTypeUnit = (maxYPointValue > 900) ? "k" : "";
                int i1 = maxYPointValue > 900 ? 1000 : 50;
                if (keyBase % i1 == 0) {
                } else {
                    keyBase = ((int) (keyBase / i1) + 1) * i1;
                }
                break;
            case SPORT_TYPE_DISTANCE:
                // Metres round up to a whole 1000, so each row is a whole kilometre; miles round
                // up to an even number.
                if (unit == 0) {
                    if (keyBase % 1000 == 0) {
                    } else {
                        keyBase = ((int) (keyBase / 1000) + 1) * 1000;
                    }
                } else {
                    if (keyBase % 2 == 0) {
                    } else {
                        keyBase = ((int) (keyBase / 2) + 1) * 2;
                    }
                }
                break;
            // Calories round up to a multiple of 100 and activity to a multiple of 10; an exact
            // multiple is kept.
            case SPORT_TYPE_CALORIES:
                if (keyBase % 100 == 0) {
                } else {
                    keyBase = ((int) (keyBase / 100) + 1) * 100;
                }
                break;
            case SPORT_TYPE_ACTIVITY:
                if (keyBase % 10 == 0) {
                } else {
                    keyBase = ((int) (keyBase / 10) + 1) * 10;
                }
                break;
            default:
                break;
        }
        this.lineNumY = lineNumY;
        this.timeTypeY = typeY;
        this.dataTypeY = showType;
        this.kBase = keyBase;
        this.slideCallBack = slideCallBack;
        // The sport color replaces the fill and small dot colors from XML.
        smallCircleBgColor = bgColor = mContext.getResources().getColor(bgColorArray[showType]);
        // The grid spacing is worked out in onMeasure from the line counts set above.
        requestLayout();
        invalidate();
    }

    /**
     * Columns per date type: 6 for a week, 5 for a month longer than 28 days and 4 otherwise, and
     * 7 for a day or any other value.
     */
    private int returnLineNumY(int typeY, int day) {
        int am;
        switch (typeY) {
            case DATE_TYPE_WEEK:
                am = 6;
                break; // 6 circle point
            case DATE_TYPE_MONTH:
                am = day > 28 ? 5 : 4;
                break;
            default:
                am = 7;
                break;
        }
        return am;
    }

    /**
     * clear drops the current time so only the year and month set below count. date[1] is 1-based
     * while Calendar months are 0-based, hence the minus one. February of a leap year yields 29.
     */
    private int returnMonthDay(int[] date) {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(Calendar.YEAR, date[0]);
        time.set(Calendar.MONTH, date[1] - 1);
        int day = time.getActualMaximum(Calendar.DAY_OF_MONTH);
        LogUtil.i(TAG, "returnMonthDay--day:" + day + ",year:" + time.get(Calendar.YEAR));
        return day;
    }

    /**
     * Worked for a 1080 × 600 view with 7 columns and 4 rows: spaceW is 135 and spaceH is 120, and
     * since 7 × 120 exceeds 600 the smaller 120 is taken. Minus 120 / 7 = 17, that gives space
     * 103. The spare width (1080 - 721) / 7 = 51 is under 68, so spaceX stays 103, and the grid
     * spans x 128 to 952 and y 42 to 557.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measure_mode_w = MeasureSpec.getMode(widthMeasureSpec);
        int measure_mode_h = MeasureSpec.getMode(heightMeasureSpec);
        int t_w = MeasureSpec.getSize(widthMeasureSpec);
        int t_h = MeasureSpec.getSize(heightMeasureSpec);
        int w = t_w;
        int h = t_h;
        // Padding is added here, but measureSize keeps it only for UNSPECIFIED; EXACTLY and
        // AT_MOST both end at the spec size.
        w += getPaddingLeft() + getPaddingRight();
        h += getPaddingTop() + getPaddingBottom();
        w = measureSize(measure_mode_w, t_w, w);
        distanceW = w;
        h = measureSize(measure_mode_h, t_h, h);
        distanceH = h;
        setMeasuredDimension(w, h);
        int spaceW = w / (this.lineNumX + 1);
        int spaceH = h / (this.lineNumY + 1);
        // Takes the column width when it is the smaller step and the rows fit in the width, the
        // row height when it is the smaller step and the columns fit in the height, and otherwise
        // the smaller of the two.
        if ((spaceW <= spaceH && this.lineNumY * spaceW <= w)) {
            space = spaceW;
        } else if ((spaceW > spaceH && this.lineNumX * spaceH <= h)) {
            space = spaceH;
        } else {
            space = spaceW > spaceH ? spaceH : spaceW;
        }
        showPadding = space / this.lineNumX;
        space -= showPadding;
        xMonthBaseValue = (w - this.lineNumX * space) / this.lineNumX;
        // A spare width over two thirds of space widens the columns by a third of it, while the
        // rows keep space.
        if (xMonthBaseValue > space / 3 * 2) {
            spaceX = space + xMonthBaseValue / 3;
        } else {
            spaceX = space;
        }

        showSpaceX = spaceX * (this.lineNumX + 1);
        showSpaceY = space * (this.lineNumY + 1);
        // Centres the grid in the view; the outer dotted lines lie on these bounds.
        lineStartX = (distanceW - showSpaceX) / 2;
        lineEndX = lineStartX + showSpaceX;
        lineStartY = (distanceH - showSpaceY) / 2;
        lineEndY = lineStartY + showSpaceY;
    }

    /**
     * UNSPECIFIED falls through both cases and keeps the padded size.
     */
    private int measureSize(int measure_mode, int t_size, int size) {
        int result_size = size;
        switch (measure_mode) {
            case MeasureSpec.EXACTLY:
                result_size = t_size;
                break;
            case MeasureSpec.AT_MOST:
                result_size = Math.min(size, t_size);
                break;
        }
        return result_size;
    }

}
