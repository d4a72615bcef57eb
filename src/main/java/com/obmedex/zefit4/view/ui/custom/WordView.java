/*
 * A vertical A to Z index strip. onSizeChanged splits the padded height into 26 equal rows. onDraw
 * paints every letter but the selected one in the unselected colour, then the selected letter
 * larger in the select colour, and records each row's baseline in itemDistance. On ACTION_UP,
 * onTouchEvent maps the touch y onto those baselines to pick a letter, tells the
 * OnWordClickListener and redraws. setClickPosition moves the highlight from code without
 * notifying the listener.
 */
package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obmedex.zefit4.R;

import java.util.ArrayList;
import java.util.List;

public class WordView extends View {

    private static final String TAG = WordView.class.getSimpleName();
    private int clickPosition;
    private int wordLength = 26;
    private int mItemHeight;
    private Paint mPaint = new Paint();
    private List<String> wordList;         //用来存放26个字母的集合

    /**
     * Baseline y of each row, rebuilt on every draw; touch lookup reads it, so it is empty until
     * the first onDraw.
     */
    private List<Float> itemDistance;
    private Rect mRectDrawn = new Rect();
    private int mDrawnCenterX;
    private int mDrawnCenterY;

    private Context mContext;
    private int resultWidth;
    private int resultHeight;

    public WordView(Context context) {
        this(context, null);
    }

    public WordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (wordList == null) {
            wordList = new ArrayList<>();
        }
        if (itemDistance == null) {
            itemDistance = new ArrayList<>();
        }
        clickPosition = 0;
        // i runs from 17 to 42, and adding 48 back turns it into 'A' to 'Z', giving 26 one-letter
        // strings in order.
        for (int i = 'A' - 48; i < 'Z' - 48 + 1; i++) {
            char word = (char) ((char) i + 48);
            wordList.add(String.valueOf(word));
        }
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //实时调整字体颜色
        mPaint.setColor(getResources().getColor(R.color.color_set_profile_unselected));
        // Unselected letters are 90% of the row height and the selected one 110%: with 40 px rows
        // that is 36 px and 44 px text.
        mPaint.setTextSize(mItemHeight * 9 / 10);
        //设置画笔对齐方式
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        itemDistance.clear();
        //初始化绘制字母
        for (int i = 0; i < wordLength; i++) {
            if (i != clickPosition) {
                // Row i has its baseline at mItemHeight * (i + 1); with 40 px rows, C (i = 2) sits
                // on y = 120.
                canvas.drawText(wordList.get(i), mDrawnCenterX, mItemHeight * (i + 1), mPaint);
            }
            itemDistance.add((float) (mItemHeight * (i + 1)));
        }
        canvas.restore();
        mPaint.setTextSize(mItemHeight * 11 / 10);
        mPaint.setColor(getResources().getColor(R.color.color_set_profile_select));
        // The selected letter is drawn last, after restore, so it lies on top at the larger size
        // and in the select colour.
        canvas.drawText(wordList.get(clickPosition), mDrawnCenterX, mItemHeight * (clickPosition + 1), mPaint);
    }




    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //父控件准备放大、大写、精确
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        //实际尺寸 match/wrap --本身控件大小
        int mSizeW = MeasureSpec.getSize(widthMeasureSpec);
        int mSizeH = MeasureSpec.getSize(heightMeasureSpec);
        //设置具体宽高的数值--只针对wrap情况
        resultWidth = getPaddingLeft() + getPaddingRight();
        resultHeight = getPaddingTop() + getPaddingBottom();
        resultWidth = measureSize(modeW, mSizeW, resultWidth);
        resultHeight = measureSize(modeH, mSizeH, resultHeight);
        setMeasuredDimension(resultWidth, resultHeight);
    }

    private int measureSize(int mode, int sizeExpect, int sizeActual) {

        int realSize;
        // EXACTLY takes the parent's size, AT_MOST takes the smaller of the padding and the limit,
        // and UNSPECIFIED takes the padding alone.
        if (mode == MeasureSpec.EXACTLY) {
            realSize = sizeExpect;//真实的尺寸
        } else {

            realSize = sizeActual;
            //wrap
            if (mode == MeasureSpec.AT_MOST) {
                realSize = Math.min(realSize, sizeExpect);//wrap下不能超过测量值
            }
        }
        return realSize;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRectDrawn.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Integer division: a content height of 530 px gives 20 px rows, and the 10 px left over
        // stays unused at the bottom.
        mItemHeight = mRectDrawn.height() / wordLength;

        mDrawnCenterX = mRectDrawn.centerX();
        mDrawnCenterY = mRectDrawn.centerY();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                float upY = event.getY();
                // For i from 1, a y in (itemDistance[i-1], itemDistance[i]] selects row i; the
                // else branch selects row 0 for y in (0, itemDistance[0]]. With 40 px rows, y = 95
                // falls in (80, 120] and selects C. A y above the first row or below the last
                // baseline keeps the previous selection.
                for(int i = 0;i<wordLength;i++){
                    if(i>0){
                        if(upY>itemDistance.get(i -1) && upY<=itemDistance.get(i)){
                            clickPosition = i;
                        }else if(upY>0 && upY<=itemDistance.get(0)){
                            clickPosition = 0;
                        }
                    }
                }
                if(mOnWordClickListener !=null){
                    mOnWordClickListener.onWordClick(this,wordList.get(clickPosition), clickPosition);
                }
                invalidate();
                break;
        }
        // Returning true for every action keeps the gesture coming to this view, so the ACTION_UP
        // that picks the letter is delivered.
        return true;
    }


    public void setClickPosition(int position) {
        // Positions past Z wrap once by subtracting 26, so 27 becomes 1 (B).
        if (position > wordLength-1) {
            position = position - wordLength;
        }
        clickPosition = position;
        invalidate();
    }

    private OnWordClickListener mOnWordClickListener;

    public void setOnWordClickListener(OnWordClickListener l){
        mOnWordClickListener = l;
    }

    public interface OnWordClickListener{
        void onWordClick(View view, String word, int position);
    }
}
