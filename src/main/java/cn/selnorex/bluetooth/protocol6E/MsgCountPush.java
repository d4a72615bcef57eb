/*
 * Sends command 0xB3 with a three-byte payload of a flag and two message values, each cut to its
 * low eight bits. The reply is checked through parse6EResponseByteArray with the same command
 * byte.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;

public class MsgCountPush extends Leaf
{
    public MsgCountPush(IBluetoothResultCallback bluetoothResultCallback, int flag, int msg0,
                        int msg1)
    {
        super(bluetoothResultCallback,(byte) 0xB3);
        super.setContent(new byte[]{(byte) flag, (byte) msg0, (byte) msg1});
    }

    @Override
    public int parse6EBytesArray(int len, byte command, byte[] contents)
    {
        return parse6EResponseByteArray(command, contents, (byte) 0xB3);
    }
}
