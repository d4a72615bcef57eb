/*
 * Requests photo attributes by index, sends a date with a name and ID, and parses a reply in the
 * same layout into bluetoothVar's date string, name and ID. Both directions use a two-byte year,
 * then month, day, name length and ID length, then the name and ID bytes.
 */
package cn.selnorex.bluetooth.protocol.Extend;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

public class OTAPhotoAttribute extends Leaf
{

	public OTAPhotoAttribute(IBluetoothResultCallback iBluetoothResultCallback, int len, int index)
	{
		super(iBluetoothResultCallback, (byte) 0xe5, (byte) 0x70);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(len, 2);
		// The index is encoded into len bytes, so the body length matches the declared length.
		byte[] contentByteArray = ParseUtil.intToByteArray(index, len);

		super.setContentLen(contentLenByteArray);
		super.setContent(contentByteArray);
	}

	public OTAPhotoAttribute(IBluetoothResultCallback iBluetoothResultCallback, int len, byte[] year, byte month, byte day, byte[] ownName, byte[] photoID)
	{
		super(iBluetoothResultCallback, (byte) 0xe5, (byte) 0x71);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(len, 2);
		byte[] contentByteArray = new byte[len];

		System.arraycopy(year, 0, contentByteArray, 0, 2);
		contentByteArray[2] = month;
		contentByteArray[3] = day;

		// Each length is stored in a single byte. len must be at least 6 plus both lengths, or the
		// copies below throw.
		contentByteArray[4] = (byte) ownName.length;
		contentByteArray[5] = (byte) photoID.length;

		System.arraycopy(ownName, 0, contentByteArray, 6, ownName.length);
		System.arraycopy(photoID, 0, contentByteArray, 6 + ownName.length, photoID.length);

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

		if(arr == null || arr.length < 6)
		{
			return -1;
		}

		int year = (int) ParseUtil.bytesToLong(arr, 0, 1);
		// Month and day are single bytes, and the date string has no zero padding, so month 3
		// appears as 3, not 03.
		int month = (int) ParseUtil.bytesToLong(arr, 2, 2);
		int day = (int) ParseUtil.bytesToLong(arr, 3, 3);

		bluetoothVar.photoDateTime = year + "-" + month + "-" + day;

		int nameLen = (int) ParseUtil.bytesToLong(arr, 4, 4);
		int photoIDLen = (int) ParseUtil.bytesToLong(arr, 5, 5);

		// Example: a 10-byte reply with a name length of 3 allows an ID of at most 1 byte; the
		// name is indices 6 to 8 and the ID is index 9.
		if(nameLen < 0 || photoIDLen < 0 || nameLen > arr.length - 6 || photoIDLen > arr.length - 6 - nameLen)
		{
			return -1;
		}

		byte[] photoName = new byte[nameLen];
		byte[] photoID = new byte[photoIDLen];

		System.arraycopy(arr, 6, photoName, 0, photoName.length);
		System.arraycopy(arr, 6 + photoName.length, photoID, 0, photoID.length);

		// The bytes are decoded with the platform default charset.
		bluetoothVar.photoName = new String(photoName);
		bluetoothVar.photoID = new String(photoID);

		return 0;
	}
}
