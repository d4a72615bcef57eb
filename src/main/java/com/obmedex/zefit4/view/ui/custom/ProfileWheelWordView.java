/*
 * Draws a vertical word-picker wheel. From the full list mDataCC it builds a window mData of up to
 * mCustomAllNum strings around the selected index: the selected item first, then the items above
 * it, then those below. onDraw places each slot at a vertical offset and text scale taken from
 * rates and textSizeRates, so rows crowd together and shrink away from the center, and it can draw
 * a triangle indicator next to the selected text. Dragging more than half an item height steps the
 * selection by one, rebuilds the window and notifies the listener. Nothing is drawn until setData
 * has sized the counts, filled the window, computed the rates and requested layout; onSizeChanged
 * then fixes item height and the baseline.
 */
package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obmedex.zefit4.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileWheelWordView extends View {

    /**
     * Whether the data is Chinese text; selects the length thresholds used for text scaling
     */
    private boolean isChinese;

    /**
     * Takes effect on the next draw only; the width measured by computeTextSize is not recomputed.
     */
    public void setChinese(boolean chinese) {
        isChinese = chinese;
        invalidate();
    }

    /**
     * 项文本居中
     */
    public static final int ALIGN_CENTER = 0;
    /**
     * 左对齐
     */
    public static final int ALIGN_LEFT = 1;
    /**
     * 右对齐
     */
    public static final int ALIGN_RIGHT = 2;
    private static final String TAG = ProfileWheelWordView.class.getSimpleName();


    /**
     * Rebuilt by setSelectedItemPosition: slot 0 is the selected item, the next slots run upward
     * from it and the rest run downward; onDraw reads only this list.
     */
    private List mData = new ArrayList<>();                   	//选择器滚轮显示的字符
    /**
     * Full source list; the touch position and the listener's index refer to this list.
     */
    protected List mDataCC = new ArrayList<>();                          //CC List<String>  current_data
    private int mCurrentItemPosition;                   		//当前显示的位置

    protected int mCustomHalfNum = 6;                           //项数量的一半（含中间项）
    /**
     * Fixed once at construction from mCustomHalfNum (6*2-1 = 11); it is also the divisor for item
     * height and the row count of a cyclic wheel.
     */
    protected int mCustomAllNum = mCustomHalfNum * 2 - 1;

    private int mVisibleHalfNum;                     //可见的项数量的一半
    private int mVisibleCount;                      //可见的项数量
    /**
     * Wrap length for touch stepping and the non-cyclic row limit: the list length when not
     * cyclic, mCustomAllNum when cyclic.
     */
    private int mDataSize;

    /**
     * Both arrays have mCustomHalfNum entries indexed by distance from the center row.
     */
    protected float[] rates = null;                   //各项的纵向偏移比例，未设置数据时为空
    protected float[] textSizeRates = null;

    private int mTextMaxWidth;                      //最大文本中文本最大的宽数，单位是像素
    private int mTextMaxHeight;                     //最大文本中文本最大的高数，单位是像素

    private float mItemTextSize;                  //项文本大小
    private int mItemHeight;                        //项文本高度
    private int mItemAlign;                         //项文本的对齐方式

    private int mItemTextColor;                     //项文本的颜色
    protected int mSelectedItemTextColor;             //选中的项文本的颜色
    private int mWheelCenterX;                      //Item对齐方式是center的X
    private int mWheelCenterY;                // 滚轮显示的中点坐标,Y
    private int mDrawnCenterX;                //对齐方式不同，X就不同
    private int mDrawnCenterY;                //Y同理
    /**
     * Scale of the horizontal shift for left and right alignment; paintText multiplies it by the
     * square of a row's rate.
     */
    protected int mTurnToCenterX;
    private boolean isTurnToCenter;
    private boolean isCyclic;                 // 是否循环滚动
    private boolean isWord;
    /**
     * Gap in pixels between the indicator tip and the selected text.
     */
    private int distanceWordX;
    private boolean hasIndicator;             //是否绘制指示器
    private int mIndicatorColor;            //指示器颜色
    private int mIndicatorSize;              // 指示器大小

    private Rect mRectDrawn;                        // 显示的区域
    private Paint mPaint;

    private int mLastPointY;                  //点击的起始位置
    private float moveY;                //点击后移动的位置，差值，用于选择

    private OnItemSelectedListener mOnItemSelectedListener;

    public ProfileWheelWordView(Context context) {
        this(context, null);
    }

    /**
     * Attributes are read by their index in the ProfileWheelView styleable, so these indices
     * follow that declaration order. The default array fills mDataCC only, so mData stays empty
     * until setData runs.
     */
    public ProfileWheelWordView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ProfileWheelView);
        int idData = a.getResourceId(5, 0);
        Resources resources = null;
        resources = getResources();
        idData = (idData == 0) ? R.array.WheelArrayDefault : idData;
        // Arrays.asList gives a fixed-size list backed by the array; setData replaces it rather
        // than adding to it.
        mDataCC = Arrays.asList(resources.getStringArray(idData));

        mItemTextSize = a.getDimensionPixelSize(11,
                getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize_Default));

        mItemAlign = a.getInt(9, ALIGN_CENTER);
        mItemTextColor = a.getColor(10, 0xFF888888);
        mSelectedItemTextColor = a.getColor(18,
                0xFFFFFFFF);
        mTurnToCenterX = a.getInt(20, 0);
        isTurnToCenter = a.getBoolean(19, false);

        isCyclic = a.getBoolean(4, false);

        isWord = a.getBoolean(22, false);
        distanceWordX = a.getDimensionPixelSize(23,
                getResources().getDimensionPixelSize(R.dimen.WheelWordSize));

        hasIndicator = a.getBoolean(6, false);
        mIndicatorColor = a.getColor(7, 0xFFEE3333);
        mIndicatorSize = a.getDimensionPixelSize(8,
                getResources().getDimensionPixelSize(R.dimen.WheelIndicatorSize));
        a.recycle();

        // One Paint serves every row, the indicator and all measuring; onDraw rewrites its color
        // and text size per row.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        mPaint.setTextSize(mItemTextSize);

        mPaint.setStyle(Paint.Style.FILL);

        mRectDrawn = new Rect();
    }

    /**
     * Wants the widest window string in width and one text line per visible item in height, plus
     * padding; e.g. a 40 px line and 11 visible items ask for 440 px before measureSize applies
     * the parent's mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);


        int resultWidth = mTextMaxWidth;
        int resultHeight = mTextMaxHeight * mVisibleCount;

        resultWidth += getPaddingLeft() + getPaddingRight();
        resultHeight += getPaddingTop() + getPaddingBottom();

        resultWidth = measureSize(widthMode, widthSize, resultWidth);
        resultHeight = measureSize(heightMode, heightSize, resultHeight);

        setMeasuredDimension(resultWidth, resultHeight);
    }

    /**
     * The padded rectangle must be set before computeDrawnCenter, which derives item height and
     * baseline from it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRectDrawn.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        mWheelCenterX = mRectDrawn.centerX();
        mWheelCenterY = mRectDrawn.centerY();

        updateItemTextAlign();
        computeDrawnCenter();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both rate arrays stay null until setData calls updateRates, so nothing is drawn before
        // then.
        if (mData.size() > 0 && rates != null && textSizeRates != null) {
            mPaint.setStrokeWidth(1);
            mPaint.setSubpixelText(true);
            canvas.save();

            float distanceX = 0;
            int endIndex;
            // Cyclic wheels always draw mCustomAllNum rows; otherwise no more rows than mDataSize.
            if (isCyclic) {
                endIndex = mCustomAllNum;

            } else {
                endIndex = Math.min(mCustomAllNum, mDataSize);
            }

            for (int i = 0; i < endIndex; i++) {
                // Slot 0 of mData is the selected item, so only it gets the selected color.
                if (i == 0) {
                    mPaint.setColor(mSelectedItemTextColor);
                } else {
                    mPaint.setColor(mItemTextColor);
                }
                int indexBottom = i;

                // With a full half of six rows, slots 0..5 map to distances 0..5 above the center
                // and slots 6..10 back to 1..5 below it (slot 7 gives indexBottom 2). With fewer
                // items indexBottom equals the slot and every row goes below the center.
                if (mVisibleHalfNum >= mCustomHalfNum) {
                    indexBottom = i >= mVisibleHalfNum ? (i - mVisibleHalfNum + 1) : i;
                }
                float mDrawnItemCenterY = 0;
                if (mVisibleHalfNum >= mCustomHalfNum) {
                    // Offsets are item heights times the rate; e.g. item height 50 and rates[2] of
                    // about 2.708 put the baseline 135 px above the center.
                    mDrawnItemCenterY = i < mVisibleHalfNum ? (int) (mDrawnCenterY - mItemHeight * this.rates[indexBottom])
                            : (int) (mDrawnCenterY + mItemHeight * this.rates[indexBottom]);
                } else {
                    mDrawnItemCenterY = (int) (mDrawnCenterY + mItemHeight * this.rates[indexBottom]);
                }

                // The last drawn row is always placed below the center and lifted 10 px.
                if (i == endIndex - 1) {
                    mDrawnItemCenterY = (int) (mDrawnCenterY + mItemHeight * this.rates[indexBottom] - 10);
                }

                // Longer strings cap the scale of rows near the center at a smaller factor; e.g. a
                // 30-character string on the selected row uses textSizeRates[2] (7/6) instead of
                // textSizeRates[0] (3/2).
                if (!isChinese) {
                    if (String.valueOf(mData.get(i)).length() < 15) {
                        mPaint.setTextSize(mItemTextSize * textSizeRates[indexBottom]);
                    } else if (String.valueOf(mData.get(i)).length() < 23) {
                        if (indexBottom < 1) {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[1]);
                        } else {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[indexBottom]);
                        }
                    } else if (String.valueOf(mData.get(i)).length() < 32) {
                        if (indexBottom < 2) {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[2]);
                        } else {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[indexBottom]);
                        }
                    } else if (String.valueOf(mData.get(i)).length() < 40) {
                        if (indexBottom < 3) {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[3]);
                        } else {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[indexBottom]);
                        }
                    } else if (String.valueOf(mData.get(i)).length() < 50) {
                        if (indexBottom < 4) {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[4]);
                        } else {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[indexBottom]);
                        }
                    } else {
                        if (indexBottom < 5) {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[5]);
                        } else {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[indexBottom]);
                        }
                    }
                } else {
                    // Chinese text uses the thresholds 14, 19 and 22, and the longest strings get
                    // at most textSizeRates[3], which is 1.0.
                    if (String.valueOf(mData.get(i)).length() < 14) {
                        mPaint.setTextSize(mItemTextSize * textSizeRates[indexBottom]);
                    } else if (String.valueOf(mData.get(i)).length() < 19) {
                        if (indexBottom == 0) {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[1]);
                        } else {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[indexBottom]);
                        }
                    } else if (String.valueOf(mData.get(i)).length() < 22) {
                        if (indexBottom < 2) {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[2]);
                        } else {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[indexBottom]);
                        }
                    } else {
                        if (indexBottom < 3) {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[3]);
                        } else {
                            mPaint.setTextSize(mItemTextSize * textSizeRates[indexBottom]);
                        }
                    }
                }

                // The text size is already set for this row, so the measured width matches the
                // drawn selected text that the indicator is placed against.
                if (indexBottom == 0) {
                    paintIndicator(canvas, mPaint.measureText(String.valueOf(mData.get(i))));
                }

                paintText(canvas, distanceX, this.rates, mDrawnItemCenterY, indexBottom, i);

            }
        }
    }

    /**
     * Left and right alignment push the row outward by mTurnToCenterX times rate squared; e.g. 10
     * with rates[1] of about 1.458 shifts about 21 px. Single-character rows move back inward by 4
     * px per step short of mVisibleHalfNum. Centered rows ignore both, and the distanceX argument
     * is overwritten before use.
     */
    private void paintText(Canvas canvas, float distanceX, float[] rates, float drawnCenterY, int indexBottom, int i) {
        float mDistanceSubX = mDrawnCenterX - mTurnToCenterX * rates[indexBottom] * rates[indexBottom];
        float mDistanceAddX = mDrawnCenterX + mTurnToCenterX * rates[indexBottom] * rates[indexBottom];
        switch (mItemAlign) {
            case ALIGN_LEFT:
                distanceX = mData.get(i).toString().length() <= 1 ? (mDistanceSubX + 4 * (mVisibleHalfNum - indexBottom)) : mDistanceSubX;
                break;
            case ALIGN_RIGHT:
                distanceX = mData.get(i).toString().length() <= 1 ? (mDistanceAddX - 4 * (mVisibleHalfNum - indexBottom)) : mDistanceAddX;
                break;
            case ALIGN_CENTER:
            default:
                distanceX = mDrawnCenterX;
                break;
        }
        canvas.drawText(String.valueOf(mData.get(i)), distanceX, drawnCenterY, mPaint);
    }

    /**
     * 在选中项左侧绘制三角形指示器
     * 为了确定指示器的位置，需要知道当前文本显示的宽度
     *
     * @param canvas
     * @param distanceX
     */
    private void paintIndicator(Canvas canvas, float distanceX) {
        // The triangle's vertical edge sits 1.5 indicator sizes left of its tip and is two sizes
        // tall. The tip is at the right edge minus text width and distanceWordX. All points are
        // lifted by a fifth of the item height and follow the wheel's center row.
        if (hasIndicator) {
            mPaint.setColor(mIndicatorColor);
            Path path = new Path();
            path.moveTo(mRectDrawn.right - mIndicatorSize * 3 / 2 - distanceX - distanceWordX, mDrawnCenterY - mIndicatorSize - mItemHeight / 5);
            path.lineTo(mRectDrawn.right - mIndicatorSize * 3 / 2 - distanceX - distanceWordX, mDrawnCenterY + mIndicatorSize - mItemHeight / 5);
            path.lineTo(mRectDrawn.right - distanceX - distanceWordX, mDrawnCenterY - mItemHeight / 5);
            path.close();
            canvas.drawPath(path, mPaint);
        }
    }

    /**
     * Every event is consumed. ACTION_DOWN only records the anchor. Each move past half an item
     * height steps by exactly one and resets the anchor, so a long drag still advances one item
     * per move event. Dragging down selects the previous item, dragging up the next.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastPointY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = event.getY() - mLastPointY;
                if (Math.abs(moveY) >= 1) {
                    if (Math.abs(moveY) > mItemHeight / 2) {
                        mLastPointY = (int) event.getY();

                        //当前选择的位置数
                        if (moveY > 0) {
                            mCurrentItemPosition--;
                        } else {
                            mCurrentItemPosition++;
                        }
                        // Wraps by one mDataSize either way, also when not cyclic; e.g. with ten
                        // items, stepping up from 9 gives 0.
                        if (mCurrentItemPosition > mDataSize - 1) {
                            mCurrentItemPosition = mCurrentItemPosition - mDataSize;
                        }
                        if (mCurrentItemPosition < 0) {
                            mCurrentItemPosition = mCurrentItemPosition + mDataSize;
                        }
                        // The window is rebuilt before the listener runs, so it sees the wheel
                        // already moved.
                        setSelectedItemPosition(mDataCC, mCurrentItemPosition);
                        if (mOnItemSelectedListener != null) {
                            // The listener gets the mDataCC item and its index, and only when the
                            // index lies inside that list.
                            if (mDataCC.size() > 0 && mCurrentItemPosition >= 0 && mCurrentItemPosition < mDataCC.size()) {
                                mOnItemSelectedListener.onItemSelected(this, mDataCC.get(isCyclic && mCurrentItemPosition >= mDataCC.size() ? (mCurrentItemPosition - mDataCC.size()) : mCurrentItemPosition), isCyclic && mCurrentItemPosition >= mDataCC.size() ? (mCurrentItemPosition - mDataCC.size()) : mCurrentItemPosition);
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Width covers only the current window, not the whole list. Both sizes use the paint's current
     * text size, which after a draw is the size onDraw set for its last row.
     */
    private void computeTextSize() {
        mTextMaxHeight = mTextMaxWidth = 0;

        for (Object s : mData) {
            String str = String.valueOf(s);
            int w = (int) mPaint.measureText(str);
            mTextMaxWidth = Math.max(mTextMaxWidth, w);
        }
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        mTextMaxHeight = (int) (metrics.bottom - metrics.top);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the wanted size and UNSPECIFIED keeps it; e.g.
     * wanted 300 under AT_MOST 250 gives 250.
     */
    private int measureSize(int mode, int sizeExpect, int sizeActual) {
        int realSize;
        if (mode == View.MeasureSpec.EXACTLY) {
            realSize = sizeExpect;
        } else {
            realSize = sizeActual;
            if (mode == View.MeasureSpec.AT_MOST)
                realSize = Math.min(realSize, sizeExpect);
        }
        return realSize;
    }

    //更新item的选中和滚轮半个数量
    public void updateVisibleItemCount(int len) {
        // E.g. len 4 gives mVisibleHalfNum 3 and mVisibleCount 4; len 20 gives 6 and 11.
        mVisibleCount = mCustomHalfNum * 2 - 1;

        if (len >= mCustomHalfNum) {
            mVisibleHalfNum = mCustomHalfNum;
        } else {
            mVisibleHalfNum = len / 2 + 1;
        }
        mVisibleCount = Math.min(mVisibleCount, len);

        mDataSize = isCyclic ? mCustomAllNum : len;
    }

    /**
     * A negative position ignores the call; a position past the end falls back to p.size()/2 - 1,
     * e.g. 4 for ten items. Counts come first because the window and rates depend on
     * mVisibleHalfNum. Text extents come after the window because they measure it, and
     * requestLayout lets onMeasure use them.
     */
    public void setData(List p, int currentPosition) {
        if (currentPosition >= 0) {
            if (currentPosition >= p.size()) {
                currentPosition = p.size() / 2 - 1;
            }

            // An equal, non-empty list keeps the existing reference.
            if (mDataCC.size() <= 0 || !mDataCC.equals(p)) {
                mDataCC = p;
            }
            mCurrentItemPosition = currentPosition;// 调整时是将mCurrentItemPosition为滚轮默认显示项
            updateVisibleItemCount(p.size());//确定outSize

            setSelectedItemPosition(p, currentPosition);

            updateRates();
            computeTextSize();
            requestLayout();

            invalidate();
        }
    }

    /**
     * The paint's alignment must match the anchor chosen by computeDrawnCenter; unknown values
     * fall back to center.
     */
    private void updateItemTextAlign() {
        switch (mItemAlign) {
            case ALIGN_LEFT:
                mPaint.setTextAlign(Paint.Align.LEFT);
                break;
            case ALIGN_RIGHT:
                mPaint.setTextAlign(Paint.Align.RIGHT);
                break;
            case ALIGN_CENTER:
            default:
                mPaint.setTextAlign(Paint.Align.CENTER);
                break;
        }
    }

    /**
     * Item height divides the drawing height by mCustomAllNum whatever the item count, e.g. 550 px
     * gives 50. The baseline drops by half of ascent plus descent to center the text: ascent -30
     * and descent 8 put it 11 px below center.
     */
    private void computeDrawnCenter() {
        mItemHeight = mRectDrawn.height() / mCustomAllNum;

        switch (mItemAlign) {
            case ALIGN_LEFT:
                mDrawnCenterX = mRectDrawn.left;
                break;
            case ALIGN_RIGHT:
                mDrawnCenterX = mRectDrawn.right;
                break;
            case ALIGN_CENTER:
            default:
                mDrawnCenterX = mWheelCenterX;
                break;
        }
        mDrawnCenterY = (int) (mWheelCenterY - ((mPaint.ascent() + mPaint.descent()) / 2.0f));
    }

    /**
     * Arrays are created once; only the first mVisibleHalfNum entries are rewritten, so later ones
     * keep earlier values or 0. The rate formula uses the literal 6, and its last visible step
     * adds 4 instead of 2. Six rows give about 0, 1.458, 2.708, 3.708, 4.458 and 5.042, so gaps
     * shrink outward. Text scales (9-j)/6 run from 1.5 down to 0.667.
     */
    private void updateRates() {
        if (this.rates == null) {
            this.rates = new float[mCustomHalfNum];
        }

        if (textSizeRates == null) {
            this.textSizeRates = new float[mCustomHalfNum];
        }

        float rate = 0;
        for (int j = 0; j < mVisibleHalfNum; j++) {
            if (j > 0) {
                rate = (j * (2 * 6 - 1) - (j - 1) * (j - 1)) * 3 + 2;
                rate = rate / 24;
                if (j == mVisibleHalfNum - 1) {
                    rate = (j * (2 * 6 - 1) - (j - 1) * (j - 1)) * 3 + 4;
                    rate = rate / 24;
                }
            }
            this.rates[j] = rate;
            this.textSizeRates[j] = (float) (9 - j) / 6;
        }
    }

    /**
     * Sets mDataSize to mCustomAllNum whatever flag is passed, and only redraws. mData keeps the
     * window built under the previous mode until setData or setSelectedItemPosition rebuilds it.
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        mDataSize = mCustomAllNum;
        invalidate();
    }

    //设置文本显示对齐方式
    public void setItemAlign(int itemAlign) {
        // Updates the paint alignment and mDrawnCenterX; before the first layout the rectangle is
        // empty, so item height stays 0 until onSizeChanged.
        this.mItemAlign = itemAlign;
        updateItemTextAlign();
        computeDrawnCenter();
        invalidate();
    }

    //设置是否向中间偏移的状态
    public void setTurnToCenter(int turnToCenterX, boolean turnToCenter) {
        // Redraws; paintText reads mTurnToCenterX on every row.
        this.mTurnToCenterX = turnToCenterX;
        this.isTurnToCenter = turnToCenter;
        invalidate();
    }

    /**
     * Clears and refills mData around centerPos. For more than mCustomHalfNum items, topPos and
     * bottomPos, each wrapped once, tell whether the window stays in order or wraps past either
     * end. Smaller lists fill only for the first or last position; any other position leaves mData
     * empty and nothing is drawn.
     */
    public void setSelectedItemPosition(List datas, int centerPos) {
        if (mData.size() > 0) {
            mData.clear();
        }

        mDataSize = isCyclic ? mCustomAllNum : datas.size();

        if (datas.size() > mCustomHalfNum) {
            // When cyclic, dex is how many slots the list falls short of mCustomAllNum (3 for
            // eight items). It is negative for lists longer than that.
            int dex = isCyclic ? mCustomAllNum - datas.size() : 0;
            int topPos = isCyclic ? (centerPos - mCustomHalfNum + dex) : (centerPos - mVisibleHalfNum);
            int bottomPos = isCyclic ? (centerPos + mCustomHalfNum - dex) : (centerPos + mVisibleHalfNum);

            topPos = chooseIndex(topPos, datas.size());
            bottomPos = chooseIndex(bottomPos, datas.size());

            int endIndex = isCyclic ? mCustomAllNum : Math.min(mCustomAllNum, datas.size());
            int halfIndex = isCyclic ? mCustomHalfNum : Math.min(mVisibleHalfNum, mCustomHalfNum);

            // Non-cyclic example: ten items, centerPos 5 and half 6 give topPos 9 and bottomPos 1,
            // so this branch fills 5,4,3,2,1,0 and then 6,7,8,9.
            if ((topPos < centerPos && centerPos < bottomPos) || (topPos > centerPos && centerPos > bottomPos)) {
                for (int i = 0; i < halfIndex; i++) {
                    // 0 ~ (mCustomHalfNum-1)
                    mData.add(i, String.valueOf(datas.get(chooseIndex(centerPos - i, datas.size()))));
                }

                for (int i = halfIndex; i < endIndex - dex; i++) {
                    // mCustomHalfNum ~ (2*mCustomHalfNum-1)
                    mData.add(i, String.valueOf(datas.get(chooseIndex(centerPos + i - halfIndex + 1, datas.size()))));
                }

                if (isCyclic) {
                    // E.g. dex 3 and endIndex 11 read indices 16..18, wrapped by 11 to 5..7.
                    for (int i = endIndex - dex; i < endIndex; i++) {//复制上面的index项到下面
                        mData.add(i, String.valueOf(datas.get(chooseIndex(endIndex - dex + i, mDataSize))));
                    }
                }

            } else if (topPos > centerPos && centerPos < bottomPos) {//顶部位置已绕回到末尾

                // Top wrapped to the end: e.g. eight cyclic items with centerPos 0 give topPos 5
                // and bottomPos 3.
                mData.add(0, String.valueOf(datas.get(centerPos)));

                for (int i = 1; i < halfIndex; i++) {
                    // 0 ~ (mCustomHalfNum-1)
                    mData.add(i, String.valueOf(datas.get(chooseIndex(centerPos - i, datas.size()))));
                }

                for (int i = halfIndex; i < endIndex - dex; i++) {
                    // mCustomHalfNum ~ (2*mCustomHalfNum-1)
                    mData.add(i, String.valueOf(datas.get(chooseIndex(centerPos + i - halfIndex + 1, datas.size()))));
                }

                if (isCyclic) {
                    for (int i = endIndex - dex; i < endIndex; i++) {
                        // Every tail slot repeats one item at bottomPos + dex - 1, index 5 in the
                        // example above.
                        mData.add(i, String.valueOf(datas.get(chooseIndex(bottomPos + dex - 1, mDataSize))));//将最后的下一项补全
                    }
                }

            } else if (topPos < centerPos && centerPos > bottomPos) {//底部位置已绕回到开头
                for (int i = 0; i < halfIndex; i++) {
                    // 0 ~ (mCustomHalfNum-1)
                    mData.add(i, String.valueOf(datas.get(chooseIndex(centerPos - i, datas.size()))));
                }

                for (int i = halfIndex; i < endIndex - dex; i++) {
                    // mCustomHalfNum ~ (2*mCustomHalfNum-1)
                    mData.add(i, String.valueOf(datas.get(chooseIndex(centerPos + i - halfIndex + 1, datas.size()))));
                }

                if (isCyclic) {
                    for (int i = endIndex - dex; i < endIndex; i++) {
                        // Every tail slot repeats one item at topPos + dex - 1.
                        mData.add(i, String.valueOf(datas.get(chooseIndex(topPos + dex - 1, mDataSize))));
                    }
                }
            }
        } else {
            // The last position is reversed so that slot 0 still holds the selected item.
            if (centerPos == 0) {
                mData.addAll(datas);
            } else if (centerPos == datas.size() - 1) {
                for (int i = 0; i < datas.size(); i++) {
                    mData.add(i, datas.get(datas.size() - 1 - i));
                }
            }
        }

        invalidate();
    }

    /**
     * Shifts by one size only: (-1, 10) gives 9 and (11, 10) gives 1, but (25, 10) gives 15, still
     * out of range.
     */
    public int chooseIndex(int index, int size) {
        if (index > size - 1) {
            int tmp = index - size;
            return tmp;
        } else if (index < 0) {
            int tmp = index + size;
            return tmp;
        } else {
            return index;
        }
    }

    /**
     * Only the per-row sizes in onDraw use the new base; text extents and the baseline are not
     * recomputed here.
     */
    public void setItemTextSize(float itemTextSize) {
        this.mItemTextSize = itemTextSize;
        invalidate();
    }

    // 需要 currentItemPosition 点击后也要有变化，所以onTouchEvent要相关处理
    public interface OnItemSelectedListener {
        /**
         * position is the index in mDataCC and data the item there.
         */
        void onItemSelected(ProfileWheelWordView wheelView, Object data, int position);
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null stops notifications.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

}
