package com.obmedex.zefit4.view.ui.wheel;

/**
 * 用于监听item被选中接口
 */
public interface OnWheelClickedListener {
    /**
     * 当从轮子中选择item时调用。
     *
     * @param wheel 滚轮，顾名思义.
     * @param itemIndex 点击项目的索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
