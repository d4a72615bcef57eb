/*
 * Plain data holder for a notification reply: the source is identified by package name, tag and
 * timestamp, and the Bundle, remote inputs and actions travel with it, with both lists starting
 * empty rather than null.
 */
package cn.selnorex.messagepush.mode;

import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

import java.util.ArrayList;
import java.util.List;

public class ReplyResponse {
    public String packageName;
    public String tag;
    public long timeStamp;
    public Bundle bundle;
    public List<RemoteInput> remoteInputs = new ArrayList<>();
    public List<NotificationCompat.Action> actions = new ArrayList<>();


    @Override
    public String toString() {
        // Only the identifying fields are printed; the bundle, remote inputs and actions are left
        // out of the text.
        return "ReplyResponse:{packageName:" + packageName
                + ",tag:" + tag
                + ",timeStamp:" + timeStamp
                + "}";
    }
}
