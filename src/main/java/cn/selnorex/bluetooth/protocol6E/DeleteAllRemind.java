/*
 * Asks the device to delete all reminders with command byte 0x21 and a single 0x01 body, passing
 * the reply to the shared Leaf response parser with the same byte.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;

/**
 * 删除手环上的所有5E提醒
 */
public class DeleteAllRemind extends Leaf {

    public DeleteAllRemind(IBluetoothResultCallback iBluetoothResultCallback) {
        super(iBluetoothResultCallback, (byte) 0x21);
        super.setContent(new byte[] {0x01});
    }

    @Override
    public int parse6EBytesArray(int cNum, byte commandCode, byte[] content) {
        return parse6EResponseByteArray(commandCode, content, (byte) 0x21);
    }
}
