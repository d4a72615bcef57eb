/*
 * Sends two kinds of request under command code 0xdb and collects a multi-part reply into
 * bluetoothVar.customizeList, adding one Customize entry per incoming frame. crcCount, set by the
 * second constructor, is how many entries must arrive before parsing reports completion. That
 * constructor also empties an existing list so a new exchange starts fresh.
 */
package cn.selnorex.bluetooth.protocol.Extend;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.mode.Customize;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.LinkedList;

public class CustomizeReply extends Leaf
{

	/**
	 * Number of entries expected. With the default 0, the list size never matches after an add, so
	 * parsing keeps returning 3.
	 */
	public int			crcCount			= 0;

	public CustomizeReply(IBluetoothResultCallback iBluetoothResultCallback, int count, byte index, byte action, byte[] CRCArray, byte[] data3)
	{
		super(iBluetoothResultCallback, (byte) 0xdb, (byte) 0x71);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(count, 2);
		// count must be at least 4 plus the length of data3, because index, action and two CRC
		// bytes fill indices 0 to 3. CRCArray needs at least two bytes.
		byte[] contentByteArray = new byte[count];
		contentByteArray[0] = index;
		contentByteArray[1] = action;

		contentByteArray[2] = CRCArray[0];
		contentByteArray[3] = CRCArray[1];

		if(data3 != null)
			System.arraycopy(data3, 0, contentByteArray, 4, data3.length);

		super.setContentLen(contentLenByteArray);
		super.setContent(contentByteArray);
	}

	public CustomizeReply(IBluetoothResultCallback iBluetoothResultCallback, int count, byte result, byte[] arrayCRC, int curCount)
	{
		super(iBluetoothResultCallback, (byte) 0xdb, (byte) 0x70);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(count, 2);
		byte[] contentByteArray = new byte[count];
		contentByteArray[0] = result;

		crcCount = curCount;

		if(bluetoothVar != null)
		{
			if(bluetoothVar.customizeList == null)
				bluetoothVar.customizeList = new LinkedList<Customize>();
			bluetoothVar.customizeList.clear();
		}

		// CRC bytes are copied only when their count is positive and even; otherwise the body
		// holds just the result byte followed by zeros.
		if(arrayCRC != null && arrayCRC.length > 0 && arrayCRC.length % 2 == 0)
			System.arraycopy(arrayCRC, 0, contentByteArray, 1, arrayCRC.length);

		super.setContentLen(contentLenByteArray);
		super.setContent(contentByteArray);
	}

	public int parse80BytesArray(int dataLen, byte[] arr)
	{
		if(bluetoothVar == null)
		{
			return -4;
		}

		if(bluetoothVar.customizeList == null)
			bluetoothVar.customizeList = new LinkedList<Customize>();

		LogUtil.i(TAG, "len : " + dataLen + " contents : " + ParseUtil.byteArrayToHexString(arr));

		if(dataLen <= 0)
		{
			return -1;
		}

		// Each frame holds an index byte, two CRC bytes at indices 1-2, then text from index 3
		// onward.
		int index = (arr[0] & 0xff);
		int crc = (int) ParseUtil.bytesToLong(arr, 1, 2);

		String content = "";
		if(dataLen > 3)
		{
			byte[] contentNumber = new byte[dataLen - 3];
			System.arraycopy(arr, 3, contentNumber, 0, contentNumber.length);

			content = ParseUtil.unicodeToString(contentNumber);
		}

		// Index 1 marks the first entry of a reply, so entries left from an earlier reply are
		// dropped.
		if(index == 1)
			bluetoothVar.customizeList.clear();

		// Example: with crcCount 3, frames indexed 1, 2 and 3 grow the list to 1, 2 and 3 entries
		// and return 3, 3, then 0.
		bluetoothVar.customizeList.add(new Customize(index, crc, content));

		LogUtil.i(TAG, "---index : " + index + " crc : " + crc + " 内容 : " + content + " bluetoothVar.customizeList.size() : " + bluetoothVar.customizeList.size() + " curCount : " + crcCount);

		// 3 means more entries are still expected
		if(bluetoothVar.customizeList.size() == crcCount)
			return 0;
		else
			return 3;

	}
}
