package com.obmedex.zefit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.selnorex.presenter.implement.PSP;

import com.obmedex.watch.cloudlibrary.services.data.TokenStorage;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.LoginUI;
import com.obmedex.zefit4.view.ui.WelcomeUI;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start: the first screen GlobalTaskLogic picks from what the phone has stored, and
 * the logout when the server no longer takes the token.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void withoutAccountTheWelcomeScreenShowsItsSlides() {
        MainActivity activity = app.start();
        assertEquals(WelcomeUI.class, UIManager.INSTANCE.currentUI.getClass());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_title).getVisibility());
        TextView tip = (TextView) activity.findViewById(R.id.tv_welcome_tip);
        assertEquals(activity.getString(R.string.s_zetime_welcome_2), tip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.s_zetime_welcome_3), tip.getText().toString());
    }

    @Test
    public void aStoredValidTokenGoesStraightToTheHomeScreen() throws Exception {
        storeLogin(app.createAccount("ann@example.com", "secret1"));
        app.start();
        assertEquals(ActivityUI.class, UIManager.INSTANCE.currentUI.getClass());
    }

    @Test
    public void anExpiredTokenLogsOutToTheLoginScreen() throws Exception {
        storeLogin(app.createAccount("ann@example.com", "secret1"));
        // The phone still takes the token for valid; the server, a week later, no longer does.
        app.server().advanceClock(8 * 24 * 3600);
        app.start();
        app.waitForScreen(LoginUI.class);
        assertFalse(PSP.INSTANCE.getAutoLogin());
        assertEquals(app.activity().getString(R.string.s_token_expired_tip), ShadowToast.getTextOfLatestToast());
    }

    /** What a login leaves on the phone: the account, the auto-login flag and the token. */
    private void storeLogin(String token) {
        TokenStorage.getInstance().saveToken(token);
        PSP.INSTANCE.setEmail("ann@example.com");
        PSP.INSTANCE.setPassword("secret1");
        PSP.INSTANCE.setToken("Bearer " + token);
        PSP.INSTANCE.setAutoLogin(true);
    }
}
