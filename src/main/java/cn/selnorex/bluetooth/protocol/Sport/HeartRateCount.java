package cn.selnorex.bluetooth.protocol.Sport;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * Description: 获取心率数据条数 (GetHeartRateDataEx 要用的条数)
 */

public class HeartRateCount extends Leaf {

    public HeartRateCount(IBluetoothResultCallback iBluetoothResultCallback) {
        super(iBluetoothResultCallback, (byte) 0x62, (byte) 0x70);
        super.setContentLen(ParseUtil.intToByteArray(1, 2));
        super.setContent(new byte[]{0x00});
    }

    @Override
    public int parse80BytesArray(int i, byte[] bytes) {
        if (bluetoothVar == null) return -4;
        // 2字节条数,低字节在前
        if (i != 2) return -1;
        bluetoothVar.heartRateCount = (int) ParseUtil.bytesToLong(bytes, 0, 1);
        return 0;
    }
}
