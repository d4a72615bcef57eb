/*
 * Draws a fixed-height ruler: a horizontal baseline along the bottom edge and one vertical tick in
 * the middle of each equal-width cell, with the centre tick in a separate colour. setParams
 * changes the tick count and centre colour, and setLineWidth changes the stroke; both request a
 * redraw.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.UnitUtil;

/**
 * 用于目标设置页面下半部分的刻度线
 */

public class GoalSetBottom extends View {
    private Paint paint;
    private int width;
    private int height;
    private int lineWidth;
    private Context context;
    private int middleColor;
    private int scaleNum;

    public GoalSetBottom(Context context) {
        super(context);
        init(context);
    }

    public GoalSetBottom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public GoalSetBottom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);

    }


    private void init(Context context) {
        this.context = context;
        lineWidth = UnitUtil.dp2px(3);
        scaleNum = 7;
        // middleColor holds a color resource id, not a color value, and it is resolved to a color
        // on each draw.
        middleColor = R.color.weight_dail_scale;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, R.color.weight_dail_scale));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        // Height is always 10 dp whatever the parent allows; only the width comes from the measure
        // spec.
        height = UnitUtil.dp2px(10);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline is raised by half the stroke so the whole stroke stays inside the view.
        canvas.drawLine(0, height - lineWidth / 2, width, height - lineWidth / 2, paint);//横线
        // Example: width 700 px and 7 cells give halfCell 50, so ticks sit at x = 50, 150, ...,
        // 650, and index 3 at 350 uses the centre colour. Integer division can leave unused space
        // on the right: width 100 gives halfCell 7 and a last tick at 91.
        int halfCell = width / scaleNum / 2;
        for (int i = 0; i < scaleNum; i++) {
            if (i != scaleNum / 2) {
                // Ticks stop at height minus the full stroke width, so they end at the top edge of
                // the baseline.
                canvas.drawLine((i * 2 + 1) * halfCell, 0, (i * 2 + 1) * halfCell, height - lineWidth, paint);//竖线
            } else {
                paint.setColor(ContextCompat.getColor(context, middleColor));
                canvas.drawLine((i * 2 + 1) * halfCell, 0, (i * 2 + 1) * halfCell, height - lineWidth, paint);//竖线
                // Restores the default scale colour so the following ticks are not drawn in the
                // centre colour.
                paint.setColor(ContextCompat.getColor(context, R.color.weight_dail_scale));
            }
        }
    }

    /**
     * middleColor is a color resource id; a scaleNum of 0 would make onDraw divide by zero.
     */
    public void setParams(int scaleNum, int middleColor) {
        this.scaleNum = scaleNum;
        this.middleColor = middleColor;
        postInvalidate();
    }

    public int getScaleNum() {
        return scaleNum;
    }

    /**
     * Takes dp, converts it to pixels once, and applies the value to the shared paint.
     */
    public void setLineWidth(int dp) {
        lineWidth = UnitUtil.dp2px(dp);
        paint.setStrokeWidth(lineWidth);
        postInvalidate();
    }
}
