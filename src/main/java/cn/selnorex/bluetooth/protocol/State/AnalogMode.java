package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 设置指针表模式. Record 0x21 of ProtocolSet's query holds the same two bytes.
 */
public class AnalogMode extends Leaf {

    // 模式序号 是否常规模式
    public AnalogMode(IBluetoothResultCallback callback, int analogModeIndex, boolean isConventionalMode) {
        super(callback, (byte) 0x21, (byte) 0x71);
        super.setContentLen(ParseUtil.intToByteArray(2, 2));
        super.setContent(new byte[]{(byte) analogModeIndex, isConventionalMode ? (byte) 1 : (byte) 0});
    }
}
