package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 设置心率报警阈值. Record 0x5D of ProtocolSet's query holds the same three bytes.
 */
public class HeartRateAlarmThreshold extends Leaf {

    // 最大值 最小值 开关
    public HeartRateAlarmThreshold(IBluetoothResultCallback callback, int open, int minimumValue, int maximumValue) {
        super(callback, (byte) 0x5D, (byte) 0x71);
        super.setContentLen(ParseUtil.intToByteArray(3, 2));
        super.setContent(new byte[]{(byte) maximumValue, (byte) minimumValue, (byte) open});
    }
}
