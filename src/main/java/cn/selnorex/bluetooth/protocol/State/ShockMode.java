package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 设置一种提醒的振动方式. Record 0x0A of ProtocolSet's query holds all of them, one byte each: 0
 * anti-lost, 2 call, 3 missed call, 4 SMS, 5 social, 6 email, 7 calendar.
 */
public class ShockMode extends Leaf {

    /**
     * @param shockIndex 提醒在0x0A记录中的位置
     * @param shockType  振动方式
     */
    public ShockMode(IBluetoothResultCallback callback, int shockIndex, int shockType) {
        super(callback, (byte) 0x0A, (byte) 0x71);
        super.setContentLen(ParseUtil.intToByteArray(2, 2));
        super.setContent(new byte[]{(byte) shockIndex, (byte) shockType});
    }
}
