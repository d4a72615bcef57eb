/*
 * Reads every reminder from the device with command byte 0x20 and a one-byte 0x01 body. Each 0x11
 * reply is decoded into a ReminderBT, appended to bluetoothVar.reminderBTDataList, and returns 6.
 * A 0x01 reply whose body starts 0x20 0x01 returns 0, and other 0x01 bodies go to the shared Leaf
 * response parser. The list is cleared once, on the first reply this instance parses.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.LinkedList;

/**
 * 获取所有5E提醒
 */
public class GetRemind extends Leaf {

    /**
     * Set in the constructor and dropped after the first parse. Each new GetRemind therefore
     * starts from an empty list, while its later replies append to it.
     */
    private boolean clearRemindList;// 是否需要清除

    public GetRemind(IBluetoothResultCallback iBluetoothResultCallback) {
        super(iBluetoothResultCallback, (byte) 0x20);
        super.setContent(new byte[]{0x01});
        this.clearRemindList = true;
    }

    @Override
    public int parse6EBytesArray(int cNum, byte commandCode, byte[] content) {
        if (clearRemindList) {
            if (bluetoothVar != null && bluetoothVar.reminderBTDataList != null) bluetoothVar.reminderBTDataList.clear();
            clearRemindList = false;
        }
        int result;
        switch (commandCode) {
            case 0x01:
                // This test reads content[1], so a 0x01 reply needs at least two body bytes.
                if (content[0] == 0x20 && content[1] == 0x01) {
                    result = 0;
                } else {
                    result = parse6EResponseByteArray(commandCode, content, (byte) 0x20);
                }
                break;
            case 0x11:
                if (bluetoothVar == null) {
                    result = -4;
                    break;
                }
                result = -1;
                if (cNum > 0) {
                    // An empty list is also swapped for a fresh LinkedList, so a null list never
                    // reaches the add below.
                    if (bluetoothVar.reminderBTDataList == null || bluetoothVar.reminderBTDataList.size() == 0) bluetoothVar.reminderBTDataList = new LinkedList<>();
                    ReminderBT dis = new ReminderBT();
                    // Bytes 0 to 3 are read unsigned as type, hour, minute and cycle. Each decoded
                    // reminder is marked enabled.
                    int type = content[0] & 0xff;
                    dis.type = ParseUtil.getNewReminderType(type);
                    dis.hour = content[1] & 0xff;
                    dis.min = content[2] & 0xff;
                    dis.cycle = content[3] & 0xff;
                    dis.enable = true;
                    bluetoothVar.reminderBTDataList.add(dis);
                    result = 6;
                }
                break;
            default:
                if (bluetoothVar == null) {
                    result = -4;
                } else {
                    result = 2;
                }
                break;
        }
        return result;
    }
}
