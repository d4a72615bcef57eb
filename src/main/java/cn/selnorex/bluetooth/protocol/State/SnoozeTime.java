package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 设置贪睡时间(分钟). Record 0x14 of ProtocolSet's query holds the same byte.
 */
public class SnoozeTime extends Leaf {

    public SnoozeTime(IBluetoothResultCallback callback, int minute) {
        super(callback, (byte) 0x14, (byte) 0x71);
        super.setContentLen(ParseUtil.intToByteArray(1, 2));
        super.setContent(new byte[]{(byte) minute});
    }
}
