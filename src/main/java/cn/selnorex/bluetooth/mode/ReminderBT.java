package cn.selnorex.bluetooth.mode;

/**
 * One reminder as the watch keeps it. A weekly reminder has year, month and day 0 and its week
 * days in cycle; a dated one has cycle 0.
 */
public class ReminderBT {
    public int index; // 索引
    public int type; // 类型
    public int year; // 年
    public int month; // 月
    public int day; // 日
    public int hour; // 时
    public int min; // 分
    public int shock; // 震动
    public int cycle; // 周期
    public boolean enable; // 开关
    public int repeatType; // 重复类型
    public int repeatValue; // 重复数值
    public String text; // 自定义内容

    public ReminderBT() {
    }

    public ReminderBT(int index, int type, int hour, int min, int shock, int cycle, boolean enable, String text) {
        this.index = index;
        this.type = type;
        this.hour = hour;
        this.min = min;
        this.shock = shock;
        this.cycle = cycle;
        this.enable = enable;
        this.text = text;
    }

    public ReminderBT(int index, int type, int year, int month, int day, int hour, int min, int cycle, boolean enable, String text) {
        this(index, type, hour, min, 0, cycle, enable, text);
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public ReminderBT(int index, int type, int year, int month, int day, int hour, int min, int shock, int cycle, boolean enable, String text) {
        this(index, type, year, month, day, hour, min, cycle, enable, text);
        this.shock = shock;
    }

    public ReminderBT(int index, int type, int year, int month, int day, int hour, int min, int shock, int cycle, boolean enable, int repeatType, int repeatValue, String text) {
        this(index, type, year, month, day, hour, min, shock, cycle, enable, text);
        this.repeatType = repeatType;
        this.repeatValue = repeatValue;
    }

    @Override
    public String toString() {
        return "ReminderBT{" +
                "索引=" + index +
                ", 类型=" + type +
                ", 日期=" + year + "-" + month + "-" + day +
                ", 时间=" + hour + ":" + min +
                ", 震动=" + shock +
                ", 周期=" + cycle +
                ", 开关=" + enable +
                ", 重复类型=" + repeatType +
                ", 重复数值=" + repeatValue +
                ", 内容=" + text +
                '}';
    }
}
