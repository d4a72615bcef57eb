/*
 * Builds a timing request under command code 0xba. Hour and minute angle offsets take two bytes
 * each at indices 0 and 2, followed by hour, minute and second as single bytes at 4, 5 and 6.
 */
package cn.selnorex.bluetooth.protocol.Extend;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

public class MachineTiming extends Leaf
{
	public MachineTiming(IBluetoothResultCallback iBluetoothResultCallback, int len, int hourAngleOffset, int minuteAngleOffset, int hour, int min, int sec)
	{
		super(iBluetoothResultCallback, (byte) 0xba, (byte) 0x71);

		byte[] contentLenByteArray = ParseUtil.intToByteArray(len, 2);
		// len must be at least 7 to hold these fields; any further bytes stay zero.
		byte[] contentByteArray = new byte[len];

		byte[] hourAngleByteArray = ParseUtil.intToByteArray(hourAngleOffset, 2);
		System.arraycopy(hourAngleByteArray, 0, contentByteArray, 0, 2);

		byte[] minAngleByteArray = ParseUtil.intToByteArray(minuteAngleOffset, 2);
		System.arraycopy(minAngleByteArray, 0, contentByteArray, 2, 2);

		contentByteArray[4] = (byte) hour;
		contentByteArray[5] = (byte) min;
		contentByteArray[6] = (byte) sec;

		super.setContentLen(contentLenByteArray);
		super.setContent(contentByteArray);
	}
}
