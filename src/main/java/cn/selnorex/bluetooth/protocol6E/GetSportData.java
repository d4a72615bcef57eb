/*
 * Fetches step records with command byte 0x06. A 0x05 reply of at least 15 bytes is split into
 * timestamp, steps, calories and index, appended to bluetoothVar.sportBTDataList as a SportBT, and
 * returns 3. A 0x01 reply starting with 0x06 returns 0, and other codes return 2.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.mode.SportBT;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.LinkedList;

/**
 * 获取运动数据
 */
public class GetSportData extends Leaf {

    public GetSportData(IBluetoothResultCallback iBluetoothResultCallback) {
        super(iBluetoothResultCallback, (byte) 0x06);
        super.setContent(new byte[]{0x01});
    }

    @Override
    public int parse6EBytesArray(int cNum, byte commandCode, byte[] content) {
        int result;
        if (bluetoothVar == null) {
            result = -4;
        } else if ((commandCode == 0x01 && content[0] == 0x06) || commandCode == 0x05) {
            result = -1;
            // Bytes 1 to 4 hold the timestamp, 5 to 8 the steps, 9 to 12 the calories and 13 to 14
            // the index. Byte 0 is not read.
            if (commandCode == 0x05 && cNum >= 0x00F) {
                long timeStamp = ParseUtil.bytesToLong(content, 0x01, 0x04);    // 时间戳
                int step = (int) ParseUtil.bytesToLong(content, 0x05, 0x08);    // 步数
                int calorie = (int) ParseUtil.bytesToLong(content, 0x09, 0x0C); // 热量
                // This reply carries no distance or speed, so both are stored as 0.
                int distance = 0;
                int speed = 0;

                int index = (int) ParseUtil.bytesToLong(content, 0x0D, 0x0E);   // 索引号

                LogUtil.i(TAG, "查询返回 : 运动数据(索引值:" + index + " 时间(" + timeStamp + "):" + ParseUtil.eightTZTimeStampToStringTZ(timeStamp, true) + " 步数:" + step + "步 卡路里:" + calorie + "卡 距离:" + distance + "米");

                // The index comes from the device rather than a local counter. A record with index
                // 0 clears the list and starts a new read.
                if (index == 0) {
                    if(bluetoothVar.sportBTDataList == null) {
                        bluetoothVar.sportBTDataList = new LinkedList<>();
                    }
                    bluetoothVar.sportBTDataList.clear();
                }
                bluetoothVar.sportBTDataList.add(new SportBT(index, step, calorie, distance, speed, timeStamp));
                result = 3;
            }
            else if (content[0] == 0x06) {
                result = 0;
            }
        } else {
            result = 2;
        }
        return result;
    }
}
