/*
 * Starts a firmware upgrade under command 0x1C with a 26-byte payload. It holds the oid version
 * byte, the bid version byte, a four-byte file size, then the hardware version bytes from index 6,
 * with unused tail bytes left zero. The reply is checked by parse6EResponseByteArray.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

public class UpgradeMode extends Leaf
{
    public UpgradeMode(IBluetoothResultCallback bluetoothResultCallback, int oidVersion,
                       int bidVersion, int filesize, String hardwareVersion)
    {
        super(bluetoothResultCallback,(byte) 0x1C);
        byte[] bContent = new byte[26];
        bContent[0] = (byte) oidVersion;
        bContent[1] = (byte) bidVersion;
        byte[] bFilesize = ParseUtil.intToByteArray(filesize, 4);
        System.arraycopy(bFilesize, 0, bContent, 2, bFilesize.length);
        // getBytes() here uses the platform default charset.
        byte[] tempHardwareVersion = hardwareVersion.getBytes();
        System.arraycopy(tempHardwareVersion, 0, bContent, 6, tempHardwareVersion.length);
        super.setContent(bContent);
    }

    @Override
    public int parse6EBytesArray(int len, byte command, byte[] contents)
    {
        return parse6EResponseByteArray(command, contents, (byte) 0x1C);
    }
}
