package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 日历月视图: which days of the last, current and next month have data, as eight 4-byte values
 * in the order of the constructor's arguments.
 */
public class CalendarMonthView extends Leaf {

    public CalendarMonthView(IBluetoothResultCallback callback, long... monthViewArray) {
        super(callback, (byte) 0x98, (byte) 0x71);
        byte[] contentExp = new byte[monthViewArray.length * 4];
        for (int i = 0; i < monthViewArray.length; i++) {
            System.arraycopy(ParseUtil.longToByteArray(monthViewArray[i], 4), 0, contentExp, i * 4, 4);
        }
        super.setContentLen(ParseUtil.intToByteArray(contentExp.length, 2));
        super.setContent(contentExp);
    }
}
