/*
 * Message object for notifying the UI or passing events between internal modules: the string
 * msgType names the event and the other public fields carry its payload. Each constructor sets
 * msgType plus one group of payload fields and leaves the rest null, so a receiver should check
 * msgType before reading any payload field. The constants below list the known msgType values.
 */
package cn.selnorex.presenter.mode;

import cn.selnorex.bluetooth.mode.HeartRateBT;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;

import com.obmedex.watch.cloudlibrary.entity.Banner;

import java.util.List;

/**
 * 氛围控制模块通知UI或内部各个模块之间的相互通信
 */

public class UIModuleCallBackInfo {
    /**
     * Each constant's value is the same text as its name, so a logged msgType reads as the
     * constant itself.
     */
    public static final String MST_TYPE_UPDATE_UI = "MST_TYPE_UPDATE_UI";
    public static final String MSG_TYPE_SYNC_ING = "MSG_TYPE_SYNC_ING";//正在同步数据
    public static final String MSG_TYPE_SYNC_SUCCESS = "MSG_TYPE_SYNC_SUCCESS";//同步数据完成
    public static final String MSG_TYPE_SYNC_ALL_SUCCESS = "MSG_TYPE_SYNC_ALL_SUCCESS";//同步所有数据完成
    public static final String MSG_TYPE_NEW_VERSION = "MSG_TYPE_NEW_VERSION";
    public static final String MSG_TYPE_UPDATE_SPORT_DATA = "MSG_TYPE_UPDATE_SPORT_DATA";//更新运动数据
    public static final String MSG_TYPE_UPDATE_SLEEP_DATA = "MSG_TYPE_UPDATE_SLEEP_DATA";//更新睡眠数据
    public static final String MSG_TYPE_UPDATE_ACTIVITY_IMAGE = "MSG_TYPE_UPDATE_ACTIVITY_IMAGE";//更新活动图片
    public static final String MSG_TYPE_PASSWORD_ERROR = "MSG_TYPE_PASSWORD_ERROR";
    public static final String MSG_TYPE_ACCOUNT_MIGRATION_ERROR = "MSG_TYPE_ACCOUNT_MIGRATION_ERROR";
    public static final String MSG_TYPE_TOKEN_EXPIRED = "MSG_TYPE_TOKEN_EXPIRED";
    public static final String MSG_TYPE_ACCOUNT_MIGRATION = "MSG_TYPE_ACCOUNT_MIGRATION";
    public static final String MSG_TYPE_CLOSE_FOREGROUND_SERVER = "MSG_TYPE_CLOSE_FOREGROUND_SERVER";
    public static final String MST_TYPE_UPLOAD_DATA_TO_STRAVA_GOOGLE_FIT = "MST_TYPE_UPLOAD_DATA_TO_STRAVA_GOOGLE_FIT";
    public static final String MSG_TYPE_GOOGLE_EXPERIENCE = "MSG_TYPE_GOOGLE_EXPERIENCE";
    /**
     * Payload fields are public and mutable, and the constructors store the lists and array by
     * reference, so later changes made by the sender show up here.
     */
    public List<SportCacheDB> sportCacheDBList;
    public List<HeartRateBT> heartRateBTList;
    public String msgType;
    public PVBluetoothCallback.BluetoothCommandType bluetoothCommandType;
    public Object[] objectArray;
    public String serverVersion;
    public OTAPathVersion otaPathVersion;
    public List<Banner> bannerList;

    /**
     * Use this for an event with no payload; every payload field stays null.
     */
    public UIModuleCallBackInfo(String msgType) {
        this.msgType = msgType;
    }

    public UIModuleCallBackInfo(String msgType, List<Banner> bannerList) {
        this.msgType = msgType;
        this.bannerList = bannerList;
    }

    /**
     * Sport records and heart-rate readings are delivered together in a single event.
     */
    public UIModuleCallBackInfo(String msgType, List<SportCacheDB> sportCacheDBList, List<HeartRateBT> heartRateBTList) {
        this.msgType = msgType;
        this.sportCacheDBList = sportCacheDBList;
        this.heartRateBTList = heartRateBTList;
    }

    /**
     * Carries the server's version string together with the OTA path details.
     */
    public UIModuleCallBackInfo(String msgType, String serverVersion, OTAPathVersion otaPathVersion) {
        this.msgType = msgType;
        this.serverVersion = serverVersion;
        this.otaPathVersion = otaPathVersion;
    }


    /**
     * The command type tells the receiver how to read the untyped objectArray, whose length and
     * element types are set by the sender.
     */
    public UIModuleCallBackInfo(String msgType, PVBluetoothCallback.BluetoothCommandType bluetoothCommandType, Object[] objectArray) {
        this.msgType = msgType;
        this.bluetoothCommandType = bluetoothCommandType;
        this.objectArray = objectArray;
    }
}
