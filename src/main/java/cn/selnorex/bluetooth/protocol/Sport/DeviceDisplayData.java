/*
 * Queries the totals the band currently shows and unpacks the reply into bluetoothVar's
 * deviceDisplay fields. The constructor packs the requested value into one byte behind a two-byte
 * length header. The parser reads the reply as consecutive four-byte values in a fixed order:
 * step, calorie, distance, sleep, sport time, heart rate and mood.
 */
package cn.selnorex.bluetooth.protocol.Sport;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * Description: 手环已经展示的运动数据
 */

public class DeviceDisplayData extends Leaf {

    /**
     * 查询手环已经展示的运动数据
     *
     * @param iBluetoothResultCallback
     * @param contentLen
     * @param contentValue
     */
    public DeviceDisplayData(IBluetoothResultCallback iBluetoothResultCallback, int contentLen, int contentValue) {
        super(iBluetoothResultCallback, (byte) 87, (byte) 112);
        byte[] bytes1 = ParseUtil.intToByteArray(contentLen, 2);
        // The payload is always one byte, whatever contentLen holds.
        byte[] bytes = ParseUtil.intToByteArray(contentValue, 1);
        super.setContentLen(bytes1);
        super.setContent(bytes);
    }

    /**
     * Returns -4 when bluetoothVar is missing and -1 for a reply that is empty or not a multiple
     * of four. Otherwise it returns 0 after storing as many values as the reply holds.
     */
    @Override
    public int parse80BytesArray(int i, byte[] bytes) {
        int retCode = -1;
        if (bluetoothVar == null) return -4;

        if (i > 0 && i % 4 == 0) {
            // A 12-byte reply gives count 3 and fills only step, calorie and distance; the later
            // fields keep their earlier values.
            int count = i / 4;
            int tmp;
            for (int index = 0; index < count; index++) {
                // Each value spans offsets index*4 to index*4+3. Slots past the seventh match no
                // case and are skipped.
                tmp = (int) ParseUtil.bytesToLong(bytes, index * 4, index * 4 + 3);
                switch (index) {
                    case 0:
                        bluetoothVar.deviceDisplayStep = tmp;
                        break;
                    case 1:
                        bluetoothVar.deviceDisplayCalorie = tmp;
                        break;
                    case 2:
                        bluetoothVar.deviceDisplayDistance = tmp;
                        break;
                    case 3:
                        bluetoothVar.deviceDisplaySleep = tmp;
                        break;
                    case 4:
                        bluetoothVar.deviceDisplaySportTime = tmp;
                        break;
                    case 5:
                        bluetoothVar.deviceDisplayHeartRate = tmp;
                        break;
                    case 6:
                        bluetoothVar.deviceDisplayMood = tmp;
                        break;

                }
            }
            retCode = 0;
        }

        return retCode;
    }
}
