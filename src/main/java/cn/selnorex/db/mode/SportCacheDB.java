package cn.selnorex.db.mode;

import org.litepal.crud.DataSupport;

/**
 * One sport record synced from the watch and not yet in the cloud. timeStamp is the watch's stamp
 * in seconds (GMT+8 wall clock); the units are SportDB's.
 */
public class SportCacheDB extends DataSupport {
    public static final int UPLOAD_FLAG_NO = 0;
    public static final int UPLOAD_FLAG_ING = 1;

    private int id;
    private long timeStamp;
    private int step;
    private int calories;
    private int distance;
    private int sportTime;
    private int uploadFlag;

    public SportCacheDB() {
    }

    public SportCacheDB(long timeStamp, int step, int calories, int distance, int sportTime) {
        this.timeStamp = timeStamp;
        this.step = step;
        this.calories = calories;
        this.distance = distance;
        this.sportTime = sportTime;
    }

    public int getId() {
        return id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getStep() {
        return step;
    }

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public int getSportTime() {
        return sportTime;
    }

    @Override
    public String toString() {
        return "SportCacheDB{" +
                "id=" + id +
                ", timeStamp=" + timeStamp +
                ", step=" + step +
                ", calories=" + calories +
                ", distance=" + distance +
                ", sportTime=" + sportTime +
                ", uploadFlag=" + uploadFlag +
                '}';
    }
}
