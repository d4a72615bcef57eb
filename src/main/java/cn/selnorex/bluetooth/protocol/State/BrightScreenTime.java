package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 设置亮屏时间. Record 0x25 of ProtocolSet's query holds the same two bytes.
 */
public class BrightScreenTime extends Leaf {

    /**
     * @param secondsCount 亮屏秒数, 2 bytes low byte first
     */
    public BrightScreenTime(IBluetoothResultCallback callback, int secondsCount) {
        super(callback, (byte) 0x25, (byte) 0x71);
        super.setContentLen(ParseUtil.intToByteArray(2, 2));
        super.setContent(ParseUtil.intToByteArray(secondsCount, 2));
    }
}
