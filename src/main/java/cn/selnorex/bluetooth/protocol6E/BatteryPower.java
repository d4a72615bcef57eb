/*
 * Asks the device for its battery level with command byte 0x0f and a single 0x01 body, then stores
 * the first reply byte in the shared bluetoothVar.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;

/**
 * 获取6e电池电量
 */
public class BatteryPower extends Leaf {

    public BatteryPower(IBluetoothResultCallback iBluetoothResultCallback) {
        super(iBluetoothResultCallback, (byte) 0x0f);
        super.setContent(new byte[]{0x01});
    }

    @Override
    public int parse6EBytesArray(int cNum, byte commandCode, byte[] content) {
        // Returns -4 with no shared state. A 0x00 reply returns 0 with at least one byte and -1
        // with none. Any other code returns 2.
        int result;
        if (bluetoothVar == null) {
            result = -4;
        } else {
            switch (commandCode) {
                case 0x00:
                    result = -1;
                    if (cNum > 0) {
                        // content[0] is a signed byte, so a raw reading above 127 is stored as a
                        // negative number.
                        bluetoothVar.batteryPower = content[0];    // 查询电池电量
                        result = 0;
                    }
                    break;
                default:
                    result = 2;
                    break;
            }
        }
        return result;
    }
}
