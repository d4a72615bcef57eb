/*
 * Draws a weight dial whose scale turns under a fixed upward pointer, and lets the user drag the
 * scale to pick a weight. The field angle is the shared state: setWeightValue and setUnit turn a
 * metric weight into it, onTouchEvent changes it by drags, and onDraw reads it to place ticks two
 * degrees per unit, starting at 30 on the metric scale or 70 on the imperial one. runCallback
 * turns angle back into a weight, keeps the metric value in weight and reports the value in the
 * current unit to the listener. onMeasure must run before drawing, since it derives the radius and
 * height that drawing and touch handling use.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.HeightWeightUtil;
import com.obmedex.zefit4.utils.UnitUtil;

public class WeightDialView extends View {
    private String TAG = WeightDialView.class.getSimpleName();
    private Context context;
    private OnWeightChangeListener onWeightChangeListener;
    private Paint dialPaint, figurePaint, pointerPaint, pointerBottomPaint;
    /**
     * Set in onMeasure so that the ends of the dialAngle arc reach the left and right edges of the
     * view.
     */
    private int dialRadius;//表盘大半径
    private int width;
    private int height;
    /**
     * Only ticks within half this angle either side of vertical are drawn.
     */
    private int dialAngle = 100;//表盘总角度
    private int scaleHeight = UnitUtil.dp2px(40);//普通刻度线的长度
    private int scaleBigHeight = UnitUtil.dp2px(60);//大刻度线的长度
    private int scaleFigureDistance = UnitUtil.dp2px(20);//大刻度线与刻度值之间的距离
    private int figureRadius;//刻度值所在半径
    private int pointerBottomRadius;//指针底部圆圈的半径
    /**
     * Each scale unit takes this many degrees, so the value under the pointer is the start value
     * plus angle / 2.
     */
    private float everyScaleAngle = 2.0f;//相邻刻度线之间的角度
    /**
     * Rotation of the scale in degrees; 0 puts the start value under the pointer, and the default
     * 60 shows 30 + 60 / 2 = 60 on the metric scale.
     */
    private float angle = 60;//指针偏离角度
    /**
     * Treated as a metric value in both units: the imperial branches convert it before use, and
     * runCallback converts back before storing it.
     */
    private float weight;//指针偏离角度对应的重量值
    /**
     * 0 selects the metric scale; any other value selects the imperial one.
     */
    private int unit;

    /**
     * Reset on each draw to the first value of the active scale.
     */
    private int startNum = 30;//起始刻度
    /**
     * Last touch position; each MOVE measures from it and then replaces it, so drags are applied
     * step by step.
     */
    private float downX;
    private float downY;

    private static final int MIN_METER_WEIGHT = 30;
    private static final int MAX_METER_WEIGHT = 400;
    private static final int MIN_MILE_WEIGHT = 70;
    private static final int DEFAULT_WEIGHT = 60;
    private static final int MAX_MILE_WEIGHT = 882;

    public WeightDialView(Context context) {
        super(context);
        init(context);
    }


    public WeightDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeightDialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        dialPaint = new Paint();
        dialPaint.setAntiAlias(true);
        dialPaint.setColor(context.getResources().getColor(R.color.weight_dail_scale));
        dialPaint.setStyle(Paint.Style.STROKE);

        figurePaint = new Paint();
        figurePaint.setAntiAlias(true);
        figurePaint.setTextSize(UnitUtil.sp2px(20));
        figurePaint.setColor(context.getResources().getColor(R.color.weight_dail_scale));
        figurePaint.setStyle(Paint.Style.FILL);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(context.getResources().getColor(R.color.weight_dail_pointer));
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setStrokeWidth(3.0f);

        pointerBottomPaint = new Paint();
        pointerBottomPaint.setAntiAlias(true);
        pointerBottomPaint.setColor(context.getResources().getColor(R.color.weight_dail_scale));
        pointerBottomPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();//测量后的宽高
        // The chord of an arc of dialAngle degrees is 2R·sin(dialAngle / 2), so R = (width / 2) /
        // sin(50°); a width of 1080 px gives 540 / 0.766 ≈ 704.
        dialRadius = (int) ((width / 2) / (Math.sin(Math.toRadians(dialAngle / 2))));
        figureRadius = dialRadius - scaleBigHeight - scaleFigureDistance;
        pointerBottomRadius = dialRadius / 3;
        // The dial centre lies below the view: the top of the circle touches the top edge, and 80
        // px of the pointer's base circle show at the bottom. With R = 704 the base circle radius
        // is 234 and the height is 704 - 234 + 80 = 550.
        setMeasuredDimension(width, dialRadius - pointerBottomRadius + 80);
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScaleAndFigure(canvas);
        drawPointer(canvas);
    }

    /**
     * 绘制大小刻度线及大刻度线的值
     *
     * @param canvas
     */
    private void drawScaleAndFigure(Canvas canvas) {
        // Moves the origin to the dial centre. This translation comes before save, so restore
        // keeps it, and drawPointer, called next in onDraw, draws around the same centre.
        canvas.translate(width / 2, dialRadius);
        canvas.save();
        if (unit == 0) {//公制
            startNum = MIN_METER_WEIGHT;
            int temp = startNum;
            // Once angle reaches 50 the start tick is already outside the visible arc, so the
            // whole scale is walked and only ticks within ±50 degrees are drawn; otherwise the
            // start tick is visible and the loop stops at the right edge.
            if (angle >= dialAngle / 2) {
                // Each tick is drawn straight up in the rotated canvas; starting at -angle and
                // turning 2 degrees per tick puts value startNum + angle / 2 at the top, under the
                // pointer.
                canvas.rotate(-angle);
                float tempAngle = angle;
                for (int i = 0; i <= (MAX_METER_WEIGHT-MIN_METER_WEIGHT); i++) {
                    // tempAngle is the tick's offset to the left of vertical; with angle 100 the
                    // tick for 30 + 25 = 55 has tempAngle 50 and is the leftmost drawn.
                    if (tempAngle >= -dialAngle / 2 && tempAngle <= dialAngle / 2) {
                        // Multiples of 10 get a long line and a centred label, other multiples of
                        // 5 a thick short line, and the rest a thin short line.
                        if (temp % 5 == 0) {//大刻度
                            dialPaint.setStrokeWidth(UnitUtil.dp2px(2));
                            if ((temp) % 10 == 0) {//超大刻度
                                canvas.drawLine(0, -dialRadius, 0, -dialRadius + scaleBigHeight, dialPaint);
                                String text = String.valueOf(temp);
                                float textWidth = UnitUtil.getTextWidth(figurePaint, text);
                                // The label baseline sits figureRadius from the centre, just
                                // inside the long tick's inner end.
                                canvas.drawText(text, -textWidth / 2, -dialRadius + scaleBigHeight + scaleFigureDistance, figurePaint);
                            } else {
                                canvas.drawLine(0, -dialRadius, 0, -dialRadius + scaleHeight, dialPaint);
                            }
                        } else {//小刻度
                            dialPaint.setStrokeWidth(UnitUtil.dp2px(1));
                            canvas.drawLine(0, -dialRadius, 0, -dialRadius + scaleHeight, dialPaint);
                        }
                    }
                    temp++;
                    tempAngle -= everyScaleAngle;
                    canvas.rotate(everyScaleAngle);
                }
            } else {
                canvas.rotate(-angle);
                // Ticks run from -angle to +50 degrees; with angle 20 that is i = 0 to 35, values
                // 30 to 65, the last at -20 + 70 = 50 degrees.
                for (int i = 0; i <= (dialAngle / 2 + angle) / everyScaleAngle; i++) {
                    if (temp % 5 == 0) {//大刻度
                        dialPaint.setStrokeWidth(UnitUtil.dp2px(2));
                        if (temp % 10 == 0) {//超大刻度
                            canvas.drawLine(0, -dialRadius, 0, -dialRadius + scaleBigHeight, dialPaint);
                            String text = String.valueOf(temp);
                            float textWidth = UnitUtil.getTextWidth(figurePaint, text);
                            canvas.drawText(text, -textWidth / 2, -dialRadius + scaleBigHeight + scaleFigureDistance, figurePaint);
                        } else {
                            canvas.drawLine(0, -dialRadius, 0, -dialRadius + scaleHeight, dialPaint);
                        }
                    } else {//普通刻度
                        dialPaint.setStrokeWidth(UnitUtil.dp2px(1));
                        canvas.drawLine(0, -dialRadius, 0, -dialRadius + scaleHeight, dialPaint);
                    }
                    temp++;
                    canvas.rotate(everyScaleAngle);
                }
            }
        } else {//英制
            // Same drawing as the metric branch, but the scale runs from 70 to 882.
            startNum = MIN_MILE_WEIGHT;
            int temp = startNum;
            if (angle >= dialAngle / 2) {
                canvas.rotate(-angle);
                float tempAngle = angle;
                for (int i = 0; i <= (MAX_MILE_WEIGHT-MIN_MILE_WEIGHT); i++) {
                    if (tempAngle >= -dialAngle / 2 && tempAngle <= dialAngle / 2) {
                        if (temp % 5 == 0) {//大刻度
                            dialPaint.setStrokeWidth(UnitUtil.dp2px(2));
                            if ((temp) % 10 == 0) {//超大刻度
                                canvas.drawLine(0, -dialRadius, 0, -dialRadius + scaleBigHeight, dialPaint);
                                String text = String.valueOf(temp);
                                float textWidth = UnitUtil.getTextWidth(figurePaint, text);
                                canvas.drawText(text, -textWidth / 2, -dialRadius + scaleBigHeight + scaleFigureDistance, figurePaint);
                            } else {
                                canvas.drawLine(0, -dialRadius, 0, -dialRadius + scaleHeight, dialPaint);
                            }
                        } else {//小刻度
                            dialPaint.setStrokeWidth(UnitUtil.dp2px(1));
                            canvas.drawLine(0, -dialRadius, 0, -dialRadius + scaleHeight, dialPaint);
                        }
                    }
                    temp++;
                    tempAngle -= everyScaleAngle;
                    canvas.rotate(everyScaleAngle);
                }
            } else {
                canvas.rotate(-angle);
                for (int i = 0; i <= (dialAngle / 2 + angle) / everyScaleAngle; i++) {
                    if (temp % 5 == 0) {//大刻度
                        dialPaint.setStrokeWidth(UnitUtil.dp2px(2));
                        if (temp % 10 == 0) {//超大刻度
                            canvas.drawLine(0, -dialRadius, 0, -dialRadius + scaleBigHeight, dialPaint);
                            String text = String.valueOf(temp);
                            float textWidth = UnitUtil.getTextWidth(figurePaint, text);
                            canvas.drawText(text, -textWidth / 2, -dialRadius + scaleBigHeight + scaleFigureDistance, figurePaint);
                        } else {
                            canvas.drawLine(0, -dialRadius, 0, -dialRadius + scaleHeight, dialPaint);
                        }
                    } else {//普通刻度
                        dialPaint.setStrokeWidth(UnitUtil.dp2px(1));
                        canvas.drawLine(0, -dialRadius, 0, -dialRadius + scaleHeight, dialPaint);
                    }
                    temp++;
                    canvas.rotate(everyScaleAngle);
                }
            }
        }
        // Undoes only the tick rotations; the translation made before save stays for drawPointer.
        canvas.restore();
    }

    /**
     * Sets the dial from a metric weight, dropping its fractional part: 65.7 gives (65 - 30) * 2 =
     * 70 degrees. Values outside 30..400 pin the scale to its ends.
     */
    public void setWeightValue(float weight, int unit) {
        this.weight = weight;
        this.unit = unit;
        if (unit == 0) {//公制
            if (weight < MIN_METER_WEIGHT) {
                this.angle = 0;
            } else if (weight > MAX_METER_WEIGHT) {
                this.angle = (MAX_METER_WEIGHT-MIN_METER_WEIGHT) * everyScaleAngle;
            } else {
                this.angle = ((int) weight - MIN_METER_WEIGHT) * everyScaleAngle;
            }
        } else {//英制
            // The imperial value is rounded to the nearest whole unit before it is clamped to
            // 70..882 and turned into an angle.
            float weightInch = HeightWeightUtil.INSTANCE.weightMetricToInch(weight,true);
            weightInch = floatToInt(weightInch);
            if (weightInch < MIN_MILE_WEIGHT) {
                this.angle = 0;
            } else if (weightInch > MAX_MILE_WEIGHT) {
                this.angle = (MAX_MILE_WEIGHT-MIN_MILE_WEIGHT) * everyScaleAngle;
            } else {
                this.angle = ((int) weightInch - MIN_MILE_WEIGHT) * everyScaleAngle;
            }
        }
        // Schedules a redraw; postInvalidate also works off the UI thread.
        postInvalidate();
    }

    /**
     * 绘制指针
     *
     * @param canvas
     */
    private void drawPointer(Canvas canvas) {
        //底部圆
        canvas.drawCircle(0, 0, pointerBottomRadius, pointerBottomPaint);
        //指针三角
        Path path = new Path();
        // Pointer triangle: the base spans width / 23 / 2 px either side (23 for width 1080) at
        // the bottom edge of the view, height - dialRadius from the centre, and the apex sits half
        // the view height above it. With height 550 and R 704 the base is at y -154 and the apex
        // at y -429.
        path.moveTo(-width / 23 / 2, height - dialRadius);
        path.lineTo(width / 23 / 2, height - dialRadius);
        path.lineTo(0, height - dialRadius - height / 2);
        path.close();
        canvas.drawPath(path, pointerPaint);
    }

    /**
     * Rounds half away from zero: 144.6 gives (1446 + 5) / 10 = 145.1, truncated to 145; -2.5
     * gives -3.
     */
    int floatToInt(float f) {
        if (f > 0) {
            return (int) ((f * 10 + 5) / 10);
        } else if (f < 0) {
            return (int) ((f * 10 - 5) / 10);
        } else {
            return 0;
        }
    }

    /**
     * 切换单位
     *
     * @param unit
     */
    public void setUnit(int unit) {
        // Acts only on a real change, rebuilding angle from the stored metric weight without
        // calling the listener.
        if (unit != this.unit) {
            this.unit = unit;
            if (unit == 0) {
                if (weight < MIN_METER_WEIGHT) {
                    this.angle = 0;
                } else if (weight > MAX_METER_WEIGHT) {
                    this.angle = (MAX_METER_WEIGHT-MIN_METER_WEIGHT) * everyScaleAngle;
                } else {
                    this.angle = ((int) weight - MIN_METER_WEIGHT) * everyScaleAngle;
                }
            } else {
                // Here the converted value is truncated by the int cast rather than rounded, so
                // 144.9 gives (144 - 70) * 2 = 148 degrees.
                float weightInch = HeightWeightUtil.INSTANCE.weightMetricToInch(weight,true);
                if (weightInch < MIN_MILE_WEIGHT) {
                    this.angle = 0;
                } else if (weightInch > MAX_MILE_WEIGHT) {
                    this.angle = (MAX_MILE_WEIGHT-MIN_MILE_WEIGHT) * everyScaleAngle;
                } else {
                    this.angle = ((int) weightInch - MIN_MILE_WEIGHT) * everyScaleAngle;
                }
            }
            postInvalidate();
        }
    }

    public void setOnWeightChangeListener(OnWeightChangeListener onWeightChangeListener) {
        this.onWeightChangeListener = onWeightChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement since the previous event, not since the press, so each MOVE adds a
                // small turn.
                float moveX = event.getX() - downX;
                float moveY = event.getY() - downY;
                downX = event.getX();
                downY = event.getY();
                // Moves whose y lies below the view's height are ignored.
                if ((int) downY <= height) {
                    // A horizontal drag becomes a turn of atan(dx / (width / 2 - 2)) degrees, and
                    // dragging right lowers angle and the value. With width 1080 a 10 px drag
                    // turns about 1.06 degrees, about half a unit.
                    double delta = Math.atan(moveX / (width / 2 - 2)) * 180 / Math.PI;
                    angle -= (float) delta;
                    // A vertical drag turns the dial like a wheel: on the right half of the screen
                    // (raw x) dragging down lowers angle, and on the left half it raises it.
                    if (event.getRawX() > width / 2) {
                        delta = Math.atan(moveY / (width / 2 - 2)) * 180 / Math.PI;
                        angle -= delta;
                    } else {
                        delta = Math.atan(moveY / (width / 2 - 2)) * 180 / Math.PI;
                        angle += delta;
                    }
                    // Clamps to the scale length in degrees, 0..740 metric and 0..1624 imperial,
                    // matching the limits in setWeightValue.
                    if (unit == 0) {
                        if (angle < 0) {
                            angle = 0;
                        }
                        if (angle > (MAX_METER_WEIGHT-MIN_METER_WEIGHT)*2) {
                            angle = (MAX_METER_WEIGHT-MIN_METER_WEIGHT)*2;
                        }
                    } else {
                        if (angle < 0) {
                            angle = 0;
                        }
                        if (angle > (MAX_MILE_WEIGHT-MIN_MILE_WEIGHT)*2) {
                            angle = (MAX_MILE_WEIGHT-MIN_MILE_WEIGHT)*2;
                        }
                    }
                    postInvalidate();
                    runCallback();
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release the angle snaps to a multiple of 2, a whole unit: 71.3 has remainder
                // 1.3 and goes up to 72, 70.8 goes down to 70, and a remainder of exactly 1 goes
                // down.
                if (angle % 2 > 1)
                    angle = angle - angle % 2 + 2;
                else
                    angle = angle - angle % 2;
                postInvalidate();
                runCallback();
                break;
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    /**
     * Called after each move and on release, so during a drag the reported value can be
     * fractional: angle 71.3 gives 65.65 on the metric scale.
     */
    private void runCallback() {
        if (unit == 0) {
            // Angle 72 gives 72 / 2 + 30 = 66.
            weight = angle / everyScaleAngle + MIN_METER_WEIGHT;
            if (onWeightChangeListener != null) {
                onWeightChangeListener.weightChange(weight);
                Log.d(TAG, "回调  weight = " + weight + "cm");
            }
        } else {
            // The listener gets the imperial value while weight keeps the metric conversion, so
            // setUnit can rebuild the angle later.
            float weightInch = angle / everyScaleAngle + MIN_MILE_WEIGHT;
            weight = HeightWeightUtil.INSTANCE.weightInchToMetric(weightInch,true);
            if (onWeightChangeListener != null) {
                onWeightChangeListener.weightChange(weightInch);
                Log.d(TAG, "回调  weightInch = " + weightInch + "lbs");
            }
        }
    }

    /**
     * Receives the selected value in the dial's current unit.
     */
    public interface OnWeightChangeListener {
        void weightChange(float weight);
    }
}
