/*
 * Collects GPS track points from a stream of reply packets, one point per packet, into
 * bluetoothVar.gpsBTLinkedList. The constructor stores gpsCount, the number of points the caller
 * expects. Each parse call decodes a point and appends it, returning 3 until the list holds
 * exactly gpsCount points and then 0. A point with GPS ID 0 and index 1 clears the list first, so
 * a repeated transfer starts fresh instead of appending.
 */
package cn.selnorex.bluetooth.protocol.Sport;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.mode.GPSBT;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.LinkedList;

/**
 * Description: 获取GPS数据
 */

public class GetGPSData extends Leaf {

    private static final String TAG = "GetGPSData";

    /**
     * Completion is an exact size match against this value.
     */
    private int gpsCount;

    public GetGPSData(IBluetoothResultCallback iBluetoothResultCallback, int contentLen, int contentValue,int gpsCount) {
        super(iBluetoothResultCallback, (byte) 107, (byte) 112);
        byte[] bytes1 = ParseUtil.intToByteArray(contentLen, 2);
        byte[] bytes = ParseUtil.intToByteArray(contentValue,  contentLen);
        this.gpsCount = gpsCount;
        super.setContentLen(bytes1);
        super.setContent(bytes);
    }

    @Override
    public int parse80BytesArray(int i, byte[] bytes) {
        int retCode = -1;
        if (bluetoothVar == null) return -4;
        // Fixed layout: byte 0 is the ID, bytes 1-2 the index, 3-6 the timestamp, 7 the flag bits,
        // and 8-11 and 12-15 the two coordinates. Distance and speed are optional tails that are
        // read only when the packet is long enough.
        if (i > 0) {
            //GPS ID
            int gpsId = bytes[0] & 0xff;
            //Index
            int index = (int) ParseUtil.bytesToLong(bytes, 1, 2);
            //Stamp
            long stamp = ParseUtil.bytesToLong(bytes, 3, 6);
            //Flag
            boolean longitudeFlag, latitudeFlag;
            // Bit 0 of the flag byte sets longitudeFlag and bit 1 sets latitudeFlag; other bits
            // are ignored.
            if ((bytes[7] & 0x01) > 0) longitudeFlag = true;
            else longitudeFlag = false;
            if ((bytes[7] & 0x02) > 0) latitudeFlag = true;
            else latitudeFlag = false;
            //latitude, longitude
            long longitudeTmp = ParseUtil.bytesToLong(bytes, 8, 11);
            long latitudeTmp = ParseUtil.bytesToLong(bytes, 12, 15);

            // Raw integers are divided by one million, so a raw 31230416 becomes 31.230416.
            double latitude = 1.0 * longitudeTmp / 1000000;//纬度
            double longitude = 1.0 * latitudeTmp / 1000000;//经度
            //Distance
            int distance = 0, speed = 0;
            // Distance needs more than 16 bytes and speed more than 20; shorter packets leave them
            // at 0.
            if (i > 16) {
                distance = (int) ParseUtil.bytesToLong(bytes, 16, 19);
            }
            //Speed
            if (i > 20) {
                speed = (int) ParseUtil.bytesToLong(bytes, 20, 21);
            }

            GPSBT gpsbt = new GPSBT(gpsId,index,stamp,longitudeFlag,latitudeFlag,latitude,longitude,distance,speed);
            LogUtil.i(TAG,gpsbt.toString());

            if (gpsId == 0 && index == 1) {
                if (bluetoothVar.gpsBTLinkedList != null) bluetoothVar.gpsBTLinkedList.clear();
            }

            // Replacing an empty list also covers the first packet, when no list exists yet.
            if (bluetoothVar.gpsBTLinkedList == null || bluetoothVar.gpsBTLinkedList.size() == 0) {
                bluetoothVar.gpsBTLinkedList = new LinkedList<GPSBT>();
            }
            bluetoothVar.gpsBTLinkedList.add(gpsbt);

            // more GPS packets still expected
            retCode = 3;

            if (bluetoothVar.gpsBTLinkedList.size() == gpsCount) {
                LogUtil.i(TAG, "获取完所有GPS数据!!!");
                retCode = 0;
            }
        }

        return retCode;
    }

}
