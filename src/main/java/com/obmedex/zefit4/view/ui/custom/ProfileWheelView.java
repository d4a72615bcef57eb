package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * The plain value wheel of the profile, goal, reminder and time screens. It draws, scrolls and
 * reads its attributes (R.styleable.ProfileWheelView) like ProfileWheelWordView, and adds what
 * those screens set per call: cyclic scrolling, the number of rows, the selected text colour and
 * size. Its listener hands over this view.
 */
public class ProfileWheelView extends ProfileWheelWordView {

    public ProfileWheelView(Context context) {
        this(context, null);
    }

    public ProfileWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param isCyclic       whether the wheel wraps around from the last item to the first
     * @param isTurnToCenter whether left/right aligned rows move towards the center
     */
    public void setData(List data, int currentPosition, boolean isCyclic, boolean isTurnToCenter) {
        setCyclic(isCyclic);
        setTurnToCenter(mTurnToCenterX, isTurnToCenter);
        setData(data, currentPosition);
    }

    /**
     * @param rowCount the number of rows the wheel lays out (odd; 11 by default). A cyclic list
     *                 shorter than this repeats its first items in the remaining rows.
     */
    public void setData(List data, int currentPosition, boolean isCyclic, boolean isTurnToCenter, int rowCount) {
        if (rowCount != mCustomAllNum) {
            mCustomHalfNum = (rowCount + 1) / 2;
            mCustomAllNum = mCustomHalfNum * 2 - 1;
            // The row offsets and text scales are sized by mCustomHalfNum: build them again.
            rates = null;
            textSizeRates = null;
        }
        setData(data, currentPosition, isCyclic, isTurnToCenter);
    }

    public void setTextSelectColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    /**
     * @param textSize the item text size in pixels
     */
    public void setTextSize(int textSize) {
        setItemTextSize(textSize);
    }

    public int getListSize() {
        return mDataCC.size();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(ProfileWheelView wheelView, Object data, int position);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener onItemSelectedListener) {
        super.setOnItemSelectedListener(new ProfileWheelWordView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelWordView wheelView, Object data, int position) {
                onItemSelectedListener.onItemSelected(ProfileWheelView.this, data, position);
            }
        });
    }
}
