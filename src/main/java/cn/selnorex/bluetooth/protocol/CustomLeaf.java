/*
 * Rebuilds a command from a raw frame by taking the command code, action, two length bytes and
 * body from fixed offsets. Whatever reply body comes back is stored in the shared bluetoothVar.
 */
package cn.selnorex.bluetooth.protocol;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;

public class CustomLeaf extends Leaf
{
	public CustomLeaf(IBluetoothResultCallback iBluetoothResultCallback, byte[] dataArray, boolean isSuport8001, boolean isRet8001WaitRet8002)
	{
		super(iBluetoothResultCallback);
		// Frames of six bytes or fewer are ignored, leaving the object as the base constructor
		// made it.
		if(dataArray == null || dataArray.length <= 6)
			return;

		setCommandCode(dataArray[1]);
		setAction(dataArray[2]);

		byte[] contentLenByte = new byte[2];
		System.arraycopy(dataArray, 3, contentLenByte, 0, contentLenByte.length);

		// The body runs from index 5 up to, but not including, the last byte, so a 10-byte frame
		// yields indices 5 to 8.
		byte[] contentByte = new byte[dataArray.length - 6];
		System.arraycopy(dataArray, 5, contentByte, 0, contentByte.length);

		setContentLen(contentLenByte);
		setContent(contentByte);
		setIs8001WaitFor8002Response(isRet8001WaitRet8002);

		if(!isSuport8001)
		{
			super.setBluetoothSendType(1);
			super.setActiveCommand(false);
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

		bluetoothVar.customResponseByteArray = arr;

		return 0;
	}
}
