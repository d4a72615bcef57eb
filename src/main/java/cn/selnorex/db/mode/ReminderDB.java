package cn.selnorex.db.mode;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * A reminder stored on the watch, as the reminder screens list it. Serializable: the list screen
 * hands the one to edit to ReminderAddChgUI in a Bundle.
 */
public class ReminderDB extends DataSupport implements Serializable {
    private int id;
    private int type;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    private int shock;
    private int cycle;
    private String content;

    public ReminderDB() {
    }

    public ReminderDB(int type, int year, int month, int day, int hour, int min, int shock, int cycle, String content) {
        this.type = type;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.min = min;
        this.shock = shock;
        this.cycle = cycle;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public int getShock() {
        return shock;
    }

    public int getCycle() {
        return cycle;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "ReminderDB{" +
                "id=" + id +
                ", type=" + type +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", min=" + min +
                ", shock=" + shock +
                ", cycle=" + cycle +
                ", content=" + content +
                '}';
    }
}
