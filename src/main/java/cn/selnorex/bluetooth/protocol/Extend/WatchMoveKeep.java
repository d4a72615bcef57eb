/*
 * Builds hand-movement requests. One has a type byte followed by angle bytes. The other has three
 * time bytes and optional colour and brightness, sent under code 0xb8 or 0xd8 depending on
 * isSupport2A29. When the reply's first byte is zero, parsing keeps its bytes after the first two.
 */
package cn.selnorex.bluetooth.protocol.Extend;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

public class WatchMoveKeep extends Leaf
{

	public WatchMoveKeep(IBluetoothResultCallback iBluetoothResultCallback, int len, int type, byte[] angelValue)
	{
		super(iBluetoothResultCallback, (byte) 0xb8, (byte) 0x70);
		byte[] contentLenByteArray = ParseUtil.intToByteArray(len, 2);
		// len must be at least 1 plus the angle length.
		byte[] contentByteArray = new byte[len];

		contentByteArray[0] = (byte) type;

		if(angelValue != null && angelValue.length > 0)
			System.arraycopy(angelValue, 0, contentByteArray, 1, angelValue.length);

		super.setContentLen(contentLenByteArray);
		super.setContent(contentByteArray);
	}

	public WatchMoveKeep(IBluetoothResultCallback iBluetoothResultCallback, int len, int hour, int min, int sec, byte r1, byte g1, byte b1, byte horizontalSreenBrightness, boolean isSupport2A29)
	{
		super(iBluetoothResultCallback, isSupport2A29 ? (byte) 0xb8 : (byte) 0xd8, (byte) 0x71);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(len, 2);
		// len must be at least 7 when sec is 4, and at least 3 otherwise.
		byte[] contentByteArray = new byte[len];

		contentByteArray[0] = (byte) hour;
		contentByteArray[1] = (byte) min;
		contentByteArray[2] = (byte) sec;
		// colour and brightness are only sent when the third byte is 4
		if(sec == 4)
		{
			contentByteArray[3] = r1;
			contentByteArray[4] = g1;
			contentByteArray[5] = b1;
			contentByteArray[6] = horizontalSreenBrightness;
		}

		super.setContentLen(contentLenByteArray);
		super.setContent(contentByteArray);
	}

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

		// A non-zero first byte stores nothing but still returns 0. The copy size comes from
		// arr.length, not dataLen, so a 2-byte reply gives an empty ciphertextArray.
		if(arr[0] == 0x00)
		{
			bluetoothVar.ciphertextArray = new byte[arr.length - 2];
			System.arraycopy(arr, 2, bluetoothVar.ciphertextArray, 0, bluetoothVar.ciphertextArray.length);
		}
		return 0;
	}

}
