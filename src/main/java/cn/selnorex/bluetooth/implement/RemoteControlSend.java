package cn.selnorex.bluetooth.implement;

import cn.selnorex.bluetooth.BluetoothSend;
import cn.selnorex.bluetooth.interfaces.IRemoteControlCommand;
import cn.selnorex.bluetooth.protocol.Extend.SendResponse;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.Arrays;

/**
 * Reads the commands a watch starts from its buttons (80 frames with action 0x80, one content
 * byte; a quick reply carries its text after the first byte) and hands them to the registered
 * IRemoteControlCommand; each is answered with SendResponse, the shutter only after the photo
 * (MBluetooth6E.sendTakePhotoResponse) and a quick reply once it is sent
 * (MBluetooth6E.sendReplyResponse).
 */
public enum RemoteControlSend {
    INSTANCE;

    private static final String TAG = RemoteControlSend.class.getSimpleName();

    /** Content 1: take a photo, 0: camera mode left. */
    public static final byte COMMAND_TAKE_PHOTO = (byte) 0xC0;
    /** Content 1: start ringing, 0: stop. */
    public static final byte COMMAND_FIND_PHONE = (byte) 0xC1;
    /** Content 0: the hour hand is selected, 1: the minute hand. */
    public static final byte COMMAND_RECTIFY_TIME = (byte) 0xC2;
    /** Content: one of the MUSIC_ commands. */
    public static final byte COMMAND_MUSIC_CONTROL = (byte) 0xC3;
    /**
     * Quick reply. Content REPLY_SMS and a canned reply number (1-6): answer the last incoming call
     * by SMS; REPLY_SOCIAL and the reply text in Unicode: answer the newest social notification.
     */
    public static final byte COMMAND_REPLY = (byte) 0xC4;

    public static final int REPLY_SMS = 0;
    public static final int REPLY_SOCIAL = 1;

    public static final int MUSIC_PLAY_PAUSE = 0;
    public static final int MUSIC_NEXT = 1;
    public static final int MUSIC_PREVIOUS = 2;
    public static final int MUSIC_VOLUME_UP = 3;
    public static final int MUSIC_VOLUME_DOWN = 4;

    private IRemoteControlCommand iRemoteControlCommand;

    public void registerRemoteControl(IRemoteControlCommand iRemoteControlCommand) {
        this.iRemoteControlCommand = iRemoteControlCommand;
    }

    /**
     * One whole frame the watch sent by itself: false when it is no remote-control command.
     */
    public boolean parse(String macAddress, byte[] frame) {
        if (frame.length < 7 || frame[0] != Leaf.HEAD_80 || frame[2] != Leaf.ACTION_REPLY) return false;
        byte command = frame[1];
        int value = frame[5] & 0xff;
        IRemoteControlCommand control = iRemoteControlCommand;
        boolean isAnswer = true;
        switch (command) {
            case COMMAND_TAKE_PHOTO:
                LogUtil.i(TAG, "手表拍照:" + value);
                if (control != null) control.onTakePhoto(macAddress, value == 1);
                // 拍完照后再回应; 没有人拍照时马上回应失败
                if (value == 1) {
                    isAnswer = false;
                    if (control == null) {
                        BluetoothSend.addLeafAndSend(new SendResponse(command, (byte) 0x01), 0, macAddress);
                    }
                }
                break;
            case COMMAND_FIND_PHONE:
                LogUtil.i(TAG, "手表寻找手机:" + value);
                if (control != null) control.onFindPhone(macAddress, value == 1);
                break;
            case COMMAND_RECTIFY_TIME:
                LogUtil.i(TAG, "手表校正指针:" + value);
                if (control != null) control.onRectifyTime(macAddress, value == 0);
                break;
            case COMMAND_MUSIC_CONTROL:
                LogUtil.i(TAG, "手表控制音乐:" + value);
                if (control != null) control.onMusicControl(macAddress, value);
                break;
            case COMMAND_REPLY: {
                // 类型 + (短信: 回复序号 | 社交: Unicode内容), 回复发出后再回应
                int length = (frame[3] & 0xff) + ((frame[4] & 0xff) << 8);
                byte[] content = Arrays.copyOfRange(frame, 6, 5 + length);
                LogUtil.i(TAG, "手表快捷回复:" + value);
                if (control != null && (value == REPLY_SMS || value == REPLY_SOCIAL)) {
                    isAnswer = false;
                    if (value == REPLY_SMS) {
                        control.onSMSReply(macAddress, content.length > 0 ? content[0] : 0);
                    } else {
                        control.onSocialReply(macAddress, ParseUtil.unicodeToString(content));
                    }
                } else if (control == null) {
                    isAnswer = false;
                    BluetoothSend.addLeafAndSend(new SendResponse(command, (byte) 0x01), 0, macAddress);
                }
                break;
            }
            default:
                return false;
        }
        if (isAnswer) {
            BluetoothSend.addLeafAndSend(new SendResponse(command, (byte) 0x00), 0, macAddress);
        }
        LogUtil.i(TAG, ParseUtil.byteArrayToHexString(frame));
        return true;
    }
}
