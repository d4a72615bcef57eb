package cn.selnorex.bluetooth.protocol.Extend;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 自定义表盘: a face is named by the CRC-16 of its picture. The read asks the watch for the face
 * with that CRC and gets [编号, 图片地址(4)]: 编号 0 when the watch holds it already, else the number
 * the new face takes and the flash address its picture goes to. The set stores the face's layout:
 * [是否需要传图片, CRC(2), 布局...].
 */
public class CustomizeWatchFace extends Leaf
{

	public CustomizeWatchFace(IBluetoothResultCallback iBluetoothResultCallback, byte[] CRCArray)
	{
		super(iBluetoothResultCallback, (byte) 0xdc, (byte) 0x70);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(2, 2);
		byte[] contentByteArray = new byte[]{CRCArray[0], CRCArray[1]};

		super.setContentLen(contentLenByteArray);
		super.setContent(contentByteArray);
	}

	public CustomizeWatchFace(IBluetoothResultCallback iBluetoothResultCallback, int count, byte isOTA, byte[] CRCArray, byte[] layoutArray)
	{
		super(iBluetoothResultCallback, (byte) 0xdc, (byte) 0x71);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(count, 2);
		byte[] contentByteArray = new byte[count];
		contentByteArray[0] = isOTA;

		contentByteArray[1] = CRCArray[0];
		contentByteArray[2] = CRCArray[1];

		System.arraycopy(layoutArray, 0, contentByteArray, 3, layoutArray.length);

		super.setContentLen(contentLenByteArray);
		super.setContent(contentByteArray);
	}

	public int parse80BytesArray(int dataLen, byte[] arr)
	{
		if(bluetoothVar == null)
		{
			return -4;
		}

		LogUtil.i(TAG, "len : " + dataLen + " contents : " + ParseUtil.byteArrayToHexString(arr));

		if(dataLen < 5)
		{
			return -1;
		}

		bluetoothVar.customizeWatchFaceNumber = (arr[0] & 0xff);
		bluetoothVar.customizeWatchFaceAddress = ParseUtil.bytesToLong(arr, 1, 4);

		return 0;
	}
}
