/*
 * Fetches sleep records with command byte 0x31. Each 0x13 reply of at least five bytes becomes one
 * SleepBT in bluetoothVar.sleepBTDataList and returns 3. A 0x01 reply starting with 0x31 returns
 * 0, and other codes return 2.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.mode.SleepBT;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.LinkedList;

/**
 * 获取睡眠数据
 */
public class GetSleepData extends Leaf {

    /**
     * Counts the records this instance has parsed and numbers each SleepBT. While it is still 0,
     * the list is cleared, so a new read replaces earlier records.
     */
    private int index = 0;

    public GetSleepData(IBluetoothResultCallback iBluetoothResultCallback) {
        super(iBluetoothResultCallback, (byte) 0x31);
        super.setContent(new byte[]{0x01});
        this.index = 0;
    }

    @Override
    public int parse6EBytesArray(int cNum, byte commandCode, byte[] content) {
        int result;
        if (bluetoothVar == null) {
            result = -4;
        } else if ((commandCode == 0x01 && content[0] == 0x31) || commandCode == 0x13) {
            result = -1;
            if (commandCode == 0x13 && cNum >= 0x05) {
                if (bluetoothVar.sleepBTDataList == null) {
                    bluetoothVar.sleepBTDataList = new LinkedList<>();
                }
                if (index == 0) {
                    bluetoothVar.sleepBTDataList.clear();
                }
                // Byte 0 holds the type and bytes 1 to 4 the timestamp.
                int type = content[0x00];                                       // 类型
                long timeStamp = ParseUtil.bytesToLong(content, 0x01, 0x04);    // 时间戳
                // Type 0x12 becomes 0x11, and 0x02, 0x03 and 0x04 all become 0x03. Other types are
                // stored as sent.
                if (type == 0x12) type = 0x11;// 重新定义类型
                if (type == 0x02 || type == 0x03 || type == 0x04) type = 0x03;// 重新定义类型

                LogUtil.i(TAG, "查询返回 : 睡眠数据(索引号:" + index + " 时间(" + timeStamp + "):" + ParseUtil.eightTZTimeStampToStringTZ(timeStamp, false) + " 类型:" + type + ")");

                bluetoothVar.sleepBTDataList.add(new SleepBT(index, timeStamp, type));
                index++;
                result = 3;
            }
            else if (content[0] == 0x31) {
                result = 0;
            }
        } else {
            result = 2;
        }
        return result;
    }
}
