/*
 * Builds a command 0x13 request whose five-byte payload is a one-byte usage-habits value followed
 * by the step target as four bytes from ParseUtil.intToByteArray. The reply is checked by
 * parse6EResponseByteArray against the same command byte.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

public class InitSetting extends Leaf
{
    public InitSetting(IBluetoothResultCallback bluetoothResultCallback, int usageHabitsValue,
                       int stepTarget)
    {
        super(bluetoothResultCallback, (byte) 0x13);
        byte[] bContent = new byte[5];
        bContent[0] = (byte) usageHabitsValue;
        byte[] bStepGoal = ParseUtil.intToByteArray(stepTarget, 4);
        // The step target fills bytes 1 to 4, right after the habit byte.
        System.arraycopy(bStepGoal, 0, bContent, 1, bStepGoal.length);
        super.setContent(bContent);
    }
    @Override
    public int parse6EBytesArray(int len, byte command, byte[] contents)
    {
        return parse6EResponseByteArray(command, contents, (byte) 0x13);
    }
}
