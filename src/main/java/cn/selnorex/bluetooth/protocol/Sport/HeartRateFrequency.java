/*
 * Builds the 0x5C heart-rate frequency command, either as a query or as a set request, and stores
 * the one-byte reply in shared state.
 */
package cn.selnorex.bluetooth.protocol.Sport;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

public class HeartRateFrequency extends Leaf
{
    /**
     * Sub-command 0x70 sends content70 encoded into contentLen bytes.
     */
    public HeartRateFrequency(IBluetoothResultCallback bluetoothResultInterface, int contentLen, int content70)
    {
        super(bluetoothResultInterface, (byte) 0x5C, (byte) 0x70);
        byte[] contentLenArray = ParseUtil.intToByteArray(contentLen, 2);
        byte[] content = ParseUtil.intToByteArray(content70, contentLen);
        super.setContentLen(contentLenArray);
        super.setContent(content);
    }

    /**
     * Sub-command 0x71 sends only the frequency byte. The length field takes contentLen as given,
     * regardless of that one-byte content.
     */
    public HeartRateFrequency(IBluetoothResultCallback bluetoothResultInterface, int contentLen, byte heartRateFrequency)
    {
        super(bluetoothResultInterface, (byte) 0x5C, (byte) 0x71);
        byte[] contentLenArray = ParseUtil.intToByteArray(contentLen, 2);
        byte[] content = new byte[] { heartRateFrequency };
        super.setContentLen(contentLenArray);
        super.setContent(content);
    }

    @Override
    public int parse80BytesArray(int valueLen, byte[] value)
    {
        int ret = -1;
        if (bluetoothVar == null)
        {
            ret = -4;
        }
        else
        {
            // Any other reply length leaves shared state untouched and returns -1.
            if (valueLen == 1)
            {
                bluetoothVar.heartRateFrequency = value[0];
                // Java bytes are signed, so auto tracking reads as on only for 1 to 127. Zero and
                // raw values 0x80 and above count as off.
                bluetoothVar.heartRateAutoTrackSwitch = bluetoothVar.heartRateFrequency > 0;
                ret = 0;
            }
        }

        return ret;
    }

}
