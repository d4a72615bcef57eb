/*
 * Queries one item of device identity with command byte 0x03 and a one-byte selector. The answer
 * is stored in bluetoothVar according to the reply code: 0x02 as a hex string, 0x04 and 0x08 as
 * ASCII text, and 0x09 as dot-joined numbers. A reply code outside these four stores nothing but
 * still returns 0.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.Arrays;

public class DeviceVersion extends Leaf {
    private static final String TAG = "DeviceVersion";

    public DeviceVersion(IBluetoothResultCallback iBluetoothResultCallback, byte versionData) {
        super(iBluetoothResultCallback, (byte) 0x03);
        super.setContent(new byte[]{versionData});
    }

    @Override
    public int parse6EBytesArray(int cNum, byte commandCode, byte[] content) {
        LogUtil.i(TAG, "parse6EBytesArray:" + ParseUtil.byteArrayToHexString(content));
        // Returns -4 with no shared state and 1 for an empty reply. Otherwise it returns 0 after
        // the switch, or -1 if decoding throws.
        int result;
        if (bluetoothVar == null) {
            result = -4;
        } else {
            result = -1;
            if (cNum > 0) {
                try {
                    switch (commandCode) {
                        case 0x02:
                            bluetoothVar.deviceType = ParseUtil.byteArrayToHexString(content);// 获取设备类型
                            break;
                        case 0x04:
                            // Only the first cNum bytes are decoded. If cNum exceeds the content
                            // length, Arrays.copyOfRange throws, and the catch leaves the result
                            // at -1.
                            String watchID = new String(Arrays.copyOfRange(content, 0, cNum), "US-ASCII");
                            bluetoothVar.watchID = watchID;// 获取手表ID
                            break;
                        case 0x08:
                            String asString = new String(Arrays.copyOfRange(content, 0, cNum), "US-ASCII");
                            bluetoothVar.hardwareVersion = asString;// 获取硬件版本号
                            break;
                        case 0x09:
                            String test93 = "";
                            // Each byte is written as a signed decimal with a trailing dot, and
                            // the last dot is then cut off, so bytes 1, 2 and 15 give "1.2.15".
                            // This case walks the whole array rather than the first cNum bytes.
                            for (byte b : content) {
                                test93 += ((int) b) + ".";
                            }
                            bluetoothVar.softVersion = test93.substring(0, test93.length() - 1);// 获取软件版本号
                            LogUtil.i(TAG, "blutoothVar.softVersion:" + bluetoothVar.softVersion);
                            break;
                    }

                    result = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result = 1;
            }
        }
        return result;
    }
}
