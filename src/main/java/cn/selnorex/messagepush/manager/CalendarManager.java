/*
 * Refreshes the calendar view in MessagePush whenever calendar events change. start registers one
 * shared ContentObserver on the events URI, but only if both read and write calendar permissions
 * are granted. end unregisters that same observer, and failures in either call are only printed.
 */
package cn.selnorex.messagepush.manager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;

import cn.selnorex.messagepush.MessagePush;
import cn.selnorex.messagepush.util.LogUtil;

/**
 * Enum singleton, so start and end always act on the one observer instance.
 */
public enum CalendarManager {
    INSTANCE;

    private String TAG = CalendarManager.class.getSimpleName();
    /**
     * A single final instance is kept so that end unregisters exactly the observer that start
     * registered.
     */
    private final ContentObserver calendarObserver = new CalendarObserver();

    public void start() {
        boolean isPermissionAllow = check(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        LogUtil.i(TAG, "日历权限：" + isPermissionAllow);
        if (isPermissionAllow) {
            LogUtil.i(TAG, "开启日历监听...");
            try {
                // With descendants set to true, changes to individual event URIs under the events
                // URI also trigger onChange.
                MessagePush.INSTANCE.getContext().getContentResolver()
                        .registerContentObserver(CalendarContract.Events.CONTENT_URI, true, calendarObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void end() {
        try {
            MessagePush.INSTANCE.getContext().getContentResolver().unregisterContentObserver(calendarObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when there is no context, no permissions are given, or any one permission is
     * denied. The do-while(false) acts only as a breakable block.
     */
    private boolean check(String... permissions) {
        boolean isHavePermission = false;
        do {
            if (MessagePush.INSTANCE.getContext() == null) break;
            if (permissions == null || permissions.length == 0) break;

            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(MessagePush.INSTANCE.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            isHavePermission = true;
        } while (false);
        return isHavePermission;
    }

    private class CalendarObserver extends ContentObserver {

        CalendarObserver() {
            // The Handler binds to the looper of the thread that first touches CalendarManager,
            // and onChange runs on that thread.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            // selfChange is ignored, so every reported change rebuilds the calendar view.
            MessagePush.INSTANCE.setCalendarView();
        }

    }

}
