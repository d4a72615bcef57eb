/*
 * Builds one movement step request under code 0xb6 or 0xd6, chosen by isSupport2A29. It carries a
 * type byte, a direction byte and a two-byte move value at indices 2 and 3.
 */
package cn.selnorex.bluetooth.protocol.Extend;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

public class WatchMoveOne extends Leaf
{

	public WatchMoveOne(IBluetoothResultCallback iBluetoothResultCallback, int len, int type, int direction, int moveValue, boolean isSupport2A29)
	{
		super(iBluetoothResultCallback, isSupport2A29 ? (byte) 0xb6 : (byte) 0xd6, (byte) 0x71);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(len, 2);
		// len must be at least 4; any extra bytes stay zero.
		byte[] contentByteArray = new byte[len];

		contentByteArray[0] = (byte) type;
		contentByteArray[1] = (byte) direction;

		byte[] moveValueByteArray = ParseUtil.intToByteArray(moveValue, 2);
		System.arraycopy(moveValueByteArray, 0, contentByteArray, 2, moveValueByteArray.length);

		super.setContentLen(contentLenByteArray);
		super.setContent(contentByteArray);
	}
}
