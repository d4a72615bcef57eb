package com.obmedex.zefit4.view.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;

import com.obmedex.zefit4.AppRule;
import com.obmedex.zefit4.MainActivity;
import com.obmedex.zefit4.view.manager.UIManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.watch.WatchStandIn;

/**
 * Tests that go through the screens as a user does, from MainActivity started by AppRule: taps
 * on the views, drags on the wheels, the title bar's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    @Rule
    public final AppRule app = new AppRule();

    protected WatchStandIn watch;
    protected MainActivity activity;

    @Before
    public void startTheProgram() {
        watch = app.watch;
        activity = app.start();
    }

    /**
     * The watch as pairing leaves it: its ID and address stored, connected.
     */
    protected void bindWatch() {
        PSP.INSTANCE.setWatchID(watch.watchId);
        PSP.INSTANCE.setMAC(watch.macAddress);
        PBluetooth.INSTANCE.connect(watch.macAddress);
        app.idle();
    }

    /** The getID() of the screen shown. */
    protected static String screen() {
        return UIManager.INSTANCE.currentUI.getID();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    protected void tap(int id) {
        tap(view(id));
    }

    /** A tap: pressed, clicked, released (toggles heed only pressed clicks). */
    protected void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        app.idle();
    }

    /** Drags a wheel by whole rows: up (to the following items) for rows > 0, down else. */
    protected void drag(int wheelId, int rows) {
        drag(view(wheelId), rows);
        app.idle();
    }

    /** Drags this wheel by whole rows, as {@link #drag(int, int)} does, without idling. */
    public static void drag(View wheel, int rows) {
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 1; i <= Math.abs(rows); i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 0, Integer.signum(-rows) * 1000 * i, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
