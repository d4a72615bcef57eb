/*
 * Requests the watch identifier with command 0x04 and payload 0x01, then reads the first len reply
 * bytes as a US-ASCII string into bluetoothVar.watchID. It returns -4 without bluetoothVar, 2 for
 * another command byte, 1 for an empty reply, -1 if decoding throws, and 0 on success.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;

import java.util.Arrays;

/**
 * 获取手表芯片唯一序列号
 */

public class WatchID extends Leaf {
    public WatchID(IBluetoothResultCallback bluetoothResultCallback) {
        super(bluetoothResultCallback, (byte) 0x04);
        super.setContent(new byte[]{0x01});
    }

    @Override
    public int parse6EBytesArray(int len, byte command, byte[] contents) {
        int result;
        if (bluetoothVar == null) {
            result = -4;
        }else if(command != (byte) 0x04)
        {
            result = 2;
        } else {
            // The result starts at -1, so an exception during decoding returns -1.
            result = -1;
            if (len > 0) {
                try {
                    String watchID = new String(Arrays.copyOfRange(contents, 0, len), "US-ASCII");
                    bluetoothVar.watchID = watchID;
                    LogUtil.i(TAG, "watchID : " + watchID);
                    result = 0;
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }else
            {
                result = 1;
            }
        }
        return result;
    }
}
