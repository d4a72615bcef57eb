/*
 * Lets the user pick one watch-face wallpaper from eighteen images shown as nine left/right pairs
 * in a vertical list, then hands the choice back to the watch-face editing screen. initData builds
 * the rows, restores the saved choice and wires the adapter, whose left and right clicks both go
 * through isUpdateLeftOrRight to update curIndex and the row flags. The choice is written to
 * preferences and the bundle only in goBack.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.sp.SPManager;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.WatchScale;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.widget.WatchScaleRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingWatchFacesAddChgWallpaperUI extends BaseUI {
    private String TAG = SettingWatchFacesAddChgWallpaperUI.class.getSimpleName();

    private RecyclerView rv_setting_watch_face_wallpaper;

    /**
     * Flattened wallpaper index, two per row: the row is curIndex / 2, even means the left image
     * and odd the right; it stays -1 until initData runs.
     */
    private int curIndex = -1;
    private List<WatchScale> watchScales = null;
    private WatchScaleRecyclerAdapter adapter = null;

    public SettingWatchFacesAddChgWallpaperUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_WATCH_FACES_ADD_CHG_WALLPAPER";
    }

    @Override
    public void init() {
        // init must run before initData, which configures the RecyclerView found here.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_watch_faces_add_chg_wallpaper, null);
        rv_setting_watch_face_wallpaper = (RecyclerView) middle.findViewById(R.id.rv_setting_watch_face_wallpaper);
    }

    @Override
    public void initData() {
        // Rows are built only when missing or empty, so a later initData keeps the existing
        // objects and their flags.
        if(watchScales == null || watchScales.size() == 0) {
            watchScales = new ArrayList<>();
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_wallpaper_00, false, R.mipmap.setting_watch_face_wallpaper_01, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_wallpaper_02, false, R.mipmap.setting_watch_face_wallpaper_03, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_wallpaper_04, false, R.mipmap.setting_watch_face_wallpaper_05, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_wallpaper_06, false, R.mipmap.setting_watch_face_wallpaper_07, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_wallpaper_08, false, R.mipmap.setting_watch_face_wallpaper_09, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_wallpaper_10, false, R.mipmap.setting_watch_face_wallpaper_11, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_wallpaper_12, false, R.mipmap.setting_watch_face_wallpaper_13, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_wallpaper_14, false, R.mipmap.setting_watch_face_wallpaper_15, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_wallpaper_16, false, R.mipmap.setting_watch_face_wallpaper_17, false));
        }


        curIndex = (Integer) pvSpCall.getSPValue("watch_face_wallpaper_index", 2);
        // A value equal to the SPManager default is taken as no saved choice and falls back to 0,
        // the left image of the first row.
        curIndex = (curIndex == SPManager.DEFAULT_INT_VALUE) ? 0 : curIndex;

        // The adapter must exist before the next call, which ends by notifying it.
        adapter = new WatchScaleRecyclerAdapter(watchScales);
        isUpdateLeftOrRight(curIndex);

        rv_setting_watch_face_wallpaper.setHasFixedSize(true);
        rv_setting_watch_face_wallpaper.setAdapter(adapter);
        rv_setting_watch_face_wallpaper.setLayoutManager(new LinearLayoutManager(context));

        // Both callbacks pass position on unchanged, so its parity, not which callback fired,
        // decides the side.
        adapter.setOnWatchFaceSelectClickListener(new WatchScaleRecyclerAdapter.OnWatchFaceSelectClickListener() {
            @Override
            public void onWatchFaceSelectLeftClick(int position) {
                LogUtil.i(TAG, "95---position : " + position);
                isUpdateLeftOrRight(position);
            }

            @Override
            public void onWatchFaceSelectRightClick(int position) {
                LogUtil.i(TAG, "112---position : " + position);
                isUpdateLeftOrRight(position);
            }
        });
    }

    /**
     * 如果uodate的数据是偶数 则更新 是左边的数据
     * 如果是奇数 则更新的是右边的数据
     * @params position update的数据
     */
    private void isUpdateLeftOrRight(int position) {
        // Sets the chosen side's flag only on row position / 2 and clears the other side on every
        // row, so at most one flag in the list is true. For position 5: row 2, odd, so row 2 gets
        // isSelectRight and every isSelectLeft is false. A position of 18 or more matches no row
        // and leaves nothing selected, though curIndex still takes it.
        this.curIndex = position;
        WatchScale watchScale = new WatchScale();
        for (int i = 0; i < watchScales.size(); i++) {
            watchScale = watchScales.get(i);
            if(position % 2 == 0) { // 更新的 左面
                if (i == position/2) {
                    watchScale.isSelectLeft = true;
                } else {
                    watchScale.isSelectLeft = false;
                }
                watchScale.isSelectRight = false;
            } else { // 更新的 右面
                if (i == position/2) {
                    watchScale.isSelectRight = true;
                } else {
                    watchScale.isSelectRight = false;
                }
                watchScale.isSelectLeft = false;
            }
            watchScales.set(i, watchScale);
        }
        // Redraws all rows, since both the old and the new choice may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setOnClickListener() {

    }

    @Override
    public void goBack() {
        if(bundle == null) {
            bundle = new Bundle();
        }
        // The same index goes to the bundle for the next screen and to two preference keys; within
        // this class the choice is saved only here.
        bundle.putInt("watchFaceWallpaper", curIndex);
        pvSpCall.setSPValue("watch_face_wallpaper_index", curIndex);
        pvSpCall.setSPValue("watch_face_big_bg_index", curIndex);
        UIManager.INSTANCE.changeUI(SettingWatchFacesAddChgUI.class, bundle, false);
    }
}
