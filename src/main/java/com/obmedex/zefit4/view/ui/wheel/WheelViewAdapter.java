package com.obmedex.zefit4.view.ui.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的适配器接口
 */
public interface WheelViewAdapter {
    /**
     * 返回项目总数。
     *
     * @return 项目的计数
     */
    int getItemsCount();

    /**
     * 返回将在给定wheel项中显示的视图
     *
     * @param index 项目索引
     * @param convertView 重复使用/ null的视图
     * @param parent 父视图组
     * @return wheelview项的视图
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 返回要在数据环绕时要使用的视图。
     *
     * @param convertView 重用的视图或空
     * @param parent 父视图组
     * @return 空项的视图
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
    * 在数据集中注册一个观察者，以及
    * 当数据集改变或使我们无效时收到通知。

     * @param observer 观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 在数据集中注销一个观察者
     * 之前先前注册
     *
     * @param observer 观察者
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
