/*
 * Builds a full-screen, focusable popup from the custom_sleep_more layout. Its add-sleep and
 * cancel views both report to the caller's listener, which must tell them apart by view id.
 * Nothing here dismisses the popup on click.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obmedex.zefit4.R;

public class SleepMorePopupWindow extends PopupWindow {
    public SleepMorePopupWindow(Context context, View.OnClickListener btnClickListener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no root, so the layout's root params are ignored. The size comes only from
        // setWidth and setHeight.
        View mMenuView = inflater.inflate(R.layout.custom_sleep_more, null);
        mMenuView.findViewById(R.id.tv_activity_detail_add_sleep).setOnClickListener(btnClickListener);
        mMenuView.findViewById(R.id.tv_activity_detail_cancel).setOnClickListener(btnClickListener);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // A fully transparent colour keeps the popup window from drawing any background of its
        // own.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }

}
