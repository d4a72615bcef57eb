/*
 * Builds the request that adds one reminder, using command byte 0x40 and a four-byte body of
 * converted type, hour, minute and cycle. The reply goes to the shared Leaf response parser with
 * the same 0x40 byte.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 添加一个5E提醒
 */
public class AddRemind extends Leaf {

    public AddRemind(IBluetoothResultCallback iBluetoothResultCallback, ReminderBT reminderBT) {
        super(iBluetoothResultCallback, (byte) 0x40);
        // Each field is cast to byte, which keeps only its low 8 bits. Hour 7 and minute 30 become
        // 0x07 and 0x1E.
        byte[] bContent = new byte[] {
                ParseUtil.getOldReminderType(reminderBT.type),
                (byte) reminderBT.hour,
                (byte) reminderBT.min,
                (byte) reminderBT.cycle
        };
        super.setContent(bContent);
    }

    @Override
    public int parse6EBytesArray(int cNum, byte commandCode, byte[] content) {
        return parse6EResponseByteArray(commandCode, content, (byte) 0x40);
    }
}
