/*
 * An ImageView that can be dragged: autoMouse takes touch events and, on each move, re-frames the
 * view so its centre sits on the touch point, keeping its current width and height.
 */
package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class WatchFacesImageView extends ImageView{
    public WatchFacesImageView(Context context) {
        super(context);
    }
    
    public WatchFacesImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public WatchFacesImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public void setLocation(int x, int y){
        // Centres the current size on (x, y): a 100x60 view moved to (200, 150) gets the frame
        // left 150, top 120, right 250, bottom 180.
        this.setFrame(x - getWidth()/2, y - getHeight()/2, getWidth()/2 + x, getHeight()/2 + y);
    }

    /**
     * 当有MotionEvent事件的时候修改图片的位置
     *
     * @return boolean
     */
    public boolean autoMouse(MotionEvent event) {
        // Only ACTION_MOVE is handled and reported as consumed; every other action returns false.
        boolean rb = false;
        switch(event.getAction()){
            case MotionEvent.ACTION_MOVE:	// 鼠标的拖动事件
                setLocation((int)event.getX(),(int)event.getY());// 修改当前的位置
                rb = true;	// 处理完成
                break;
        }
        return rb;
    }
}
