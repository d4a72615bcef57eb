/*
 * Sends command byte 0x32 with the caller's data type as a one-byte body, cut to its low 8 bits,
 * and passes the reply to the shared Leaf response parser.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;

public class DeleteSportSleepData extends Leaf {
    public DeleteSportSleepData(IBluetoothResultCallback iBluetoothResultCallback, int dataType) {
        super(iBluetoothResultCallback, (byte) 0x32);
        super.setContent(new byte[]{(byte) dataType});
    }

    @Override
    public int parse6EBytesArray(int cNum, byte commandCode, byte[] content) {
        return parse6EResponseByteArray(commandCode, content, (byte) 0x32);
    }
}
