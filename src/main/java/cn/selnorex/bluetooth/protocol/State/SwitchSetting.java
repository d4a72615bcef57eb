/*
 * Builds the Leaf packets that read or set the device's on/off switches, and decodes the returned
 * switch bitmask into boolean flags on the shared bluetoothVar. The three-argument constructor
 * prepares the read request, whose reply goes to parse80BytesArray. The other two constructors
 * prepare writes: one sets a single switch by type, the other sends the whole switch block. Each
 * constructor passes a 2-byte length field built from its length argument, along with the payload,
 * to the Leaf base.
 */
package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

public class SwitchSetting extends Leaf {

    /**
     * 获取开关状态
     * @param bluetoothResultCallback
     * @param length 有效数据长度
     * @param parse
     */
    public SwitchSetting(IBluetoothResultCallback bluetoothResultCallback, int length, int parse) {
        super(bluetoothResultCallback, (byte) -112, (byte) 112);
        byte[] mContentLen = ParseUtil.intToByteArray(length, 2);
        // parse is encoded into length bytes, matching the length field above.
        byte[] mContent = ParseUtil.intToByteArray(parse, length);
        super.setContentLen(mContentLen);
        super.setContent(mContent);
    }

    /**
     * 配置单个开关状态<br>
     * bluetoothResultCallback 接口回调<br>
     * length                  : 有效数据长度<br>
     * type                    : 开关类型<br>
     * state                   : 开关状态<br>
     */
    public SwitchSetting(IBluetoothResultCallback bluetoothResultCallback, int length, byte type, byte state) {
        super(bluetoothResultCallback, (byte) -112, (byte) 113);
        byte[] mContentLen = ParseUtil.intToByteArray(length, 2);

        // The content is always these three bytes; the length argument affects only the length
        // field, not this array.
        byte[] bytes = new byte[]{
                (byte) 1,                                     /** 1: 按类型设置单个开关 */
                type,                                         /** 开关类型 */
                state                                         /** 开关状态 */
        };

        super.setContentLen(mContentLen);
        super.setContent(bytes);
    }


    /**
     * 配置开关状态<br>
     *
     * @param bluetoothResultCallback 接口回调<br>
     * @param length : 有效数据长度<br>
     * @param bytes : 开关数据<br>
     */
    public SwitchSetting(IBluetoothResultCallback bluetoothResultCallback, int length, byte[] bytes) {
        super(bluetoothResultCallback, (byte) -112, (byte) 113);
        byte[] mContentLen = ParseUtil.intToByteArray(length, 2);
        // The payload is length bytes with a leading 0 marker, so length must be at least
        // bytes.length + 1 or arraycopy throws; any spare trailing bytes stay zero.
        byte[] result = new byte[length];
        result[0] = 0; // 0: 后续为全部开关数据
        System.arraycopy(bytes, 0, result, 1, bytes.length);
        super.setContentLen(mContentLen);
        super.setContent(result);
    }

    /**
     * 解析数据<br>
     *
     * @param resultLenght : 数据长度
     * @param result       : 数据结果
     * @return : 结果码
     */
    @Override
    public int parse80BytesArray(int resultLenght, byte[] result) {
        // Without bluetoothVar there is nowhere to store the flags, so -4 is returned; an empty
        // reply gives -1 and a decoded one gives 0.
        if (bluetoothVar == null) {
            return -4;
        }
        if (resultLenght > 0) {
            // Each bit of the first two bytes maps to one flag, lowest bit first. For example, a
            // first byte of 0x05 sets the anti-lost and sleep flags and clears the other six. All
            // sixteen of these flags are overwritten on every reply.
            bluetoothVar.antiLostSwitch = (result[0] & 0x01) != 0 ? true : false; /** 防丢提醒开关 */
            bluetoothVar.autoSyncSwitch = (result[0] & 0x02) != 0 ? true : false; /** 自动同步开关 */
            bluetoothVar.sleepSwitch = (result[0] & 0x04) != 0 ? true : false;
            bluetoothVar.autoSleepSwitch = (result[0] & 0x08) != 0 ? true : false;
            bluetoothVar.incomeCallSwitch = (result[0] & 0x10) != 0 ? true : false; /** 来电提醒开关 */
            bluetoothVar.missCallSwitch = (result[0] & 0x20) != 0 ? true : false; /** 未接电话提醒开关 */
            bluetoothVar.smsSwitch = (result[0] & 0x40) != 0 ? true : false; /** 短信提醒开关 */
            bluetoothVar.socialSwitch = (result[0] & 0x80) != 0 ? true : false; /** 社交信息提醒开关 */

            bluetoothVar.emailSwitch = (result[1] & 0x01) != 0 ? true : false; /** 邮件提醒开关 */
            bluetoothVar.calendarSwitch = (result[1] & 0x02) != 0 ? true : false;  /** 日历提醒开关 */
            bluetoothVar.sedentarySwitch = (result[1] & 0x04) != 0 ? true : false;
            bluetoothVar.lowPowerSwitch = (result[1] & 0x08) != 0 ? true : false;
            bluetoothVar.secondRemindSwitch = (result[1] & 0x10) != 0 ? true : false; /** 未接电话第二提醒 */
            bluetoothVar.ringSwitch = (result[1] & 0x20) != 0 ? true : false; /** 响铃 */
            bluetoothVar.raiseWakeSwitch = (result[1] & 0x40) != 0 ? true : false; /** 抬腕唤醒 */
            bluetoothVar.goalAchievedSwitch = (result[1] & 0x80) != 0 ? true : false; /** 目标达成提醒 */
            // The third byte is optional: when it is absent these five flags keep their earlier
            // values. Its bit 0x10 is not read.
            if (resultLenght > 2) {
                bluetoothVar.realHeartRateSwitch = (result[2] & 0x01) != 0 ? true : false; /** 实时心率 */
                bluetoothVar.superAlarmClockSwitch = (result[2] & 0x02) != 0 ? true : false; /** 超级闹钟 */
                bluetoothVar.heartRateMonitorSwitch = (result[2] & 0x04) != 0 ? true : false; /** 心率监测 */
                bluetoothVar.threeAxesSensorSwitch = (result[2] & 0x08) != 0 ? true : false; /** 开启三轴传感器 */
                bluetoothVar.heartRateVariabilitySwitch = (result[2] & 0x20) != 0 ? true : false; /** 心率变异性 */
            }
            return 0;
        }
        return -1;
    }
}
