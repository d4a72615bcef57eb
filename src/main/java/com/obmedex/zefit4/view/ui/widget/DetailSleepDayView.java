/*
 * Draws a round, clock-like chart of one night's sleep, sized from the measured width, over a
 * background image stretched to a slightly taller box. setDatas supplies sleep records and a
 * reference start time. On each draw, every record's comma-separated "time&TYPE" entries become
 * pie wedges coloured by sleep stage. The layers are drawn in this order, so later ones cover
 * earlier ones: background, outer ring, wedges, twelve hour ticks, then a white disc with an icon.
 * Angles advance half a degree per minute, so one full turn spans twelve hours.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import cn.selnorex.db.mode.SleepDB;

import com.obmedex.zefit4.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DetailSleepDayView extends View{
    private final String TAG = DetailSleepDayView.class.getSimpleName();
    private Context context;
    private Paint imagePaint;
    private Paint cyclePaint;
    private Paint scalePaint;
    private Paint arcPaint;

    private int width;
    private int height;
    private int radius;
    private int lineWidth;
    private int scaleWidth;
    private float startAngle;

    /**
     * Decoded once per instance, then rescaled into a new bitmap on every draw.
     */
    private Bitmap detailBg = BitmapFactory.decodeResource(this.getResources(), R.mipmap.sleep_detail_bg);
    private Bitmap centerIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.sleep_detail_center);

    public DetailSleepDayView(Context context) {
        super(context);
        init(context);
    }

    public DetailSleepDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailSleepDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Android measures angles clockwise from 3 o'clock, so adding 270 puts the reference time
        // at 12 o'clock.
        startAngle = 270f;
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        cyclePaint = new Paint();
        cyclePaint.setAntiAlias(true);
        cyclePaint.setColor(context.getResources().getColor(R.color.sleep_day_cycle));
        cyclePaint.setStyle(Paint.Style.STROKE);
        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setColor(context.getResources().getColor(R.color.sleep_day_cycle));
        scalePaint.setStyle(Paint.Style.FILL);
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(context.getResources().getColor(R.color.height_ruler_pointer));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        width = widthSize;
        // All sizes are fractions of a 788-wide design: for width 788, height is 822, radius 394,
        // lineWidth 24 and scaleWidth 15. Height comes from width alone, so the height spec is
        // ignored.
        height = width * 822 / 788;
        radius = width/2;
        lineWidth = width * 24 / 788;
        scaleWidth = width * 15 / 788;
        cyclePaint.setStrokeWidth(lineWidth);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawCycle(canvas);
        drawArc(canvas);
        drawScale(canvas);
        drawCenterIcon(canvas);
    }

    private void drawBg(Canvas canvas) {
        int w = detailBg.getWidth();
        int h = detailBg.getHeight();

        Matrix matrix = new Matrix();
        // Stretches the background to the full width-by-height box, non-uniformly if the aspect
        // ratios differ.
        matrix.postScale((float)width/w, (float)height/h);
        Bitmap detailBgTemp = Bitmap.createBitmap(detailBg, 0, 0, w, h, matrix, true);

        canvas.drawBitmap(detailBgTemp, 0, 0, imagePaint);
    }

    private void drawCenterIcon(Canvas canvas) {
        //  draw center circle
        Paint centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(context.getResources().getColor(R.color.tw__solid_white));
        centerPaint.setStyle(Paint.Style.FILL);
        // Both centre coordinates use width because the dial fills the top width-by-width square.
        // A disc of radius width/6 hides the point where the wedges meet.
        canvas.drawCircle(width/2, width/2, width/6, centerPaint);

        int w = centerIcon.getWidth();
        int h = centerIcon.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(1.5f, 1.5f);
        Bitmap centerIconTemp = Bitmap.createBitmap(centerIcon, 0, 0, w, h, matrix, true);

        // Subtracts the 1.5× scaled icon size and halves the remainder to centre the icon on the
        // disc.
        canvas.drawBitmap(centerIconTemp, (width - w*1.5f)/2, (width - h*1.5f)/2, imagePaint);
    }

    private void drawCycle(Canvas canvas) {
        RectF arcRect = new RectF();
        // The factors 0.2791878 and 1.7208122 sum to 2, so this square is centred on (radius,
        // radius). Growing it by half the stroke, less 1 px, lays the ring just outside the wedge
        // circle with a 1 px overlap. For width 788 the left edge is 110 − 12 + 1 = 99.
        arcRect.left = radius*0.2791878f - lineWidth/2 + 1;
        arcRect.top = radius*0.2791878f - lineWidth/2 + 1;
        arcRect.right = radius*1.7208122f + lineWidth/2 - 1;
        arcRect.bottom = radius*1.7208122f + lineWidth/2 - 1;
        canvas.drawArc(arcRect, 0, 360, false, cyclePaint);
    }

    private List<AngleStartAndOffset> angleStartAndOffsetlist;

    private void drawArc(Canvas canvas) {
        if (sleepDBList == null || sleepDBList.size()<=0)
            return;
        // The list is rebuilt from the stored records on every draw.
        angleStartAndOffsetlist = new ArrayList<>();
        float firstAngle = 0;
        for (int m=0; m<sleepDBList.size(); m++){
            // An entry that does not split into exactly two parts leaves a null time and type 0 in
            // its slot.
            String[] details = sleepDBList.get(m).getDetail().split(",");
            String[] detailDates = new String[details.length];
            int[] detailTypes = new int[details.length];
            for (int n=0; n<details.length; n++){
                String[] temp = details[n].split("&");
                if (temp.length==2){
                    detailDates[n] = temp[0];
                    detailTypes[n] = getSleepType(temp[1]);
                }
            }
            Log.i(TAG, "drawArc - detailDates = " + Arrays.toString(detailDates));
            Log.i(TAG, "drawArc - detailTypes = " + Arrays.toString(detailTypes));

            // whole minutes since the start date, half a degree per minute
            if (m==0)
                firstAngle = (getSdfDate(detailDates[0]).getTime()-date.getTime())/60_000L * 0.5f;
            Log.i(TAG, "firstAngle " + firstAngle);
            // Each entry is paired with the next, so the last entry only marks where the previous
            // stage ends. firstAngle comes from the first record only. Example: date 22:00 and a
            // first entry at 23:00 give firstAngle 30; a stage from 23:00 lasting 90 minutes gives
            // start 30 and offset 45.
            for (int i=0; i<details.length-1; i++) {
                float start = (getSdfDate(detailDates[i]).getTime()-date.getTime())/60_000L * 0.5f;
                float offset = (getSdfDate(detailDates[i+1]).getTime() - getSdfDate(detailDates[i]).getTime())/60_000L * 0.5f;
                Log.i(TAG, "start = "+start + ", offset = " + offset);

                // A segment that ends within one full turn of firstAngle is kept whole. One that
                // starts inside but runs past has its sweep cut to end at 360 + firstAngle. One
                // that starts beyond is dropped.
                if (start+offset <= 360+firstAngle){
                    Log.i(TAG, "go in");
                    angleStartAndOffsetlist.add(new AngleStartAndOffset(start, offset, detailTypes[i]));
                }else if (start <= 360+firstAngle){
                    angleStartAndOffsetlist.add(new AngleStartAndOffset(start, 360 + firstAngle - start, detailTypes[i]));
                }
            }
        }
        for (AngleStartAndOffset a : angleStartAndOffsetlist){
            Log.i(TAG, "drawArc - sleepDBList 1212= " + a.toString());
        }

        Log.i(TAG, "startAngle = " + startAngle);
        RectF arcRect = new RectF();
        arcRect.left = radius*0.2791878f;
        arcRect.top = radius*0.2791878f;
        arcRect.right = radius*1.7208122f;
        arcRect.bottom = radius*1.7208122f;
        Log.i(TAG, "arcRect = " + arcRect.toString());

        for (AngleStartAndOffset angleStartAndOffset : angleStartAndOffsetlist ) {
            // Zero sweeps occur when two entries fall in the same minute; they are skipped.
            if (angleStartAndOffset.offset == 0.0F)
                continue;
            // A type outside these three cases leaves arcPaint with the colour it last had.
            switch (angleStartAndOffset.type){
                case SLEEP_TYPE_AWAKE:
                    arcPaint.setColor(context.getResources().getColor(R.color.sleep_day_awake));
                    break;
                case SLEEP_TYPE_LIGHT:
                    arcPaint.setColor(context.getResources().getColor(R.color.sleep_day_light));
                    break;
                case SLEEP_TYPE_DEEP:
                    arcPaint.setColor(context.getResources().getColor(R.color.sleep_day_deep));
                    break;
            }
            // useCenter true fills pie wedges from the centre rather than stroking arcs. The rect
            // is not widened by the stroke, unlike the ring's.
            canvas.drawArc(arcRect, angleStartAndOffset.start+startAngle, angleStartAndOffset.offset, true, arcPaint);
        }
    }

    private void drawScale(Canvas canvas) {
        canvas.save();
        // Moves the origin to the dial centre and turns −90° so the first tick sits at 12 o'clock.
        // Each following tick is turned 30°, one per hour of the twelve-hour face.
        canvas.translate(width/2, width/2);
        canvas.rotate(-90);
        scalePaint.setStrokeWidth(dp2px(5));
        for (int i=0; i<12; i++) {
            // Each tick starts radius*572/788 from the centre (286 px for width 788) and extends
            // width*35/788 px outward. Integer division truncates these lengths.
            RectF lineRectF = new RectF(-scaleWidth/2, -radius*572/788, scaleWidth/2, -radius*572/788 + width * 35/788);
            canvas.drawRoundRect(lineRectF, scaleWidth/3, scaleWidth/3, scalePaint);
            canvas.rotate(30);
        }
        // Undoes the translation and all twelve rotations, so the centre icon is drawn in normal
        // coordinates.
        canvas.restore();
    }

    public int dp2px(float dp) {
        // Converts dp to pixels using the display density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private Date date;
    private List<SleepDB> sleepDBList;
    /**
     * date is the time shown at the top of the dial. postInvalidate queues a redraw and may be
     * called off the UI thread.
     */
    public void setDatas(List<SleepDB> sleepDBList, Date date){
        this.date = date;
        this.sleepDBList = sleepDBList;

        postInvalidate();
    }

    private int getSleepType(String type){
        switch (type){
            // BEGIN is drawn as awake. Any unrecognised string becomes END, the same as the
            // terminator.
            case "BEGIN":
            case "AWAKE":
                //  醒
                return SLEEP_TYPE_AWAKE;
            case "LIGHT":
                //  浅睡
                return SLEEP_TYPE_LIGHT;
            case "DEEP":
                //  深睡
                return SLEEP_TYPE_DEEP;
            case "END":
                //  结束符 表示睡眠结束 无类型
                return SLEEP_TYPE_END;
            default:
                return SLEEP_TYPE_END;
        }
    }

    /**
     * Builds a new formatter per call. On a failed parse it returns the current time instead of
     * throwing, so a bad entry still yields an angle.
     */
    public static Date getSdfDate(String str){
        Date date = new Date();
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = sdf.parse(str);
        }catch (Exception e){}
        return date;
    }

    private static final int SLEEP_TYPE_AWAKE = 1;
    private static final int SLEEP_TYPE_LIGHT = 2;
    private static final int SLEEP_TYPE_DEEP = 3;
    private static final int SLEEP_TYPE_END = 4;

    /**
     * start is in degrees from date, offset is the sweep in degrees, and type is one of the
     * SLEEP_TYPE values.
     */
    private class AngleStartAndOffset{
        float start;
        float offset;
        int type;

        public AngleStartAndOffset(float start, float offset, int type) {
            this.start = start;
            this.offset = offset;
            this.type = type;
        }

        @Override
        public String toString() {
            return "AngleStartAndOffset{" +
                    "start=" + start +
                    ", offset=" + offset +
                    ", type=" + type +
                    '}';
        }
    }
}
