package com.obmedex.zefit4.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.selnorex.presenter.implement.PSP;

import com.obmedex.zefit4.AppRule;
import com.obmedex.zefit4.MainActivity;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.UserInfo;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;
import com.obmedex.zefit4.view.ui.profile.MyProfileNameUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in from the welcome screen: registration's first step, logging in with e-mail and
 * password against the server (and its refusals), and a third-party login through the sign-in
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void registerChecksTheEmailIsFreeThenGoesOnToTheProfile() throws Exception {
        app.createAccount("taken@example.com", "secret1");
        MainActivity activity = app.start();
        app.click(R.id.tv_welcome_register);
        type(R.id.et_register_email, "taken@example.com");
        type(R.id.et_register_password, "secret1");
        type(R.id.et_register_repeat_password, "secret2");
        app.click(R.id.tv_register_next);
        assertEquals(activity.getString(R.string.s_new_passwrod_not_same_repeat_password), ShadowToast.getTextOfLatestToast());

        type(R.id.et_register_repeat_password, "secret1");
        app.click(R.id.tv_register_next);
        app.waitFor(() -> app.dialogTitle() != null);
        assertEquals(activity.getString(R.string.s_account_has_exist), app.dialogTitle());
        assertEquals(RegisterUI.class, UIManager.INSTANCE.currentUI.getClass());

        type(R.id.et_register_email, "new@example.com");
        app.click(R.id.tv_register_next);
        app.waitForScreen(MyProfileNameUI.class);
        UserInfo userInfo = (UserInfo) UIManager.INSTANCE.currentUI.bundle.getSerializable("USER_INFO");
        assertEquals("new@example.com", userInfo.email);
        assertEquals("secret1", userInfo.password);
    }

    @Test
    public void loginWithEmailAndPasswordOpensTheHomeScreen() throws Exception {
        app.createAccount("ann@example.com", "secret1");
        MainActivity activity = app.start();
        app.click(R.id.tv_welcome_login);
        assertEquals(LoginUI.class, UIManager.INSTANCE.currentUI.getClass());
        type(R.id.et_login_email, "ann@example.com");
        type(R.id.et_login_password, "wrong-one");
        app.click(R.id.tv_login_login);
        app.waitFor(() -> app.dialogTitle() != null);
        assertEquals(activity.getString(R.string.s_password_is_incorerct), app.dialogTitle());
        assertEquals(LoginUI.class, UIManager.INSTANCE.currentUI.getClass());

        type(R.id.et_login_password, "secret1");
        app.click(R.id.tv_login_login);
        app.waitForScreen(ActivityUI.class);
        assertTrue(PSP.INSTANCE.getAutoLogin());
        assertEquals("ann@example.com", PSP.INSTANCE.getEmail());
        assertTrue(PSP.INSTANCE.getToken().startsWith("Bearer "));
    }

    @Test
    public void loginRefusesAnEmptyOrMalformedEmailAndAShortPassword() {
        MainActivity activity = app.start();
        app.click(R.id.tv_welcome_login);
        app.click(R.id.tv_login_login);
        assertEquals(activity.getString(R.string.s_email_null), ShadowToast.getTextOfLatestToast());
        type(R.id.et_login_email, "ann.example.com");
        app.click(R.id.tv_login_login);
        assertEquals(activity.getString(R.string.s_email_wrong), ShadowToast.getTextOfLatestToast());
        type(R.id.et_login_email, "ann@example.com");
        type(R.id.et_login_password, "12345");
        app.click(R.id.tv_login_login);
        assertEquals(activity.getString(R.string.s_password_length_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginUI.class, UIManager.INSTANCE.currentUI.getClass());
    }

    @Test
    public void facebookLoginMakesANewAccountThenSignsBackIntoIt() {
        app.start();
        app.click(R.id.tv_welcome_login);
        app.click(R.id.tv_login_facebook);
        app.waitForScreen(MyProfileNameUI.class);
        UserInfo userInfo = (UserInfo) UIManager.INSTANCE.currentUI.bundle.getSerializable("USER_INFO");
        assertTrue(userInfo.isThirdPartyLogin);
        assertTrue(PSP.INSTANCE.getThirdPartLogin());
        String accountId = PSP.INSTANCE.getAccountID();

        UIManager.INSTANCE.changeUI(LoginUI.class, false);
        app.click(R.id.tv_login_facebook);
        app.waitForScreen(ActivityUI.class);
        assertEquals(accountId, PSP.INSTANCE.getAccountID());

        // log out: the next launch asks to sign in again, and Facebook brings back the account
        app.click(R.id.rb_bottom_settings);
        RecyclerView rows = (RecyclerView) app.activity().findViewById(R.id.rv_setting_data);
        rows.scrollToPosition(11);
        app.idle();
        rows.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_item_key).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_positive_button).performClick();
        app.waitForScreen(LoginUI.class);
        app.start();
        assertEquals(WelcomeUI.class, UIManager.INSTANCE.currentUI.getClass());
        app.click(R.id.tv_welcome_login);
        app.click(R.id.tv_login_facebook);
        app.waitForScreen(ActivityUI.class);
        assertEquals(accountId, PSP.INSTANCE.getAccountID());
    }

    private void type(int id, String text) {
        ((EditText) app.activity().findViewById(id)).setText(text);
    }
}
