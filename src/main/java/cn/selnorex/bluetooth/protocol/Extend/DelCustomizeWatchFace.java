package cn.selnorex.bluetooth.protocol.Extend;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 删除自定义表盘: the face named by the CRC-16 of its picture.
 */
public class DelCustomizeWatchFace extends Leaf
{

	public DelCustomizeWatchFace(IBluetoothResultCallback iBluetoothResultCallback, byte[] CRCArray)
	{
		super(iBluetoothResultCallback, (byte) 0xdd, (byte) 0x71);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(2, 2);
		byte[] contentByteArray = new byte[]{CRCArray[0], CRCArray[1]};

		super.setContentLen(contentLenByteArray);
		super.setContent(contentByteArray);
	}
}
