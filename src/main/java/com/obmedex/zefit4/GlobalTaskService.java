/*
 * A started, sticky foreground service that runs the app's background singletons. Each start
 * command posts the ongoing notification the first time for this instance. It then starts
 * PBluetooth's service and the broadcast, remote-find, startup-logic and EventBus singletons in
 * that order, and initialises HealthProviderSync. closeService() removes the notification and
 * stops the service, which leads to onDestroy(). That stops the singletons in its own order and
 * exits through AppUtil.
 */
package com.obmedex.zefit4;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.healthdataintegrationlibrary.HealthProviderSync;
import com.obmedex.zefit4.utils.AppUtil;

public class GlobalTaskService extends Service {
    private String TAG = GlobalTaskService.class.getSimpleName();

    /**
     * Makes the notification post once per service instance; cleared by closeService and
     * onDestroy.
     */
    private boolean isServiceStarted = false;

    /**
     * Same value as the literal id passed to startForeground below.
     */
    public static final int FOREGROUND_ID = 1;

    public void init(GlobalTaskService context) {
        LogUtil.i(TAG, "准备开启服务...");
        PBluetooth.INSTANCE.startService();
        // The service itself is the Context handed to the broadcast helper.
        GlobalTaskBroadcast.INSTANCE.start(context);
        GlobalTaskRemoteService.INSTANCE.start();
        // GlobalTaskLogic.start switches screens through UIManager, which MainActivity initialises
        // before starting this service.
        GlobalTaskLogic.INSTANCE.start();
        GlobalTaskEventBus.INSTANCE.start();
    }

    public void end() {
        // Shutdown order is EventBus, broadcast, remote find, then logic.
        GlobalTaskEventBus.INSTANCE.end();
        GlobalTaskBroadcast.INSTANCE.end();
        GlobalTaskRemoteService.INSTANCE.end();
        GlobalTaskLogic.INSTANCE.end();
    }

    public void closeService() {
        isServiceStarted = false;
        stopForeground(true);
        stopService(new Intent(this, GlobalTaskService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns null.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isServiceStarted) {
            isServiceStarted = true;
            startForegroundNotify();
        }
        // init runs on every start command, not only the first, so each singleton's start() runs
        // again whenever startService is called or the service is recreated.
        init(this);
        // A HealthProviderSync instance is fetched and initialised on each start command and kept
        // in PublicVar.
        PublicVar.INSTANCE.healthProviderSync = HealthProviderSync.getInstance();
        PublicVar.INSTANCE.healthProviderSync.init(this);
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then runs again, possibly with a null intent.
        return START_STICKY;
    }

    @SuppressLint("NewApi")
    private void startForegroundNotify() {
        String CHANNEL_ID = "com.obmedex.zetime";
        String CHANNEL_NAME = "Channel One";
        // From API 26 a notification needs a channel; creating one with an existing ID does not
        // replace its settings, so repeated calls leave it as first set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
        }
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification body opens MainActivity, with request code 0 and an immutable
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        Bundle yesBundle = new Bundle();
        yesBundle.putInt("broadcast_key", 1);
        Intent yesReceive = new Intent();
        yesReceive.setAction("STOP_APP");
        yesReceive.putExtras(yesBundle);
        // The stop action broadcasts STOP_APP with broadcast_key 1. FLAG_UPDATE_CURRENT keeps
        // request code 12345 mapped to one PendingIntent and refreshes its extras. Targeting API 31
        // and later, a PendingIntent must say whether it is mutable.
        PendingIntent pendingIntentYes = PendingIntent.getBroadcast(this, 12345, yesReceive, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both branches build the same ongoing notification with time 0 and one stop action;
            // only the channel-aware constructor differs.
            startForeground(1, new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setTicker(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(R.string.s_zetime_is_running))
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.foreground_zetime_icon))
                    .setSmallIcon(R.mipmap.foreground_obmedex)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .addAction(R.mipmap.foreground_do_not_disturb, getResources().getString(R.string.s_stop_zetime_capital), pendingIntentYes)
                    .setWhen(0)
                    .build());
        } else {
            startForeground(1, new Notification.Builder(this)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setTicker(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(R.string.s_zetime_is_running))
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.foreground_zetime_icon))
                    .setSmallIcon(R.mipmap.foreground_obmedex)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .addAction(R.mipmap.foreground_do_not_disturb, getResources().getString(R.string.s_stop_zetime_capital), pendingIntentYes)
                    .setWhen(0)
                    .build());

        }
    }

    @Override
    public void onDestroy() {
        // The singletons are stopped before AppUtil.globalExit(true), so they are shut down even
        // when the system ends the service.
        end();
        isServiceStarted = false;
        AppUtil.globalExit(true);
        stopForeground(true);
        super.onDestroy();
    }
}
