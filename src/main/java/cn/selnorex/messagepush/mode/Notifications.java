/*
 * Plain mutable holder for the parts of a posted notification: source package, several text
 * fields, timestamp, ongoing flag, custom views and progress values. String fields start as empty
 * strings rather than null, so reading or concatenating them before assignment does not meet null.
 */
package cn.selnorex.messagepush.mode;

import android.widget.RemoteViews;

public class Notifications {
    public String packageName = "";
    public String content = "";
    public long timeStamp = 0L;
    public String title = "";
    public String name = "";
    public String text = "";
    public String summaryText = "";
    public String bigText = "";
    public boolean isOngoing;
    public String line = "";
    public RemoteViews remoteViews;
    public int progress;
    public int progressMax;

    @Override
    public String toString() {
        // Leaves out isOngoing and remoteViews, and wraps the two progress integers in quotes like
        // the string fields.
        return "Notifications{" +
                "packageName='" + packageName + '\'' +
                ", content='" + content + '\'' +
                ", timeStamp=" + timeStamp +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", text='" + text + '\'' +
                ", summaryText='" + summaryText + '\'' +
                ", bigText='" + bigText + '\'' +
                ", line='" + line + '\'' +
                ", progress='" + progress + '\'' +
                ", progressMax='" + progressMax + '\'' +
                '}';
    }
}
