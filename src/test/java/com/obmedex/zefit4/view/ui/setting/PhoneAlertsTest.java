package com.obmedex.zefit4.view.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selnorex.presenter.implement.PSP;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.LoginUI;
import com.obmedex.zefit4.view.ui.ForgotPasswordUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the phone does for the watch and the account outside the screens' own rows: find my phone,
 * the rating prompt, logging out and the forgotten password.
 */
public class PhoneAlertsTest extends AppScreenTestBase {

    @Override
    protected boolean startsWithBoundWatch() {
        return true;
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString() : null;
    }

    @Test
    public void theWatchFindsThePhoneUntilTheRingIsStopped() {
        Context context = RuntimeEnvironment.getApplication();
        // the beep (raw/beep) plays for 400 ms
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(400, 0));
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        watch.findPhone(true);
        waitFor(() -> context.getString(R.string.s_otherfunction_close_ring).equals(dialogTitle()));
        assertTrue(shadowOf(vibrator).isVibrating());
        confirm();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void theRatingPromptLeadsToTheStore() {
        Context context = RuntimeEnvironment.getApplication();
        // registered more than three days ago: the hourly check asks once for this version
        PSP.INSTANCE.setLastExperienceTime(0);
        pass(3600);
        assertEquals(context.getString(R.string.s_star_enjoy_zetime), dialogTitle());
        // as its window draws it: the title, the content, then the buttons, and no other words
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(top(window, R.id.tv_dialog_title) < top(window, R.id.rl_dialog_content));
        assertTrue(top(window, R.id.rl_dialog_content) <= top(window, R.id.bt_dialog_positive_button));
        assertEquals(Arrays.asList(context.getString(R.string.s_star_enjoy_zetime), context.getString(R.string.s_star_enjoy_btn_not),
                context.getString(R.string.s_star_enjoy_btn_yes)), shownTexts(window));
        confirm();
        assertEquals(context.getString(R.string.s_star_about_content), dialogTitle());
        confirm();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.obmedex.zefit4", market.getDataString());
        assertTrue(PSP.INSTANCE.getIsAlreadyExperience());
        // asked once for this version only
        pass(3600);
        assertEquals(null, dialogTitle());
    }

    @Test
    public void notEnjoyingTheAppLeadsToAFeedbackEmail() {
        Context context = RuntimeEnvironment.getApplication();
        PSP.INSTANCE.setLastExperienceTime(0);
        pass(3600);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_negative_button).performClick();
        idle();
        assertEquals(context.getString(R.string.s_star_give_feedback_content), dialogTitle());
        assertEquals("OK", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_positive_button)).getText().toString());
        confirm();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("mailto:feedback@vendor.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        assertTrue(PSP.INSTANCE.getIsAlreadyExperience());
    }

    /** Where a view of the dialog stands in its window, from the top. */
    private static int top(View window, int id) {
        int[] location = new int[2];
        window.findViewById(id).getLocationInWindow(location);
        return location[1];
    }

    /** The words a window shows, in the order of its views. */
    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void logsOutThenResetsTheForgottenPassword() {
        openSettingsRow(11);
        confirm();
        waitForScreen(LoginUI.class);
        assertFalse(PSP.INSTANCE.getAutoLogin());

        tap(R.id.tv_login_forgot_password);
        waitForScreen(ForgotPasswordUI.class);
        tap(R.id.tv_forgot_password_reset_my_password);
        waitForScreen(LoginUI.class);
        assertEquals("", PSP.INSTANCE.getPassword());
    }
}
