/*
 * Sets the device clock with command byte 0x15 and a seven-byte body: two year bytes, then one
 * byte each for month, day, hour, minute and second. The reply goes to the shared Leaf response
 * parser.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 设置手环当前时间
 */
public class DateTime extends Leaf {

    public DateTime(IBluetoothResultCallback iBluetoothResultCallback, int year, int month, int day, int hour, int min, int sec) {
        super(iBluetoothResultCallback, (byte) 0x15);
        byte[] content = new byte[] {
                0x00,
                0x00,
                (byte) month,
                (byte) day,
                (byte) hour,
                (byte) min,
                (byte) sec
        };
        // The year is turned into two bytes by ParseUtil and copied over the zero placeholders at
        // indices 0 and 1.
        byte[] bYear = ParseUtil.intToByteArray(year, 2);
        System.arraycopy(bYear, 0, content, 0, bYear.length);
        super.setContent(content);
    }

    @Override
    public int parse6EBytesArray(int cNum, byte commandCode, byte[] content) {
        return parse6EResponseByteArray(commandCode, content, (byte) 0x15);
    }
}
