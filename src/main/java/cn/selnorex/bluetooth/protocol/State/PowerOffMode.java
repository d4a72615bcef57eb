package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 设置关机模式. Record 0x17 of ProtocolSet's query holds the same byte.
 */
public class PowerOffMode extends Leaf {

    public PowerOffMode(IBluetoothResultCallback callback, int powerOffMode) {
        super(callback, (byte) 0x17, (byte) 0x71);
        super.setContentLen(ParseUtil.intToByteArray(1, 2));
        super.setContent(new byte[]{(byte) powerOffMode});
    }
}
