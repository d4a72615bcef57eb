package com.obmedex.zefit4.view.ui.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 滚轮控件：竖直排列适配器给出的条目，中间一行为当前项，上下拖动或快速滑动切换，
 * 松手后停在最近的一项上
 */
public class WheelView extends View {
    //默认可见条目数
    private static final int DEF_VISIBLE_ITEMS = 5;
    //滚动停止后归位的动画时长
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;

    //条目的高度，由测量得出；宽度改变时重新测量
    private int itemHeight = 0;
    private int itemsWidth = -1;
    //当前项偏离中间位置的像素，向下为正
    private int scrollingOffset = 0;
    private boolean isScrolling = false;
    private int lastScrollY;

    //放置可见条目的容器，只用于测量和绘制
    private LinearLayout itemsLayout;
    //容器中第一个条目对应的索引
    private int firstItem;

    private Scroller scroller;
    private GestureDetector gestureDetector;
    private Paint linePaint;

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemHeight = 0;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    /**
     * 设置适配器，当前项回到第一项
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        currentItem = 0;
        scrollingOffset = 0;
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项；超出范围时循环滚轮取模，非循环滚轮不变
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        scroller.forceFinished(true);
        scrollingOffset = 0;
        currentItem = index;
        invalidate();
    }

    /**
     * 设置可见条目数，取奇数时当前项正好在中间
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * 把可见范围内（上下各多一项）的条目放进容器并测量
     */
    private void buildItems(int width) {
        itemsLayout.removeAllViews();
        if (width != itemsWidth) {
            itemsWidth = width;
            itemHeight = 0;
        }
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view = null;
            if (i >= 0 && i < count) {
                view = viewAdapter.getItem(i, null, itemsLayout);
            } else if (isCyclic) {
                view = viewAdapter.getItem(((i % count) + count) % count, null, itemsLayout);
            } else {
                view = viewAdapter.getEmptyItem(null, itemsLayout);
            }
            if (view == null) {
                view = new View(getContext());
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (itemHeight == 0) {
            for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                itemHeight = Math.max(itemHeight, itemsLayout.getChildAt(i).getMeasuredHeight());
            }
            if (itemHeight > 0) {
                // Every row takes the tallest row's height, so rows line up with the snap steps.
                for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                    itemsLayout.getChildAt(i).getLayoutParams().height = itemHeight;
                }
                itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = 0;
        }
        buildItems(width);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int content = 0;
            for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                View child = itemsLayout.getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                content = Math.max(content, child.getMeasuredWidth());
            }
            width = resolveSize(content + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        }
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        buildItems(getWidth());
        if (itemHeight == 0) {
            return;
        }
        int center = getHeight() / 2;
        int top = center - itemHeight / 2 - (currentItem - firstItem) * itemHeight + scrollingOffset;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();
        // 中间选中行的上下分隔线
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            if (isScrolling) {
                scroller.forceFinished(true);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            isScrolling = true;
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            int max = Integer.MAX_VALUE / 2;
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
            isScrolling = true;
            startScrolling();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // 点击上下的条目时滚动到该条目
            if (itemHeight > 0) {
                int rows = (int) Math.floor((e.getY() - getHeight() / 2f + itemHeight / 2f) / itemHeight);
                if (rows != 0) {
                    scrollItems(rows);
                }
            }
            return true;
        }
    };

    /**
     * 按像素滚动，跨过整行时改变当前项；非循环滚轮在两端停住
     */
    private void doScroll(int delta) {
        if (itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        int count = getItemsCount();
        int steps = scrollingOffset / itemHeight;
        int newItem = currentItem - steps;
        if (isCyclic) {
            newItem = ((newItem % count) + count) % count;
        } else {
            if (newItem < 0) {
                steps = currentItem;
                newItem = 0;
            } else if (newItem >= count) {
                steps = currentItem - count + 1;
                newItem = count - 1;
            }
        }
        int offset = scrollingOffset - steps * itemHeight;
        currentItem = newItem;
        if (!isCyclic) {
            // 到两端后不再向外偏移
            if ((currentItem == 0 && offset > 0) || (currentItem == count - 1 && offset < 0)) {
                offset = 0;
                scroller.forceFinished(true);
            }
        }
        scrollingOffset = offset;
        invalidate();
    }

    private void scrollItems(int rows) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, -rows * itemHeight - scrollingOffset, JUSTIFY_DURATION);
        isScrolling = true;
        startScrolling();
    }

    /**
     * 停在最近的一项：偏移超过半行时归到相邻项
     */
    private void justify() {
        if (itemHeight == 0 || scrollingOffset == 0) {
            isScrolling = false;
            scrollingOffset = 0;
            invalidate();
            return;
        }
        int target = 0;
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            target = scrollingOffset > 0 ? itemHeight : -itemHeight;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, target - scrollingOffset, JUSTIFY_DURATION);
        startScrolling();
    }

    /**
     * 滚动动画：每帧取 Scroller 的位置滚动，结束后归位
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!scroller.computeScrollOffset()) {
                return;
            }
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scroller.isFinished()) {
                justify();
            } else {
                postOnAnimation(this);
            }
        }
    };

    private void startScrolling() {
        removeCallbacks(scrollRunnable);
        postOnAnimation(scrollRunnable);
    }
}
