/*
 * Sends command 0x0D whose whole payload is the step goal converted to four bytes by
 * ParseUtil.intToByteArray, with no type byte in front. The reply is checked through
 * parse6EResponseByteArray.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

public class SetStepGoal extends Leaf
{
    public SetStepGoal(IBluetoothResultCallback bluetoothResultCallback, int stepGoal)
    {
        super(bluetoothResultCallback, (byte) 0x0D);
        byte[] bContent = ParseUtil.intToByteArray(stepGoal, 4);
        super.setContent(bContent);
    }

    @Override
    public int parse6EBytesArray(int len, byte command, byte[] contents)
    {
        return parse6EResponseByteArray(command, contents, (byte) 0x0D);
    }
}
