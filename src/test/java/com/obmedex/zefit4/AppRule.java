package com.obmedex.zefit4;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cloudserver.CloudServerRule;

import com.obmedex.zefit4.utils.CustomDialog;
import com.obmedex.zefit4.view.manager.UIManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.watch.WatchStandIn;

/**
 * Runs the program as Android starts it: Robolectric has created GlobalApplication from the
 * manifest; the replacement server is up (the app is pointed at it) and the watch stand-in is
 * present. start() creates MainActivity, runs the GlobalTaskService it starts and lets the first
 * screen come up. Afterwards the activity and the service end as on Android and the server stops.
 */
public class AppRule extends CloudServerRule {

    public WatchStandIn watch;
    public ActivityController<MainActivity> activityController;
    public ServiceController<GlobalTaskService> serviceController;

    @Override
    protected void before() throws Throwable {
        super.before();
        watch = WatchStandIn.install();
    }

    @Override
    protected void after() {
        if (activityController != null) {
            activityController.pause().stop().destroy();
        }
        if (serviceController != null) {
            serviceController.destroy();
        }
        super.after();
    }

    /**
     * An account on the server, made as the app's registration makes it; returns its token.
     */
    public String createAccount(String email, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server().getAddress() + "/v1/account/jwt").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString((GlobalApplication.APP_USER_ID + ":" + GlobalApplication.APP_USER_PASSWORD).getBytes(StandardCharsets.UTF_8)));
        String body = "{\"password\":\"" + password + "\",\"active\":true,\"account_detail\":{\"email\":\"" + email
                + "\",\"first_name\":\"Ann\",\"last_name\":\"Lee\"}}";
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("token");
        }
    }

    public MainActivity start() {
        activityController = Robolectric.buildActivity(MainActivity.class).setup();
        Intent serviceIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        serviceController = Robolectric.buildService(GlobalTaskService.class, serviceIntent).create().startCommand(0, 1);
        idle();
        return activityController.get();
    }

    public MainActivity activity() {
        return activityController.get();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run (server answers arrive on it) until the condition holds. */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void waitForScreen(Class<?> screen) {
        waitFor(() -> UIManager.INSTANCE.currentUI != null && UIManager.INSTANCE.currentUI.getClass() == screen);
    }

    /** The title of the message dialog on screen (DialogUtil's CustomDialog), or null. */
    public String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof CustomDialog) || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString();
    }

    public void click(int id) {
        View view = activity().findViewById(id);
        assertTrue(view.performClick());
        idle();
    }
}
