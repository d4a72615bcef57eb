/*
 * Builds a timed-sport record request for one index and decodes each reply into a RealTimeSportBT
 * appended to the shared list on bluetoothVar. The constructor fixes the requested index and the
 * expected total. parse80BytesArray handles one record per call, and its result says whether more
 * records are expected (3), all have arrived (0), or the last index came with gaps and the list
 * was cleared (5). A reply with index 1 starts a fresh list, so each new pass begins there.
 */
package cn.selnorex.bluetooth.protocol.Sport;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.mode.RealTimeSportBT;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.LinkedList;

public class GetRealTimeSportData extends Leaf 
{
	/**
	 * Expected total of records, checked against both the list size and each reply's index.
	 */
	int realTimeSportDataCount;
	
	public GetRealTimeSportData(IBluetoothResultCallback bluetoothResultInterface, int contentLen,
								int index, int realTimeSportDataCount) 
	{
		super(bluetoothResultInterface, (byte) 0x67, (byte)0x70);
		
		// The length field is always two bytes, while the index is written into contentLen bytes.
		byte[] contentLenArray = ParseUtil.intToByteArray(contentLen, 2);
		byte[] content = ParseUtil.intToByteArray(index, contentLen);
		super.setContentLen(contentLenArray);
		super.setContent(content);
		
		this.realTimeSportDataCount = realTimeSportDataCount;
	}
	
	@Override
	public int parse80BytesArray(int valueLen, byte[] value) 
	{
		int ret = -1;
		if(bluetoothVar == null)
		{
			ret = -4;
		}
		else
        {
			LogUtil.i(TAG, "查询返回 : 计时运动数据 len:" + valueLen);
            if (valueLen > 0)
            {
                int i = 0;

				// Index is in bytes 0-1, then start time, steps, calories, distance and minutes
				// take four bytes each from offsets 2, 6, 10, 14 and 18, leaving i at 22.
				int index = (int)ParseUtil.bytesToLong(value, i, i + 1);
				i += 2;
				
				long startTime = ParseUtil.bytesToLong(value, i, i + 3);
				i += 4;

				int step = (int)ParseUtil.bytesToLong(value, i, i + 3);
				i += 4;

				int glorie = (int)ParseUtil.bytesToLong(value, i, i + 3);
				i += 4;
				
				int distance = (int)ParseUtil.bytesToLong(value, i, i + 3);
				i += 4;

				int exerciseDuration = (int)ParseUtil.bytesToLong(value, i, i + 3);
				i += 4;

				// longer payloads carry a 4-byte heart rate followed by the end time
				int heartRate = 0;
				long endTime;
				if (valueLen > 23)
				{
					heartRate = (int)ParseUtil.bytesToLong(value, i, i + 3);
					i += 4;

					endTime = (int)ParseUtil.bytesToLong(value, i, i + 3);
				}
				else
				{
					// Heart rate is the single byte at offset 22, and the end time is derived from
					// the start time plus minutes in seconds: start 1000 with 5 minutes gives
					// 1300.
					heartRate = (int)ParseUtil.bytesToLong(value, i, i + 0);
					endTime = startTime + exerciseDuration * 60;
				}

				LogUtil.i(TAG, "查询返回 : 计时运动数据(索引值:" + index + " 开始时间(" + startTime + "):" + ParseUtil.eightTZTimeStampToStringTZ(startTime, true) +
                        " 步数: " + step + "步 卡路里: " + glorie + "卡 距离: " + distance + "米 运动分钟: " + exerciseDuration + "分钟 心率: " + heartRate);
				
				// An earlier partial pass is dropped when a retry restarts at index 1.
				if (bluetoothVar.realTimeSportBTDataList == null || bluetoothVar.realTimeSportBTDataList.size() == 0 || index == 1)
				{
					bluetoothVar.realTimeSportBTDataList = new LinkedList<>();
				}
				
				bluetoothVar.realTimeSportBTDataList.add(new RealTimeSportBT(index, startTime, step, glorie, distance, exerciseDuration, heartRate, endTime, 2));

				ret = 3;
				
				// With count 3, indices 1, 2 and 3 return 3, 3 and 0. If index 2 is lost, index 3
				// arrives with size 2, so the list is cleared and 5 is returned.
				if (bluetoothVar.realTimeSportBTDataList.size() == realTimeSportDataCount) {
					// 获取完所有运动数据
					LogUtil.i(TAG, "获取完所有运动数据!!!");
					ret = 0;
				}
				else if (index == realTimeSportDataCount) {
					
					if (bluetoothVar.realTimeSportBTDataList != null) {
						bluetoothVar.realTimeSportBTDataList.clear();
					}
					
					LogUtil.i(TAG, "有运动数据丢失，需要重新获取!!!");
					ret = 5;
				}
            }
			LogUtil.i("GetRealTimeSportData", "return ret = " + ret);
        }

        // The result is -4 when bluetoothVar is null and -1 for an empty reply.
        return ret;
	}
	
	

}
