/*
 * Packs a user profile into an eight-byte payload for command 0x12: sex, a two-byte year, month,
 * day, height and a two-byte weight. parse6EResponseByteArray then checks the device reply against
 * 0x12.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

public class InitUserInfo extends Leaf {

    public InitUserInfo(IBluetoothResultCallback bluetoothResultCallback, int sex,
            int year, int month, int day, int height, int weight) {
        super(bluetoothResultCallback, (byte) 0x12);
        byte[] bContent = new byte[8];
        bContent[0] = (byte) sex;
        // The year fills bytes 1 and 2, so month and day start at index 3.
        byte[] bYear = ParseUtil.intToByteArray(year, 2);
        System.arraycopy(bYear, 0, bContent, 1, bYear.length);
        bContent[3] = (byte) month;
        bContent[4] = (byte) day;
        // Height gets a single byte, so values above 255 wrap after the cast. Weight takes two
        // bytes at indices 6 and 7.
        bContent[5] = (byte) height;
        byte[] bWeight = ParseUtil.intToByteArray(weight, 2);
        System.arraycopy(bWeight, 0, bContent, 6, bWeight.length);
        super.setContent(bContent);
    }

    @Override
    public int parse6EBytesArray(int len, byte command, byte[] contents) {
        return parse6EResponseByteArray(command, contents, (byte) 0x12);
    }
}
