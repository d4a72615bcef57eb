package cn.selnorex.bluetooth.mode;

/**
 * One heart-rate sample. timeStamp is the watch's GMT+8 stamp in seconds.
 */
public class HeartRateBT {
    public int index; // 索引
    public int heartRate; // 心率
    public long timeStamp; // 时间戳

    public HeartRateBT(int index, int heartRate, long timeStamp) {
        this.index = index;
        this.heartRate = heartRate;
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "HeartRateBT{" +
                "索引=" + index +
                ", 心率=" + heartRate +
                ", 时间戳=" + timeStamp +
                '}';
    }
}
