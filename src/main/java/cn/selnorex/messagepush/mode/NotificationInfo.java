package cn.selnorex.messagepush.mode;

/**
 * One forwarded notification as the managers hand it to MessagePush: the text, the post time, the
 * PackageMap type, the running count, the repeat (vibration) value and the vibrate flag.
 */
public class NotificationInfo {
    private String title;
    private String content;
    private long timeStamp;
    private byte type;
    private int count;
    private int repeat;
    private boolean vibrate;

    public NotificationInfo(String title, String content, long timeStamp, byte type, int count, int repeat, boolean vibrate) {
        this.title = title;
        this.content = content;
        this.timeStamp = timeStamp;
        this.type = type;
        this.count = count;
        this.repeat = repeat;
        this.vibrate = vibrate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public byte getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public int getRepeat() {
        return repeat;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    @Override
    public String toString() {
        return "NotificationInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", timeStamp=" + timeStamp +
                ", type=" + type +
                ", count=" + count +
                ", repeat=" + repeat +
                ", vibrate=" + vibrate +
                '}';
    }
}
