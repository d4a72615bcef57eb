package com.obmedex.zefit4.view.ui.wheel;

/**
 * 用于监听时间滚动
 */
public interface OnWheelScrollListener {
    /**
     * 滚轮开始时调用
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 滚轮结束时调用

     * @param wheel 滚轮
     */
    void onScrollingFinished(WheelView wheel);
}
