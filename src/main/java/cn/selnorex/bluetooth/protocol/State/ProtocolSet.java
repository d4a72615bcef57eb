/*
 * Sends command 0x9a with caller-supplied content and passes any non-empty reply to ProtocolUnit,
 * which parses it into the shared bluetoothVar.
 */
package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;
import cn.selnorex.bluetooth.util.ProtocolUnit;

public class ProtocolSet extends Leaf {

    public ProtocolSet(IBluetoothResultCallback callback, int length, boolean check, byte[] args) {
        // check picks the second header byte: 0x70 when true, 0x71 when false.
        super(callback, (byte) 0x9a, check ? (byte) 0x70 : (byte) 0x71);
        byte[] contentLen = ParseUtil.intToByteArray(length, 2);
        // length only fills the two-byte length field. args is stored as given, and nothing checks
        // that its size matches length.
        super.setContentLen(contentLen);
        super.setContent(args);
    }

    @Override
    public int parse80BytesArray(final int length, final byte[] args) {
        int temp = -1;
        if (bluetoothVar == null) {
            temp = -4;
        } else if (length > 0) {
            ProtocolUnit.INSTANCE.parseByteArray(bluetoothVar, args);
            temp = 0;
        }
        return temp;
    }
}
