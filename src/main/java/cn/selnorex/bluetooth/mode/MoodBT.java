package cn.selnorex.bluetooth.mode;

/**
 * One fatigue / mood sample. timeStamp is the watch's GMT+8 stamp in seconds.
 */
public class MoodBT {
    public int index; // 索引
    public int fatigue; // 疲劳度
    public int emotional; // 情绪值
    public long timeStamp; // 时间戳

    public MoodBT(int index, int fatigue, int emotional, long timeStamp) {
        this.index = index;
        this.fatigue = fatigue;
        this.emotional = emotional;
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "MoodBT{" +
                "索引=" + index +
                ", 疲劳度=" + fatigue +
                ", 情绪值=" + emotional +
                ", 时间戳=" + timeStamp +
                '}';
    }
}
