package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 设置免打扰模式. Record 0x15 of ProtocolSet's query holds the same five bytes.
 */
public class DoNotDisturb extends Leaf {

    // 开关 开始时 开始分 结束时 结束分
    public DoNotDisturb(IBluetoothResultCallback callback, boolean bSwitch, int startHour, int startMin, int endHour, int endMin) {
        super(callback, (byte) 0x15, (byte) 0x71);
        super.setContentLen(ParseUtil.intToByteArray(5, 2));
        super.setContent(new byte[]{bSwitch ? (byte) 1 : (byte) 0, (byte) startHour, (byte) startMin, (byte) endHour, (byte) endMin});
    }
}
