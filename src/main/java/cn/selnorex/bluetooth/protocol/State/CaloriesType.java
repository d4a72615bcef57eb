package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 设置卡路里类型. Record 0x60 of ProtocolSet's query holds the same byte.
 */
public class CaloriesType extends Leaf {

    public CaloriesType(IBluetoothResultCallback callback, int caloriesType) {
        super(callback, (byte) 0x60, (byte) 0x71);
        super.setContentLen(ParseUtil.intToByteArray(1, 2));
        super.setContent(new byte[]{(byte) caloriesType});
    }
}
