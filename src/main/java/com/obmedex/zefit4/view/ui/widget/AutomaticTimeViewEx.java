/*
 * Draws two concentric tick rings, each with a draggable knob: the outer one is labelled H for
 * hours and the inner one M for minutes. Drags are reported as clockwise or counterclockwise
 * callbacks flagged with whether the hour knob moves. onLayout sizes the rings from the view width
 * and parks both knobs at twelve o'clock. onDraw paints the rings, then the ticks, then the knobs
 * on top. onTouchEvent picks a knob on the first move of a gesture and slides it along its ring
 * under the finger. On release it puts both knobs back at the top and reports stop.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.UnitUtil;

public class AutomaticTimeViewEx extends View {
    private static final String TAG = AutomaticTimeViewEx.class.getSimpleName();

    private Rect layoutRect = new Rect();
    private float layoutWidth;
    private float layoutHeight;

    // 圆心坐标
    private float circleX;
    private float circleY;

    // 大圆半径
    private float outCircleBigRadius;
    private float outCircleSmallRadius;
    private float inCircleBigRadius;
    private float inCircleSmallRadius;
    // 小圆（时间修改按钮）半径
    private float hourCircleRadius;
    private float hourCircleX;
    private float hourCircleY;

    private float minCircleRadius;
    private float minCircleX;
    private float minCircleY;

    // 画笔
    private Paint paintBackground;
    private Paint paintHourMinBackground;

    // 手指移动事件
    private float startX;
    /**
     * startX and startY hold the touch-down point for the whole gesture, so each callback reflects
     * the total turn since the finger went down, not just the last step.
     */
    private float startY;
    /**
     * 动作按下的时候判断哪个被动
     * <p>
     * 0:时 1:分 -1:动作为down
     */
    private int direction = -1;

    // 旋转回调
    private RotateCallBack rotateCallBack;


    public AutomaticTimeViewEx(Context context) {
        super(context);
        initPaint();
    }

    public AutomaticTimeViewEx(Context context,  AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paintBackground = new Paint();
        paintBackground.setAntiAlias(true);
        paintBackground.setDither(true);
        paintBackground.setColor(GlobalApplication.getContext().getResources().getColor(R.color.color_text));
        paintBackground.setStyle(Paint.Style.STROKE);
        paintBackground.setStrokeWidth(UnitUtil.sp2px(0.5f));
        paintBackground.setTextSize(UnitUtil.sp2px(10f));

        paintHourMinBackground = new Paint();
        paintHourMinBackground.setAntiAlias(true);
        paintHourMinBackground.setDither(true);
        paintHourMinBackground.setColor(GlobalApplication.getContext().getResources().getColor(R.color.color_text));
        paintHourMinBackground.setStyle(Paint.Style.FILL);
        paintHourMinBackground.setStrokeWidth(UnitUtil.sp2px(0.5f));
        paintHourMinBackground.setTextSize(UnitUtil.sp2px(15f));
        paintHourMinBackground.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.getDrawingRect(layoutRect);
        layoutWidth = layoutRect.right - layoutRect.left;
        layoutHeight = layoutRect.bottom - layoutRect.top;
        circleX = layoutWidth / 2f;
        circleY = layoutHeight / 2f;

        // Ring sizes come from half the width. With a width of 600 and dp2px(30) returning 90, the
        // outer ring spans radii 210 to 300 and the inner ring 100 to 190. Each knob's radius is
        // half its ring's width, 45 here. Each knob's centre sits on its ring's midline straight
        // above the centre, 255 and 145 above circleY.
        outCircleBigRadius = circleX;
        outCircleSmallRadius = circleX - UnitUtil.dp2px(30);
        inCircleSmallRadius = circleX / 3;
        inCircleBigRadius = circleX / 3 + UnitUtil.dp2px(30);

        hourCircleRadius = (outCircleBigRadius - outCircleSmallRadius) / 2;
        hourCircleX = circleX;
        hourCircleY = circleY - outCircleSmallRadius - hourCircleRadius;

        minCircleRadius = (inCircleBigRadius - inCircleSmallRadius) / 2;
        minCircleX = circleX;
        minCircleY = circleY - inCircleSmallRadius - minCircleRadius;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        // The outer ring gets 12 ticks, one per 30 degrees, and the inner ring gets 60 ticks, one
        // per 6 degrees. The knobs are drawn afterwards so they cover the ticks beneath them.
        drawScale(canvas, 30, outCircleBigRadius, outCircleSmallRadius);
        drawScale(canvas, 6, inCircleBigRadius, inCircleSmallRadius);
        drawHourCircle(canvas);
        drawMinCircle(canvas);
    }

    public void setRotateCallBack(RotateCallBack rotateCallBack) {
        this.rotateCallBack = rotateCallBack;
    }

    /**
     * 绘制背景
     */
    private void drawBackground(Canvas canvas) {
        canvas.drawCircle(circleX, circleY, outCircleBigRadius, paintBackground);
        canvas.drawCircle(circleX, circleY, outCircleSmallRadius, paintBackground);
        canvas.drawCircle(circleX, circleY, inCircleBigRadius, paintBackground);
        canvas.drawCircle(circleX, circleY, inCircleSmallRadius, paintBackground);
    }

    /**
     * 绘制刻盘
     *
     * @param offsetAngleDegree
     * @param bigCircleRadius
     * @param smallCircleRadius
     */
    private void drawScale(Canvas canvas, int offsetAngleDegree, float bigCircleRadius, float smallCircleRadius) {
        // Angle 0 points straight down because sin feeds x and cos feeds y. Each tick joins the
        // same angle on both radii, so it spans the full width of its ring.
        for (float angle = 0; angle < 360; angle += offsetAngleDegree) {
            double angleConvertRadian = angle * Math.PI / 180;
            float bigOffsetX = (float) (bigCircleRadius * Math.sin(angleConvertRadian)) + circleX;
            float bigOffsetY = (float) (bigCircleRadius * Math.cos(angleConvertRadian)) + circleY;
            float smallOffsetX = (float) (smallCircleRadius * Math.sin(angleConvertRadian)) + circleX;
            float smallOffsetY = (float) (smallCircleRadius * Math.cos(angleConvertRadian)) + circleY;
            canvas.drawLine(bigOffsetX, bigOffsetY, smallOffsetX, smallOffsetY, paintBackground);
        }
    }

    /**
     * 绘制小时按钮
     *
     * @param canvas
     */
    private void drawHourCircle(Canvas canvas) {
        // One paint serves both the disc and the label. It is switched to white for the letter and
        // then restored to the text colour; without the restore the next disc would be drawn
        // white. Adding a quarter of the text height to the baseline moves the letter down so it
        // sits roughly centred in the disc.
        canvas.drawCircle(hourCircleX, hourCircleY, hourCircleRadius, paintHourMinBackground);
        paintHourMinBackground.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawText("H", hourCircleX, hourCircleY + getTextHeight() / 4, paintHourMinBackground);
        paintHourMinBackground.setColor(GlobalApplication.getContext().getResources().getColor(R.color.color_text));
    }

    /**
     * 绘制分钟按钮
     *
     * @param canvas
     */
    private void drawMinCircle(Canvas canvas) {
        // Uses the same colour switch and restore as the hour knob, applied to the inner ring's
        // knob.
        canvas.drawCircle(minCircleX, minCircleY, minCircleRadius, paintHourMinBackground);
        paintHourMinBackground.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawText("M", minCircleX, minCircleY + getTextHeight() / 4, paintHourMinBackground);
        paintHourMinBackground.setColor(GlobalApplication.getContext().getResources().getColor(R.color.color_text));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing direction lets the first move of the new gesture choose the knob again.
                direction = -1;
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or cancelling snaps both knobs back to their resting spots at the top
                // of their rings before the stop callback.
                hourCircleX = circleX;
                hourCircleY = circleY - outCircleSmallRadius - hourCircleRadius;
                minCircleX = circleX;
                minCircleY = circleY - inCircleSmallRadius - minCircleRadius;
                postInvalidate();
                if (rotateCallBack != null) {
                    rotateCallBack.stop();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float nowX = event.getX();
                float nowY = event.getY();
                float distance = (float) Math.sqrt(Math.pow((nowX - circleX), 2) + Math.pow((nowY - circleY), 2));
                // The ring is chosen once per gesture from the first move's distance to the
                // centre. Beyond the inner ring's outer edge means hours (0), otherwise minutes
                // (1). Later moves keep that choice even if the finger crosses into the other
                // ring.
                direction = (direction == -1 ? (inCircleBigRadius < distance ? 0 : 1) : direction);
                if (direction == 0) {
                    float offsetDis = outCircleSmallRadius + hourCircleRadius;
                    // The finger's offset from the centre is scaled by offsetDis/distance, so the
                    // knob stays on its ring's midline in the finger's direction. A finger 510
                    // from the centre on a midline radius of 255 has its offset halved.
                    hourCircleX = circleX + ((nowX - circleX) * offsetDis / distance);
                    hourCircleY = circleY - ((circleY - nowY) * offsetDis / distance);
                } else {
                    float offsetDis = inCircleSmallRadius + minCircleRadius;
                    minCircleX = circleX + ((nowX - circleX) * offsetDis / distance);
                    minCircleY = circleY - ((circleY - nowY) * offsetDis / distance);
                }
                sendCommand(nowX, nowY, direction == 0 ? true : false);
                postInvalidate();
                break;
        }
        return true;
    }

    private float getTextHeight() {
        //获得文字高度
        Paint.FontMetrics fm = paintHourMinBackground.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height. It is rounded up
        // and then reduced by 2 pixels.
        return (float) Math.ceil(fm.descent - fm.ascent) - 2;
    }

    /**
     * 判断滑动方式
     *
     * @param nowX
     * @param nowY
     */
    private void sendCommand(float nowX, float nowY, boolean isHour) {
        // Arcs within ±0.2 degrees send nothing. Otherwise one callback goes out per move event,
        // and this repeats for as long as the finger stays turned away from its starting point.
        float arc = getRoundArc(startX, startY, nowX, nowY);
        if (arc > 0.2f) {
            if (rotateCallBack != null) {
                rotateCallBack.clockwise(isHour);
            }
        } else if (arc < -0.2f) {
            if (rotateCallBack != null) {
                rotateCallBack.counterClockwise(isHour);
            }
        }
    }

    /**
     * 函数：函数名：获得两个坐标之间的弧度 函数功能描述：已知起始坐标点，及结束坐标点, 默认0点为时针上面，
     * 结束点更顺时针方向移动为正弧度，更逆时针方向移动为负弧度 输入参数：startX,endX,y坐标 输出参数：arc （常用）
     */
    private float getRoundArc(float startX, float startY, float endX, float endY) {
        // The centre is taken as (circleX, circleY), which matches the drawn centre.
        float mCenter = circleX;
        float mCenterY = circleY;
        // AB and BC are the distances of the start and end points from the centre, and CA is the
        // distance between the two points. Together they form a triangle with one corner at the
        // centre.
        float arc = 0;
        // 使用A^2+B^2=R^2, 使用三个点求的三个边长AB、BC、CA
        float AB = (float) Math.sqrt((Math.pow((startX - mCenter), 2) + Math.pow(
                (startY - mCenterY), 2)));
        float BC = (float) Math.sqrt((Math.pow((endX - mCenter), 2) + Math.pow(
                (endY - mCenterY), 2)));
        float CA = (float) Math.sqrt((Math.pow((startX - endX), 2) + Math.pow(
                (startY - endY), 2)));
        // A、B、C构成一条直线时弧度为0
        if (AB + BC > CA) {
            // 使用余弦定理，求∠ABC
            // 余弦值 COS = (a2  +  b2  -  c2)  /  (2ab)
            double COS = (Math.pow(AB, 2) + Math.pow(BC, 2) - Math.pow(CA, 2)) / (2 * AB * BC);
            // The law of cosines gives the unsigned angle at the centre, from 0 to 180 degrees.
            // The check above fails only when the centre lies on the segment from start to end,
            // and then arc stays 0. Example: start at (cx, cy-100) and end at (cx+100, cy) give
            // AB=BC=100, CA≈141.4 and COS≈0, so arc is 90. The sign checks below leave that
            // positive, a clockwise turn.
            arc = (float) (Math.acos(COS) * 180 / Math.PI);
            // The sign depends on which halves the points lie in, with y growing downward.
            // Crossing the top from left to right stays positive. Crossing the top from right to
            // left, or the bottom from left to right, is negative. Moving up on the right half, or
            // down on the left half, is negative. Any other combination keeps the positive value.
            if (startX <= mCenter && endX >= mCenter && startY < mCenterY
                    && endY < mCenterY) {
                // 顺时针经过第一象限, 即圆心在二象限时---------调整正确
            } else if (startX >= mCenter && endX <= mCenter && startY < mCenterY
                    && endY < mCenterY) {
                // 逆时针经过二象限, 即圆心在第一象限时---------调整正确
                arc = -arc;
            } else if (startX <= mCenter && endX >= mCenter && startY > mCenterY
                    && endY > mCenterY) {
                // 顺时针经过第四象限
                // X坐标上，起点小于重点
                arc = -arc;
            } else if (endX >= mCenter && startX >= mCenter) {
                if (startY > endY) {
                    // 逆时针经过第三象限(撞到-180度墙壁)，即圆心在第一象限时---------调整正确
                    arc = -arc;
                }
                // 否则顺时针经过第二象限(撞到180度墙壁)
            } else if (endX < mCenter && startX < mCenter) {
                if (startY < endY) {
                    // 逆时针经过第二象限(撞到-180度墙壁)，即圆心在四象限时---------调整正确
                    arc = -arc;
                }
                // 否则顺时针经过第三象限(撞到180度墙壁)
            }
        }
        // NaN fails both comparisons, so a start point exactly at the centre, or a cosine that
        // rounds just outside -1 to 1, yields 0 instead of NaN.
        if (Math.abs(arc) >= 0 && Math.abs(arc) <= 180) {
            return arc;
        } else {
            return 0;
        }

    }

    /**
     * 刻度球回调函数
     * 顺时针 逆时针
     */
    public interface RotateCallBack {
        void clockwise(boolean isHour);

        void counterClockwise(boolean isHour);

        // 停止
        void stop();
    }
}
