/*
 * Queries or sets a brightness level under command 0x58. The query payload is 0x70 followed by 0,
 * and the set payload is 0x71 followed by the new value. A one-byte reply is stored as the current
 * level in bluetoothVar.screenBrightness, and any other length goes to parse6EResponseByteArray.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

public class ScreenBrightnessSetting extends Leaf
{
    private static final String TAG = "ScreenBrightnessSetting";

    /**
     * 获取屏幕亮度设置
     */
    public ScreenBrightnessSetting(IBluetoothResultCallback bluetoothResultCallback)
    {
        super(bluetoothResultCallback, (byte) 0x58);
        super.setContent(new byte[]{0x70, 0});
    }

    /**
     * 设置屏幕亮度设置
     */
    public ScreenBrightnessSetting(IBluetoothResultCallback bluetoothResultCallback,
                                   byte screenBrightnessValue)
    {
        super(bluetoothResultCallback, (byte) 0x58);
        super.setContent(new byte[]{0x71, screenBrightnessValue});
    }

    @Override
    public int parse6EBytesArray(int len, byte command, byte[] contents)
    {
        LogUtil.i(TAG,"parse6EBytesArray->contents:" + ParseUtil.byteArrayToHexString(contents));
        int result;
        if (bluetoothVar == null)
        {
            result = -4;
        } else
        {
            // The result starts at 1, so a one-byte reply outside 0 to 4 returns 1 and leaves
            // screenBrightness unchanged. For example, a reply of 0x05 returns 1.
            result = 1;
            if (contents.length == 1)
            {
                // 亮度值范围 0-4
                if (contents[0] >= 0x00 && contents[0] <= 0x04)
                {
                    bluetoothVar.screenBrightness = contents[0];
                    result = 0;
                }
            } else
            {
                result = parse6EResponseByteArray(command, contents, (byte) 0x58);
            }
        }
        return result;
    }
}
