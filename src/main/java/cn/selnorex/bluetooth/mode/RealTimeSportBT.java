/*
 * Holds the summary of one sport session as public fields. The constructor copies its nine
 * arguments unchanged, and toString prints them under the label "SportBT".
 */
package cn.selnorex.bluetooth.mode;

public class RealTimeSportBT {
    public int index;
    public long startTimeStamp, endTimeStamp;
    public int step, calories, distance, sportTime, heartRateAvg;
    public int type;

    /**
     * endTimeStamp comes after heartRateAvg in the argument list, not next to startTimeStamp, so
     * positional callers must follow this order.
     */
    public RealTimeSportBT(int index, long startTimeStamp, int step, int calories, int distance, int sportTime, int heartRateAvg, long endTimeStamp, int type) {
        this.index = index;
        this.startTimeStamp = startTimeStamp;
        this.step = step;
        this.calories = calories;
        this.distance = distance;
        this.sportTime = sportTime;
        this.heartRateAvg = heartRateAvg;
        this.endTimeStamp = endTimeStamp;
        this.type = type;
    }

    @Override
    public String toString() {
        return "SportBT{" +
                "index=" + index +
                ", startTimeStamp=" + startTimeStamp +
                ", step=" + step +
                ", calories=" + calories +
                ", distance=" + distance +
                ", sportTime=" + sportTime +
                ", heartRateAvg=" + heartRateAvg +
                ", endTimeStamp=" + endTimeStamp +
                ", type=" + type +
                '}';
    }
}
