/*
 * Reads the user's profile with command byte 0x14 and stores sex, age, height and weight from a
 * 0x0B reply in bluetoothVar. Other codes return 2.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.Calendar;

/**
 *  获取用户个人信息
 */
public class GetUserInfo extends Leaf {

    public GetUserInfo(IBluetoothResultCallback iBluetoothResultCallback) {
        super(iBluetoothResultCallback, (byte) 0x14);
        super.setContent(new byte[]{0x01});
    }

    @Override
    public int parse6EBytesArray(int cNum, byte commandCode, byte[] content) {
        int result;
        if (bluetoothVar == null) {
            result = -4;
        } else {
            switch (commandCode) {
                case 0x0B:
                    result = -1;
                    // The reads reach byte 7, so the body needs at least eight bytes. Bytes 3 and
                    // 4 are not read.
                    if (cNum > 0) {
                        bluetoothVar.sex = content[0];                                          // 性别
                        int year = (int) ParseUtil.bytesToLong(content, 0x01, 0x02);            // 出生年份
                        // Age is the current year minus the two-byte birth year. Month and day are
                        // ignored, so the result is one too high before the birthday.
                        bluetoothVar.age = Calendar.getInstance().get(Calendar.YEAR) - year;
                        bluetoothVar.height = content[0x05] & 0xff;                             // 获取身高
                        // Weight arrives in hundredths, so a raw 6550 becomes 65.5.
                        bluetoothVar.weight = ParseUtil.bytesToLong(content, 0x06, 0x07) / 100f;// 获取体重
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
