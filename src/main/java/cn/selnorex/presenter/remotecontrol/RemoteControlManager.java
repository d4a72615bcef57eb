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
import cn.selnorex.bluetooth.util.ParseUtil;
import cn.selnorex.messagepush.manager.CallManager;
import cn.selnorex.messagepush.manager.NoticeResponseManager;
import cn.selnorex.messagepush.mode.Notifications;
import cn.selnorex.messagepush.mode.ReplyResponse;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.IRemoteFindPhotoControl;
import cn.selnorex.presenter.interfaces.IRemoteRectifyTimeControl;
import cn.selnorex.presenter.interfaces.IRemoteTakePhotoControl;
import cn.selnorex.presenter.util.LanguageUtil;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.SMSReplyUtil;

import java.util.Map;

/**
 * 远程控制管理: 手表按键发起的命令(拍照, 查找手机, 校时, 音乐控制, 快捷回复)交给注册的控制者或回复; 音乐通知的歌名发给手表
 */
public enum RemoteControlManager implements IRemoteControlCommand {
    INSTANCE;

    private String TAG = RemoteControlManager.class.getSimpleName();

    /**
     * 音乐命令的优先级
     */
    private static final int PRIORITY_MUSIC = 2;
    /**
     * 快捷回复应答的优先级
     */
    private static final int PRIORITY_REPLY = 2;

    private PMBluetoothCall pmBluetoothCall = MBluetooth6E.INSTANCE;
    private IRemoteTakePhotoControl iRemoteTakePhotoControl;
    private IRemoteFindPhotoControl iRemoteFindPhotoControl;
    private IRemoteRectifyTimeControl iRemoteRectifyTimeControl;
    /**
     * 正在播放音乐的应用(最后发送歌名的)
     */
    private String musicPackageName;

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
     * 音乐通知: 过滤后, 音乐正在播放时把常驻通知的歌名(通知标题, 没有标题时用内容)和当前音量发给手表;
     * 发过歌名的应用再发通知而音乐已不在播放时, 告诉手表停止.
     */
    public void parseSongName(Notifications notifications) {
        if (notifications == null || !MusicFilter.parse(notifications)) {
            return;
        }
        String mac = PSP.INSTANCE.getMAC();
        if (TextUtils.isEmpty(mac) || !pmBluetoothCall.isConnect(mac)) {
            return;
        }
        AudioManager audioManager = (AudioManager) PresenterAppContext.INSTANCE.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (notifications.isOngoing && audioManager.isMusicActive()) {
            musicPackageName = notifications.packageName;
            String songName = TextUtils.isEmpty(notifications.name) ? notifications.content : notifications.name;
            LogUtil.i(TAG, "发送歌名:" + songName);
            pmBluetoothCall.sendSongName(true, songName, PRIORITY_MUSIC, mac);
            pmBluetoothCall.sendVolume(getMusicVolume(audioManager), PRIORITY_MUSIC, mac);
        } else if (!audioManager.isMusicActive() && notifications.packageName.equals(musicPackageName)) {
            LogUtil.i(TAG, "音乐停止:" + musicPackageName);
            musicPackageName = null;
            pmBluetoothCall.sendStop(PRIORITY_MUSIC, mac);
        }
    }

    /**
     * 音乐音量 (0-100)
     */
    private int getMusicVolume(AudioManager audioManager) {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return maxVolume > 0 ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume : 0;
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
                pmBluetoothCall.sendVolume(getMusicVolume(audioManager), PRIORITY_MUSIC, macAddress);
                break;
            case RemoteControlSend.MUSIC_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                pmBluetoothCall.sendVolume(getMusicVolume(audioManager), PRIORITY_MUSIC, macAddress);
                break;
        }
    }

    /**
     * 手表快捷回复来电: 按手机语言取预设短信发给最后一个来电号码
     */
    @Override
    public void onSMSReply(String macAddress, byte smsCommand) {
        String content = SMSReplyUtil.getString(ParseUtil.getLanguageCode(LanguageUtil.getLanguage()), smsCommand);
        LogUtil.i(TAG, "短信回复来电:" + smsCommand + " " + content);
        boolean isSuccessful = CallManager.INSTANCE.sendReplySMS(content);
        pmBluetoothCall.sendReplyResponse(RemoteControlSend.REPLY_SMS, isSuccessful, PRIORITY_REPLY, macAddress);
    }

    /**
     * 手表快捷回复社交消息: 回复最新一条可回复的通知
     */
    @Override
    public void onSocialReply(String macAddress, String replyContent) {
        int crcKey = 0;
        long timeStamp = -1;
        for (Map.Entry<Integer, ReplyResponse> entry : NoticeResponseManager.INSTANCE.noticeReplayMaps.entrySet()) {
            if (entry.getValue().timeStamp > timeStamp) {
                timeStamp = entry.getValue().timeStamp;
                crcKey = entry.getKey();
            }
        }
        boolean isSuccessful = timeStamp >= 0 && !TextUtils.isEmpty(replyContent)
                && NoticeResponseManager.INSTANCE.replyNotification(crcKey, replyContent) == 0;
        LogUtil.i(TAG, "社交回复:" + replyContent + " 结果:" + isSuccessful);
        pmBluetoothCall.sendReplyResponse(RemoteControlSend.REPLY_SOCIAL, isSuccessful, PRIORITY_REPLY, macAddress);
    }

    private void sendMediaKey(AudioManager audioManager, int keyCode) {
        long time = SystemClock.uptimeMillis();
        audioManager.dispatchMediaKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_UP, keyCode, 0));
    }
}
