/*
 * Sends command 0x36 with a four-byte payload of start hour, start minute, end hour and end minute
 * in that order, each cast to one byte. The reply is checked by parse6EResponseByteArray.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;

public class SetAutoSleep extends Leaf
{
    public SetAutoSleep(IBluetoothResultCallback bluetoothResultCallback,int startHour,int startMinute,int endHour,int endMinute)
    {
        super(bluetoothResultCallback,(byte) 0x36);
        super.setContent(new byte[]{(byte) startHour,(byte) startMinute,(byte) endHour,(byte) endMinute});
    }


    @Override
    public int parse6EBytesArray(int len, byte command, byte[] contents)
    {
        return parse6EResponseByteArray(command, contents, (byte) 0x36);
    }
}
