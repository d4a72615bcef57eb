package com.obmedex.zefit4.view.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obmedex.zefit4.AppRule;
import com.obmedex.zefit4.MainActivity;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.AccountMigrationUI;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;
import com.obmedex.zefit4.view.ui.setting.SettingUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Editing the profile and the account from the settings, and the account-migration link, signed
 * in against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    @Rule
    public final AppRule app = new AppRule();

    private MainActivity activity;

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void edit(int editViewItem, String text) {
        ((EditText) view(editViewItem).findViewById(R.id.tv_ev_edit_right)).setText(text);
    }

    private String rightText(int listViewItem) {
        return ((TextView) view(listViewItem).findViewById(R.id.tv_lv_text_right)).getText().toString();
    }

    /** Lets the screen be measured and laid out. */
    private void layOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void logIn(String email, String password) throws Exception {
        app.createAccount(email, password);
        activity = app.start();
        app.click(R.id.tv_welcome_login);
        type(R.id.et_login_email, email);
        type(R.id.et_login_password, password);
        app.click(R.id.tv_login_login);
        app.waitForScreen(ActivityUI.class);
    }

    private void openMyProfile() {
        app.click(R.id.rb_bottom_settings);
        app.waitForScreen(SettingUI.class);
        layOut();
        RecyclerView settings = (RecyclerView) view(R.id.rv_setting_data);
        settings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_key).performClick();
        app.waitForScreen(MyProfileUI.class);
        layOut();
    }

    /** Drags a wheel up by one row: the next item is chosen. */
    private void dragUp(View wheel) {
        long time = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        float row = wheel.getHeight() / 11f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, y - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y - row, 0));
    }

    /** Runs the main thread until a message dialog with this title shows. */
    private Dialog waitForDialog(int title) {
        String text = activity.getString(title);
        app.waitFor(() -> text.equals(app.dialogTitle()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void editProfileEmailAndPassword() throws Exception {
        // the height wheels are filled once storage may be used
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        logIn("bob@example.com", "secret1");
        openMyProfile();
        assertEquals("170" + activity.getString(R.string.s_cm), rightText(R.id.clv_my_profile_height));

        // height: switching the unit to ft/in shows 170 cm as 5'7"; one row up is 5'8", 173 cm
        app.click(R.id.clv_my_profile_height);
        app.waitForScreen(MyProfileHeightUI.class);
        layOut();
        dragUp(view(R.id.pwv_profile_height_keg));
        dragUp(view(R.id.pwv_profile_height_value));
        app.click(R.id.tv_profile_height_next);
        app.waitForScreen(MyProfileUI.class);
        assertEquals("5'8\" " + activity.getString(R.string.s_ft_in), rightText(R.id.clv_my_profile_height));
        type(R.id.et_profile_name_user_name, "Bob");
        edit(R.id.ev_my_profile_first_name, "Bob");
        edit(R.id.ev_my_profile_last_name, "Stone");
        app.click(R.id.tv_title_right_save);
        app.waitForScreen(SettingUI.class);
        String token = CloudCalls.token(app.server(), "bob@example.com", "secret1");
        JsonObject personal = CloudCalls.json(app.server(), "GET", "data/personal", token, null);
        assertEquals(173, personal.get("height").getAsInt());
        assertEquals("IMPERIAL", personal.get("heightUnit").getAsString());
        assertEquals("Bob", personal.get("nickname").getAsString());

        // e-mail: the password is asked for first
        openMyProfile();
        app.click(R.id.clv_my_profile_email);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_passwordOrEmail)).setText("secret1");
        dialog.findViewById(R.id.bt_dialog_positive_button).performClick();
        app.waitForScreen(ChangeEmailUI.class);
        type(R.id.et_new_email, "robert@example.com");
        app.click(R.id.tv_title_right_save);
        waitForDialog(R.string.s_email_has_been_updated).findViewById(R.id.bt_dialog_positive_button).performClick();
        assertEquals(200, CloudCalls.signInStatus(app.server(), "robert@example.com", "secret1"));

        // password
        app.click(R.id.rl_title_left);
        app.waitForScreen(MyProfileUI.class);
        app.click(R.id.clv_my_profile_password);
        app.waitForScreen(ResetPasswordUI.class);
        edit(R.id.ev_reset_password_old, "secret1");
        edit(R.id.ev_reset_password_new, "secret2");
        edit(R.id.ev_reset_password_repeat, "secret2");
        app.click(R.id.tv_title_right_save);
        app.waitForScreen(MyProfileUI.class);
        assertEquals(200, CloudCalls.signInStatus(app.server(), "robert@example.com", "secret2"));
        assertEquals(403, CloudCalls.signInStatus(app.server(), "robert@example.com", "secret1"));
    }

    @Test
    public void accountMigrationLink() throws Exception {
        app.server().addMigrationCode("MIG-42");
        logIn("carl@example.com", "secret1");

        // the link opens AccountMigrationUI, which keeps its code and hands over to MainActivity
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zetime://migration?code=MIG-42"));
        ActivityController<AccountMigrationUI> migration = Robolectric.buildActivity(AccountMigrationUI.class, link).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(migration.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(migration.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // the home screen offers the migration; accepting it uses the code up on the server
        Dialog offer = waitForDialog(R.string.s_data_migration);
        assertEquals("MIG-42", ((TextView) offer.findViewById(R.id.tv_code)).getText().toString());
        offer.findViewById(R.id.bt_dialog_positive_button).performClick();
        String successful = activity.getString(R.string.s_successful);
        app.waitFor(() -> successful.equals(ShadowToast.getTextOfLatestToast()));
        String token = CloudCalls.token(app.server(), "carl@example.com", "secret1");
        assertEquals(403, CloudCalls.status(app.server(), "POST", "jwt/account", token, "{\"code\":\"MIG-42\"}"));
    }
}
