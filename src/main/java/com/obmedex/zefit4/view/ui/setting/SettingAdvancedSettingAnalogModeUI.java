/*
 * Lets the user pick one of six analog watch-face modes from tiles. Tiles 0–2 send scale true and
 * tiles 3–5 send scale false, with types 1, 2 and 3 repeating in each group. A tap sends
 * setAnalogMode behind a loading dialog, and success shows a toast and returns to the advanced
 * settings. setView always re-derives the checked tile from the stored type and scale and saves
 * that index per account.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.WatchFacesImage;

import java.util.ArrayList;
import java.util.List;

public class SettingAdvancedSettingAnalogModeUI extends BaseUI {
    private String TAG = SettingAdvancedSettingAnalogModeUI.class.getSimpleName();
    private int curIndex = -1;
    /**
     * Number of tiles in each scale group; it splits the six tiles into scale-true and scale-false
     * halves.
     */
    private int typeCount = 3;
    private List<WatchFacesImage> watchFacesImageList;

    public SettingAdvancedSettingAnalogModeUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SETTING_ANALOG_MODE";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_analog_mode, null);
        watchFacesImageList = new ArrayList<>();
        watchFacesImageList.add((WatchFacesImage) findViewById(R.id.wfi_setting_advanced_settings_analog_mode_00));
        watchFacesImageList.add((WatchFacesImage) findViewById(R.id.wfi_setting_advanced_settings_analog_mode_01));
        watchFacesImageList.add((WatchFacesImage) findViewById(R.id.wfi_setting_advanced_settings_analog_mode_02));
        watchFacesImageList.add((WatchFacesImage) findViewById(R.id.wfi_setting_advanced_settings_analog_mode_03));
        watchFacesImageList.add((WatchFacesImage) findViewById(R.id.wfi_setting_advanced_settings_analog_mode_04));
        watchFacesImageList.add((WatchFacesImage) findViewById(R.id.wfi_setting_advanced_settings_analog_mode_05));
    }

    @Override
    public void initData() {
        pvBluetoothCall.getAnalogMode(pvBluetoothCallback);
        // This stored index is replaced by setView right after, which recomputes it from the
        // stored type and scale.
        curIndex = (int) pvSpCall.getSPValue("analog_mode_index_" + pvSpCall.getAccountID(), 2);
        if (curIndex < 0) curIndex = 0;
        setView();
    }

    @Override
    public void setOnClickListener() {
        if (watchFacesImageList != null && watchFacesImageList.size() > 0) {
            for (WatchFacesImage watchFacesImage : watchFacesImageList) {
                watchFacesImage.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tiles are matched by view id. For example, tapping index 4 gives scale false (5 > 3) and
        // type 2.
        for (int i = 0; i < watchFacesImageList.size(); i++) {
            WatchFacesImage watchFaceImage = watchFacesImageList.get(i);
            if (watchFaceImage.getId() == v.getId()) {
                curIndex = i;
                showLoadingAddTimeOut();
                boolean analogModeScale = curIndex + 1 <= typeCount;
                int analogModeType;
                if (curIndex == 0 || curIndex == 3) {
                    analogModeType = 1;
                } else if (curIndex == 1 || curIndex == 4) {
                    analogModeType = 2;
                } else {
                    analogModeType = 3;
                }
                pvBluetoothCall.setAnalogMode(pvBluetoothCallback, analogModeType, analogModeScale);
                break;
            }
        }
        // setView reads the stored type and scale, so the highlight follows those values rather
        // than the curIndex set above.
        setView();
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class, false);
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // A GET reply only refreshes the tiles, while a SET success also closes the dialog, shows
        // a toast and leaves the screen.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_ANALOG_MODE) {
            LogUtil.i(TAG, "获取夜间模式成功");
        } else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_ANALOG_MODE) {
            LogUtil.i(TAG, "设置夜间模式成功");
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
            goBack();
        }
        setView();
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // Only SET failures are reported, and a failed GET is ignored.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_ANALOG_MODE) {
            LogUtil.i(TAG, "设置夜间模式失败");
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
            setView();
        }
    }

    private void setView() {
        int analogModeType = pvSpCall.getAnalogModeType();
        boolean analogModeScale = pvSpCall.getAnalogModeScale();
        // Index equals (scale ? 0 : 3) + type - 1, so scale false with type 3 gives 5.
        // Out-of-range results, such as -1 from type 0, fall back to tile 0.
        curIndex = (analogModeScale ? 0 : typeCount) + (analogModeType - 1);
        curIndex = curIndex >= 0 && curIndex <= watchFacesImageList.size() - 1 ? curIndex : 0;

        for (WatchFacesImage watchFacesImage : watchFacesImageList) {
            watchFacesImage.setChecked(false);
        }
        watchFacesImageList.get(curIndex).setChecked(true);
        // Persists the derived index under a per-account key, the same key initData reads.
        pvSpCall.setSPValue("analog_mode_index_" + pvSpCall.getAccountID(), curIndex);
    }

}
