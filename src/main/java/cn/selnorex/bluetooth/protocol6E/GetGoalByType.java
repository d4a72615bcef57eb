/*
 * Requests one goal value with command byte 0xa2 and a body of the goal type followed by four zero
 * bytes. A five-byte reply carries a four-byte value after its first byte. All four goal fields in
 * bluetoothVar are first set to 0, then only the field matching the requested type is filled.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 通过目标类型获取目标
 */
public class GetGoalByType extends Leaf {
    /**
     * The reply's own type byte is never read, so the switch below picks the target field from
     * this stored request value.
     */
    private byte mGoalType;

    public GetGoalByType(IBluetoothResultCallback iBluetoothResultCallback, byte goalType) {
        super(iBluetoothResultCallback, (byte) 0xa2);
        super.setContent(new byte[]{goalType, 0x00, 0x00, 0x00, 0x00});
        mGoalType = goalType;
    }

    /**
     * The goal asked for: each answer clears the other goals in bluetoothVar, so the reader takes
     * the one of this type.
     */
    public byte getGoalType() {
        return mGoalType;
    }

    @Override
    public int parse6EBytesArray(int cNum, byte commandCode, byte[] content) {
        int result;
        if (bluetoothVar == null) {
            result = -4;
        } else {
            // A reply that is not exactly five bytes long returns 1 and leaves all goals
            // unchanged.
            if (content.length == 0x05) {
                byte[] bytes = new byte[4];
                System.arraycopy(content, 1, bytes, 0, 4);
                int intValue = ParseUtil.bytesToInt(bytes, 0);
                bluetoothVar.distanceGoalsValue = bluetoothVar.calorieGoalsValue = bluetoothVar.sleepGoalsValue = bluetoothVar.stepGoalsValue = 0;// 默认初始化为0
                switch (mGoalType) {
                    // The case labels are the signed forms of bytes 0x85, 0x81, 0x82 and 0x86. Any
                    // other type leaves every goal at 0 and still returns 0.
                    case -123:
                        bluetoothVar.stepGoalsValue = intValue;// 获取步数目标
                        break;
                    case -127:
                        bluetoothVar.calorieGoalsValue = intValue;// 获取卡路里标
                        break;
                    case -126:
                        // Unit 0 divides by 1000 and rounds; any other unit divides by 1609.344
                        // and rounds. A raw 5000 gives 5 with unit 0 and 3 otherwise.
                        if (bluetoothVar.unit == 0) {
                            bluetoothVar.distanceGoalsValue = Math.round(intValue / 1000f);// 获取距离目标公制
                        } else {
                            bluetoothVar.distanceGoalsValue = (int) Math.round(intValue / 1609.344);// 获取距离目标英制
                        }
                        break;
                    case -122:
                        // Integer division drops the remainder, so a raw 450 becomes 7.
                        bluetoothVar.sleepGoalsValue = intValue / 60;// 获取睡眠目标
                        break;
                }
                result = 0;
            } else {
                result = 1;
            }
        }
        return result;
    }
}
