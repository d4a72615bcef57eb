package com.obmedex.zefit4.view.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.selnorex.bluetooth.BluetoothLeService;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PBluetoothScan;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.logic.NetSleepCache;
import cn.selnorex.presenter.logic.NetSportCache;

import com.obmedex.zefit4.AppRule;
import com.obmedex.zefit4.MainActivity;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.watch.WatchStandIn;

/**
 * The program as it starts for a user who registered with the app and paired the watch: the
 * account on the replacement server with its token stored, the pairing recorded in the cloud,
 * the watch stand-in in range; then MainActivity and its service (AppRule). The screen is tall
 * enough to hold every home card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public abstract class HomeTestBase {

    @Rule
    public final AppRule app = new AppRule();

    protected WatchStandIn watch;
    protected MainActivity activity;

    @Before
    public void signInAndPairTheWatch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        BluetoothLeService.deviceMap.clear();
        call(c -> PServer.INSTANCE.register("home@example.com", "secret1", c));
        // Registered today: the walk back through the cloud's history stops at once.
        NetSportCache.INSTANCE.onDestroy();
        NetSleepCache.INSTANCE.onDestroy();
        PSP.INSTANCE.setRegisterDate(LocalDate.now().toString());
        watch = app.watch;
        PSP.INSTANCE.setMAC(watch.macAddress);
        PSP.INSTANCE.setWatchID(watch.watchId);
        PSP.INSTANCE.setDeviceName(watch.name);
        call(PServer.INSTANCE::pair);
    }

    @After
    public void endTheBluetoothConnection() {
        PBluetoothScan.INSTANCE.stopScan();
        PBluetooth.INSTANCE.endService();
        idle();
        BluetoothLeService.deviceMap.clear();
    }

    protected void start() {
        activity = app.start();
    }

    /** start(), then the sync with the watch that NetSyncWeather runs half a minute later. */
    protected void startAndSync() {
        start();
        idleFor(31);
        assertTrue(PSP.INSTANCE.getLastSyncTime() > 0);
    }

    /** A watch record's stamp: the wall-clock time in seconds as if in GMT+8. */
    protected static long stamp(LocalDateTime time) {
        return time.toEpochSecond(ZoneOffset.ofHours(8));
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** In the SelectDatePopupWindow on screen: the month before, then that month's day. */
    protected static void pickDayOfLastMonth(int day) {
        View content = popup().getContentView();
        assertTrue(content.findViewById(R.id.ll_select_date_pre).performClick());
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, -1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Monday first: the month's first day sits in column (weekday - 1).
        int week = first.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : first.get(Calendar.DAY_OF_WEEK) - 1;
        GridView grid = (GridView) content.findViewById(R.id.gv_select_date_calendar);
        int position = week - 1 + day - 1;
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    /** The date pickDayOfLastMonth(day) picks. */
    protected static LocalDate dayOfLastMonth(int day) {
        return LocalDate.now().minusMonths(1).withDayOfMonth(day);
    }

    /** The home screen's date picker: that day of last month. */
    protected void chooseOnHome(int dayOfLastMonth) {
        click(R.id.tv_activity_time_top);
        pickDayOfLastMonth(dayOfLastMonth);
    }

    /** A private field of a view: what a chart was given to draw. */
    protected static Object drawn(Object view, String field) {
        try {
            Field f = view.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static BaseUI current() {
        return UIManager.INSTANCE.currentUI;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected void click(int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    protected void waitFor(BooleanSupplier condition) {
        app.waitFor(condition);
    }

    /** Runs a server request and waits for its answer, which must be a success. */
    protected Object[] call(Consumer<PVServerCallback> request) {
        final boolean[] done = new boolean[1];
        final Object[][] answer = new Object[1][];
        request.accept(new PVServerCallback() {
            @Override
            public void onSuccess(RequestType requestType, Object[] objects) {
                answer[0] = objects;
                done[0] = true;
            }

            @Override
            public void onFail(RequestType requestType, int errorCode) {
                throw new AssertionError(requestType + " failed: " + errorCode);
            }
        });
        app.waitFor(() -> done[0]);
        return answer[0];
    }
}
