/*
 * Shows a full-screen, focusable popup with OK and Cancel buttons for a permission request, and
 * both buttons call the caller's single listener.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obmedex.zefit4.R;

public class PermissionRequestPopupWindow extends PopupWindow {
    public PermissionRequestPopupWindow(Context context, View.OnClickListener btnClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout_ size attributes are not applied, and the
        // popup size set below decides the layout.
        View mMenuView = inflater.inflate(R.layout.custom_permission_request, null);
        // Both buttons share one listener, which can tell them apart only by the clicked view's
        // id, R.id.tv_ok or R.id.tv_cancel.
        mMenuView.findViewById(R.id.tv_ok).setOnClickListener(btnClickListener);
        mMenuView.findViewById(R.id.tv_cancel).setOnClickListener(btnClickListener);
        // 设置PermissionRequestPopupWindow的View
        this.setContentView(mMenuView);
        // 设置PermissionRequestPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置PermissionRequestPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置PermissionRequestPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Enter and exit animations come from the AnimBottom style resource.
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置PermissionRequestPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

}
