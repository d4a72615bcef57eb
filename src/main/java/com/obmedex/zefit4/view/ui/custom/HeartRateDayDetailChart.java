/*
 * Draws one day of heart-rate samples as a smoothed curve over a time axis, with horizontal grid
 * lines, dashed lines for the normal range and a bubble showing the time and average of a selected
 * sample. setData sorts the samples and sets the day bounds, then init resets the visible window
 * to the whole day and converts the samples to screen points. A global-layout listener records the
 * size and runs init once after the first layout. onTouchEvent selects the nearest sample on
 * touch, pans the window with one finger and zooms it around the pinch midpoint with two,
 * rebuilding the points and redrawing each time. The visible window lives in min_time and
 * max_time, while static_min and static_max keep the window committed at the last finger lift,
 * from which every drag or pinch is measured.
 */
package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.HeartRatePoint;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.utils.UnitUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HeartRateDayDetailChart extends View {
    private String TAG = this.getClass().getSimpleName();
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Start and end of the selected day; the visible window is never panned or zoomed past them.
     * The code treats timestamps as seconds, as the one-hour limit of 3600 and the division by
     * 1000 in drawXAxis show.
     */
    private long MIN_TIME;
    private long MAX_TIME;
    /**
     * Currently visible window, used by every coordinate conversion.
     */
    private long max_time;
    private long min_time;
    /**
     * Width of the window; a drag converts it to seconds per pixel.
     */
    private long total_time;
    /**
     * Window as of the last ACTION_UP or init; drag offsets and pinch scaling start from these, so
     * a gesture is measured from its start rather than step by step.
     */
    private long static_min;
    private long static_max;
    /**
     * Pinch anchor: the timestamp under the midpoint of the two fingers.
     */
    private long touch_time;
    private int mode = NONE;
    private float prevx;
    private float prevy;
    /**
     * Finger distance when the second finger touched; the zoom factor is this divided by the
     * current distance.
     */
    private float prevd;
    private float curx;
    private float cury;
    private float curd;
    private int self_width; // 记录view width
    private int self_height; // 记录view height
    private int self_left; // 记录view left
    private int self_right; // 记录view right
    private float rate;
    private int midx;
    /**
     * Heart-rate range mapped onto the full view height.
     */
    private int min_val = 0;
    private int max_val = 250;
    /**
     * Screen points, one per sample and in the same order as heartRateDatas, so one index selects
     * both; x excludes the left margin, which is added when drawing.
     */
    private List<Point> pointList = new ArrayList<>();
    /**
     * Earliest and latest sample times, used to stop a drag from moving the window entirely off
     * the data.
     */
    private long maxTime;
    private long minTime;

    /**
     * 数据
     */
    private List<HeartRatePoint> heartRateDatas = new ArrayList<>();

    //第一次绘制该UI
    private boolean isFirstDraw = true;

    /**
     * Upper and lower bounds of the normal range, drawn as dashed lines; setData replaces them.
     */
    private int topLine = 180;
    private int bottomLine = 40;

    /**
     * Reused control points for the curve segments.
     */
    private Point p3 = new Point();
    private Point p4 = new Point();
    private Path path = new Path();
    private Rect layoutRect = new Rect();
    private Path dottedPath = new Path();
    PathEffect goalEffects = new DashPathEffect(new float[]{12, 6}, 1);
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF textRoundRect = new RectF();
    private PointF[] trianglePoints = new PointF[]{new PointF(), new PointF(), new PointF(),};
    private Path trianglePath = new Path();
    /**
     * Margin of one 24th of the width on each side of the plot, added to every x when drawing.
     */
    private int paddingLeftOrRight = 0;
    private Paint mLinePaint = new Paint();
    private Paint mTextRectPaint;
    private Paint mTimeBgPaint;
    private Paint mTimeTextPaint;
    private Paint mValueLinePaint;
    private Paint mMinMaxLinePaint;
    /**
     * Index of the selected sample, shared by heartRateDatas and pointList; it stays 0 until a
     * touch changes it.
     */
    private int linex;

    public HeartRateDayDetailChart(Context context) {
        this(context, null);
    }

    public HeartRateDayDetailChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the paints for grid lines, the bubble, the axis band, the selection line and the
     * dashed range lines, then registers the layout listener that sizes the chart.
     */
    public HeartRateDayDetailChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setTextSize(UnitUtil.sp2px(10));
        mLinePaint.setColor(getResources().getColor(R.color.color_activity_detail_solid_line_bg));
        mTextRectPaint = new Paint();
        mTextRectPaint.setAntiAlias(true);
        mTextRectPaint.setTextSize(UnitUtil.sp2px(10));
        mTimeBgPaint = new Paint();
        mTimeBgPaint.setAntiAlias(true);
        mTimeBgPaint.setDither(true);
        mTimeTextPaint = new Paint();
        mTimeTextPaint.setAntiAlias(true);
        mTimeTextPaint.setTextSize(UnitUtil.sp2px(10));
        mTimeTextPaint.setColor(getResources().getColor(R.color.color_activity_detail_chart_XYtext_bg));
        mValueLinePaint = new Paint();
        mValueLinePaint.setTextSize(20);
        mValueLinePaint.setAntiAlias(true);
        mValueLinePaint.setColor(getResources().getColor(R.color.color_activity_detail_heart_rate_max));
        mMinMaxLinePaint = new Paint();
        mMinMaxLinePaint.setAntiAlias(true);
        mMinMaxLinePaint.setAntiAlias(true);
        mMinMaxLinePaint.setDither(true);
        //虚线
        mMinMaxLinePaint.setPathEffect(goalEffects);
        mMinMaxLinePaint.setStyle(Paint.Style.STROKE);
        mMinMaxLinePaint.setStrokeWidth(1);
        linex = 0;
        initLength();
    }

    /**
     * Orders samples by ascending timestamp so the curve runs left to right.
     */
    Comparator<HeartRatePoint> comparator = new Comparator<HeartRatePoint>() {
        @Override
        public int compare(HeartRatePoint point1, HeartRatePoint point2) {
            return (int) (point1.timeStamp - point2.timeStamp);
        }
    };

    /**
     * Sorts the given list in place and keeps it; null clears the current list instead. The day
     * bounds come from the calendar, and min and max become the normal-range lines. If the first
     * layout has not happened yet, the layout listener runs init again once the size is known.
     */
    public void setData(List<HeartRatePoint> datas, Calendar calendar, int min, int max) {
        if (datas != null) {
            Collections.sort(datas, comparator);
            this.heartRateDatas = datas;
        } else {
            this.heartRateDatas.clear();
        }
        this.MIN_TIME = TimeUtil.getDayStartTimeStamp(calendar);
        this.MAX_TIME = TimeUtil.getDayEndTimeStamp(calendar);
        getMaxMinTime();
        bottomLine = min;
        topLine = max;
        postInvalidate();
        init();
    }

    /**
     * Zero means unset here, so the first sample seeds both bounds; with no samples both stay 0.
     */
    private void getMaxMinTime() {
        maxTime = 0;
        minTime = 0;
        if (heartRateDatas != null && heartRateDatas.size() > 0) {
            for (HeartRatePoint data : heartRateDatas) {
                maxTime = maxTime == 0l ? data.timeStamp : maxTime;
                minTime = minTime == 0l ? data.timeStamp : minTime;
                maxTime = data.timeStamp > maxTime ? data.timeStamp : maxTime;
                minTime = data.timeStamp < minTime ? data.timeStamp : minTime;
            }
        }
    }

    // 数据转换为点坐标
    private void convertData2Point() {
        // Pixels per second across the visible window; for example a full day of 86400 s over 960
        // px gives about 0.0111, so a sample 43200 s after min_time lands at x 480.
        float rateX = self_width / (float) (max_time - min_time);
        float rateY = self_height / (float) (max_val - min_val);
        for (HeartRatePoint data : heartRateDatas) {
            float x = rateX * (data.timeStamp - min_time);
            // Higher rates go up: with height 500 and range 0–250, rateY is 2 and an average of
            // 100 gives 300, then y is lifted by two text heights plus 5 px so the curve sits
            // above the time-axis band.
            float y = (max_val - data.avg) * rateY - 2 * getTextHeight() - 5;
            LogUtil.i(TAG, "183-x: " + x + ",y: " + y);
            // Points are appended, so callers clear pointList first, as init and onTouchEvent do.
            pointList.add(new Point(x, y));
        }
    }

    /**
     * 布局完成后获取控件尺寸，首次布局时初始化
     */
    public void initLength() {
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getDrawingRect(layoutRect);
                // For example a width of 1080 px gives a margin of 45 and a plot width of 990.
                paddingLeftOrRight = getWidth() / 24;
                self_width = getWidth() - paddingLeftOrRight * 2;
                self_height = getHeight();
                self_left = getLeft();
                self_right = getRight();
                // Only the first layout runs init and removes the listener, so later size changes
                // are not recorded.
                if (isFirstDraw) {
                    init();
                    isFirstDraw = false;
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Resets both the visible and committed windows to the whole day, rebuilds every point from
     * the samples and requests a redraw.
     */
    private void init() {
        max_time = MAX_TIME;
        min_time = MIN_TIME;
        total_time = max_time - min_time;
        static_min = min_time;
        static_max = max_time;
        pointList.clear();
        convertData2Point();
        invalidate();
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5);
        performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Axes and range lines go first so the selection marker and the curve draw over them.
        drawXAxis(canvas);
        drawYAxis(canvas);

        drawLine(canvas);

        if (heartRateDatas != null && heartRateDatas.size() > 0) {
            mPaint.setColor(Color.parseColor("#bb0000"));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2);
            Point startp;
            Point endp;
            // Each neighbouring pair becomes a cubic segment whose two control points share the
            // pair's middle x and keep the y of their own end, so the curve leaves and reaches
            // each sample horizontally and never goes above or below the pair vertically.
            for (int i = 0; i < pointList.size() - 1; i++) {
                startp = pointList.get(i);
                endp = pointList.get(i + 1);
                float wt = (startp.px + endp.px) / 2;
                p3.py = startp.py;
                p3.px = wt;
                p4.py = endp.py;
                p4.px = wt;
                path.reset();
                path.moveTo(startp.px + paddingLeftOrRight, startp.py);
                path.cubicTo(p3.px + paddingLeftOrRight, p3.py, p4.px + paddingLeftOrRight, p4.py,
                        endp.px + paddingLeftOrRight, endp.py);
                canvas.drawPath(path, mPaint);
            }
        }
    }

    private void drawLine(Canvas canvas) {
        // Draws nothing unless linex indexes an existing point.
        if (pointList != null && pointList.size() > 0 && linex >= 0 && linex < pointList.size()) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setColor(Color.parseColor("#000000"));
            // The selected time from format 4 is split on ':'; when its first two parts are both
            // 00 the sample is at the start of the day.
            String[] hAndMArray = TimeUtil.timeStampToString(heartRateDatas.get(linex).timeStamp,
                    4).split(":");
            // Bubble is 15 digit widths wide and 3.5 text heights tall.
            float textRoundRectW = 15 * getOneTextWidth();
            float textRoundRectH = 3.5f * getTextHeight();
            float dex = 0;
            LogUtil.i(TAG, "263-array: " + Arrays.toString(hAndMArray));
            if (hAndMArray != null && hAndMArray.length > 1) {
                // At midnight the bubble is moved right by half its width so it stays inside the
                // view, and the vertical line starts below the pointer with a short horizontal
                // stroke running to under the bubble's centre.
                if (hAndMArray[0].equals("00") && hAndMArray[1].equals("00")) {
                    dex = textRoundRectW / 2;
                    // 条形竖线
                    canvas.drawLine(pointList.get(linex).px + paddingLeftOrRight, textRoundRectH + getTextHeight(),
                            pointList.get(linex).px + paddingLeftOrRight, self_height - 2 * getTextHeight() - 5, mValueLinePaint);
                    canvas.drawLine(pointList.get(linex).px + paddingLeftOrRight, textRoundRectH + getTextHeight(),
                            pointList.get(linex).px + dex + paddingLeftOrRight, textRoundRectH + getTextHeight(), mValueLinePaint);
                } else {
                    //条形竖线
                    canvas.drawLine(pointList.get(linex).px + paddingLeftOrRight, 0, pointList.get(linex).px +
                            paddingLeftOrRight, self_height - 2 * getTextHeight() - 5, mValueLinePaint);
                }
            }
            // Bubble is centred on the sample, plus dex when shifted.
            float left = pointList.get(linex).px - textRoundRectW / 2 + dex + paddingLeftOrRight;
            float top = 0;
            float right = pointList.get(linex).px + textRoundRectW / 2 + dex + paddingLeftOrRight;
            float buttom = textRoundRectH;
            //时间点:2:00
            String time = TimeUtil.timeStampToString(heartRateDatas.get(linex).timeStamp, 8);
            //平均心率:3BPM
            String text = heartRateDatas.get(linex).avg + " BPM";
            mTextRectPaint.setFakeBoldText(false);
            mTextRectPaint.setColor(getResources().getColor(R.color.color_activity_detail_round_rect_bg));
            textRoundRect.set(left, top, right, buttom);
            canvas.drawRoundRect(textRoundRect, UnitUtil.dp2px(30), UnitUtil.dp2px(30), mTextRectPaint);
            //时间
            mTextRectPaint.setColor(getResources().getColor(R.color.color_activity_detail_round_rect_text_bg));
            // Time is centred on the first text row, the bold average on the second.
            canvas.drawText(time, left + textRoundRectW * 0.5f - getTextWidth(time) * 0.5f, 1.5f * getTextHeight(),
                    mTextRectPaint);
            //时间下面平均心跳
            mTextRectPaint.setFakeBoldText(true);
            canvas.drawText(text, left + textRoundRectW * 0.5f - getTextWidth(text) * 0.5f, 3.0f * getTextHeight(),
                    mTextRectPaint);
            //倒三角大小
            float triangleW = textRoundRectW / 5;
            //倒三角向左与向右的偏移量
            float triangleOffsetL2R = dex / 30;
            trianglePoints[0].set(left + textRoundRectW * 0.5f - triangleW * 0.5f + triangleOffsetL2R, textRoundRectH);
            trianglePoints[1].set(left + textRoundRectW * 0.5f + triangleW * 0.5f + triangleOffsetL2R, textRoundRectH);
            trianglePoints[2].set(left + textRoundRectW * 0.5f + triangleOffsetL2R, getTextHeight() + textRoundRectH);
            trianglePath.reset();
            trianglePath.moveTo(trianglePoints[0].x, trianglePoints[0].y);
            // Each quadTo uses its own start as control, so the edges are straight; the fill
            // closes the triangle back to the first point.
            trianglePath.quadTo(trianglePoints[0].x, trianglePoints[0].y, trianglePoints[1].x, trianglePoints[1].y);
            trianglePath.quadTo(trianglePoints[1].x, trianglePoints[1].y, trianglePoints[2].x, trianglePoints[2].y);
            mTextRectPaint.setFakeBoldText(false);
            mTextRectPaint.setColor(getResources().getColor(R.color.color_activity_detail_round_rect_bg));
            canvas.drawPath(trianglePath, mTextRectPaint);
        }
    }

    /**
     * 绘制 x 坐标系
     */
    private void drawXAxis(Canvas canvas) {
        // A band two text heights tall at the bottom holds the hour labels.
        mTimeBgPaint.setColor(getResources().getColor(R.color.color_activity_detail_chart_x_bg));
        canvas.drawRect(layoutRect.left, layoutRect.bottom - 2 * getTextHeight(), layoutRect.right, layoutRect.bottom, mTimeBgPaint);
        // Labels are even hours 0 to 24 on min_time's date (format 2), parsed back and divided by
        // 1000 to match the chart's seconds, then placed by the same pixels-per-second scale as
        // the points.
        String date = TimeUtil.timeStampToString(min_time, 2);
        float rateX = self_width / (float) (max_time - min_time);
        LogUtil.i(TAG, "321--layoutRect.left: " + layoutRect.left + ",layoutRect.right: " + layoutRect.right + ",self_width:" + self_width
                + "\nmax_time: " + max_time + ",min_time: " + min_time);
        float y = layoutRect.bottom - 0.5f * getTextHeight();
        for (int i = 0; i <= 24; i += 2) {// 绘制 相对应时间
            long time = TimeUtil.getTimeStamp(date + " " + FormatUtil.addZero(i) + ":00:00", 1) / 1000;
            // Hours before the window start are skipped; each label is centred on its hour by
            // subtracting half its text width.
            if (time >= min_time) {
                float x = (float) ((time - min_time) * rateX - 0.5 * getTextWidth("" + i) + paddingLeftOrRight);
                canvas.drawText("" + i, x, y, mTimeTextPaint);
            }
        }
        mTimeBgPaint.setColor(getResources().getColor(R.color.color_activity_detail_border_bg));
        // A 5 px border strip directly above the band; the curve and grid use the same offset of
        // two text heights plus 5.
        canvas.drawRect(layoutRect.left, layoutRect.bottom - (2 * getTextHeight() + 5), layoutRect.right, layoutRect.bottom - 2 * getTextHeight(), mTimeBgPaint);
    }

    /**
     * 绘制 y 坐标系
     */
    private void drawYAxis(Canvas canvas) {
        mPaint.setTextSize(UnitUtil.sp2px(10));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.color_activity_detail_chart_XYtext_bg));
        mLinePaint.setColor(getResources().getColor(R.color.color_activity_detail_solid_line_bg));
        // Same value-to-y mapping as the points, so grid lines and curve line up.
        float rateY = self_height / (float) (max_val - min_val);
        for (int i = 0; i < 4; i++) {// 画横线
            // Four grid lines at 220, 165, 110 and 55, with labels right-aligned at x 80 and lines
            // from x 90; with rateY 2, the 220 line sits at 60 minus the band offset.
            float y = (max_val - (220 - i * 55)) * rateY - getTextHeight() * 2 - 5;
            canvas.drawText("" + (220 - i * 55), 80, 0.5f * getTextHeight() + y, mPaint);
            canvas.drawLine(90, y, self_width, y, mLinePaint);
        }
        //正常心率:最大值
        float maxY = (max_val - topLine) * rateY - getTextHeight() * 2 - 5;
        mPaint.setColor(getResources().getColor(R.color.color_activity_detail_heart_rate_max));
        mMinMaxLinePaint.setColor(getResources().getColor(R.color.color_activity_detail_heart_rate_max));
        drawDottedLine(canvas, 20, maxY, self_right - 20, mMinMaxLinePaint);
        canvas.drawText(getContext().getString(R.string.s_max), 90, maxY - 5, mPaint);
        //正常心率:最小值
        mPaint.setColor(getResources().getColor(R.color.color_activity_detail_heart_rate_min));
        mMinMaxLinePaint.setColor(getResources().getColor(R.color.color_activity_detail_heart_rate_min));
        maxY = (max_val - bottomLine) * rateY - getTextHeight() * 2 - 5;
        drawDottedLine(canvas, 20, maxY, self_right - 20, mMinMaxLinePaint);
        canvas.drawText(getContext().getString(R.string.s_min_min), 90, maxY - 5, mPaint);
    }

    /**
     * 正常心率范围线
     */
    private void drawDottedLine(Canvas canvas, float x0, float y0, float x1, Paint paint) {
        dottedPath.reset();
        dottedPath.moveTo(x0, y0);
        dottedPath.lineTo(x1, y0);
        canvas.drawPath(dottedPath, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Masking out the pointer index lets second-finger events match their cases.
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.mode = DRAG;
                // prevx is kept for the whole drag; move events measure displacement from it
                // rather than from the previous event.
                prevx = e.getX();
                // Selection follows the finger's x within the plot area.
                linex = getClosestValueIndex(prevx - paddingLeftOrRight);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger resets the selection to the first sample and anchors the zoom at
                // the timestamp under the fingers' midpoint.
                linex = 0;
                this.midx = (int) (e.getX(0) + e.getX(1)) / 2;
                this.touch_time = x2Timestamp(midx - paddingLeftOrRight);
                mode = ZOOM;
                if (e.getPointerCount() > 1) {
                    prevd = spacing(e);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // Without samples the window never moves.
                if (heartRateDatas == null || heartRateDatas.size() <= 0) {
                    return true;
                }
                if (mode == DRAG) {
                    curx = e.getX();
                    int net_px = (int) (prevx - curx);
                    // Seconds per pixel times the displacement since the finger went down, applied
                    // to the committed window; for example 86400 s over 960 px gives 90 s per
                    // pixel, so dragging 100 px left moves the window 9000 s later. The division
                    // is on longs, so its fraction is dropped before the float cast.
                    long tempMinTime = ((int) ((float) (total_time / self_width) * net_px)) + static_min;
                    long tempMaxTime = ((int) ((float) (total_time / self_width) * net_px)) + static_max;
                    LogUtil.i(TAG, "tempMin : " + tempMinTime + " maxTime : " + maxTime + " tempMax : " + tempMaxTime + " minTime : " + minTime);
                    // A window that would lie wholly after the last sample or before the first is
                    // ignored.
                    if (tempMinTime > maxTime || tempMaxTime < minTime) {
                        return true;
                    }
                    long min_time_backup = min_time;
                    long max_time_backup = max_time;
                    // If the window crosses a day bound, the shift pushes it back inside while
                    // keeping its width; for example a start 600 s before MIN_TIME moves both ends
                    // 600 s later.
                    long shift = (tempMinTime < MIN_TIME) ? MIN_TIME - tempMinTime
                            : (tempMaxTime > MAX_TIME) ? MAX_TIME - tempMaxTime : 0;
                    min_time = tempMinTime + shift;
                    max_time = tempMaxTime + shift;
                    /*一小时为最大缩放值*/
                    if (Math.abs(max_time - min_time) < 3600L) {
                        min_time = min_time_backup;
                        max_time = max_time_backup;
                        return true;
                    }
                    pointList.clear();
                    convertData2Point();
                    invalidate();
                } else if (mode == ZOOM) {
                    curd = spacing(e);
                    // Fingers moving apart give a rate below 1 and narrow the window, zooming in;
                    // the factor is clamped to 0.1–10.
                    rate = prevd / curd;
                    rate = rate > 10 ? 10 : rate;
                    rate = rate < 0.1f ? 0.1f : rate;
                    /*一小时为最大缩放值*/
                    if ((static_max - static_min) * rate < 3600.0f) {
                        return true;
                    }
                    changeTimeRange();
                    pointList.clear();
                    convertData2Point();
                    invalidate();
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the gesture; the remaining finger does not pan
                // until a new touch.
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                /*静态交互*/
                static_max = max_time;
                static_min = min_time;
                break;

        }
        return true;
    }

    /**
     * Euclidean distance between the first two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Inverse of the x mapping in convertData2Point, with x measured from the plot's left edge; x
     * 480 of 960 over a full day gives min_time plus 43200.
     */
    private long x2Timestamp(float x) {
        return (long) ((max_time - min_time) * (x / self_width) + min_time);
    }

    /**
     * Scales the anchor's distances to the committed window ends by rate, then clamps to the day;
     * for example a window 0–86400 s past day start, anchor 43200 and rate 0.5 give 21600–64800.
     * An end cut by clamping is not made up on the other side.
     */
    private void changeTimeRange() {
        min_time = (long) (touch_time - (touch_time - static_min) * rate);
        max_time = (long) (touch_time + (static_max - touch_time) * rate);
        min_time = (min_time <= MIN_TIME) ? MIN_TIME : min_time;
        max_time = (max_time >= MAX_TIME) ? MAX_TIME : max_time;
        // Updated so a later drag uses the new scale.
        total_time = max_time - min_time;
    }

    /**
     * Returns the index of the point whose x is nearest selectx, the first of equal distances
     * winning; an empty list or points all farther than the plot width give 0.
     */
    private int getClosestValueIndex(float selectx) {
        float dif = self_width;
        float res = 0;
        for (int i = 0; i < pointList.size(); i++) {
            float tmp = Math.abs(selectx - pointList.get(i).px);
            if (tmp < dif) {
                dif = tmp;
                res = i;
            }
        }
        return (int) res;
    }

    /**
     * Height of the axis-label font, rounded up and less 2 px; it is the layout unit for the band,
     * the bubble and all y offsets.
     */
    private float getTextHeight() {
        Paint.FontMetrics fm = mTimeTextPaint.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent) - 2;
    }

    private float getTextWidth(String text) {
        return mTimeTextPaint.measureText(text);
    }

    private float getOneTextWidth() {
        return getTextWidth("0");
    }


    /**
     * Screen point of one sample, also used as a mutable curve control point.
     */
    private class Point {
        float px;
        float py;

        Point() {

        }

        Point(float px, float py) {
            this.px = px;
            this.py = py;
        }

        public String toString() {
            return "px:" + px + ", py:" + py;
        }

    }
}
