/*
 * Passes caller bytes through under command code 0xe3 and stores the reply bytes in
 * bluetoothVar.transparentData.
 */
package cn.selnorex.bluetooth.protocol.Extend;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

public class SendTransparentCommand extends Leaf
{
	public SendTransparentCommand(IBluetoothResultCallback iBluetoothResultCallback, int dataLen, byte[] dataArray, boolean isResponse)
	{
		super(iBluetoothResultCallback, (byte) 0xe3, (byte) 0x70);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(dataLen, 2);
		// The caller's array becomes the body as is, while dataLen is sent as the declared length
		// regardless of that array's size.
		byte[] contentByteArray = dataArray;

		super.setContentLen(contentLenByteArray);
		super.setContent(contentByteArray);

		// The action stays 0x70 for a response and becomes 0x71 otherwise.
		if(!isResponse)
		{
			super.setAction((byte) 0x71);
		}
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

		// The array is stored by reference, not copied.
		bluetoothVar.transparentData = arr;

		return 0;
	}
}
