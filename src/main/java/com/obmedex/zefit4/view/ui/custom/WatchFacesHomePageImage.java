/*
 * Shows an add-image slot: an icon, a delete button and a caption inflated from a layout, with a
 * default icon background from the watchFacesImgSrc XML attribute. Callers swap in a bitmap,
 * toggle the delete button and caption, and attach click listeners. When one listener serves
 * several slots, the integer tags on the icon and delete button tell the slots apart.
 */
package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmedex.zefit4.R;

/**
 * 表盘首页添加图片处理
 */

public class WatchFacesHomePageImage extends LinearLayout {

    private CircleImageView iv_watch_faces_home_page_select_icon;
    private ImageView iv_watch_faces_home_page_select_del;
    private TextView tv_watch_faces_home_page_select_text;
    private static final  String TAG = WatchFacesImage.class.getSimpleName();

    public WatchFacesHomePageImage(Context context) {
        super(context);
    }

    public WatchFacesHomePageImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(attrs);
    }

    private void initView(Context context) {
        inflate(context, R.layout.custom_watch_faces_home_page_add, this);
        iv_watch_faces_home_page_select_icon = findViewById(R.id.iv_watch_faces_home_page_select_icon);
        iv_watch_faces_home_page_select_del = findViewById(R.id.iv_watch_faces_home_page_select_del);
        tv_watch_faces_home_page_select_text = findViewById(R.id.tv_watch_faces_home_page_select_text);
    }

    private void initAttrs(AttributeSet attrs) {
        // -1 marks a missing attribute; in that case the background set by the layout stays.
        int watchFacesImgSrc = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "watchFacesImgSrc", -1);

        if (watchFacesImgSrc != -1) {
            iv_watch_faces_home_page_select_icon.setBackgroundResource(watchFacesImgSrc);
        }
    }

    public void setImageBitmap(Bitmap bitmap){
        // The background is cleared first so the default picture does not show around or behind
        // the new bitmap.
        iv_watch_faces_home_page_select_icon.setBackground(null);
        iv_watch_faces_home_page_select_icon.setImageBitmap(bitmap);
    }

    public void setDelVisibility(boolean isShow){
        // GONE removes the delete button from the layout, while setTextVisiblity uses INVISIBLE so
        // the caption keeps its space.
        iv_watch_faces_home_page_select_del.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    public void setDelTag(int tag){
        // Tags travel with the views, so a shared click listener can read which slot was tapped
        // from the view it receives.
        iv_watch_faces_home_page_select_del.setTag(tag);
    }
    public void setIconTag(int tag){
        iv_watch_faces_home_page_select_icon.setTag(tag);
    }

    public void setIconOnClickListener(OnClickListener onClickListener){
        iv_watch_faces_home_page_select_icon.setOnClickListener(onClickListener);
    }

    public void setDelOnClickListener(OnClickListener onClickListener){
        iv_watch_faces_home_page_select_del.setOnClickListener(onClickListener);
    }

    public void setText(String text){
        tv_watch_faces_home_page_select_text.setText(text);
    }

    public void setTextVisiblity(boolean isShow){
        tv_watch_faces_home_page_select_text.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

}
