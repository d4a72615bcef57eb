/*
 * Reads or sets the inactivity reminder with command byte 0x43 and a nine-byte body. The
 * one-argument constructor sends nine zeros. The other sends 1, then cycle, interval, start time,
 * end time and a two-byte step threshold. A 0x1D reply of at least eight bytes fills the
 * inactivity fields in bluetoothVar and returns 0. A 0x01 reply starting with 0x43 and a shorter
 * 0x1D reply go to the shared Leaf response parser, and other codes return 2.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 设置/读取久坐提示
 */
public class InactivityAlert extends Leaf {

    public InactivityAlert(IBluetoothResultCallback iBluetoothResultCallback) {
        super(iBluetoothResultCallback, (byte) 0x43);
        super.setContent(new byte[9]);
    }

    public InactivityAlert(IBluetoothResultCallback iBluetoothResultCallback, int cycle, int interval, int startHour, int startMin, int endHour, int endMin, int stepValue) {
        super(iBluetoothResultCallback, (byte) 0x43);
        byte[] bContent = new byte[9];
        // Byte 0 is 1 here but 0 in the one-argument constructor.
        bContent[0] = 1;
        bContent[1] = (byte) cycle;
        bContent[2] = (byte) interval;
        bContent[3] = (byte) startHour;
        bContent[4] = (byte) startMin;
        bContent[5] = (byte) endHour;
        bContent[6] = (byte) endMin;
        byte[] bStep = ParseUtil.intToByteArray(stepValue, 2);
        System.arraycopy(bStep, 0, bContent, 7, bStep.length);
        super.setContent(bContent);
    }

    @Override
    public int parse6EBytesArray(int cNum, byte commandCode, byte[] content) {
        int result;
        if (bluetoothVar == null) {
            result = -4;
        } else if ((commandCode == 0x01 && content[0] == 0x43) || commandCode == 0x1D) {
            result = 0;
            if (commandCode == 0x1D && cNum >= 0x08) {
                // The top bit of byte 0 is the switch and the low seven bits are the cycle, so
                // 0x85 gives on with cycle 5.
                bluetoothVar.inactivityAlertSwitch = (content[0] & 0x80) > 0;
                bluetoothVar.inactivityAlertCycle = content[0] & 0x7F;
                bluetoothVar.inactivityAlertInterval = content[1] & 0xFF;
                bluetoothVar.inactivityAlertStartHour = content[2] & 0xFF;
                bluetoothVar.inactivityAlertStartMin = content[3] & 0xFF;
                bluetoothVar.inactivityAlertEndHour = content[4] & 0xFF;
                bluetoothVar.inactivityAlertEndMin = content[5] & 0xFF;
                // Bytes 6 and 7 hold the step threshold.
                bluetoothVar.inactivityAlertStep = (int) ParseUtil.bytesToLong(content, 6, 7);
            } else {
                result = parse6EResponseByteArray(commandCode, content, (byte) 0x43);
            }
        } else {
            result = 2;
        }
        return result;
    }
}
