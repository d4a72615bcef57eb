package cn.selnorex.bluetooth.mode;

/**
 * One sport record read from the watch. timeStamp is the watch's GMT+8 stamp in seconds.
 */
public class SportBT {
    public int index; // 索引
    public int step; // 步数
    public int calorie; // 热量
    public int distance; // 距离(米)
    public int speed; // 速度
    public long timeStamp; // 时间戳

    public SportBT(int index, int step, int calorie, int distance, int speed, long timeStamp) {
        this.index = index;
        this.step = step;
        this.calorie = calorie;
        this.distance = distance;
        this.speed = speed;
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "SportBT{" +
                "索引=" + index +
                ", 步数=" + step +
                ", 热量=" + calorie +
                ", 距离=" + distance +
                ", 速度=" + speed +
                ", 时间戳=" + timeStamp +
                '}';
    }
}
