package cn.selnorex.bluetooth.mode;

/**
 * One day of the forecast sent to the watch. The temperatures are already in the unit that
 * isCelsius names.
 */
public class WeatherBT {
    public int year; // 年
    public int month; // 月
    public int day; // 日
    public int weatherType; // 天气类型(WeatherInfoDetail.getCode)
    public int currentTemperature; // 当前温度
    public int minTemperature; // 最低温度
    public int maxTemperature; // 最高温度
    public boolean isCelsius; // true:摄氏度 false:华氏度

    public WeatherBT(int year, int month, int day, int weatherType, int currentTemperature, int minTemperature, int maxTemperature, boolean isCelsius) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.weatherType = weatherType;
        this.currentTemperature = currentTemperature;
        this.minTemperature = minTemperature;
        this.maxTemperature = maxTemperature;
        this.isCelsius = isCelsius;
    }

    @Override
    public String toString() {
        return "WeatherBT{" +
                "日期=" + year + "-" + month + "-" + day +
                ", 天气类型=" + weatherType +
                ", 当前温度=" + currentTemperature +
                ", 最低温度=" + minTemperature +
                ", 最高温度=" + maxTemperature +
                ", 摄氏度=" + isCelsius +
                '}';
    }
}
