/*
 * Reads or writes a one-byte display-settings bitmask under command 0x34. The callback-only
 * constructor sends 0xFF as a query, and parse decodes the returned byte into bluetoothVar. The
 * other constructor packs the caller's choices into the bitmask, and parse then only checks for a
 * 0x00 status. isCheck, set by each constructor, selects between these paths.
 */
package cn.selnorex.bluetooth.protocol6E;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;

public class TimeFormatAndUnit extends Leaf
{
    private boolean isCheck;

    public TimeFormatAndUnit(IBluetoothResultCallback bluetoothResultCallback)
    {
        super(bluetoothResultCallback,(byte) 0x34);
        super.setContent(new byte[]{-1});
        isCheck = true;
    }

    /**
     * @param timeFormat 时间格式
     * @param unit       公里/英里
     * @param dateFormat 日期格式
     * @param isShow     是否显示电池电量百分比 bit5(1)
     */
    public TimeFormatAndUnit(IBluetoothResultCallback bluetoothResultCallback, int timeFormat,
                             int unit, int dateFormat, int isShow)
    {
        super(bluetoothResultCallback, (byte) 0x34);
        LogUtil.i(TAG, "" + timeFormat + ":" + unit + ":" + dateFormat + ":" + isShow);
        byte tempFormat = 0x00;
        // Bit 0 is set for timeFormat 2, bit 1 for unit 1, bit 2 for any positive dateFormat, bits
        // 3 and 4 give the date type, and bit 5 shows battery. For example, 2, 1, 3, 1 packs to
        // 0x01|0x02|0x04|0x08|0x20 = 0x2F.
        if (timeFormat == 2)
        {
            tempFormat = 0x01;
        }
        byte tempUnit = 0x00;
        if (unit == 1)
        {
            tempUnit = (byte) 0x02;
        }
        byte tempdateFormat = 0x00;
        if (dateFormat > 0)
        {
            tempdateFormat = 0x04;
        }
        byte tempDateType = 0x00;
        // A dateFormat of 3 sets bit 3 and 7 sets bit 4. Any other positive value, such as 2,
        // leaves both clear while bit 2 is still set.
        switch (dateFormat)
        {
            case 3:
                tempDateType = 0x08;
                break;
            case 7:
                tempDateType = 0x10;
                break;
            default:
                break;
        }

        byte tempShow = 0x00;
        if (isShow == 1)
        {
            tempShow = 0x20;
        }
        LogUtil.i(TAG, (int) tempFormat + ":" + (int) tempUnit + ":" + (int) tempdateFormat + ":"
                        + (int) tempDateType + ":" + (int)
                        tempShow);
        byte content = (byte) (tempFormat | tempUnit | tempdateFormat | tempDateType | tempShow);
        super.setContent(new byte[]{content});
        isCheck = false;
    }

    @Override
    public int parse6EBytesArray(int len, byte command, byte[] contents)
    {
        int result;
        if (bluetoothVar == null)
        {
            result = -4;
        } else
        {
            result = 1;
            // Only a reply with command 0x01, first byte 0x34 and len above 1 is handled. Every
            // other reply keeps result 1.
            if (command == 0x01 && contents[0] == (byte) 0x34 && len > 1)
            {
                if (isCheck)
                {
                    bluetoothVar.timeFormat = (contents[1] & 0x01) > 0 ? 2 : 1;

                    bluetoothVar.unit = (contents[1] & 0x02) > 0 ? 1 : 0;

                    if ((contents[1] & 0x04) > 0)
                    {
                        // Bits 3 and 4 give 0, 1 or 2, which decode to dateFormat 2, 3 or 7, the
                        // inverse of the packing. A value of 3 leaves dateFormat unchanged.
                        int dateFormat = (contents[1] & 0x18) >> 3;
                        switch (dateFormat)
                        {
                            case 0:
                                bluetoothVar.dateFormat = 2;
                                break;
                            case 1:
                                bluetoothVar.dateFormat = 3;
                                break;
                            case 2:
                                bluetoothVar.dateFormat = 7;
                                break;
                            default:
                                break;
                        }
                    } else
                    {
                        bluetoothVar.dateFormat = -1;
                    }
                    bluetoothVar.batteryShow = (contents[1] & 0x20) > 0 ? 1 : 0;
                    result = 0;
                } else
                {
                    // For a set request, a 0x00 in contents[1] means success, and any other value
                    // returns 1.
                    if(contents[1] == 0x00)
                    {
                        result = 0;
                    }
                }
            }
        }
        return result;
    }
}
