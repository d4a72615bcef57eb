/*
 * Shows one watch-face slot: a Fresco image with a delete icon and a selection marker laid over
 * it. The overlays start invisible; setImageViewVisibility shows or hides both together, and
 * setEmptyResource removes them, clears the image and sets a placeholder background.
 * setSelectedImageResource keeps the selection as a Boolean tag on the marker, and
 * getImageViewVisibility reads it back. A tap on the delete icon goes to the registered listener
 * along with the icon view, whose integer tag from setImageDelTag tells which slot was tapped.
 */
package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.selnorex.presenter.util.LogUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.obmedex.zefit4.R;

/**
 * 表盘首页选中图片处理
 */

public class WatchFaceSelectedFrameLayout extends FrameLayout implements View.OnClickListener{

    SimpleDraweeView sdv_watch_faces_home_page_select;
    ImageView iv_watch_faces_home_page_select_del;
    ImageView iv_watch_faces_home_page_selected;
    private Context context;
    private OnWatchFaceSelectedViewListener onWatchListener;

    public WatchFaceSelectedFrameLayout(@NonNull Context context) {
        this(context,null);
    }

    public WatchFaceSelectedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        inflate(context, R.layout.wg_watch_face_selected_item,this);
        sdv_watch_faces_home_page_select = findViewById(R.id.sdv_watch_faces_home_page_select);
        iv_watch_faces_home_page_select_del = findViewById(R.id.iv_watch_faces_home_page_select_del);
        iv_watch_faces_home_page_selected = findViewById(R.id.iv_watch_faces_home_page_selected);

        iv_watch_faces_home_page_select_del.setImageResource(R.mipmap.setting_watch_faces_home_page_del);
        iv_watch_faces_home_page_selected.setImageResource(R.mipmap.avatar_status_no_select);

        // Both overlays report to onClick, but only the delete icon's id is handled there, so
        // marker taps do nothing in this class.
        iv_watch_faces_home_page_select_del.setOnClickListener(this);
        iv_watch_faces_home_page_selected.setOnClickListener(this);

        iv_watch_faces_home_page_select_del.setVisibility(INVISIBLE);
        iv_watch_faces_home_page_selected.setVisibility(INVISIBLE);
    }
    public void setCircleImageBitmap(String path){
        LogUtil.i("SettingWatchFacesHomePageUI", "最终显示的图片:" + path);
        // The path becomes a file URI and is evicted from Fresco's memory and disk caches before
        // loading. This way an image rewritten at the same path is decoded again instead of served
        // from cache.
        Uri uri = Uri.parse("file://" + path);
        //清理文件缓存
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromMemoryCache(uri);
        imagePipeline.evictFromDiskCache(uri);
        imagePipeline.evictFromCache(uri);
        sdv_watch_faces_home_page_select.setImageURI(uri);
    }
    public void setCircleImageBitmap(int id) {
        DraweeController circleImageController = Fresco.newDraweeControllerBuilder()
                .setUri("res:///" + id)
                .setTapToRetryEnabled(true)
                .setOldController(sdv_watch_faces_home_page_select.getController()).build();
        sdv_watch_faces_home_page_select.setController(circleImageController);
    }

    public void setSelectedImageResource(boolean isSelected){
        iv_watch_faces_home_page_selected.setImageResource(isSelected ? R.mipmap.watch_face_selected : R.mipmap.avatar_status_no_select);
        // This Boolean tag is the selection state that getImageViewVisibility returns.
        iv_watch_faces_home_page_selected.setTag(isSelected);
    }

    public void setImageViewVisibility(boolean isVisibility){
        iv_watch_faces_home_page_select_del.setVisibility(isVisibility ? VISIBLE : INVISIBLE);
        iv_watch_faces_home_page_selected.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
    }

    public void setEmptyResource(){
        // GONE frees the overlays' layout space, unlike the INVISIBLE used by
        // setImageViewVisibility.
        iv_watch_faces_home_page_select_del.setVisibility(View.GONE);
        iv_watch_faces_home_page_selected.setVisibility(View.GONE);
        sdv_watch_faces_home_page_select.setImageBitmap(null);
        sdv_watch_faces_home_page_select.setBackgroundResource(R.mipmap.setting_watch_faces_home_page_no_select_bg);
    }

    public boolean getImageViewVisibility(){
        // Requires setSelectedImageResource to have run first; before that the tag is null and
        // unboxing it throws.
        return (Boolean)iv_watch_faces_home_page_selected.getTag();
    }

    public void setImageDelTag(int tag){
        iv_watch_faces_home_page_select_del.setTag(tag);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_watch_faces_home_page_select_del:
                // Without a listener the delete tap is ignored.
                if(onWatchListener != null){
                    onWatchListener.onWatchFaceSelectedDelImageIcon(v);
                }
                break;
        }
    }
    public void setOnWatchFaceSelectedViewListener(OnWatchFaceSelectedViewListener onWatchListener) {
        this.onWatchListener = onWatchListener;
    }


    public interface OnWatchFaceSelectedViewListener{

        void onWatchFaceSelectedDelImageIcon(View v);

    }
}
