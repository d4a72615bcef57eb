/*
 * Downloads a batch of fatigue and emotion readings into bluetoothVar.moodBTDataList, one reading
 * per packet. The constructor keeps the expected count, passed as batchId. Parse returns 3 while
 * readings are still expected and 0 when the list size equals that count. It returns 5 after
 * clearing the list if the last index arrives with readings missing.
 */
package cn.selnorex.bluetooth.protocol.Sport;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.mode.MoodBT;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.LinkedList;

/**
 * Description: 情绪疲劳度
 */

public class GetMoodData extends Leaf {

    private int moodCount;//批次情绪疲劳度数目

    public GetMoodData(IBluetoothResultCallback iBluetoothResultCallback, int contentLen, int contentValue, int batchId) {
        super(iBluetoothResultCallback, (byte) 95, (byte) 112);
        byte[] bytes1 = ParseUtil.intToByteArray(contentLen, 2);
        byte[] bytes = ParseUtil.intToByteArray(contentValue, contentLen);
        this.moodCount = batchId;
        super.setContentLen(bytes1);
        super.setContent(bytes);
        LogUtil.i(TAG, "查询 : 共" + batchId + "条情绪疲劳度,准备获取...");
    }

    @Override
    public int parse80BytesArray(int i, byte[] bytes) {
        int retCode = -1;
        if (bluetoothVar == null) return -4;

        int index = 0;

        // Any non-empty packet is read as one record: a two-byte index, a four-byte timestamp, a
        // two-byte fatigue value and a two-byte emotion value. Offsets reach byte 9, so the packet
        // needs at least ten bytes.
        if (i > 0) {
            //索引
            index = (int) ParseUtil.bytesToLong(bytes, 0, 1);

            //时间
            long stamp = ParseUtil.bytesToLong(bytes, 2, 5);
            int fatigue = (int) ParseUtil.bytesToLong(bytes, 6, 7);
            int emotional = (int) ParseUtil.bytesToLong(bytes, 8, 9);

            LogUtil.i(TAG, "查询返回 : 情绪疲劳度(索引值:" + index + " 时间(" + stamp + "):" + ParseUtil.eightTZTimeStampToStringTZ(stamp, true) + "\n 疲劳度:" + fatigue + " 情绪值:" + emotional + ",len: " + i);

            // A null or empty list, or index 1, starts a fresh list so that an earlier batch is
            // not mixed in.
            if (bluetoothVar.moodBTDataList == null || bluetoothVar.moodBTDataList.size() == 0 || index == 1) {
                bluetoothVar.moodBTDataList = new LinkedList<MoodBT>();
            }
            bluetoothVar.moodBTDataList.add(new MoodBT(index, fatigue, emotional, stamp));

            // more mood packets still expected
            retCode = 3;
            if (bluetoothVar.moodBTDataList.size() == moodCount) {
                LogUtil.i(TAG, "获取完所有情绪疲劳度!!!");
                retCode = 0;
            } else if (index == moodCount) {
                if (bluetoothVar.moodBTDataList != null) {
                    bluetoothVar.moodBTDataList.clear();
                }
                LogUtil.i(TAG, "有情绪疲劳度丢失，需要重新获取!!!");
                retCode = 5;
            }
        }

        return retCode;
    }
}
