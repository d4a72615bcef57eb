/*
 * Turns touches on a RecyclerView into item clicks and long presses, split by horizontal position
 * relative to an editing icon. Both touch callbacks feed a single GestureDetectorCompat, whose
 * listener finds the row under the touch and calls onSingleClick or onLongClick; both do nothing
 * unless overridden.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.UnitUtil;

public class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final String TAG = OnRecyclerItemClickListener.class.getSimpleName();

    private GestureDetectorCompat mGestureDetector;

    private RecyclerView recyclerView;

    public void onLongClick(RecyclerView.ViewHolder vh) {
    }

    public void onSingleClick(RecyclerView.ViewHolder vh) {
    }

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            int location[] = new int[2];
            // findViewById returns the first iv_home_item_editing in the list, so every row is
            // split at that one view's window x. If the list has no such view, the touch is
            // ignored.
            View editing = recyclerView.findViewById(R.id.iv_home_item_editing);
            if (editing == null) {
                return true;
            }
            editing.getLocationInWindow(location);
            // The click fires on touch-down, not on release, when x exceeds the icon's window x
            // minus 30 dp: with the icon at 900 and 30 dp equal to 90 px, x 850 clicks and x 700
            // does not; a touch with no row under it is dropped.
            if (e.getX() - location[0] + UnitUtil.dp2px(30) > 0 && child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onSingleClick(vh);
            }
            return true;
        }


        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            int location[] = new int[2];
            View editing = recyclerView.findViewById(R.id.iv_home_item_editing);
            if (editing == null) {
                return;
            }
            editing.getLocationInWindow(location);
            // Uses the other side of the same boundary, so a single spot never gives both a click
            // and a long press, and a touch exactly on the boundary gives neither.
            if (e.getX() - location[0] + UnitUtil.dp2px(30) < 0 && child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onLongClick(vh);
            }
        }
    }

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false lets the RecyclerView and its children go on handling the gesture, such
        // as scrolling, while the detector only watches it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

}
