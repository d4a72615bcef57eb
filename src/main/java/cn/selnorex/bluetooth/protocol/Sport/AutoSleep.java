/*
 * Builds the sleep-schedule query and write requests, and decodes the five-byte reply into
 * bluetoothVar's bed time, wake time and remind-cycle fields. Both constructors pass the same
 * first byte to Leaf but a different second byte: 112 for the query and 113 for the write. Each
 * then sets a two-byte length header and the payload.
 */
package cn.selnorex.bluetooth.protocol.Sport;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * Description: 自动睡眠配置
 */

public class AutoSleep extends Leaf {

    /**
     * 查询自动睡眠配置
     *
     * @param iBluetoothResultCallback
     * @param contentLen
     * @param contentValue
     */
    public AutoSleep(IBluetoothResultCallback iBluetoothResultCallback, int contentLen, int contentValue) {
        super(iBluetoothResultCallback, (byte) 88, (byte) 112);
        byte[] bytes1 = ParseUtil.intToByteArray(contentLen, 2);
        // The query payload is contentValue packed into exactly contentLen bytes, so contentLen 1
        // with contentValue 0 gives a single byte.
        byte[] bytes = ParseUtil.intToByteArray(contentValue, contentLen);
        super.setContentLen(bytes1);
        super.setContent(bytes);
    }

    /**
     * 设置自动睡眠配置
     *
     * @param iBluetoothResultCallback
     * @param contentLen
     * @param enterSleepHour 进入睡眠时间(几点)
     * @param enterSleepMin  进入睡眠时间(几分)
     * @param quitSleepHour  退出睡眠时间(几点)
     * @param quitSleepMin   退出睡眠时间(几分)
     * @param remindSleepCycle   提醒周期
     */
    public AutoSleep(IBluetoothResultCallback iBluetoothResultCallback, int contentLen,
                          byte enterSleepHour, byte enterSleepMin, byte quitSleepHour,  byte quitSleepMin, byte remindSleepCycle) {
        super(iBluetoothResultCallback, (byte) 88, (byte) 113);
        // The header comes from contentLen, not from the five-byte array below, so callers pass 5
        // for the two to agree.
        byte[] bytes1 = ParseUtil.intToByteArray(contentLen, 2);
        byte[] bytes = new byte[]{enterSleepHour, enterSleepMin, quitSleepHour, quitSleepMin, remindSleepCycle};
        super.setContentLen(bytes1);
        super.setContent(bytes);
    }

    /**
     * Accepts only a five-byte reply. Any other length i returns -1 without touching state, and a
     * missing bluetoothVar returns -4. Masking with 0xff keeps values above 127 positive, so byte
     * -1 becomes 255.
     */
    @Override
    public int parse80BytesArray(int i, byte[] bytes) {
        int retCode = -1;
        if (bluetoothVar == null) return -4;

        if (i == 5) {
            bluetoothVar.bedTimeHour = bytes[0] & 0xff;
            bluetoothVar.bedTimeMin = bytes[1] & 0xff;
            bluetoothVar.awakeTimeHour = bytes[2] & 0xff;
            bluetoothVar.awakeTimeMin = bytes[3] & 0xff;
            bluetoothVar.remindSleepCycle = bytes[4] & 0xff;
            retCode = 0;
        }
        return retCode;
    }
}
