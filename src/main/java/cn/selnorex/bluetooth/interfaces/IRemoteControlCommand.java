package cn.selnorex.bluetooth.interfaces;

/**
 * Commands a watch starts from its own buttons, decoded by RemoteControlSend.
 */
public interface IRemoteControlCommand {

    /**
     * Shutter: isStart true when the watch asks for a photo, false when it leaves camera mode.
     */
    void onTakePhoto(String macAddress, boolean isStart);

    /**
     * Find my phone: isStart true to start ringing, false to stop.
     */
    void onFindPhone(String macAddress, boolean isStart);

    /**
     * Hand calibration: the watch selected the hour hand (isHour true) or the minute hand.
     */
    void onRectifyTime(String macAddress, boolean isHour);

    /**
     * Music control: one of RemoteControlSend's MUSIC_ commands.
     */
    void onMusicControl(String macAddress, int command);

    /**
     * Quick reply to the last incoming call by SMS: the canned reply's number (1-6).
     */
    void onSMSReply(String macAddress, byte smsCommand);

    /**
     * Quick reply to the newest social notification with the watch's text.
     */
    void onSocialReply(String macAddress, String replyContent);
}
