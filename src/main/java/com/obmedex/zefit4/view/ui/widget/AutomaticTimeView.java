/*
 * Draws a rotatable dial of 60 tick marks and turns finger drags on it into clockwise,
 * counterclockwise and stop callbacks. onLayout derives the centre and the tick radii from the
 * view's size. onDraw draws the ticks starting from startAngle. onTouchEvent updates startAngle
 * from the finger so the next redraw follows it. sendCommand compares the finger's angle with that
 * of the previous touch point to pick the direction, and lifting the finger reports stop.
 * setIsOnDraw(false) makes the view swallow touches without reacting.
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

import com.obmedex.zefit4.utils.UnitUtil;

/**
 * 可旋转的刻度盘
 */
public class AutomaticTimeView extends View {

    private static final String TAG = AutomaticTimeView.class.getSimpleName();

    private Rect layoutRect = new Rect();
    private float layoutWidth;
    private float layoutHeight;

    // 圆心坐标
    private float circleX;
    private float circleY;

    // 额外刻度
    private float topCenterLen;
    private float bottomCenterBigLen;
    private float bottomCenterSmallLen;

    // 画笔
    private Paint paint5MinIntervalBackground;
    private Paint paint1MinIntervalBackground;

    // 手指移动事件
    private float lastX = 0f;
    private float lastY = 0f;

    // 起始角度
    private float startAngle = 0f;

    // 旋转回调
    private RotateCallBack rotateCallBack;

    // 时候进行绘制
    private boolean isOnDraw = true;


    public AutomaticTimeView(Context context) {
        super(context);
        initPaint();
    }

    public AutomaticTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint5MinIntervalBackground = new Paint();
        paint5MinIntervalBackground.setAntiAlias(true);
        paint5MinIntervalBackground.setDither(true);
        paint5MinIntervalBackground.setColor(Color.parseColor("#717070"));
        paint5MinIntervalBackground.setStyle(Paint.Style.STROKE);
        paint5MinIntervalBackground.setStrokeWidth(UnitUtil.sp2px(3));

        paint1MinIntervalBackground = new Paint();
        paint1MinIntervalBackground.setAntiAlias(true);
        paint1MinIntervalBackground.setDither(true);
        paint1MinIntervalBackground.setColor(Color.parseColor("#717070"));
        paint1MinIntervalBackground.setStyle(Paint.Style.STROKE);
        paint1MinIntervalBackground.setStrokeWidth(UnitUtil.sp2px(1));
    }

    public void setRotateCallBack(RotateCallBack rotateCallBack) {
        this.rotateCallBack = rotateCallBack;
    }

    public void setIsOnDraw(boolean isOnDraw) {
        this.isOnDraw = isOnDraw;

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.getDrawingRect(layoutRect);
        layoutWidth = layoutRect.right - layoutRect.left;
        layoutHeight = layoutRect.bottom - layoutRect.top;
        circleX = layoutWidth / 2f;
        circleY = layoutHeight / 2f;

        // Tick radii scale with height only. For a 990 px tall view, topCenterLen is about 405,
        // bottomCenterBigLen about 359 and bottomCenterSmallLen about 377. Every tick starts at
        // 405 and runs inward, so every fifth tick is about 46 px long and the rest about 28 px.
        topCenterLen = layoutHeight * 0.4090909f;
        bottomCenterBigLen = layoutHeight * 0.36262625f;
        bottomCenterSmallLen = layoutHeight * 0.3808081f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawScale(canvas);
    }


    /**
     * 绘制刻盘
     */
    private void drawScale(Canvas canvas) {
        // Steps 6 degrees from startAngle, giving 60 ticks. i counts them so that each multiple of
        // 5 gets the long tick and the thick paint, like the five-minute marks of a clock. sin
        // feeds x and cos feeds y, so angle 0 points straight down from the centre, and changing
        // startAngle rotates the whole pattern.
        for (float angle = startAngle, i = 0; angle < startAngle + 360; angle += 6, i++) {
            float xRadius = 0;
            float yRadius = 0;
            double radian;
            float l;
            // 换算弧度
            radian = angle * Math.PI / 180;
            // 获取坐标大短线
            l = i % 5 == 0 ? bottomCenterBigLen : bottomCenterSmallLen;
            // 选择画笔
            Paint paint = (i % 5 == 0 ? paint5MinIntervalBackground : paint1MinIntervalBackground);

            // 绘图
            xRadius = (float) (topCenterLen * Math.sin(radian)) + circleX;
            yRadius = (float) (topCenterLen * Math.cos(radian)) + circleY;
            float xRadius2 = (float) (l * Math.sin(radian)) + circleX;
            float yRadius2 = (float) (l * Math.cos(radian)) + circleY;
            canvas.drawLine(xRadius, yRadius, xRadius2, yRadius2, paint);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While drawing is disabled the event is still consumed, so nothing under the dial
        // receives the gesture.
        if (!isOnDraw)
            return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (rotateCallBack != null) {
                    rotateCallBack.stop();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float nowX = event.getX();
                float nowY = event.getY();
                float length = (float) Math.sqrt(Math.pow((nowX - circleX), 2) + Math.pow((nowY - circleY), 2));
                if (nowX > circleX) {
                    // The finger's angle comes from asin on the right half and acos on the left
                    // half, and it becomes the angle where the next onDraw starts its ticks.
                    startAngle = (float) (Math.asin(((circleY - nowY) / length)) * 180 / Math.PI);
                } else {
                    startAngle = (float) ((Math.acos(((circleY - nowY) / length))) * 180 / Math.PI);
                }
                sendCommand(nowX, nowY);
                postInvalidate();
                break;
        }
        return true;
    }

    /**
     * 判断滑动方式
     *
     * @param nowX
     * @param nowY
     */
    private void sendCommand(float nowX, float nowY) {
        // atan of the slope from the centre gives an angle between -90 and 90 degrees for the new
        // point and for the previous one. y grows downward on screen, so a point at (circleX+100,
        // circleY) moving to (circleX+100, circleY+10) goes from 0 to about 5.7 degrees, which
        // reads as clockwise. Crossing the vertical line through the centre makes atan jump by
        // about 180 degrees. That falls outside the ±60 window, so no callback is sent for that
        // step.
        double now = Math.atan((nowY - circleY) / (nowX - circleX));
        double last = Math.atan((lastY - circleY) / (lastX - circleX));
        double result = now - last;
        result = result * 180 / Math.PI;
        // The previous point moves forward on every move event, so each callback reflects only the
        // change since the last event. Changes under 0.2 degrees count as no movement.
        lastX = nowX;
        lastY = nowY;
        if (0.2f < result && result < 60) {
            if (rotateCallBack != null) {
                rotateCallBack.clockwise();
            }
        } else if (-60 < result && result < (-0.2f)) {
            if (rotateCallBack != null) {
                rotateCallBack.counterClockwise();
            }
        }
    }

    /**
     *
     *  刻度球回调函数
     *  顺时针 逆时针
     */
    public interface RotateCallBack {
        void clockwise();

        // 逆时针
        void counterClockwise();

        // 停止
        void stop();
    }
}
