package cn.selnorex.bluetooth.mode;

/**
 * One sleep state change. timeStamp is the watch's GMT+8 stamp in seconds. type as GetSleepData
 * leaves it (a manual record in ActivityAddSleepUI is 0x10 and 0x00 at bedtime, 0x11 on waking).
 */
public class SleepBT {
    public int index; // 索引
    public long timeStamp; // 时间戳
    public int type; // 类型

    public SleepBT(int index, long timeStamp, int type) {
        this.index = index;
        this.timeStamp = timeStamp;
        this.type = type;
    }

    /**
     * A record made on the phone (a manual sleep entry); its index stays 0.
     */
    public SleepBT(int type, long timeStamp) {
        this.type = type;
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "SleepBT{" +
                "索引=" + index +
                ", 时间戳=" + timeStamp +
                ", 类型=" + type +
                '}';
    }
}
