/*
 * Builds one photo data packet under command code 0xe4 whose body is the index bytes, then the
 * data bytes, then the CRC bytes, laid end to end.
 */
package cn.selnorex.bluetooth.protocol.Extend;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

public class OTAPhoto extends Leaf
{
	public OTAPhoto(IBluetoothResultCallback iBluetoothResultCallback, int dataLen, byte[] dataIndex, byte[] dataArray, byte[] crcArray)
	{
		super(iBluetoothResultCallback, (byte) 0xe4, (byte) 0x71);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(dataLen, 2);
		// dataLen must be at least the three lengths added together, for example 2 + 16 + 2 = 20;
		// any spare bytes stay zero.
		byte[] contentByteArray = new byte[dataLen];

		System.arraycopy(dataIndex, 0, contentByteArray, 0, dataIndex.length);
		System.arraycopy(dataArray, 0, contentByteArray, dataIndex.length, dataArray.length);
		System.arraycopy(crcArray, 0, contentByteArray, dataIndex.length + dataArray.length, crcArray.length);

		super.setContentLen(contentLenByteArray);
		super.setContent(contentByteArray);
	}
}
