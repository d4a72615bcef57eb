package cn.selnorex.bluetooth.protocol.Sport;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * Description: 控制设备功能(如运动追踪)及查询其状态
 */

public class ControlDevice extends Leaf {

    /**
     * 查询设备功能状态, 返回 [功能类型, 状态]
     */
    public ControlDevice(IBluetoothResultCallback iBluetoothResultCallback, int deviceType) {
        super(iBluetoothResultCallback, (byte) 0x59, (byte) 0x70);
        super.setContentLen(ParseUtil.intToByteArray(1, 2));
        super.setContent(new byte[]{(byte) deviceType});
    }

    /**
     * 控制设备功能
     */
    public ControlDevice(IBluetoothResultCallback iBluetoothResultCallback, int deviceType, int type) {
        super(iBluetoothResultCallback, (byte) 0x59, (byte) 0x71);
        super.setContentLen(ParseUtil.intToByteArray(2, 2));
        super.setContent(new byte[]{(byte) deviceType, (byte) type});
    }

    @Override
    public int parse80BytesArray(int i, byte[] bytes) {
        if (bluetoothVar == null) return -4;
        if (i != 2) return -1;
        bluetoothVar.controlDeviceStatus = bytes[1] & 0xff;
        return 0;
    }
}
