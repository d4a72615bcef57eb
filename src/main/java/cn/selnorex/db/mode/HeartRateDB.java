package cn.selnorex.db.mode;

import org.litepal.crud.DataSupport;

/**
 * The heart rate of one day ("yyyy-MM-dd"): "minute&value," entries (minute of the day), those
 * the cloud has in detail and those still to upload in submit, with the day's average.
 */
public class HeartRateDB extends DataSupport {
    /**
     * Values measured on the watch: added to submit, to be uploaded.
     */
    public static final int FLAG_SUBMIT = 0;
    /**
     * Values the cloud already has: added to detail.
     */
    public static final int FLAG_DETAIL = 1;
    /**
     * submit is being uploaded.
     */
    public static final int FLAG_UPLOADING = 2;

    private int id;
    private String date;
    private String detail = "";
    private String submit = "";
    private int avg;
    private int flag;

    public HeartRateDB() {
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSubmit() {
        return submit;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "HeartRateDB{" +
                "id=" + id +
                ", date=" + date +
                ", detail=" + detail +
                ", submit=" + submit +
                ", avg=" + avg +
                ", flag=" + flag +
                '}';
    }
}
