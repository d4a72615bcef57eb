/*
 * Builds command 0x99 messages that carry either an encoded integer or a full entry: a flag, a
 * date and time, two length bytes and a byte payload. The reply handler stores a value from the
 * reply into bluetoothVar.allCalendarCRC and returns 0. It returns -4 when bluetoothVar is missing
 * and -1 on an empty reply.
 */
package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 日历提醒
 */
public class CalendarDayView extends Leaf {

    public CalendarDayView(IBluetoothResultCallback callback, int contentLength, int content) {
        super(callback, (byte) 0x99, (byte) 0x70);
        byte[] contentLen = ParseUtil.intToByteArray(contentLength, 2);
        byte[] contentExp = ParseUtil.intToByteArray(content, contentLength);
        super.setContentLen(contentLen);
        super.setContent(contentExp);
    }


    // 标志位 年 月 日 时 分 秒 地点长度 详情长度 地点+详情
    public CalendarDayView(IBluetoothResultCallback callback,
                           int length,
                           byte flag,
                           int year,
                           int month,
                           int day,
                           int hour,
                           int minute,
                           int second,
                           int areaLength,
                           int detailsLength,
                           byte[] content) {
        super(callback, (byte) 0x99, (byte) 0x71);
        byte[] contentLen = ParseUtil.intToByteArray(length, 2);
        // The layout is: flag at 0, year in bytes 1-2, month to second in 3-7, areaLength at 8,
        // detailsLength at 9, then the payload from byte 10. length must be at least 10 plus
        // content.length, or the writes throw ArrayIndexOutOfBoundsException.
        byte[] contentExp = new byte[length];
        contentExp[0] = flag;
        byte[] yearBt = ParseUtil.intToByteArray(year, 2);
        System.arraycopy(yearBt, 0, contentExp, 1, 2);
        contentExp[3] = (byte) month;
        contentExp[4] = (byte) day;
        contentExp[5] = (byte) hour;
        contentExp[6] = (byte) minute;
        contentExp[7] = (byte) second;
        // Each value is cast to one byte, so a length above 255 keeps only its low 8 bits; for
        // example, 300 is sent as 44.
        contentExp[8] = (byte) areaLength;
        contentExp[9] = (byte) detailsLength;
        if (content != null && content.length > 0) {
            System.arraycopy(content, 0, contentExp, 10, content.length);
        }
        super.setContentLen(contentLen);
        super.setContent(contentExp);
    }

    @Override
    public int parse80BytesArray(int length, byte[] args) {
        int temp = -1;
        if (bluetoothVar == null) {
            temp = -4;
        } else if (length > 0) {
            // Reads from offset 0 with length 1 through ParseUtil.bytesToLong; any further reply
            // bytes are ignored.
            bluetoothVar.allCalendarCRC = (int) ParseUtil.bytesToLong(args, 0, 1);
            temp = 0;
        }

        return temp;
    }

}
