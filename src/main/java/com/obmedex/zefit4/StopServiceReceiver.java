/*
 * Broadcast receiver that reads an integer STOP_ACTION extra and, when it is zero, posts a
 * close-foreground-server message on the default EventBus to any subscriber of
 * UIModuleCallBackInfo.
 */
package com.obmedex.zefit4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class StopServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if(extras != null) {
            LogUtil.i("test","--------------------接收到广播..." + (extras != null) + extras.toString());
        }
        // A missing bundle and a missing key both give 0, so an intent with no extras also
        // triggers the close message.
        int anInt = extras != null ? extras.getInt("STOP_ACTION") : 0;
        LogUtil.i("test","-------------" + anInt);
        if (anInt == 0) {
            EventBus.getDefault().post(new UIModuleCallBackInfo("MSG_TYPE_CLOSE_FOREGROUND_SERVER"));
        }
    }
}
