/*
 * Draws one circular activity gauge with four parts: a 280-degree arc of bar glyphs whose visible
 * share follows a percentage, a thin outline arc just outside it, the value with its unit below
 * the centre, and an icon enlarged 1.4 times. setData picks the colour and icon from the show
 * type, clamps the percent, stores the strings and invalidates. onMeasure fixes the centre
 * (mHalfWidth, mHalfHeight), and every coordinate in paintRing is offset from it. Nothing is drawn
 * until both value strings are non-empty.
 */
package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.UnitUtil;

public class RingsLineView extends View {


    /**
     * Show-type codes accepted by setData; STEPS also makes paintRing draw the value alone,
     * centred and resized, without the unit string.
     */
    public static final int STEPS = 0;

    public static final int DISTANCE = 1;

    public static final int CALORIES = 2;

    public static final int ACTIVITY = 3;

    private static final String TAG = RingsLineView.class.getSimpleName();

    private Context mContext;
    /**
     * 屏幕一在x轴方向的中心
     */
    private int mHalfWidth;
    /**
     * 屏幕一在y轴方向的中心
     */
    private int mHalfHeight;
    /**
     * 圆环的半径
     */
    private int mRectWidth;

    /**
     * Colour of the bar arc and the outline; it starts as the steps colour and setData replaces it
     * per show type.
     */
    private int mShowColor;
    /**
     * 图标资源id
     */
    private int mBitmapResId;
    private RectF mRectF;
    private RectF mRectF1;
    /**
     * 0 步数 1 距离 2 卡路里 3 活跃度
     */
    private int mShowType;

    private Path mPath;

    private Path mPath1;



    /**
     * 环状进度条
     */
    private int mPercent = 0;
    /**
     * 显示的数据
     */
    private String[] mShowNumValue = new String[2];
    /**
     * View 文本
     */
    private String mText = "||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||";
    /**
     * View 文本size
     */
    private float mTextSize;
    /**
     * mSize is the value's text size after the steps adjustment and is recomputed on every draw.
     * mTextLength is the value's character count, reduced by one for non-step values of five or
     * more characters before it places the unit.
     */
    private float mSize;
    private float mTextBgSize;
    private int mTextLength;
    /**
     * 画笔
     */
    private Paint mPaint;

    public RingsLineView(Context context) {
        this(context, null);
    }

    public RingsLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        mContext = context;
        mShowColor = mContext.getResources().getColor(R.color.colorSteps);
        mTextSize = context.getResources().getDimension(R.dimen.ring_line_text);
        mTextBgSize = context.getResources().getDimension(R.dimen.ring_line_bg_text);
        mPath = new Path();
        mPath1 = new Path();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Both entries must be non-empty, because paintRing reads index 0 as the value and index 1
        // as the unit.
        if (!TextUtils.isEmpty(mShowNumValue[0]) && !TextUtils.isEmpty(mShowNumValue[1])) {
            paintRing(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int resultWidth = sizeWidth;
        int resultHeight = sizeHeight;
        // Padding is added to the spec size to get the wanted size; measureSize keeps it only when
        // the parent leaves the size unspecified.
        resultWidth += getPaddingLeft() + getPaddingRight();
        resultHeight += getPaddingTop(); //自动将屏幕顶端避开
        LogUtil.i(TAG,"resultHeight:"+resultHeight+"sizeWidth:"+sizeWidth+",sizeHeight:"+sizeHeight);
        // Example: a width spec of AT_MOST 1000 with 20 px padding on each side wants 1040 and
        // gets min(1040, 1000) = 1000. EXACTLY 1000 gives 1000, and UNSPECIFIED keeps 1040.
        resultWidth = measureSize(modeWidth, sizeWidth, resultWidth);
        resultHeight = measureSize(modeHeight, sizeHeight, resultHeight);
        // These halves are the ring centre used by paintRing, so the view must be measured before
        // it draws.
        mHalfWidth = resultWidth / 2;
        mHalfHeight = resultHeight / 2 ;
        setMeasuredDimension(resultWidth, resultHeight);
    }

    private int measureSize(int mode, int sizeExpect, int sizeActual) {
        int realSize;
        if (mode == MeasureSpec.EXACTLY) {
            realSize = sizeExpect;
        } else {
            realSize = sizeActual;
            if (mode == MeasureSpec.AT_MOST) {
                realSize = Math.min(realSize, sizeExpect);
            }
        }
        return realSize;
    }

    /**
     * 绘制圆环进度条
     *
     * @param canvas 画布
     */
    private void paintRing(final Canvas canvas) {
        // The ring radius is fixed at 65 dp, so the ring does not scale with the measured size; it
        // only follows the centre.
        mRectWidth = UnitUtil.dp2px(65);
        //绘制弧状文字
        mPaint.setStrokeWidth(3);
        mPaint.setColor(mShowColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPath.reset();
        mRectF = new RectF(mHalfWidth - mRectWidth, mHalfHeight - mRectWidth, mHalfWidth + mRectWidth, mHalfHeight + mRectWidth);
        // The arc starts at 130 degrees, clockwise from three o'clock, and sweeps 280 degrees to
        // 50 degrees. This leaves an 80-degree gap centred on the bottom, where the value text
        // sits, and the bar text runs along this path from its start.
        mPath.addArc(mRectF, 130, 280);
        //设置字体大小
        mPaint.setTextSize(mTextBgSize);
        //设置字体type
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setFakeBoldText(true);
        mPaint.setTextAlign(Paint.Align.LEFT);
        if(mPercent > 0){
            // Keeps the last percent share of the bar string, so the arc fills from its start. At
            // 50 percent the substring begins at the midpoint and only half the glyphs are drawn;
            // integer division truncates the count.
            String text1 = mText.substring(mText.length() - mText.length() * mPercent / 100);
            canvas.drawTextOnPath(text1, mPath, 0, 0, mPaint);
        } else {
            canvas.drawTextOnPath("", mPath, 0, 0, mPaint);
        }
        mPaint.setFakeBoldText(false);
        mPaint.setStyle(Paint.Style.STROKE);
        mPath1.reset();
        // The outline uses a box 15 px larger on every side and a slightly shorter sweep, 132 to
        // 50 degrees, and is stroked in the same colour outside the bars.
        mRectF1 = new RectF(mHalfWidth - mRectWidth-15, mHalfHeight - mRectWidth-15, mHalfWidth + mRectWidth+15, mHalfHeight + mRectWidth+15);
        mPath1.addArc(mRectF1, 132, 278);
        canvas.drawPath(mPath1, mPaint);

        mPaint.setColor(mContext.getResources().getColor(R.color.color_activity_detail_value));
        mPaint.setStyle(Paint.Style.FILL);
        //绘制数值
        mTextLength = mShowNumValue[0].length();
        String text = "";
        mSize = mTextSize;
        // For steps the size changes by a tenth of the base size per character beyond four. Six
        // characters give 0.8 times the base size and three give 1.1 times.
        if(mShowType == STEPS) {
            if(mSize > 4) {
                mSize = mTextSize * (1 - (mTextLength - 4) / 10f);
            }
            // Horizontal nudge for the centred step value: six characters sit on the centre, four,
            // five or more than six move 5 px right, and three or fewer move 5 px left.
            int widthText = mHalfWidth - 5;
            if(mTextLength == 6) {
                widthText = mHalfWidth ;
            } else if(mTextLength > 3){
                widthText = mHalfWidth + 5;
            }
            mPaint.setTextSize(mSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            text = mShowNumValue[0];
            canvas.drawText( text,widthText, mHalfHeight +mRectWidth, mPaint);
        } else {
            // Other types draw the value centred at the base size, then the unit from index 1 at
            // half size, left-aligned and 10 px lower. The unit starts 6.5 dp per counted
            // character right of centre; for example, '12.5' has length 4, so the unit starts 4 ×
            // 6.5 dp right.
            if(mTextLength >= 5) {
                mTextLength -= 1;
            }
            mPaint.setTextSize(mSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            text = mShowNumValue[0];
            canvas.drawText( text,mHalfWidth, mHalfHeight +mRectWidth, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setTextSize(mSize / 2);
            text = mShowNumValue[1];
            canvas.drawText(text, mHalfWidth + UnitUtil.dp2px(6.5f) * mTextLength , mHalfHeight  +mRectWidth + 10, mPaint);
        }
        // The icon resource comes from setData and is decoded again on each draw, then enlarged
        // 1.4 times. It is placed up and left of centre by two thirds of the radius (the division
        // by 3 happens first), moved back 10 dp right and 4 dp down.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mBitmapResId);
        bitmap = big(bitmap, 1.4f);
        //动态绘制icon
        canvas.drawBitmap(bitmap, mHalfWidth - mRectWidth / 3 * 2 + UnitUtil.dp2px(10) , mHalfHeight - mRectWidth  / 3 * 2 + UnitUtil.dp2px(4), mPaint);
        // Only the enlarged copy drawn here is recycled.
        bitmap.recycle();
    }

    /**
     * @param percent      进度百分比,超过100按100处理
     * @param showNumValue 显示的数据
     * @param showType     0 步数 1 距离 2 卡路里 3 活跃度显示类型
     */
    public void setData(int percent, int showType, String... showNumValue) {
        // An unknown show type keeps the previous colour and icon but is still stored as the show
        // type.
        switch (showType){
            case STEPS:
                mShowColor = mContext.getResources().getColor(R.color.colorSteps);
                mBitmapResId =  R.mipmap.data_steps;
                break;
            case DISTANCE:
                mShowColor = mContext.getResources().getColor(R.color.colorDistance);
                mBitmapResId =  R.mipmap.data_distance;
                break;
            case CALORIES:
                mShowColor = mContext.getResources().getColor(R.color.colorCalories);
                mBitmapResId =  R.mipmap.data_cal;
                break;
            case ACTIVITY:
                mShowColor = mContext.getResources().getColor(R.color.colorMin);
                mBitmapResId =  R.mipmap.data_activity;
                break;
            default:
                break;
        }
        // Only values above 100 are clamped. Zero or negative values leave the bar arc empty in
        // paintRing.
        mPercent = percent > 100 ? 100 : percent;
        // The varargs array is stored as given. Callers need at least two strings, value then
        // unit, for onDraw to draw anything.
        mShowNumValue = showNumValue;
        mShowType = showType;
        invalidate();
    }

    /**
     * Scales the whole source uniformly by num on both axes through a matrix, with filtering
     * turned on.
     */
    private Bitmap big( Bitmap bitmap, float num) {
        Matrix matrix = new Matrix();
        matrix.postScale(num, num); // 长和宽放大缩小的比例
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
