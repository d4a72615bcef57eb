package cn.selnorex.presenter.remotecontrol;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.selnorex.bluetooth.implement.MBluetooth6E;
import cn.selnorex.bluetooth.implement.RemoteControlSend;
import cn.selnorex.bluetooth.interfaces.IRemoteControlCommand;
import cn.selnorex.bluetooth.interfaces.PMBluetoothCall;
import cn.selnorex.messagepush.mode.Notifications;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.IRemoteFindPhotoControl;
import cn.selnorex.presenter.interfaces.IRemoteRectifyTimeControl;
import cn.selnorex.presenter.interfaces.IRemoteTakePhotoControl;
import cn.selnorex.presenter.util.LogUtil;

/**
 * 远程控制管理: 手表按键发起的命令(拍照, 查找手机, 校时, 音乐控制)交给注册的控制者; 音乐通知的歌名发给手表
 */
public enum RemoteControlManager implements IRemoteControlCommand {
    INSTANCE;

    private String TAG = RemoteControlManager.class.getSimpleName();

    /**
     * 音乐命令的优先级
     */
    private static final int PRIORITY_MUSIC = 2;

    private PMBluetoothCall pmBluetoothCall = MBluetooth6E.INSTANCE;
    private IRemoteTakePhotoControl iRemoteTakePhotoControl;
    private IRemoteFindPhotoControl iRemoteFindPhotoControl;
    private IRemoteRectifyTimeControl iRemoteRectifyTimeControl;

    /**
     * 注册远程拍照(替换之前注册的)
     */
    public void registerRemoteTakePhoto(IRemoteTakePhotoControl iRemoteTakePhotoControl) {
        this.iRemoteTakePhotoControl = iRemoteTakePhotoControl;
        register();
    }

    /**
     * 注册远程查找手机(替换之前注册的)
     */
    public void registerRemoteFindPhone(IRemoteFindPhotoControl iRemoteFindPhotoControl) {
        this.iRemoteFindPhotoControl = iRemoteFindPhotoControl;
        register();
    }

    /**
     * 注册远程校时(替换之前注册的)
     */
    public void registerRemoteRectifyTime(IRemoteRectifyTimeControl iRemoteRectifyTimeControl) {
        this.iRemoteRectifyTimeControl = iRemoteRectifyTimeControl;
        register();
    }

    /**
     * 接收手表的远程控制命令
     */
    private void register() {
        pmBluetoothCall.registerRemoteControl(this);
    }

    /**
     * 音乐通知: 过滤后把歌名(通知内容)发给手表, 通知常驻表示正在播放
     */
    public void parseSongName(Notifications notifications) {
        if (notifications == null || !MusicFilter.parse(notifications)) {
            return;
        }
        String mac = PSP.INSTANCE.getMAC();
        if (TextUtils.isEmpty(mac) || !pmBluetoothCall.isConnect(mac)) {
            return;
        }
        LogUtil.i(TAG, "发送歌名:" + notifications.content);
        pmBluetoothCall.sendSongName(notifications.isOngoing, notifications.content, PRIORITY_MUSIC, mac);
    }

    @Override
    public void onTakePhoto(String macAddress, boolean isStart) {
        LogUtil.i(TAG, "远程拍照:" + isStart + " 控制者:" + (iRemoteTakePhotoControl != null));
        if (iRemoteTakePhotoControl == null) {
            return;
        }
        if (isStart) {
            iRemoteTakePhotoControl.startTakePhoto();
        } else {
            iRemoteTakePhotoControl.endTakePhoto();
        }
    }

    @Override
    public void onFindPhone(String macAddress, boolean isStart) {
        LogUtil.i(TAG, "远程查找手机:" + isStart + " 控制者:" + (iRemoteFindPhotoControl != null));
        if (iRemoteFindPhotoControl == null) {
            return;
        }
        if (isStart) {
            iRemoteFindPhotoControl.startFindPhone();
        } else {
            iRemoteFindPhotoControl.endFindPhone();
        }
    }

    @Override
    public void onRectifyTime(String macAddress, boolean isHour) {
        LogUtil.i(TAG, "远程校时:" + (isHour ? "时针" : "分针") + " 控制者:" + (iRemoteRectifyTimeControl != null));
        if (iRemoteRectifyTimeControl == null) {
            return;
        }
        if (isHour) {
            iRemoteRectifyTimeControl.rectifyHour();
        } else {
            iRemoteRectifyTimeControl.rectifyMin();
        }
    }

    /**
     * 手表控制手机的音乐播放: 播放/暂停, 上一首, 下一首作为媒体按键发出, 音量调节作用于音乐音量
     */
    @Override
    public void onMusicControl(String macAddress, int command) {
        LogUtil.i(TAG, "远程音乐控制:" + command);
        AudioManager audioManager = (AudioManager) PresenterAppContext.INSTANCE.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        switch (command) {
            case RemoteControlSend.MUSIC_PLAY_PAUSE:
                sendMediaKey(audioManager, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                break;
            case RemoteControlSend.MUSIC_NEXT:
                sendMediaKey(audioManager, KeyEvent.KEYCODE_MEDIA_NEXT);
                break;
            case RemoteControlSend.MUSIC_PREVIOUS:
                sendMediaKey(audioManager, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                break;
            case RemoteControlSend.MUSIC_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                break;
            case RemoteControlSend.MUSIC_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                break;
        }
    }

    private void sendMediaKey(AudioManager audioManager, int keyCode) {
        long time = SystemClock.uptimeMillis();
        audioManager.dispatchMediaKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_UP, keyCode, 0));
    }
}
