/*
 * A selectable watch-face tile that inflates custom_watch_faces_img into itself, showing a face
 * icon plus a second image used as a selection mark. The icon comes from the watchFacesImgSrc
 * attribute in the res-auto namespace when built from XML, or later from setImage. setChecked
 * swaps the mark between the selected and unselected mipmaps.
 */
package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obmedex.zefit4.R;

public class WatchFacesImage extends LinearLayout{
    private static final Class TAG = WatchFacesImage.class;
    private ImageView iv_watch_faces_icon;
    private ImageView iv_watch_faces_enabled;

    public WatchFacesImage(Context context) {
        super(context);
    }

    /**
     * Inflation must run before initAttrs, because initAttrs writes into iv_watch_faces_icon,
     * which is only found after the layout is inflated.
     */
    public WatchFacesImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(attrs);
    }

    private void initView(Context context){
        View.inflate(context, R.layout.custom_watch_faces_img,this);
        iv_watch_faces_icon = (ImageView) findViewById(R.id.iv_watch_faces_icon);
        iv_watch_faces_enabled = (ImageView) findViewById(R.id.iv_watch_faces_enabled);
    }

    private void initAttrs(AttributeSet attrs){
        String watchFacesImgSrcName = "watchFacesImgSrc";
        // A result of -1 means the attribute was not set, so the icon keeps whatever the layout
        // gives it.
        int watchFacesImgSrc = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",watchFacesImgSrcName,-1);
        if(watchFacesImgSrc != -1){
            iv_watch_faces_icon.setBackgroundResource(watchFacesImgSrc);
        }
    }

    public void setChecked(boolean isChecked){
        iv_watch_faces_enabled.setBackgroundResource(isChecked ? R.mipmap.setting_watch_faces_select : R.mipmap.setting_watch_faces_no_select);
    }

    public void setImage(int imgSource){
        // Ids of zero or below are ignored and leave the current icon in place.
        if(imgSource > 0){
            iv_watch_faces_icon.setBackgroundResource(imgSource);
        }
    }
}
