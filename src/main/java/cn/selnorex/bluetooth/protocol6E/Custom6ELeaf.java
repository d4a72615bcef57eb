/*
 * Wraps a caller-built raw frame as a 6E-protocol leaf, taking the command byte from index 2 and
 * the body from the bytes after it, minus the final byte.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;

public class Custom6ELeaf extends Leaf {
    public Custom6ELeaf(IBluetoothResultCallback callback, byte[] data,boolean is8001WaitFor8002Response) {
        super(callback);

        // A frame of four bytes or fewer sets no command, body or 6E flag. A 6-byte frame gives a
        // body of 6 - 4 = 2 bytes, data[3] and data[4].
        if (data.length > 4) {
            super.setIs6EProtocol(true);
            super.setCommandCode(data[2]);
            byte[] bContent = new byte[data.length - 4];
            System.arraycopy(data, 3, bContent, 0, bContent.length);
            super.setContent(bContent);
            super.setIs8001WaitFor8002Response(is8001WaitFor8002Response);
        }
    }
}
