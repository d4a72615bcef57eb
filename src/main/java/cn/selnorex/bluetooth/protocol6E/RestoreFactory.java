/*
 * Issues command 0x11 with the fixed one-byte payload 0x01 and passes the device reply to
 * parse6EResponseByteArray with the same command byte.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;

public class RestoreFactory extends Leaf
{
    public RestoreFactory(IBluetoothResultCallback bluetoothResultCallback)
    {
        super(bluetoothResultCallback,(byte) 0x11);
        super.setContent(new byte[]{0x01});
    }

    @Override
    public int parse6EBytesArray(int len, byte command, byte[] contents)
    {
        return parse6EResponseByteArray(command, contents, (byte) 0x11);
    }
}
