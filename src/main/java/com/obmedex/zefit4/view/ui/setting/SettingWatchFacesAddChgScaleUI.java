/*
 * Lets the user pick one scale image out of a two-column list and hands that choice to the widget
 * editor. initData fills sixteen WatchScale rows once, each holding a left and a right image, and
 * attaches one adapter whose two click callbacks both lead into isUpdateLeftOrRight. That method
 * turns one flat index into row flags, leaves at most one flag set across the whole list and
 * records the index in curIndex. goBack then writes curIndex into the bundle and shared
 * preferences before switching to SettingWatchFacesAddChgWidgetUI.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.WatchScale;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.widget.WatchScaleRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 手表表面编辑表盘页面
 */
public class SettingWatchFacesAddChgScaleUI extends BaseUI {
    private static final String TAG = SettingWatchFacesAddChgScaleUI.class.getSimpleName();
    @BindView(R.id.rlv_watch_face_scale)
    RecyclerView rlv_watch_face_scale;
    /**
     * Flat selection index: an even value means the left image of row index/2, an odd value the
     * right image of that row, and -1 means nothing is chosen.
     */
    private int curIndex = -1;
    /**
     * Built only when null or empty, so coming back to the page keeps the same row objects.
     */
    private List<WatchScale> watchScales = null;
    /**
     * Created on the first initData and reused on later ones.
     */
    private WatchScaleRecyclerAdapter adaper = null;

    public SettingWatchFacesAddChgScaleUI(Context context) {
        super(context);
    }


    @Override public String getID() {
        return "SETTING_WATCH_FACES_ADD_CHG_SCALE";
    }

    /**
     * ButterKnife.bind assigns rlv_watch_face_scale here, so initData needs this to have run
     * first.
     */
    @Override public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_watch_faces_add_chg_scale, null);
        ButterKnife.bind(this, middle);
    }

    @Override public void initData() {
        if (watchScales == null || watchScales.size() == 0) {
            watchScales = new ArrayList<>();
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_1, false, R.mipmap.setting_watch_faces_widget_scale_2, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_3, false, R.mipmap.setting_watch_faces_widget_scale_4, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_5, false, R.mipmap.setting_watch_faces_widget_scale_6, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_7, false, R.mipmap.setting_watch_faces_widget_scale_8, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_9, false, R.mipmap.setting_watch_faces_widget_scale_10, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_11, false, R.mipmap.setting_watch_faces_widget_scale_12, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_13, false, R.mipmap.setting_watch_faces_widget_scale_14, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_15, false, R.mipmap.setting_watch_faces_widget_scale_16, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_17, false, R.mipmap.setting_watch_faces_widget_scale_18, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_19, false, R.mipmap.setting_watch_faces_widget_scale_20, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_21, false, R.mipmap.setting_watch_faces_widget_scale_22, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_23, false, R.mipmap.setting_watch_faces_widget_scale_24, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_25, false, R.mipmap.setting_watch_faces_widget_scale_26, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_27, false, R.mipmap.setting_watch_faces_widget_scale_28, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_29, false, R.mipmap.setting_watch_faces_widget_scale_30, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_faces_widget_scale_31, false, R.mipmap.setting_watch_faces_widget_scale_32, false));
        }

        if (adaper == null) {
            adaper = new WatchScaleRecyclerAdapter(watchScales);
        }
        rlv_watch_face_scale.setHasFixedSize(true);
        rlv_watch_face_scale.setAdapter(adaper);
        rlv_watch_face_scale.setLayoutManager(new LinearLayoutManager(context));
        // The listener is set again on every initData. Both callbacks pass their position straight
        // through, so whether a click lands on the left or the right column depends only on the
        // even/odd rule in isUpdateLeftOrRight.
        adaper.setOnWatchFaceSelectClickListener(new WatchScaleRecyclerAdapter.OnWatchFaceSelectClickListener() {
            /**
             *
             * @param position 左图标index
             */
            @Override public void onWatchFaceSelectLeftClick(int position) {
                LogUtil.i(TAG, "95---position : " + position);
                isUpdateLeftOrRight(position);
            }

            /**
             *
             * @param position 右图标index
             */
            @Override public void onWatchFaceSelectRightClick(int position) {
                LogUtil.i(TAG, "112---position : " + position);
                isUpdateLeftOrRight(position);
            }
        });
        // Each entry to the page starts with no selection. In Java -1 % 2 is -1, so the odd branch
        // runs, position >= 0 fails, and every left and right flag is cleared.
        curIndex = -1;
        isUpdateLeftOrRight(curIndex);

    }

    /**
     * Walks every row, so at most one flag ends up true. Example: position 5 is odd and 5 / 2 = 2,
     * so row 2 gets isSelectRight and every other flag goes false. Position 4 is even, so it
     * selects the left image of row 2 instead.
     */
    private void isUpdateLeftOrRight(int position) {
        curIndex = position;
        WatchScale model = new WatchScale();
        for (int i = 0; i < watchScales.size(); i++) {
            model = watchScales.get(i);
            if (position % 2 == 0) {
                if (i == position / 2) {
                    model.isSelectLeft = true;
                } else {
                    model.isSelectLeft = false;
                }
                model.isSelectRight = false;
            } else {
                if (position >= 0 && i == position / 2) {
                    model.isSelectRight = true;
                } else {
                    model.isSelectRight = false;
                }
                model.isSelectLeft = false;
            }
            // The row was changed in place, so set writes back the same object.
            // notifyDataSetChanged then redraws the whole list.
            watchScales.set(i, model);
        }
        adaper.notifyDataSetChanged();
    }

    @Override public void setOnClickListener() {
    }


    /**
     * Saves curIndex under "watchFaceScaleIndex" in the bundle and under "watch_face_scale_index"
     * in preferences. If the user leaves without choosing, -1 is stored. The widget page is then
     * shown with this bundle.
     */
    @Override public void goBack() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("watchFaceScaleIndex", curIndex);
        LogUtil.i(TAG, "---curIndex : " + curIndex);
        pvSpCall.setSPValue("watch_face_scale_index", curIndex);
        UIManager.INSTANCE.changeUI(SettingWatchFacesAddChgWidgetUI.class, bundle, false);
    }

}
