package com.obmedex.zefit4.view.ui.wheel;

/**
 *滚轮滚动时监听接口
 */
public interface OnWheelChangedListener {
    /**
     * 当新值发生变化时调用
     * @param wheel 发生变化的滚轮
     * @param oldValue 滚轮上一个值
     * @param newValue 滚轮的新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
