/*
 * Deletes one reminder with command byte 0x09, naming it only by hour and minute; type and cycle
 * are not sent. The reply goes to the shared Leaf response parser with 0x09.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.protocol.Leaf;

/**
 * 删除手环上一个5E提醒
 */
public class DeleteOneRemind extends Leaf {

    public DeleteOneRemind(IBluetoothResultCallback iBluetoothResultCallback, ReminderBT reminderBT) {
        super(iBluetoothResultCallback, (byte) 0x09);
        super.setContent(new byte[] {(byte) reminderBT.hour, (byte) reminderBT.min});
    }

    @Override
    public int parse6EBytesArray(int cNum, byte commandCode, byte[] content) {
        return parse6EResponseByteArray(commandCode, content, (byte) 0x09);
    }
}
