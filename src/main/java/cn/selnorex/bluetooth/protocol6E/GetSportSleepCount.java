/*
 * Asks for the number of stored sport or sleep records, chosen by a one-byte type, and stores the
 * four-byte count from the reply in bluetoothVar.
 */
package cn.selnorex.bluetooth.protocol6E;

import android.util.Log;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 获取运动  睡眠条数
 */
public class GetSportSleepCount extends Leaf {

    public GetSportSleepCount(IBluetoothResultCallback iBluetoothResultCallback, int mType) {
        super(iBluetoothResultCallback, (byte) 0x30);
        super.setContent(new byte[]{(byte) mType});// 查询睡眠或运动条数
    }

    @Override
    public int parse6EBytesArray(int cNum, byte commandCode, byte[] content) {
        int result;
        if (bluetoothVar == null) {
            result = -4;
        } else {
            result = -1;
            // Code 0x12 sets sportCount and returns 6, and code 0x15 sets sleepCount and returns
            // 0. Any other code, or an empty reply, returns -1.
            if ((commandCode == 0x12 || commandCode == 0x15) && cNum > 0) {
                // Body bytes 0 to 3 hold the count.
                int count = (int) ParseUtil.bytesToLong(content, 0x00, 0x03);
                switch (commandCode) {
                    case 0x12:
                        bluetoothVar.sportCount = count;    // 获取运动数据条数
                        result = 6;
                        break;
                    case 0x15:
                        bluetoothVar.sleepCount = count;    // 获取睡眠数据条数
                        result = 0;
                        break;
                }
                Log.i("test28T", "条数:" + bluetoothVar.sportCount + " " + bluetoothVar.sleepCount);
            }
        }
        return result;
    }
}
