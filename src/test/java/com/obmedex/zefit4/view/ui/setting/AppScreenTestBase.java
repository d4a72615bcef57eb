package com.obmedex.zefit4.view.ui.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cloudserver.CloudServerRule;

import cn.selnorex.bluetooth.BluetoothLeService;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.interfaces.PVServerCallback;

import com.obmedex.zefit4.GlobalTaskService;
import com.obmedex.zefit4.MainActivity;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.watch.WatchStandIn;

/**
 * Starts the program as Android does (GlobalApplication, MainActivity, GlobalTaskService) for a
 * signed-in account on the replacement server, with the watch stand-in in range, and drives the
 * screens the way a user taps them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreenTestBase {

    @Rule
    public final CloudServerRule cloud = new CloudServerRule();

    protected WatchStandIn watch;
    protected MainActivity activity;
    private ActivityController<MainActivity> activityController;
    private ServiceController<GlobalTaskService> serviceController;

    @Before
    public void startApp() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        watch = WatchStandIn.install();
        final boolean[] isRegistered = new boolean[1];
        PServer.INSTANCE.register("jo@example.com", "secret1", new PVServerCallback() {
            @Override
            public void onSuccess(RequestType requestType, Object[] objects) {
                isRegistered[0] = true;
            }

            @Override
            public void onFail(RequestType requestType, int errorCode) {
            }
        });
        waitFor(() -> isRegistered[0]);
        if (startsWithBoundWatch()) {
            // 绑定时存下的手表信息, 服务器上的配对记录
            PSP.INSTANCE.setMAC(watch.macAddress);
            PSP.INSTANCE.setDeviceName(watch.name);
            PSP.INSTANCE.setWatchID(watch.watchId);
            PSP.INSTANCE.setDeviceVersion(watch.firmwareVersion);
            final boolean[] isPaired = new boolean[1];
            PServer.INSTANCE.pair(new PVServerCallback() {
                @Override
                public void onSuccess(RequestType requestType, Object[] objects) {
                    isPaired[0] = true;
                }

                @Override
                public void onFail(RequestType requestType, int errorCode) {
                }
            });
            waitFor(() -> isPaired[0]);
        }

        activityController = Robolectric.buildActivity(MainActivity.class).setup();
        activity = activityController.get();
        serviceController = Robolectric.buildService(GlobalTaskService.class).create().startCommand(0, 1);
        waitForScreen(ActivityUI.class);
        if (startsWithBoundWatch()) {
            // 主页扫描并连接已绑定的手表
            pass(3);
            waitFor(PBluetooth.INSTANCE::isConnect);
        }
    }

    /** true: the app starts with the watch bound before (stored, paired on the server). */
    protected boolean startsWithBoundWatch() {
        return false;
    }

    @After
    public void stopApp() {
        activityController.pause().stop().destroy();
        serviceController.destroy();
        idle();
        BluetoothLeService.deviceMap.clear();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the phone's clock run (timers, delayed steps of the screens). */
    protected static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper, where the watch's answers and the server's results arrive, until done holds. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static BaseUI screen() {
        return UIManager.INSTANCE.currentUI;
    }

    protected static void waitForScreen(Class<? extends BaseUI> screen) {
        try {
            waitFor(() -> screen.isInstance(UIManager.INSTANCE.currentUI));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", on " + UIManager.INSTANCE.currentUI, e);
        }
    }

    /** Taps a view of the screen shown. */
    protected static void tap(int id) {
        View view = screen().findViewById(id);
        assertTrue("no view " + id + " on " + screen(), view != null && view.isShown());
        view.performClick();
        idle();
    }

    /** Opens the settings home from the bottom bar. */
    protected void openSettings() {
        activity.findViewById(R.id.rb_bottom_settings).performClick();
        waitForScreen(SettingUI.class);
    }

    /** Opens a row of the settings home. */
    protected void openSettingsRow(int position) {
        openSettings();
        RecyclerView rows = (RecyclerView) screen().findViewById(R.id.rv_setting_data);
        rows.scrollToPosition(position);
        idle();
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_item_key).performClick();
        idle();
    }

    /** Taps the positive button of the dialog shown. */
    protected static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.bt_dialog_positive_button).performClick();
        idle();
    }
}
