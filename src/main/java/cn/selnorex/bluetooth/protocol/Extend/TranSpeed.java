package cn.selnorex.bluetooth.protocol.Extend;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 设置指针转动速度 (1 正常速度).
 */
public class TranSpeed extends Leaf
{
	public TranSpeed(IBluetoothResultCallback iBluetoothResultCallback, int speedType)
	{
		super(iBluetoothResultCallback, (byte) 0xb9, (byte) 0x71);

		super.setContentLen(ParseUtil.intToByteArray(1, 2));
		super.setContent(new byte[] { (byte) speedType });
	}
}
