package cn.selnorex.presenter.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cloudserver.CloudServerRule;

import cn.selnorex.presenter.interfaces.PVThirdPartyLoginShareCallback;

import com.obmedex.zefit4.R;

import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Third-party sign-in as LoginUI starts it: the platform's sign-in (the SDK stand-ins) hands a
 * token to PThirdPartyLoginShare, which signs in to the replacement server with it and stores the
 * account.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Rule
    public final CloudServerRule cloud = new CloudServerRule();

    private final PThirdPartyLoginShare login = PThirdPartyLoginShare.INSTANCE;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** What the login callback heard: "new", "known" or "fail". */
    private static class Outcome implements PVThirdPartyLoginShareCallback {
        String result;

        @Override
        public void onLoginSuccess(boolean isNew) {
            result = isNew ? "new" : "known";
        }

        @Override
        public void onLoginFail() {
            result = "fail";
        }
    }

    @Test
    public void facebookCreatesAnAccountOnceThenSignsIntoIt() {
        Outcome first = new Outcome();
        login.facebookLogin(activity, first);
        waitFor(() -> first.result != null);
        assertEquals("new", first.result);
        assertTrue(PSP.INSTANCE.getThirdPartLogin());
        assertFalse(PSP.INSTANCE.getAutoLogin());
        assertTrue(PSP.INSTANCE.getToken().startsWith("Bearer "));
        String accountId = PSP.INSTANCE.getAccountID();

        Outcome second = new Outcome();
        login.facebookLogin(activity, second);
        waitFor(() -> second.result != null);
        assertEquals("known", second.result);
        assertEquals(accountId, PSP.INSTANCE.getAccountID());
    }

    @Test
    public void twitterSendsTokenAndSecretAndGoogleTheChosenAccountsIdToken() {
        Outcome twitter = new Outcome();
        login.twitterLogin(activity, activity.getString(R.string.twitter_consumer_key), activity.getString(R.string.twitter_consumer_secret), twitter);
        waitFor(() -> twitter.result != null);
        assertEquals("new", twitter.result);
        String twitterAccount = PSP.INSTANCE.getAccountID();

        Outcome google = new Outcome();
        login.googleLogin(activity, activity.getString(R.string.google_server_client_id), google);
        // The account chooser answers with the phone's Google account.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        Intent chosen = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@gmail.com")
                .putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google");
        login.onActivityResult(chooser.requestCode, Activity.RESULT_OK, chosen);
        waitFor(() -> google.result != null);
        assertEquals("new", google.result);
        assertFalse(twitterAccount.equals(PSP.INSTANCE.getAccountID()));

        Outcome cancelled = new Outcome();
        login.googleLogin(activity, activity.getString(R.string.google_server_client_id), cancelled);
        login.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("fail", cancelled.result);
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
