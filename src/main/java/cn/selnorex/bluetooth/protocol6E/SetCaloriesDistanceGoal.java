/*
 * Sets a step, distance or calorie goal under command 0xA2 with a five-byte payload: a type byte,
 * then the goal as four bytes from ParseUtil.intToByteArray. The caller's type code is mapped to
 * the device's type byte before packing, and replies are checked by parse6EResponseByteArray.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 设置卡路里或距离目标
 */

public class SetCaloriesDistanceGoal extends Leaf
{
    private static final String TAG = "SetCaloriesDistanceGoal";

    /**
     * 设置卡路里或距离目标
     *
     * @param targetType              1 步数 2 距离 3 卡路里
     * @param goalValue               目标值
     */
    public SetCaloriesDistanceGoal(IBluetoothResultCallback bluetoothResultCallback, int targetType,
                                   int goalValue)
    {
        super(bluetoothResultCallback,(byte) 0xA2);
        byte[] bContent = new byte[5];
        // The type byte defaults to 0x01, so any targetType other than 1, 2 or 3 is sent as a step
        // goal.
        byte bType = 0x01;
        switch (targetType)
        {
            case 1://步数
                bType = 0x01;
                break;
            case 2://距离
                bType = 0x02;
                LogUtil.i(TAG, "\u8bbe\u7f6e\u8ddd\u79bb:" + goalValue);
                break;
            case 3:// 卡路里
                // Calories map to 0x06 rather than 3. For targetType 3 and goal 500, the payload
                // is 0x06 followed by the four bytes of 500.
                bType = 0x06;
                break;
        }
        byte[] bValue = ParseUtil.intToByteArray(goalValue, 4);
        bContent[0] = bType;
        System.arraycopy(bValue, 0, bContent, 1, bValue.length);
        super.setContent(bContent);
    }

    @Override
    public int parse6EBytesArray(int len, byte command, byte[] contents)
    {
        return parse6EResponseByteArray(command, contents, (byte) 0xA2);
    }
}
