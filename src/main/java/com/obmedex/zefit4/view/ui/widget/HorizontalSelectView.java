/*
 * Provides a horizontal picker that snaps one entry to the middle of the screen and reports that
 * entry's position. setContent fills an inner LinearLayout with equal-width text items between two
 * blank spacers, each onePageNum/2 items wide, so while the view spans the screen width, a scroll
 * offset of k item widths centers entry k. Lifting a finger starts a polling runnable that waits
 * for scrolling to stop, rounds the offset to the nearest item, highlights it and calls
 * OnDateChangeListener. setOnePageNum must run before setContent, because item widths are fixed
 * when the items are inflated.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 自定义控件
 */
public class HorizontalSelectView extends HorizontalScrollView {

    private final String TAG = HorizontalSelectView.class.getSimpleName();
    Context context;
    LinearLayout linearLayout;
    private int onePageNum;
    private float textSize;

    /**
     * Holds only the real entries and not the spacers, so its indexes match the indexes of
     * content.
     */
    private List<TextView> texts;

    private OnDateChangeListener onDateChangeListener;
    private int selectedColor;
    private Handler mHandler;
    protected Scroller mScroller;
    private int index;
    private int itemWidth;
    private String[] content;
    /**
     * Scroll x seen at the previous poll; starting at -1 makes the first poll never look stopped.
     */
    private int currentX = -1;
    private int scrollEndLeft = 0;

    public HorizontalSelectView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setHorizontalScrollBarEnabled(false);
        mScroller = new Scroller(context);
        mHandler = new Handler();

        texts = new ArrayList<>();

        linearLayout = new LinearLayout(context);

        linearLayout.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        addView(linearLayout);

        setOnePageNum(5);

        // A color resource id, turned into a color with ContextCompat.getColor when it is applied.
        selectedColor = R.color.weight_dail_scale;
    }

    public void setOnePageNum(int onePageNum) {
        // Even counts are ignored and the old width stays; 5 on a 1080-pixel screen gives
        // itemWidth 216.
        if (onePageNum % 2 == 1) {
            this.onePageNum = onePageNum;
            itemWidth = getScreenWidth() / onePageNum;
        }
        // Only 3, 5 and 7 change textSize; any other odd count keeps the previous size.
        switch (onePageNum) {
            case 3:
                textSize = 30;
                break;
            case 5:
                textSize = 22;
                break;
            case 7:
                textSize = 20;
                break;
        }
    }

    public void setContent(String[] content) {
        linearLayout.removeAllViews();
        texts.clear();
        this.content = content;
        if (content != null) {
            // With 5 per page and width 216 each spacer is 432 wide, so at offset 0 entry 0 is
            // centered (432 + 108 = 540).
            getViewItem((onePageNum / 2), false, "");
            for (int i = 0; i < content.length; i++) {
                getViewItem(1, true, content[i]);
            }
            getViewItem((onePageNum / 2), false, "");
        }
    }

    private void getViewItem(int multiple, boolean isAdd, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.wg_birthday_select_item, linearLayout, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth * multiple, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView txt = (TextView) view.findViewById(R.id.id_index_gallery_item_text);
        txt.setTextSize(textSize);
        if (isAdd) {
            texts.add(txt);
        }
        txt.setText(text);
        linearLayout.addView(view);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setIndex(final int index) {
        this.index = index < 0 ? 0 : index;
        if (content.length > index) {
            // Posting runs the scroll and highlight on a later turn of the UI message queue;
            // content must already be set.
            postDelayed
                    (new Runnable() {
                        @Override
                        public void run() {
                            scrollTo((index < 0 ? 0 : index) * (getScreenWidth() / onePageNum), 0);
                            // scrollTo triggers onScrollChanged, which clears all colors, so the
                            // highlight is applied after it.
                            resetTextColor();
                            texts.get(index < 0 ? 0 : index).setTextColor(ContextCompat.getColor(context,selectedColor));
                        }
                    }, 0);
        }
    }

    /**
     * 获得屏幕宽度
     */
    private int getScreenWidth() {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = outMetrics.widthPixels;
        return screenWidth;
    }

    /**
     * 启用runnable，判断当前滚动条位置
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                mHandler.post(scrollRunnable);
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // While the finger drags, any pending poll is cancelled, so no snap fires in the
                // middle of the gesture.
                mHandler.removeCallbacks(scrollRunnable);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollEndLeft = l;
        resetTextColor();
    }

    // 监听滚动条停止滚动事件，事件处理：滚动到指定位置
    private Runnable scrollRunnable = new Runnable() {
        public void run() {
            // Two polls 50 ms apart at the same x mean scrolling has stopped.
            if (getScrollX() == currentX) {
                mHandler.removeCallbacks(this);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetItemPosition();
                    }
                });
            } else {
                currentX = getScrollX();
                mHandler.postDelayed(this, 50);
            }
        }
    };

    private void resetItemPosition() {
        int targetl;
        // Rounds to the nearest item: with width 216, left 330 leaves remainder 114 ≥ 108, giving
        // 432 and index 2, while left 300 leaves 84, giving 216 and index 1.
        if (scrollEndLeft % itemWidth >= (itemWidth / 2)) {
            targetl = (scrollEndLeft / itemWidth + 1) * itemWidth;
        } else {
            targetl = (scrollEndLeft / itemWidth) * itemWidth;
        }
        scrollTo(targetl, 0);
        if (onDateChangeListener != null) {
            LogUtil.i(TAG,"语言是不是iw"+ PublicVar.INSTANCE.getLanguage());
            // For language "iw" the reported index counts from the end, so with 10 entries
            // position 2 is reported as 7; the highlight still uses the position as it is.
            if (PublicVar.INSTANCE.getLanguage().equals("iw")){
                onDateChangeListener.onDateChange(texts.size() - 1 - targetl / itemWidth);
            }else {
                onDateChangeListener.onDateChange(targetl / itemWidth);
            }
        }
        texts.get(targetl / itemWidth).setTextColor(ContextCompat.getColor(context,selectedColor));
    }

    private void resetTextColor() {
        if (texts != null) {
            for (TextView textView : texts) {
                textView.setTextColor(ContextCompat.getColor(context,R.color.height_ruler_scale_small));
            }
        }
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.onDateChangeListener = listener;
    }

    public interface OnDateChangeListener {
        /**
         * 返回选中项的位置
         */
        void onDateChange(int index);
    }
}
