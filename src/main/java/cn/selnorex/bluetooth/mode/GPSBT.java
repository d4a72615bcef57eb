/*
 * Holds one GPS track point as a plain record. The constructor copies all nine values unchanged,
 * and toString prints them with Chinese labels. Nothing is checked or converted.
 */
package cn.selnorex.bluetooth.mode;

public class GPSBT {
    public int gpsNo; // 序号
    public int index; // 索引
    public long timeStamp; // 时间戳
    /**
     * The shown code does not say which hemisphere true stands for, and latitude and longitude are
     * stored exactly as passed, with no sign change applied from these flags.
     */
    public boolean latitudeDirection; // 纬度方向
    public boolean longitudeDirection; // 经度方向
    public double latitude; // 纬度
    public double longitude; // 经度
    public int distance; // 距离
    public int speed; // 速度

    public GPSBT(int gpsNo, int index, long timeStamp, boolean latitudeDirection, boolean longitudeDirection, double latitude, double longitude, int distance, int speed) {
        this.gpsNo = gpsNo;
        this.index = index;
        this.timeStamp = timeStamp;
        this.latitudeDirection = latitudeDirection;
        this.longitudeDirection = longitudeDirection;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.speed = speed;
    }

    @Override
    public String toString() {
        return "GPSBT{" +
                "GPS序号=" + gpsNo +
                ", 索引=" + index +
                ", 时间戳=" + timeStamp +
                ", 纬度方向=" + latitudeDirection +
                ", 经度方向=" + longitudeDirection +
                ", 纬度=" + latitude +
                ", 经度=" + longitude +
                ", 距离=" + distance +
                ", 速度=" + speed +
                '}';
    }
}
