/*
 * Downloads a batch of heart-rate samples into bluetoothVar.heartRateBTDataList, several
 * seven-byte records per packet. The constructor keeps the expected sample count, passed as
 * batchId. Each parse call returns 3 while more samples are expected and 0 once the list size
 * matches that count. It returns 5 after clearing the list when the final index arrives but
 * samples are missing.
 */
package cn.selnorex.bluetooth.protocol.Sport;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.mode.HeartRateBT;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.LinkedList;

/**
 * Description: 获取详细心率数据
 */

public class GetHeartRateDataEx extends Leaf {

    private int heartRateCount;//批次心率数目

    public GetHeartRateDataEx(IBluetoothResultCallback iBluetoothResultCallback, int contentLen, int contentValue,int batchId) {
        super(iBluetoothResultCallback, (byte) 97, (byte) 112);
        byte[] bytes1 = ParseUtil.intToByteArray(contentLen, 2);
        byte[] bytes = ParseUtil.intToByteArray(contentValue,  contentLen);
        this.heartRateCount = batchId;
        super.setContentLen(bytes1);
        super.setContent(bytes);
        LogUtil.i(TAG, "查询 : 共" + batchId + "条心率数据,准备获取...");
    }

    @Override
    public int parse80BytesArray(int i, byte[] bytes) {
        int retCode = -1;
        if (bluetoothVar == null) return -4;

        int index = 0;
        // Each record is a two-byte index, a four-byte timestamp and a one-byte rate, so a 14-byte
        // packet holds two records. Lengths not divisible by 7 return -1.
        if (i > 0 && i % 7 == 0) {
            int count = i / 7;
            for (int e = 0; e < count; e++) {
                //index
                index = (int) ParseUtil.bytesToLong(bytes, e * 7, e * 7 + 1);
                //时间
                long stamp = ParseUtil.bytesToLong(bytes, e * 7 + 2, e * 7 + 5);
                //心率
                int rateTmp = (bytes[e * 7 + 6] & 0xff);
                LogUtil.i(TAG, "查询返回 : 心率数据(索引值:" + index + " 时间(" + stamp + "):" + ParseUtil.eightTZTimeStampToStringTZ(stamp, false) + " 心率:" + rateTmp);

                // Index 1 starts a new list, which discards any earlier batch.
                if (bluetoothVar.heartRateBTDataList == null || bluetoothVar.heartRateBTDataList.size() == 0 || index == 1) {
                    bluetoothVar.heartRateBTDataList = new LinkedList<HeartRateBT>();
                }
                bluetoothVar.heartRateBTDataList.add(new HeartRateBT(index, rateTmp, stamp));
            }

            // more heart rate packets still expected
            retCode = 3;
            if (bluetoothVar.heartRateBTDataList.size() == heartRateCount) {
                LogUtil.i(TAG, "获取完所有心率数据!!!");
                retCode = 0;
            } else if(index == heartRateCount){
                if(bluetoothVar.heartRateBTDataList != null){
                    bluetoothVar.heartRateBTDataList.clear();
                }
                LogUtil.i(TAG, "有心率数据丢失，需要重新获取!!!");
                retCode = 5;
            }
        }
        return retCode;
    }
}
