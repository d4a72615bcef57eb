package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 设置通知文字大小. Record 0x19 of ProtocolSet's query holds the same byte.
 */
public class NotificationsTextSize extends Leaf {

    public NotificationsTextSize(IBluetoothResultCallback callback, int index) {
        super(callback, (byte) 0x19, (byte) 0x71);
        super.setContentLen(ParseUtil.intToByteArray(1, 2));
        super.setContent(new byte[]{(byte) index});
    }
}
