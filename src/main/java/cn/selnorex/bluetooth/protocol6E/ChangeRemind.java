/*
 * Builds the request that replaces one reminder with another, using command byte 0x41. The reply
 * goes to the shared Leaf response parser with the same byte.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 修改一个5E提醒
 */
public class ChangeRemind extends Leaf {

    public ChangeRemind(IBluetoothResultCallback iBluetoothResultCallback, ReminderBT oldReminderBT, ReminderBT newReminderBT) {
        super(iBluetoothResultCallback, (byte) 0x41);
        // The old reminder sends type, hour and minute but no cycle. The new reminder's type,
        // hour, minute and cycle therefore start at index 3, giving seven bytes in all.
        byte[] bContent = new byte[] {
                ParseUtil.getOldReminderType(oldReminderBT.type),
                (byte) oldReminderBT.hour,
                (byte) oldReminderBT.min,
                ParseUtil.getOldReminderType(newReminderBT.type),
                (byte) newReminderBT.hour,
                (byte) newReminderBT.min,
                (byte) newReminderBT.cycle
        };
        super.setContent(bContent);
    }

    @Override
    public int parse6EBytesArray(int cNum, byte commandCode, byte[] content) {
        return parse6EResponseByteArray(commandCode, content, (byte) 0x41);
    }
}
