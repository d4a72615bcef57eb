/*
 * Reads and sets hand positions under command code 0xef. Action 0x70 sends a type encoded in len
 * bytes, and action 0x71 sends four two-byte values. Replies are parsed into the same four values
 * in bluetoothVar.
 */
package cn.selnorex.bluetooth.protocol.Extend;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

public class WatchPointerPosition extends Leaf
{

	public WatchPointerPosition(IBluetoothResultCallback iBluetoothResultCallback, int len, int type)
	{
		super(iBluetoothResultCallback, (byte) 0xef, (byte) 0x70);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(len, 2);
		byte[] contentByteArray = ParseUtil.intToByteArray(type, len);

		super.setContentLen(contentLenByteArray);
		super.setContent(contentByteArray);
	}

	public WatchPointerPosition(IBluetoothResultCallback iBluetoothResultCallback, int len, byte[] minCurrentArray, byte[] hourCurrentArray, byte[] minOffsetArray, byte[] hourOffsetArray)
	{
		super(iBluetoothResultCallback, (byte) 0xef, (byte) 0x71);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(len, 2);
		// len must be at least 8. Each source array needs at least two bytes, and only its first
		// two are copied.
		byte[] contentByteArray = new byte[len];

		System.arraycopy(minCurrentArray, 0, contentByteArray, 0, 2);
		System.arraycopy(hourCurrentArray, 0, contentByteArray, 2, 2);
		System.arraycopy(minOffsetArray, 0, contentByteArray, 4, 2);
		System.arraycopy(hourOffsetArray, 0, contentByteArray, 6, 2);

		super.setContentLen(contentLenByteArray);
		super.setContent(contentByteArray);
	}

	@Override
	public int parse80BytesArray(int dataLen, byte[] arr)
	{
		if(bluetoothVar == null)
		{
			return -4;
		}

		if(dataLen <= 0)
		{
			return -1;
		}

		// The reply layout mirrors the sent body: minute current at 0-1, hour current at 2-3,
		// minute offset at 4-5 and hour offset at 6-7. arr must therefore hold eight bytes.
		bluetoothVar.minCurPosition = (int) ParseUtil.bytesToLong(arr, 0, 1);
		bluetoothVar.hourCurPosition = (int) ParseUtil.bytesToLong(arr, 2, 3);
		bluetoothVar.minOffsetPosition = (int) ParseUtil.bytesToLong(arr, 4, 5);
		bluetoothVar.hourOffsetPosition = (int) ParseUtil.bytesToLong(arr, 6, 7);
		return 0;
	}
}
