/*
 * Draws a battery icon whose size is taken from a bitmap resource. A coloured bar is filled inside
 * the icon in proportion to powerPercent, the bitmap outline is drawn over the bar, and the
 * percentage is written in the centre. onMeasure sets width, height and the bitmap, and onDraw
 * reads them, so drawing depends on a measure pass having run first. setPowerPercent stores a new
 * value and asks for a redraw.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.UnitUtil;

/**
 * 电池电量图标自定义View
 */
@SuppressWarnings("all")
public class BatteryIconView extends View {
    private final String TAG = "BatteryIconView";
    private int width, height;
    private Context context;
    private Bitmap batteryBitmap;
    private Paint paint;
    /**
     * Starts at 70 from init until setPowerPercent is called; only values from 0 to 100 select a
     * fill colour in onDraw.
     */
    private int powerPercent;


    public BatteryIconView(Context context) {
        super(context);
        init(context);
    }

    public BatteryIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BatteryIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        powerPercent = 70 ;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The bitmap is decoded again on every measure pass, and its pixel size becomes the view
        // size whatever the measure specs ask for.
        batteryBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.setting_battery_icon);
        width = batteryBitmap.getWidth();
        height = batteryBitmap.getHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Values 21 to 100 are green and 0 to 20 are red; any other value keeps the colour the
        // paint last had.
        if (powerPercent > 20 && powerPercent <= 100) {
            paint.setColor(ContextCompat.getColor(context, R.color.color_battery_green));
        } else if (powerPercent >= 0 && powerPercent <= 20) {
            paint.setColor(ContextCompat.getColor(context, R.color.color_battery_red));
        }

        // Example with width 100 and 70%: left = 8.5 and right = 8.5 + 83.1 * 0.7 ≈ 66.7; at 100%
        // the bar reaches 91.6, so a full bar spans 8.5% to 91.6% of the width.
        float left = width * 0.085f;
        float right = left + width * 0.831f * powerPercent / 100f;
        // The bar fills the band from 15.8% to 84.2% of the height.
        float tope = height * 0.158f;
        float bottom = height * 0.842f;

        canvas.drawRect(left, tope, right, bottom, paint);

        // The bitmap is drawn after the rectangle so that the outline sits on top of the fill.
        canvas.drawBitmap(batteryBitmap, 0, 0, paint);

        paint.setColor(ContextCompat.getColor(context, R.color.weight_dail_scale));
        paint.setTextSize(UnitUtil.dp2px(10f));

        // Zero or a negative value shows no text.
        String percent = powerPercent > 0 ? powerPercent + "%" : "";

        int textWidth = (int) UnitUtil.getTextWidth(paint, percent);
        int textHeight = (int) UnitUtil.getTextHeight(paint);

        // The text is centred horizontally, and its baseline sits half a text height below the
        // vertical centre, raised by 2 dp.
        canvas.drawText(percent, (width - textWidth) / 2, (height + textHeight) / 2 - UnitUtil.dp2px(2f), paint);
    }


    public void setPowerPercent(int powerPercent) {
        this.powerPercent = powerPercent;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }
}
