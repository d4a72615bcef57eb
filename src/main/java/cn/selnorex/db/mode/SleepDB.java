package cn.selnorex.db.mode;

import org.litepal.crud.DataSupport;

/**
 * One night of sleep, under the date it ended ("yyyy-MM-dd"). detail is "time&TYPE," entries,
 * time "yyyy-MM-dd HH:mm:ss" as the watch counts it (GMT+8 wall clock), TYPE one of BEGIN, LIGHT,
 * DEEP, AWAKE, END; total is the minutes asleep.
 */
public class SleepDB extends DataSupport {
    public static final int UPLOAD_FLAG_NO = 0;
    public static final int UPLOAD_FLAG_ING = 1;
    public static final int UPLOAD_FLAG_DONE = 2;

    private int id;
    private String date;
    private String detail = "";
    private int total;
    private int uploadFlag;

    public SleepDB() {
    }

    public SleepDB(String date, String detail, int total, int uploadFlag) {
        this.date = date;
        this.detail = detail;
        this.total = total;
        this.uploadFlag = uploadFlag;
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "SleepDB{" +
                "id=" + id +
                ", date=" + date +
                ", detail=" + detail +
                ", total=" + total +
                ", uploadFlag=" + uploadFlag +
                '}';
    }
}
