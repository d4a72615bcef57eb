package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.mode.WeatherBT;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.List;

/**
 * 天气预报
 */
public class Weather extends Leaf {

    private static final int DAY_LENGTH = 9;

    // 天数 每天(年 月 日 天气类型 当前温度 最低温度 最高温度 是否摄氏度) 城市名长度 城市名(Unicode)
    public Weather(IBluetoothResultCallback callback, List<WeatherBT> weatherList, String city) {
        super(callback, (byte) 0x9C, (byte) 0x71);
        byte[] cityArray = city == null ? new byte[0] : ParseUtil.stringToUnicode(city);
        byte[] contentExp = new byte[2 + weatherList.size() * DAY_LENGTH + cityArray.length];
        contentExp[0] = (byte) weatherList.size();
        int pos = 1;
        for (WeatherBT weatherBT : weatherList) {
            System.arraycopy(ParseUtil.intToByteArray(weatherBT.year, 2), 0, contentExp, pos, 2);
            contentExp[pos + 2] = (byte) weatherBT.month;
            contentExp[pos + 3] = (byte) weatherBT.day;
            contentExp[pos + 4] = (byte) weatherBT.weatherType;
            contentExp[pos + 5] = (byte) weatherBT.currentTemperature;
            contentExp[pos + 6] = (byte) weatherBT.minTemperature;
            contentExp[pos + 7] = (byte) weatherBT.maxTemperature;
            contentExp[pos + 8] = weatherBT.isCelsius ? (byte) 1 : (byte) 0;
            pos += DAY_LENGTH;
        }
        contentExp[pos] = (byte) cityArray.length;
        System.arraycopy(cityArray, 0, contentExp, pos + 1, cityArray.length);
        super.setContentLen(ParseUtil.intToByteArray(contentExp.length, 2));
        super.setContent(contentExp);
    }
}
