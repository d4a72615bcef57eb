/*
 * Shows the built-in watch faces as rows of two cells (left and right), lets the user pick one,
 * and sends the pick to the watch over Bluetooth. initData builds twelve rows once and swaps three
 * of them for 12- or 24-hour images on every visit. It then wires the adapter and either asks the
 * bound, connected device for its setting or highlights the locally stored style. Selections use
 * one flat cell index: an even index is the left cell of row index/2, and an odd index is the
 * right cell. The Bluetooth callbacks close the loading dialog, then either navigate away or
 * restore and redraw the previous style.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.WatchScale;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.widget.WatchScaleRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingWatchFacesDefaultUI extends BaseUI {

    private String TAG = SettingWatchFacesDefaultUI.class.getSimpleName();

    // RecyclerView
    private RecyclerView rlv_watch_face_default;
    /**
     * resIdAm and resId are parallel: entry 0 is the right cell of row 4, entry 1 the left cell of
     * row 5, and entry 2 the right cell of row 9, with resIdAm used when the time format is not 1.
     */
    private int[] resIdAm = new int[]{R.mipmap.setting_watch_face_09_am, R.mipmap.setting_watch_face_10_am, R.mipmap.setting_watch_face_19_am,};
    private int[] resId = new int[]{R.mipmap.setting_watch_face_09, R.mipmap.setting_watch_face_10, R.mipmap.setting_watch_face_19,};
    private List<WatchScale> watchScales = null;
    private WatchScaleRecyclerAdapter adapter = null;
    /**
     * Row is curIndex / 2 and parity picks the cell, so 7 means row 3, right cell; stays -1 until
     * a load or click sets it.
     */
    private int curIndex = -1; // 当前选中的index
    private boolean is24h;
    private int backgroundStyle;
    /**
     * Holds the stored style from before a send, so onBluetoothFail can write it back.
     */
    private int previousStyle;
    /**
     * When true, a successful set goes to the goals screen instead of back, and the per-account
     * flag is cleared.
     */
    private boolean isRegister;

    public SettingWatchFacesDefaultUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_WATCH_FACES_STABLE";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_watch_faces_default, null);

        rlv_watch_face_default = (RecyclerView) middle.findViewById(R.id.rlv_watch_face_default);
    }

    @Override
    public void setOnClickListener() {

    }

    @Override
    public void initData() {
        isRegister = (Boolean) pvSpCall.getSPValue("person_profile_register_" + pvSpCall.getAccountID(), 4);

        // The list is built only on the first visit; later visits reuse it, but rows 4, 5 and 9
        // are still rebuilt below, so a changed time format takes effect.
        if (watchScales == null || watchScales.size() == 0) {
            watchScales = new ArrayList<>();
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_00, false, R.mipmap.setting_watch_face_01, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_02, false, R.mipmap.setting_watch_face_03, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_04, false, R.mipmap.setting_watch_face_05, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_06, false, R.mipmap.setting_watch_face_07, false));
            // This row and rows 5 and 9 are placeholders that are replaced just below according to
            // the time format.
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_08, false, R.mipmap.setting_watch_face_09, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_10, false, R.mipmap.setting_watch_face_11, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_12, false, R.mipmap.setting_watch_face_13, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_14, false, R.mipmap.setting_watch_face_15, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_16, false, R.mipmap.setting_watch_face_17, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_18, false, R.mipmap.setting_watch_face_19, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_20, false, R.mipmap.setting_watch_face_21, false));
            watchScales.add(new WatchScale(R.mipmap.setting_watch_face_22, false, R.mipmap.setting_watch_face_23, false));
        }

        // Rows 4, 5 and 9 are rebuilt with fresh WatchScale objects, which also drops any
        // selection flags they held.
        is24h = pvSpCall.getTimeFormat() == 1;
        WatchScale watchScale4 = new WatchScale(R.mipmap.setting_watch_face_08, false, is24h ? resId[0] : resIdAm[0], false);
        watchScales.set(4, watchScale4);

        WatchScale watchScale5 = new WatchScale(is24h ? resId[1] : resIdAm[1], false, R.mipmap.setting_watch_face_11, false);
        watchScales.set(5, watchScale5);

        WatchScale watchScale9 = new WatchScale(R.mipmap.setting_watch_face_18, false, is24h ? resId[2] : resIdAm[2], false);
        watchScales.set(9, watchScale9);


        // A new adapter is made on each visit; selection lives in the WatchScale flags, which
        // notifyDataSetChanged later redraws.
        adapter = new WatchScaleRecyclerAdapter(watchScales);
        rlv_watch_face_default.setHasFixedSize(true);
        rlv_watch_face_default.setAdapter(adapter);
        rlv_watch_face_default.setLayoutManager(new LinearLayoutManager(context));
        // Both handlers treat position as the flat cell index; while disconnected they only show a
        // toast and change nothing.
        adapter.setOnWatchFaceSelectClickListener(new WatchScaleRecyclerAdapter.OnWatchFaceSelectClickListener() {
            @Override
            public void onWatchFaceSelectLeftClick(int position) {
                LogUtil.i(TAG, "95---position : " + position);

                if (!pvBluetoothCall.isConnect()) {
                    Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
                } else {
                    // The highlight moves before the device answers; on failure initCircle redraws
                    // it from the restored stored style.
                    isUpdateLeftOrRight(position);
                    showDialog(position);
                }
            }

            @Override
            public void onWatchFaceSelectRightClick(int position) {
                LogUtil.i(TAG, "112---position : " + position);

                if (!pvBluetoothCall.isConnect()) {
                    Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
                } else {
                    isUpdateLeftOrRight(position);
                    showDialog(position);
                }
            }
        });

        // With a bound, connected device, the setting is queried, and the GET callback calls
        // initCircle; otherwise the stored style is shown at once.
        if (DeviceUtil.checkBind() && pvBluetoothCall.isConnect()) {
            showLoadingAddTimeOut();
            pvBluetoothCall.getTimeSurfaceSetting(pvBluetoothCallback);
        } else {
            initCircle();
        }
    }

    private void initCircle() {
        curIndex = pvSpCall.getBackgroundStyle();
        isUpdateLeftOrRight(curIndex);
    }

    /**
     * Clears every flag and sets at most one, e.g. position 4 sets only row 2's isSelectLeft; a
     * position past the last cell, such as 24, leaves nothing selected.
     */
    private void isUpdateLeftOrRight(int position) {
        curIndex = position;

        WatchScale watchScale = new WatchScale();
        for (int index = 0; index < watchScales.size(); index++) {
            watchScale = watchScales.get(index);
            if (position % 2 == 0) {
                if (index == position / 2) {
                    watchScale.isSelectLeft = true;
                } else {
                    watchScale.isSelectLeft = false;
                }

                watchScale.isSelectRight = false;
            } else {
                if (index == position / 2) {
                    watchScale.isSelectRight = true;
                } else {
                    watchScale.isSelectRight = false;
                }

                watchScale.isSelectLeft = false;
            }

            watchScales.set(index, watchScale);
        }

        // Redraws all rows, because any row may have lost its flag.
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the sixth argument carries the choice; every other field is sent as 255. The style is
     * stored locally at send time, and the previous one is restored if the device rejects it.
     */
    private void showDialog(int position) {
        // The loading dialog opened here is closed in onBluetoothSuccess or onBluetoothFail.
        showLoadingAddTimeOut();

        backgroundStyle = position;
        // Read before setBackgroundStyle overwrites the stored value, otherwise the failure path
        // would have nothing to restore.
        previousStyle = pvSpCall.getBackgroundStyle();
        pvBluetoothCall.setTimeSurfaceSetting(pvBluetoothCallback, 255, 255, 255, 255, 255, backgroundStyle, 255, 255);
        pvSpCall.setBackgroundStyle(backgroundStyle);
    }

    @Override
    public void goBack() {
        // Leaving the screen ends the registration flow, so the per-account flag is cleared first.
        if (isRegister) {
            pvSpCall.setSPValue("person_profile_register_" + pvSpCall.getAccountID(), false);
        }
        UIManager.INSTANCE.changeUI(SettingWatchFacesUI.class, false);
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_TIME_SURFACE_SETTING) {
            DialogUtil.closeDialog();
            // An empty current-show path makes SettingWatchFacesUI show the built-in face image
            // instead of a custom file.
            pvSpCall.setSPValue("watch_face_current_show", "");
            Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();

            if (isRegister) {
                UIManager.INSTANCE.changeUI(SettingAdvancedSettingYourGoals.class, false);
                pvSpCall.setSPValue("person_profile_register_" + pvSpCall.getAccountID(), false);
            } else {
                goBack();
            }
        } else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_TIME_SURFACE_SETTING) {
            DialogUtil.closeDialog();
            initCircle();

            // Clears the custom path only when the index lies inside the 24 cells (12 rows times
            // 2).
            if (curIndex >= 0 && curIndex < (watchScales.size() * 2)) {
                pvSpCall.setSPValue("watch_face_current_show", "");
            }
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_TIME_SURFACE_SETTING) {
            DialogUtil.closeDialog();
            // Writes back the style saved in showDialog, so initCircle highlights the face that is
            // still on the device.
            pvSpCall.setBackgroundStyle(previousStyle);
            initCircle();
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
        } else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_TIME_SURFACE_SETTING) {
            DialogUtil.closeDialog();
            initCircle();
        }
    }
}
