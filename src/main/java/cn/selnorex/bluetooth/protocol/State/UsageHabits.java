package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 设置用户习惯(左右手模式). Record 0x31 of ProtocolSet's query holds the same byte.
 */
public class UsageHabits extends Leaf {

    public UsageHabits(IBluetoothResultCallback callback, int usageHabits) {
        super(callback, (byte) 0x31, (byte) 0x71);
        super.setContentLen(ParseUtil.intToByteArray(1, 2));
        super.setContent(new byte[]{(byte) usageHabits});
    }
}
