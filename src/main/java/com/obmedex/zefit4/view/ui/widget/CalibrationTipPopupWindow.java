/*
 * Full-screen popup that shows a calibration tip layout with three clickable items. All three
 * items report to the one listener the caller passes in. The window is focusable, uses the bottom
 * animation style and has a transparent background.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obmedex.zefit4.R;

/**
 * 校准提示弹出窗口
 */
public class CalibrationTipPopupWindow extends PopupWindow {


    public CalibrationTipPopupWindow(Context mContext, View.OnClickListener itemsOnClick){
        super(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the popup's width and height are set
        // explicitly below.
        View mMenuView = inflater.inflate(R.layout.custom_calibration_tip, null);
        // All three items share one listener, so the caller must tell them apart by the clicked
        // view's id.
        mMenuView.findViewById(R.id.tv_update).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.tv_cancel).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.tv_custom_alternative_calibration_mode).setOnClickListener(itemsOnClick);

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }


}
