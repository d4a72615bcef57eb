/*
 * Builds a full-screen, focusable tip popup from the custom_usermode_tip layout, with one OK view
 * reporting to the caller's listener. Closing the popup is left to that listener.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obmedex.zefit4.R;

public class UsermodeTipPopupWindow extends PopupWindow {
    public UsermodeTipPopupWindow(Context context, View.OnClickListener btnClickListener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a root, so the match-parent width and height below define the popup's
        // size.
        View mMenuView = inflater.inflate(R.layout.custom_usermode_tip, null);
        mMenuView.findViewById(R.id.tv_ok).setOnClickListener(btnClickListener);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // An all-transparent colour leaves only the layout's own content visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }

}
