/*
 * Rings and vibrates the phone on a remote find-phone request. start() registers a listener with
 * POther, and end() clears it by registering null. A start request does anything only when a MAC
 * and device name are stored. It raises the music volume to maximum, brings the app's task
 * forward, vibrates, and plays a looping beep with a dialog to stop it. A stop request or the
 * dialog button releases the player and cancels vibration; player, vibrator, audio manager and
 * playing flag stay on the singleton between calls.
 */
package com.obmedex.zefit4;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;

import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.POther;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.IRemoteFindPhotoControl;
import cn.selnorex.presenter.interfaces.PVOtherCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;

import java.util.List;

/**
 * 远程助手操作
 *
 */
public enum GlobalTaskRemoteService {
    INSTANCE;
    private String TAG = GlobalTaskService.class.getSimpleName();




    private PVOtherCall pvOtherCall = POther.INSTANCE;
    private PVSPCall pvspCall = PSP.INSTANCE;
    /**
     * Fetched lazily on the first find request and kept after that.
     */
    private AudioManager audioMgr = null;
    private MediaPlayer mediaPlayer = null;
    private Vibrator vibrator = null;
    /**
     * Set to 4 for a first play attempt and to 1 before the single retry in playAlarm; -1 only
     * before any find request.
     */
    private int alarmType = -1;
    /**
     * True while a looping ring plays; blocks a second player until stopVibratorAlarm clears it.
     */
    private boolean isPlayRingFlag = false;




    public void start() {
        pvOtherCall.registerRemoteFindPhone(iRemoteFindPhotoControl);
    }
    public void end() {
        pvOtherCall.registerRemoteFindPhone(null);
    }

    private IRemoteFindPhotoControl iRemoteFindPhotoControl = new IRemoteFindPhotoControl() {
        @Override
        public void startFindPhone() {
            if(TextUtils.isEmpty(pvspCall.getMAC()) || TextUtils.isEmpty(pvspCall.getDeviceName())){
                LogUtil.i(TAG, "还没有绑定，不进行寻找手机..!!!");
                return;
            }
            try {
                if(audioMgr == null){
                    audioMgr = (AudioManager) GlobalApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
                }
                if(vibrator == null){
                    vibrator = (Vibrator) PresenterAppContext.INSTANCE.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                }
                // Sets the music stream, which the beep plays on, to its maximum; FLAG_PLAY_SOUND
                // plays the system feedback sound at the new level.
                audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC,
                        audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                        AudioManager.FLAG_PLAY_SOUND);
                moveTaskToFront();
                // Vibrates once for 1500 ms, while the ring loops until stopped.
                vibrator.vibrate(1500);
                alarmType = 4;
                playAlarm();

            } catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void endFindPhone() {
            stopVibratorAlarm();
        }
    };

    private void moveTaskToFront(){
        ActivityManager am = (ActivityManager) PresenterAppContext.INSTANCE.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // On API 21 and later this returns only the caller's own tasks, so the first match is this
        // app's task; at most 100 tasks are checked.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
        for(ActivityManager.RunningTaskInfo rti : taskList){
            if(rti.topActivity.getPackageName().equals(PresenterAppContext.INSTANCE.getContext().getPackageName())){
                LogUtil.i(TAG, "app在后台,移到前台...");
                // The move happens whenever a matching task is found, whether it was already in
                // front or not.
                am.moveTaskToFront(rti.id, 0);
                return;
            }
        }
        LogUtil.i(TAG, "在前台，不需要。。。");
    }
    /**
     * 播放铃声
     */
    private void playAlarm() {
        try {
            // Returns at once while a ring plays, so repeated start requests do not stack players.
            if ((isPlayRingFlag == true) || alarmType == -1) {
                return;
            }

            LogUtil.i(TAG, "准备播放铃声");
            // MediaPlayer.create returns null when creation fails, and the next call then throws
            // into the catch below.
            mediaPlayer = MediaPlayer.create(GlobalApplication.getContext(), R.raw.beep);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            isPlayRingFlag = true;
            // The dialog appears only when a UI is shown; without one the ring runs until a stop
            // request arrives.
            if(UIManager.INSTANCE.currentUI != null) {
                DialogUtil.showYesDialog(UIManager.INSTANCE.currentUI.getContext(), R.string.s_otherfunction_close_ring, new DialogUtil.DialogOkCallBack() {
                    @Override
                    public void onClickOK() {
                        stopVibratorAlarm();
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "播放音乐异常...");
            // One retry: type 4 becomes 1 and the same steps run again, and a second failure has
            // type 1 and is only printed. If the failure came from the dialog after isPlayRingFlag
            // was set, the retry returns at once and the ring keeps playing.
            if(alarmType == 4){
                alarmType = 1;
                playAlarm();
            } else {
                e.printStackTrace();
            }
        }

    }

    /**
     * 停止铃声和振动
     *
     */
    private void stopVibratorAlarm() {
        // Cleared first so the next find request can play again; alarmType is left as it is.
        isPlayRingFlag = false;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(false);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
