/*
 * Builds command 0x94 messages and reads back a one-byte reply. The two constructors differ in the
 * second byte handed to Leaf and in how the content is encoded. parse80BytesArray writes the reply
 * into the shared bluetoothVar.
 */
package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 配对状态通知
 */
public class BindEnd extends Leaf {

    public BindEnd(IBluetoothResultCallback callback, int contentLength, int content) {
        super(callback, (byte) 0x94, (byte) 0x70);
        byte[] contentLen = ParseUtil.intToByteArray(contentLength, 2);
        // The int is spread over contentLength bytes, so contentLength also decides how many
        // content bytes are sent.
        byte[] contentExp = ParseUtil.intToByteArray(content, contentLength);
        super.setContentLen(contentLen);
        super.setContent(contentExp);
    }

    public BindEnd(IBluetoothResultCallback callback, int contentLength, byte content) {
        super(callback, (byte) 0x94, (byte) 0x71);
        byte[] contentLen = ParseUtil.intToByteArray(contentLength, 2);
        byte[] contentExp = new byte[1];
        contentExp[0] = content;
        super.setContentLen(contentLen);
        super.setContent(contentExp);
    }

    @Override
    public int parse80BytesArray(final int length, final byte[] args) {
        int temp = -1;
        if (bluetoothVar == null) {
            temp = -4;
        } else if (length == 1){
            bluetoothVar.initFlag = (args[0] & 0xff) == 0x01;
            temp = 0;
        }
        return temp;
    }
}
