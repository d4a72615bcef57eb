package cn.selnorex.db.mode;

import org.litepal.crud.DataSupport;

/**
 * One day of activity (date "yyyy-MM-dd"), as the cloud keeps it: totals, and per detail 24
 * hourly values written "v,v,...," (hour 0 first). Calories are in calories (kcal x 1000),
 * distance in metres, sport time in minutes.
 */
public class SportDB extends DataSupport {
    /**
     * Detail of a day without values: 24 zeros.
     */
    public static final String EMPTY_DETAIL = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,";

    private int id;
    private String date;
    private int step;
    private int calories;
    private int distance;
    private int sportTime;
    private String stepDetail = EMPTY_DETAIL;
    private String caloriesDetail = EMPTY_DETAIL;
    private String distanceDetail = EMPTY_DETAIL;
    private String sportTimeDetail = EMPTY_DETAIL;

    public SportDB() {
    }

    public SportDB(String date) {
        this.date = date;
    }

    /**
     * Sets the four totals to 0; the details stay.
     */
    public void clearTotalValue() {
        step = 0;
        calories = 0;
        distance = 0;
        sportTime = 0;
    }

    public String getDate() {
        return date;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public String getStepDetail() {
        return stepDetail;
    }

    public void setStepDetail(String stepDetail) {
        this.stepDetail = stepDetail;
    }

    public String getCaloriesDetail() {
        return caloriesDetail;
    }

    public void setCaloriesDetail(String caloriesDetail) {
        this.caloriesDetail = caloriesDetail;
    }

    public String getDistanceDetail() {
        return distanceDetail;
    }

    public void setDistanceDetail(String distanceDetail) {
        this.distanceDetail = distanceDetail;
    }

    public String getSportTimeDetail() {
        return sportTimeDetail;
    }

    public void setSportTimeDetail(String sportTimeDetail) {
        this.sportTimeDetail = sportTimeDetail;
    }

    @Override
    public String toString() {
        return "SportDB{" +
                "id=" + id +
                ", date=" + date +
                ", step=" + step +
                ", calories=" + calories +
                ", distance=" + distance +
                ", sportTime=" + sportTime +
                ", stepDetail=" + stepDetail +
                ", caloriesDetail=" + caloriesDetail +
                ", distanceDetail=" + distanceDetail +
                ", sportTimeDetail=" + sportTimeDetail +
                '}';
    }
}
