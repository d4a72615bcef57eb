/*
 * Draws a gray outlined pill-shaped track with a filled gray pill slider inside it, and moves the
 * slider sideways by an accumulated offset. onMeasure derives the track length from the width and
 * sets the largest allowed offset. setMoveX adds a drag delta, clamps it to that range and
 * redraws. updateInterRect turns the offset into the slider's arc and rectangle bounds, which
 * onDraw reads.
 */
package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 睡眠滑动的东西
 */


public class ScrollLine extends View {

    private static final String TAG = ScrollLine.class.getSimpleName();

    private Paint mPaint;
    /**
     * 圆的半径
     */
    private int circleRadius;
    /**
     * 圆矩形的起始X
     */
    private int rectFStartX;
    /**
     * 圆矩形的起始 Y
     */
    private int rectFStartY;
    /**
     * 圆矩形的结束X
     */
    private int rectFEndX;
    /**
     * 圆矩形的结束 Y
     */
    private int rectFEndY;
    /**
     * 滑动块与外框的间距
     */
    private int diffNum;
    /**
     * 滑动块的起始X
     */
    private float rectInterLeftStartX;
    /**
     * 中间
     */
    private int rectInterCenterStartX;
    /**
     * 滑动块的最小X
     */
    private float moveXMin;
    /**
     * 滑动块的最大X
     */
    private float moveXMax;
    /**
     * 移动的X
     */
    private float moveX;

    /**
     * 滑动块的终点线
     */
    private float rectInterLeftEndY;
    /**
     * 步数条上圆弧(右边)的起始点
     */
    private float rectInterRightStartX;
    /**
     * 步数条上圆弧(右边)的终点
     */
    private float rectInterRightEndY;
    /**
     * 步数条中间矩形的终点
     */
    private int rectInterCenterEndY;

    /**
     * 左边圆弧
     */
    private RectF oval = new RectF();
    /**
     * 右边圆弧
     */
    private RectF ovalN = new RectF();

    /**
     * 移动的圆弧(左边,画圆弧设置的范围)
     */
    private RectF ovalF = new RectF();
    /**
     * 移动的矩形(中间,画矩形区域)
     */
    private Rect rect = new Rect();
    /**
     * 移动的圆弧(右边,画圆弧设置的范围)
     */
    private RectF ovalFN = new RectF();
    /**
     * 白色灰色分割的线 ,lineLength=屏幕宽-左右两块间隙
     */
    private int lineLength;
    /**
     * 滑动块的长度
     */
    private int scrollLineLength;

    public ScrollLine(Context context) {
        this(context, null);
    }

    public ScrollLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * 初始化参数
     */
    private void initPaint() {
        // Fixed pixel geometry: the track's end circles have radius 8 and span 50 to 66 on both
        // axes, the slider is inset 3 px, and the slider's straight part is 450 px long.
        mPaint = new Paint();
        circleRadius = 8;
        rectFStartX = 50;
        rectFStartY = 50;
        diffNum = 3;
        moveXMin = 0;
        rectFEndX = rectFStartX + circleRadius * 2;
        rectFEndY = rectFStartY + circleRadius * 2;
        scrollLineLength = 450;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.GRAY);


        // The left half-circle spans 90 to 270 degrees. The two lines join it to the right
        // half-circle, which sits lineLength further right.
        oval.set(rectFStartX, rectFStartY, rectFEndX, rectFEndY);
        //绘制左半边圆
        canvas.drawArc(oval, 90, 180, false, mPaint);

        //灰色线（上）
        canvas.drawLine(rectFEndX - circleRadius, rectFStartY, rectFEndX + lineLength - circleRadius, rectFStartY,
                mPaint);
        //灰色线（下）
        canvas.drawLine(rectFEndX - circleRadius, rectFEndY, rectFEndX + lineLength - circleRadius, rectFEndY,
                mPaint);
        ovalN.set(rectFStartX + lineLength, rectFStartY, rectFEndX + lineLength, rectFEndY);
        //绘制右半边圆
        canvas.drawArc(ovalN, 270, 180, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.GRAY);


        //移动左边的圆弧
        ovalF.set(rectInterLeftStartX, rectFStartY + diffNum, rectInterLeftEndY, rectFEndY - diffNum);
        // The slider is built from the same three shapes as the track, 3 px inside it vertically,
        // filled and shifted by moveX.
        canvas.drawArc(ovalF, 90, 180, false, mPaint);

        //移动的矩形 (中间)
        rect.set(rectInterCenterStartX, rectFStartY + diffNum, rectInterCenterEndY, rectFEndY - diffNum);
        canvas.drawRect(rect, mPaint);
        //绘制右半边的圆弧
        ovalFN.set(rectInterRightStartX, rectFStartY + diffNum, rectInterRightEndY, rectFEndY - diffNum);
        canvas.drawArc(ovalFN, 270, 180, false, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The track length is the width minus the 50 px margin on each side and one circle
        // diameter. For example, width 1080 gives 1080 - 100 - 16 = 964, and moveXMax = 964 - 450
        // = 514.
        lineLength = sizeWidth - rectFStartX * 2 - circleRadius * 2;
        moveXMax = lineLength - scrollLineLength;
        updateInterRect();
        invalidate();
    }

    /**
     * 中间那一条和两个圆
     */
    private void updateInterRect() {
        // With moveX 0 the slider's left arc spans 53 to 63, its rectangle 58 to 508 and its right
        // arc 503 to 513, so each arc's centre meets a rectangle end; every bound shifts by moveX.
        rectInterLeftStartX = rectFStartX + diffNum + moveX;
        rectInterLeftEndY = rectFEndX - diffNum + moveX;
        rectInterCenterStartX = (int) (rectFEndX - circleRadius + moveX);
        rectInterCenterEndY = (int) (rectFEndX + scrollLineLength - circleRadius + moveX);
        rectInterRightStartX = rectFStartX + diffNum + scrollLineLength + moveX;
        rectInterRightEndY = rectFEndX - diffNum + scrollLineLength + moveX;
    }

    /**
     * 设置移动距离
     *
     * @param moveX 本次移动的距离,累加到当前位置
     */
    public void setMoveX(float moveX, boolean isStart, boolean isEnd) {
        // The delta accumulates. A negative total or isStart resets it to moveXMin (0), and a
        // total above moveXMax or isEnd pins it to moveXMax, so isEnd wins when both flags are
        // set. Before the first measure moveXMax is 0, so the slider stays at the start.
        this.moveX += moveX;
        if (this.moveX < 0 || isStart) {
            this.moveX = moveXMin;
        }
        if (this.moveX > moveXMax || isEnd) {
            this.moveX = moveXMax;
        }
        updateInterRect();
        invalidate();

    }
}
