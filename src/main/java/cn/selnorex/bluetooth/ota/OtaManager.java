/*
 * Runs firmware and resource upgrades for Apollo-series devices over Bluetooth LE. updateApollo
 * builds an ordered list of file paths, and update or updateImage prepare OtaApolloCommand,
 * subscribe this singleton to the default EventBus, look up the device by mac and start sending.
 * Bluetooth messages arrive on the main thread and are passed to OtaApolloCommand.parse until it
 * returns 100 (success) or 102 (failure), or the link disconnects or times out. Each of those
 * endings calls sendResult, which reports through the stored callback and unsubscribes.
 */
package cn.selnorex.bluetooth.ota;

import android.text.TextUtils;

import cn.selnorex.bluetooth.SelnoRexDevice;
import cn.selnorex.bluetooth.BluetoothLeService;
import cn.selnorex.bluetooth.BluetoothMessage;
import cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack;
import cn.selnorex.bluetooth.util.LogUtil;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Apollo系列升级管理
 */
public enum OtaManager {
    INSTANCE;

    private String TAG = OtaManager.class.getSimpleName();

    /**
     * Holds only the callback of the latest update or updateImage call. Because the enum is a
     * singleton, starting a second upgrade replaces the first caller's callback.
     */
    private IUpdateProgressCallBack iUpdateProgressCallBack;

    /**
     * Apollo系列升级接口
     *
     * @param mac                    设备mac
     * @param touchPanelPath         触屏芯片bin文件路径
     * @param heartRatePath          心率bin文件路径
     * @param picturePathArray       图库文件路径(数组)
     * @param languagePath           语言bin文件路径
     * @param apolloPath             apollobin文件路径
     * @param iUpdateProgressCallBack 升级结果接口回调参数
     */
    public void updateApollo(String mac, String touchPanelPath, String heartRatePath, String[] picturePathArray, String languagePath,String apolloPath, IUpdateProgressCallBack iUpdateProgressCallBack) {
        // Insertion order is the order handed to OtaApolloCommand.create: touch panel, heart rate,
        // pictures in array order, then Apollo.
        List<String> pathList = new LinkedList<>();

        String log = "Apollo系列升级，要升级的芯片有 :";

        // A non-empty languagePath takes an exclusive branch, so every other path is ignored and
        // only the language file is sent.
        if (TextUtils.isEmpty(languagePath)) {
            if (!TextUtils.isEmpty(touchPanelPath)) {
                log += " 触摸芯片";
                pathList.add(touchPanelPath);
            }

            if (!TextUtils.isEmpty(heartRatePath)) {
                log += " 心率";
                pathList.add(heartRatePath);
            }

            if (picturePathArray != null && picturePathArray.length > 0) {
                log += " 图库(" + picturePathArray.length + "张)";
                // Picture entries are added without an emptiness check, unlike the single paths
                // above.
                for (String picturePath : picturePathArray) {
                    pathList.add(picturePath);
                }
            }

            if (!TextUtils.isEmpty(apolloPath)) {
                log += " Apollo";
                pathList.add(apolloPath);
            }
        } else {
            log += " 语言";
            pathList.add(languagePath);
        }

        // When nothing was selected, no upgrade starts and the callback is never invoked, so the
        // caller gets no result at all.
        if (pathList.size() != 0) {
            LogUtil.i(TAG, log);
            update(mac, pathList, iUpdateProgressCallBack);
        }
    }


    /**
     * Follows the same flow as update, but builds the command from a raw address, picture data and
     * end bytes rather than from file paths.
     */
    public void updateImage(String mac, byte[] bAddress, byte[] bPictureBin, byte[] bEndBytes, IUpdateProgressCallBack iUpdateProgressCallBack) {
        this.iUpdateProgressCallBack = iUpdateProgressCallBack;

        // On this early failure nothing is registered yet; the unregister inside sendResult is
        // skipped by the guard in setEventBus.
        if (TextUtils.isEmpty(mac) || !OtaApolloCommand.INSTANCE.create(bAddress, bPictureBin, bEndBytes)) {
            LogUtil.i(TAG, "mac为空 或 生成升级命令失败");
            sendResult(false);
            return;
        }

        // Subscribing before start ensures replies triggered by the first write are not missed.
        setEventBus(true);

        // If the mac has no entry in deviceMap, sendResult reports failure and also removes the
        // subscription made just above.
        SelnoRexDevice selnoRexDevice = BluetoothLeService.deviceMap.get(mac);
        if (selnoRexDevice == null) {
            sendResult(false);
        } else {
            OtaApolloCommand.INSTANCE.start(selnoRexDevice, iUpdateProgressCallBack);
        }
    }


    private void update(String mac, List<String> pathList, IUpdateProgressCallBack iUpdateProgressCallBack) {
        this.iUpdateProgressCallBack = iUpdateProgressCallBack;

        if (TextUtils.isEmpty(mac) || !OtaApolloCommand.INSTANCE.create(pathList)) {
            LogUtil.i(TAG, "mac为空 或 生成升级命令失败");
            sendResult(false);
            return;
        }

        setEventBus(true);

        SelnoRexDevice selnoRexDevice = BluetoothLeService.deviceMap.get(mac);
        if (selnoRexDevice == null) {
            sendResult(false);
        } else {
            OtaApolloCommand.INSTANCE.start(selnoRexDevice, iUpdateProgressCallBack);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothMessageHandle(BluetoothMessage event) {
        if (event == null || TextUtils.isEmpty(event.msgType)) return;

        switch (event.msgType) {
            // 蓝牙传送回来的数据
            case "cn.selnorex.bluetooth.ACTION_DATA_1531_AVAILABLE":
                LogUtil.v(TAG, "----------------------蓝牙消息 : 接收到数据(" + event.msgType + ")-----------------------------");
                // The parse result is acted on only for 100 and 102; any other code leaves the
                // upgrade running and waiting for the next message.
                proResult(OtaApolloCommand.INSTANCE.parse(event.msgContent));
                break;
            // 写回调
            case "cn.selnorex.bluetooth.ACTION_DATA_1532_SEND_CALLBACK":
                LogUtil.i(TAG, "----------------------蓝牙消息 : 写回调(" + event.msgType + ")-----------------------------");
                // A write confirmation carries no payload, so parse receives null and can move the
                // command on to its next packet.
                proResult(OtaApolloCommand.INSTANCE.parse(null));
                break;
            // 断开连接
            case "cn.selnorex.bluetooth.ACTION_GATT_DISCONNECTED":
                LogUtil.v(TAG, "----------------------蓝牙消息 : 断开连接(" + event.msgType + ")-----------------------------");
                sendResult(false);
                break;
            // 超时
            case "cn.selnorex.bluetooth.ACTION_GATT_TIMEOUT":
                LogUtil.v(TAG, "----------------------蓝牙消息 : 超时(" + event.msgType + ")-----------------------------");
                sendResult(false);
                break;
        }
    }

    /**
     * Codes other than 100 and 102 are deliberately ignored, which keeps the EventBus subscription
     * alive for later messages.
     */
    private void proResult(int result) {
        switch (result) {
            // 升级成功
            case 100:
                sendResult(true);
                break;
            // 升级失败
            case 102:
                sendResult(false);
                break;
        }
    }

    private void sendResult(boolean result) {
        LogUtil.i(TAG, "OTA升级结果:" + result + " iUpdateProgressCallBack : " + (iUpdateProgressCallBack != null));
        if (iUpdateProgressCallBack != null)
            iUpdateProgressCallBack.updateResult(result);
        setEventBus(false);
    }

    private void setEventBus(boolean isOpen) {
        // Returns early when the registration state already matches the request, so register and
        // unregister never repeat. EventBus throws if an object registers twice.
        if ((isOpen && EventBus.getDefault().isRegistered(this)) || (!isOpen && !EventBus.getDefault().isRegistered(this))) {
            return;
        }

        if (isOpen) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }

    }
}
