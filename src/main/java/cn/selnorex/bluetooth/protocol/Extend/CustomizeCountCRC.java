/*
 * Builds two requests under command code 0xda: one carries a single version byte, the other a
 * count byte followed by CRC bytes. The reply is parsed into a count and a list of two-byte CRC
 * values kept in bluetoothVar.
 */
package cn.selnorex.bluetooth.protocol.Extend;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

public class CustomizeCountCRC extends Leaf
{

	public CustomizeCountCRC(IBluetoothResultCallback iBluetoothResultCallback, int len, int uapkVersion)
	{
		super(iBluetoothResultCallback, (byte) 0xda, (byte) 0x70);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(len, 2);
		byte[] contentByteArray = ParseUtil.intToByteArray(uapkVersion, 1);

		super.setContentLen(contentLenByteArray);
		super.setContent(contentByteArray);
	}

	/**
	 * 参数一：内容长度，参数二：写在首字节的个数，参数三：CRC值数组
	 */
	public CustomizeCountCRC(IBluetoothResultCallback iBluetoothResultCallback, int len, byte count, byte[] CRCArray)
	{
		super(iBluetoothResultCallback, (byte) 0xda, (byte) 0x71);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(len, 2);
		// len must cover the count byte plus every CRC byte, or the copy below throws; any bytes
		// beyond them stay zero.
		byte[] contentByteArray = new byte[len];
		contentByteArray[0] = count;
		if(CRCArray.length > 0)
			System.arraycopy(CRCArray, 0, contentByteArray, 1, CRCArray.length);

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

		// The first byte is read unsigned, so 0xFF gives 255.
		bluetoothVar.customizeCount = (arr[0] & 0xff);

		// the remaining bytes are 2-byte CRC values
		if(dataLen > 1 && (dataLen - 1) % 2 == 0)
		{
			int size = (dataLen - 1) / 2;

			bluetoothVar.customizeCRC = new int[size];

			for(int i = 0; i < size; i++)
			{
				bluetoothVar.customizeCRC[i] = (int) ParseUtil.bytesToLong(arr, 1 + i * 2, 1 + (i * 2 + 1));
			}

		}

		return 0;
	}
}
