/*
 * Linear layout that takes over touches below a line unless enable is set; each layout recomputes
 * that line from its own y plus UIManager's middle view y.
 */
package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.obmedex.zefit4.view.manager.UIManager;

public class InterceptLayout extends LinearLayout {

    private float mLayoutY;
    public boolean enable;

    public InterceptLayout(Context context) {
        this(context, null);
    }

    public InterceptLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mLayoutY = getY() + UIManager.INSTANCE.getMiddleViewY();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches above the line, or any touch while enable is true, get default handling; others
        // are intercepted for this layout.
        return enable || mLayoutY > ev.getY() ? super.onInterceptTouchEvent(ev) : true;
    }
}
