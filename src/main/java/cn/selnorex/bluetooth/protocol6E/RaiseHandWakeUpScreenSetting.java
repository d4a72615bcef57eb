/*
 * Reads or writes one device switch under command 0x57. The callback-only constructor sends the
 * single byte 3, and the other constructor sends the caller's switch code. A one-byte reply is
 * stored as the current state in bluetoothVar.raiseWakeSwitch, and longer replies go to
 * parse6EResponseByteArray.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

public class RaiseHandWakeUpScreenSetting extends Leaf
{
    private static final String TAG = "RaiseHandWakeUpScreenSetting";

    /**
     * 获取抬手亮屏设置
     */
    public RaiseHandWakeUpScreenSetting(IBluetoothResultCallback bluetoothResultCallback)
    {
        super(bluetoothResultCallback,(byte)0x57);
        super.setContent(new byte[]{3});
    }

    /**
     * 设置抬手亮屏设置
     */
    public RaiseHandWakeUpScreenSetting(IBluetoothResultCallback bluetoothResultCallback,byte switchCode)
    {
        super(bluetoothResultCallback,(byte)0x57);
        super.setContent(new byte[]{switchCode});
    }

    @Override
    public int parse6EBytesArray(int len, byte command, byte[] contents)
    {
        int result = 0;
        LogUtil.i(TAG,"parse6EBytesArray->contents:" + ParseUtil.byteArrayToHexString(contents));
        if(bluetoothVar != null)
        {
            // A one-byte reply sets the switch to true only when that byte is 0x01. Any other
            // value, such as 0x00 or 0x03, stores false.
            if(contents.length == 1)
            {
                bluetoothVar.raiseWakeSwitch = (contents[0] == 0x01);
                result = 0;
            }else {
                result = parse6EResponseByteArray(command, contents, (byte) 0x57);
            }
        }else
        {
            // Returns -4 when there is no bluetoothVar to store into.
            result = -4;
        }
        return result;
    }
}
