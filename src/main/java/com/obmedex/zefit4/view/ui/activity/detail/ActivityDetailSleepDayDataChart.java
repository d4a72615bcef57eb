/*
 * Draws a day of sleep records as a 24-hour clock face, with midnight at the top and each sleep
 * stage as a coloured wedge. setData turns lists of "time&TYPE" strings into MyPoint arcs through
 * countPoints. onLayout derives the centre, radii and arc bounds from the view size. onDraw then
 * paints the background discs, the wedges, hour ticks with even-hour labels, and a centre icon, in
 * that order. Drawing depends on onLayout having run first.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.UnitUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ActivityDetailSleepDayDataChart extends View {
    private String TAG = ActivityDetailSleepDayDataChart.class.getSimpleName();

    /**
     * One wedge to draw: start angle and sweep in canvas degrees (clockwise from 3 o'clock), plus
     * a color resource id resolved at draw time.
     */
    class MyPoint {
        public float startAngle;
        public float sweepAngle;
        public int colorId;

        public MyPoint(float startAngle, float sweepAngle, int colorId) {
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
            this.colorId = colorId;
        }
    }

    /**
     * The application context, used only to resolve color resources while drawing.
     */
    private Context context = GlobalApplication.getContext();

    private Rect layoutRect = new Rect();

    private float layoutWidth, layoutHeight;    // 整个布局的宽高
    private float circleX, circleY;            // 圆中心点坐标

    private Paint paintText, paintScale, paintChart, paintBackground;
    private float textWidth;
    private float outsideCircleRadius, insideCircleRadius;
    private RectF insideCircleRectF;
    private final int totalHour = 24;
    /**
     * Degrees per second of the day: 1/240 of a degree per second, so 86400 seconds span the full
     * 360 degrees.
     */
    private float unitSecPerDegree = 1f * 1 / 240;
    /**
     * Length of each hour tick, drawn inward from the inner circle's edge.
     */
    private float scalelength = UnitUtil.dp2px(5);

    private List<MyPoint> points = new ArrayList<>();

    /**
     * All three constructors build the same four paints. paintBackground gets its color per circle
     * in drawBackground, and paintChart gets its color per arc in drawChart.
     */
    public ActivityDetailSleepDayDataChart(Context context) {
        super(context);
        paintBackground = new Paint();
        paintBackground.setAntiAlias(true);
        paintBackground.setDither(true);

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setDither(true);
        paintText.setColor(Color.parseColor("#FFFFFF"));
        paintText.setTextSize(UnitUtil.sp2px(10));
        paintScale = new Paint();
        paintScale.setAntiAlias(true);
        paintScale.setDither(true);
        paintScale.setColor(Color.parseColor("#FFFFFF"));
        paintScale.setStrokeWidth(UnitUtil.dp2px(2));
        paintScale.setTextSize(UnitUtil.sp2px(8));
        paintChart = new Paint();
        paintChart.setAntiAlias(true);
        paintChart.setDither(true);
    }

    public ActivityDetailSleepDayDataChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        paintBackground = new Paint();
        paintBackground.setAntiAlias(true);
        paintBackground.setDither(true);

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setDither(true);
        paintText.setColor(Color.parseColor("#FFFFFF"));
        paintText.setTextSize(UnitUtil.sp2px(10));
        paintScale = new Paint();
        paintScale.setAntiAlias(true);
        paintScale.setDither(true);
        paintScale.setColor(Color.parseColor("#FFFFFF"));
        paintScale.setStrokeWidth(UnitUtil.dp2px(2));
        paintScale.setTextSize(UnitUtil.sp2px(8));
        paintChart = new Paint();
        paintChart.setAntiAlias(true);
        paintChart.setDither(true);
    }

    public ActivityDetailSleepDayDataChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paintBackground = new Paint();
        paintBackground.setAntiAlias(true);
        paintBackground.setDither(true);

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setDither(true);
        paintText.setColor(Color.parseColor("#FFFFFF"));
        paintText.setTextSize(UnitUtil.sp2px(10));
        paintScale = new Paint();
        paintScale.setAntiAlias(true);
        paintScale.setDither(true);
        paintScale.setColor(Color.parseColor("#FFFFFF"));
        paintScale.setStrokeWidth(UnitUtil.dp2px(2));
        paintScale.setTextSize(UnitUtil.sp2px(8));
        paintChart = new Paint();
        paintChart.setAntiAlias(true);
        paintChart.setDither(true);
    }

    /**
     * Replaces all wedges on every call. A null argument leaves the chart empty, and invalidate()
     * schedules a redraw either way.
     */
    public void setData(List<List<String>> sleepDatass) {

        LogUtil.i(TAG, "准备设置数据:" + (sleepDatass != null));

        points.clear();
        if (sleepDatass != null) {
            countPoints(sleepDatass);
        }
        invalidate();
    }

    /**
     * Orders records by the text before the first "&". This is lexicographic order, so it matches
     * time order only when every time string has the same fixed-width layout.
     */
    Comparator myComparator = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            String time1 = lhs.split("&")[0];
            String time2 = rhs.split("&")[0];
            return time1.compareTo(time2);

        }
    };

    /**
     * Builds one wedge per stage run in each inner list. A wedge spans from the time the previous
     * stage began to the time a different stage starts. Each inner list is sorted in place, so the
     * caller's lists are reordered. Every record must contain "&", or indexing [1] throws.
     */
    private void countPoints(List<List<String>> sleepDatass) {

        for (List<String> sleepDatas : sleepDatass) {

            Collections.sort(sleepDatas, myComparator);

            String lastTime = "";
            String lastType = "";
            for (String sleepData : sleepDatas) {
                String time = sleepData.split("&")[0];
                // BEGIN is treated as AWAKE, so the time before the first real stage change is
                // drawn in the awake color.
                String type = sleepData.split("&")[1].replace("BEGIN", "AWAKE");

                // The first record seeds both trackers. It then matches the time check below and
                // only sets the current type.
                if (TextUtils.isEmpty(lastTime)) {
                    lastTime = time;
                }
                if (TextUtils.isEmpty(lastType)) {
                    lastType = type;
                }

                // Records sharing the previous time produce no wedge. The last type seen at that
                // instant wins.
                if (lastTime.equals(time)) {
                    lastType = type;
                    continue;
                }

                // A repeated type extends the current run. lastTime stays at the run's start, so
                // the wedge covers the whole run.
                if (lastType.equals(type)) {
                    continue;
                }

                // Once the run type is END, lastTime and lastType stop changing. From then on, no
                // later record in that list adds a wedge unless it shares the END time.
                if (lastType.equals("END")) {
                    continue;
                }


                // Offsetting by 270 puts second 0 at the top of the circle. For example, 01:30:00
                // is 5400 s, giving 5400/240 = 22.5 degrees and a start angle of 292.5.
                float startAngle = (270 + getSec(lastTime) * unitSecPerDegree) % 360;
                // The interval arrives in milliseconds, hence the /1000. A two-hour run is
                // 7,200,000 ms, which is 7200 s, giving a 30-degree sweep.
                float offsetAngle = getIntervalTimestamp(lastTime, time) * unitSecPerDegree / 1000;

                // Any type other than LIGHT or DEEP keeps the awake color.
                int colorId = R.color.color_activity_detail_sleep_chart_awake_bg;
                LogUtil.i(TAG, "---lastType : " + lastType);
                switch (lastType) {
                    case "AWAKE":
                        colorId = R.color.color_activity_detail_sleep_chart_awake_bg;
                        break;
                    case "LIGHT":
                        colorId = R.color.color_activity_detail_sleep_chart_light_bg;
                        break;
                    case "DEEP":
                        colorId = R.color.color_activity_detail_sleep_chart_deep_bg;
                        break;
                }
                points.add(new MyPoint(startAngle, offsetAngle, colorId));
                LogUtil.i(TAG, "上次时间:" + lastTime + " 这次时间:" + time + " 上次类型: " + lastType + " 颜色:" + colorId);
                LogUtil.i(TAG, "开始角度：" + startAngle + " 旋转度数:" + offsetAngle);

                lastTime = time;
                lastType = type;
            }
        }
    }

    /**
     * Draw order sets the layering: wedges cover the inner disc, ticks and labels sit over the
     * wedges, and the icon covers the centre where the wedges meet.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawChart(canvas);
        drawScale(canvas);
        drawIcon(canvas);
    }

    /**
     * The white outer disc shows as a ring between the outside and inside radii, with the inner
     * background disc painted on top of it.
     */
    private void drawBackground(Canvas canvas) {

        paintBackground.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawCircle(circleX, circleY, outsideCircleRadius, paintBackground);

        paintBackground.setColor(context.getResources().getColor(R.color.color_activity_detail_sleep_chart_bg));
        canvas.drawCircle(circleX, circleY, insideCircleRadius, paintBackground);
    }

    /**
     * useCenter=true turns each arc into a pie wedge. insideCircleRectF is null until onLayout has
     * run.
     */
    private void drawChart(Canvas canvas) {
        if (points != null) {
            for (MyPoint point : points) {
                LogUtil.i(TAG, "start : " + point.startAngle + " sw : " + point.sweepAngle);
                paintChart.setColor(context.getResources().getColor(point.colorId));
                canvas.drawArc(insideCircleRectF, point.startAngle, point.sweepAngle, true, paintChart);
            }
        }
    }

    /**
     * Twelve ticks, one every 30 degrees (two hours), starting at the 3 o'clock position. Each
     * tick's label is drawn alongside it.
     */
    private void drawScale(Canvas canvas) {

        int unitSweepAngle = 30;
        float x0, y0, x1, y1;
        int i = 0;
        int j = 0;
        for (i = 0; i < 360; i += unitSweepAngle) {
            double angle = i * Math.PI / 180;
            x0 = (float) (circleX + insideCircleRadius * Math.cos(angle));
            y0 = (float) (circleY + insideCircleRadius * Math.sin(angle));

            x1 = (float) (circleX + (insideCircleRadius - scalelength) * Math.cos(angle));
            y1 = (float) (circleY + (insideCircleRadius - scalelength) * Math.sin(angle));

            canvas.drawLine(x0, y0, x1, y1, paintScale);
            drawNum(canvas, i, unitSweepAngle);
            j += 2;
        }
    }

    /**
     * Places one hour label just outside the outer ring. The per-quadrant shifts keep text clear
     * of the circle. The four cardinal angles replace the computed position outright, except at
     * 270, where only x changes.
     */
    private void drawNum(Canvas canvas, float i, float unitSweepAngle) {
        double angle = i * Math.PI / 180;
        float x0, y0;
        x0 = (float) (circleX + (outsideCircleRadius + getOneTextWidth()) * Math.cos(angle));
        y0 = (float) (circleY + (outsideCircleRadius + getOneTextWidth()) * Math.sin(angle));

        paintText.setColor(Color.parseColor("#FFFFFF"));
        if (0 < i && i < 90) {
            y0 += getTextHeight();
        } else if (90 < i && i < 180) {
            x0 -= UnitUtil.dp2px(8);
            y0 += getTextHeight();
        } else if (180 < i && i < 270) {
            x0 -= UnitUtil.dp2px(10);
            y0 += getTextHeight() * 0.5f;
        } else if (270 < i && i < 360) {
            y0 += UnitUtil.dp2px(3);
        } else if (i == 0) {
            x0 = layoutWidth - 2 * getOneTextWidth();
            y0 = circleY + getTextHeight() * 0.5f;
        } else if (i == 90) {
            x0 = circleX - getOneTextWidth() * 0.5f;
            y0 = layoutHeight;
        } else if (i == 180) {
            x0 = layoutRect.left;
            y0 = circleY + getTextHeight() * 0.5f;
        } else if (i == 270) {
            x0 = circleX - getOneTextWidth();
        }

        // The labels at 60, 90 and 120 degrees (10, 12 and 14) are drawn grey instead of white.
        if ((int) i == 60 || (int) i == 90 || (int) i == 120) {
            paintText.setColor(Color.parseColor("#C5C5C5"));
        }

        // Maps angle to hour with 6 at 3 o'clock. For example, 270 degrees gives 6 + 18 = 24,
        // which wraps to 0, matching midnight at the top in countPoints.
        int j = (int) (6 + 2 * (i / unitSweepAngle));
        if (j >= 24) {
            j -= 24;
        }
        canvas.drawText("" + j, x0, y0, paintText);
    }

    /**
     * The bitmap is decoded again on every draw and centred on the circle.
     */
    private void drawIcon(Canvas canvas) {
        Bitmap goalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.activity_detail_middle);
        canvas.drawBitmap(goalBitmap,
                circleX - goalBitmap.getWidth() * 0.5f,
                circleY - goalBitmap.getHeight() * 0.5f, new Paint());
    }

    /**
     * Radii come from half the width. The arc rectangle is inset 1.5×textWidth on all four sides,
     * so it matches insideCircleRadius only when the view is square.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.getDrawingRect(layoutRect);

        layoutWidth = layoutRect.right - layoutRect.left;
        layoutHeight = layoutRect.bottom - layoutRect.top;
        circleX = layoutWidth / 2f;
        circleY = layoutHeight / 2f;
        // textWidth is three digit widths, reserving the margin where labels sit between the outer
        // ring and the view edge.
        textWidth = 3f * getOneTextWidth();

        insideCircleRectF = new RectF(layoutRect.left + textWidth * 1.5f, layoutRect.top + textWidth * 1.5f,
                layoutRect.right - textWidth * 1.5f, layoutRect.bottom - textWidth * 1.5f);
        outsideCircleRadius = circleX - textWidth;
        insideCircleRadius = circleX - textWidth * 1.5f;

        LogUtil.i(TAG, "秒每度 ：" + unitSecPerDegree);
    }


    /**
     * Line height from font metrics, rounded up, then reduced by 2 px.
     */
    private float getTextHeight() {
        Paint.FontMetrics fm = paintText.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent) - 2;
    }

    private float getTextWidth(String text) {
        return paintText.measureText(text);
    }

    private float getOneTextWidth() {
        return getTextWidth("0");
    }


    /**
     * Seconds since local midnight. The string is parsed with TimeUtil pattern 1 and reformatted
     * with pattern 18, which must yield at least three colon-separated integer fields (hours,
     * minutes, seconds).
     */
    private int getSec(String time) {
        long timestamp = TimeUtil.getTimeStamp(time, 1);
        String string = TimeUtil.timeStampToString(timestamp, 18);

        return Integer.parseInt(string.split(":")[0]) * 3600 + Integer.parseInt(string.split(":")[1]) * 60 + Integer.parseInt(string.split(":")[2]);
    }

    /**
     * Absolute difference of the two parsed timestamps, so the order of the arguments does not
     * matter.
     */
    private long getIntervalTimestamp(String lastTime, String time) {
        return Math.abs(TimeUtil.getTimeStamp(time, 1) - TimeUtil.getTimeStamp(lastTime, 1));
    }
}
