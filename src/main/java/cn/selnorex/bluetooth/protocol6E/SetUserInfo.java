/*
 * Builds the same eight-byte profile layout as the 0x12 user-info request, but under command 0x0C.
 * It derives the birth date from an age instead of taking one. Replies are checked by
 * parse6EResponseByteArray.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.Calendar;

public class SetUserInfo extends Leaf
{
    public SetUserInfo(IBluetoothResultCallback bluetoothResultCallback, int sex, int age,
                       int height, int weight)
    {
        super(bluetoothResultCallback,(byte) 0x0C);
        byte[] bContent = new byte[8];
        bContent[0] = (byte) sex;
        // The birth year is the local calendar's current year minus age. Bytes 3 and 4 are fixed
        // to 1, so the date sent is always the first of January of that year.
        int year = Calendar.getInstance().get(Calendar.YEAR) - age;
        byte[] bYear = ParseUtil.intToByteArray(year, 2);
        System.arraycopy(bYear, 0, bContent, 1, bYear.length);
        bContent[3] = (byte) 1;
        bContent[4] = (byte) 1;
        bContent[5] = (byte) height;
        byte[] bWeight = ParseUtil.intToByteArray(weight, 2);
        System.arraycopy(bWeight, 0, bContent, 6, bWeight.length);
        super.setContent(bContent);
    }

    @Override
    public int parse6EBytesArray(int len, byte command, byte[] contents)
    {
        return parse6EResponseByteArray(command, contents, (byte) 0x0C);
    }
}
