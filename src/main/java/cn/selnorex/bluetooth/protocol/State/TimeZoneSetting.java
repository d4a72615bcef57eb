package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * 设置家乡时区和城市名.
 */
public class TimeZoneSetting extends Leaf {

    // 半区 时 分 城市名长度 城市名(Unicode)
    public TimeZoneSetting(IBluetoothResultCallback callback, int half, int hour, int min, String cityName) {
        super(callback, (byte) 0x16, (byte) 0x71);
        byte[] city = cityName == null ? new byte[0] : ParseUtil.stringToUnicode(cityName);
        byte[] contentExp = new byte[4 + city.length];
        contentExp[0] = (byte) half;
        contentExp[1] = (byte) hour;
        contentExp[2] = (byte) min;
        contentExp[3] = (byte) city.length;
        System.arraycopy(city, 0, contentExp, 4, city.length);
        super.setContentLen(ParseUtil.intToByteArray(contentExp.length, 2));
        super.setContent(contentExp);
    }
}
