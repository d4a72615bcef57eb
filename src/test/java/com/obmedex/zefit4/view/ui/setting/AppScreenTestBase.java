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

import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.interfaces.PVServerCallback;

import com.obmedex.watch.cloudlibrary.entity.DeviceDetails;
import com.obmedex.zefit4.AppRule;
import com.obmedex.zefit4.MainActivity;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.watch.WatchStandIn;

/**
 * Starts the program with AppRule (GlobalApplication, MainActivity, GlobalTaskService) for an
 * account registered on the replacement server, signed in, with the watch stand-in in range; the
 * phone's Bluetooth and location are on and the app holds its location, camera and storage
 * permissions. The screens are driven the way a user taps them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreenTestBase {

    @Rule
    public final AppRule app = new AppRule();

    protected WatchStandIn watch;
    protected MainActivity activity;

    @Before
    public void startApp() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        watch = app.watch;
        callServer(callback -> PServer.INSTANCE.register("jo@example.com", "secret1", callback));
        if (startsWithBoundWatch()) {
            // 绑定时存下的手表信息, 服务器上的配对记录
            PSP.INSTANCE.setMAC(watch.macAddress);
            PSP.INSTANCE.setDeviceName(watch.name);
            PSP.INSTANCE.setWatchID(watch.watchId);
            PSP.INSTANCE.setDeviceVersion(watch.firmwareVersion);
            callServer(PServer.INSTANCE::pair);
        }

        activity = app.start();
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

    /** A request through PServer; what its callback got on success (null on failure). */
    protected static Object[] callServer(Consumer<PVServerCallback> request) {
        final Object[][] result = new Object[1][];
        final boolean[] isDone = new boolean[1];
        request.accept(new PVServerCallback() {
            @Override
            public void onSuccess(RequestType requestType, Object[] objects) {
                result[0] = objects;
                isDone[0] = true;
            }

            @Override
            public void onFail(RequestType requestType, int errorCode) {
                isDone[0] = true;
            }
        });
        waitFor(() -> isDone[0]);
        return result[0];
    }

    /** What the server holds about the account's watches. */
    @SuppressWarnings("unchecked")
    protected static List<DeviceDetails> pairedOnServer() {
        return (List<DeviceDetails>) callServer(PServer.INSTANCE::getPairDevice)[0];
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
