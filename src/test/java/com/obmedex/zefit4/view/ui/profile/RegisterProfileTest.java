package com.obmedex.zefit4.view.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import cn.selnorex.presenter.implement.PSP;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obmedex.zefit4.AppRule;
import com.obmedex.zefit4.MainActivity;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.ScreenTestBase;
import com.obmedex.zefit4.view.ui.setting.SettingConnectFirstPairingUI;
import com.obmedex.zefit4.view.ui.setting.SettingWatchFacesAddChgPhotoCutUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

/**
 * Registration from the welcome screen through every profile step against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterProfileTest {

    @Rule
    public final AppRule app = new AppRule();

    private void type(int id, String text) {
        ((EditText) app.activity().findViewById(id)).setText(text);
    }

    /** Lets the screen be measured and laid out (the crop frame depends on it). */
    private void layOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * In French: the country wheel holds the French names in French order, and the country kept
     * (the default, the United States) still brings its own units and formats.
     */
    @Test
    @Config(qualifiers = "fr-rFR")
    public void registerThroughAllSteps() throws Exception {
        MainActivity activity = app.start();
        app.click(R.id.tv_welcome_register);
        type(R.id.et_register_email, "ann@example.com");
        type(R.id.et_register_password, "secret1");
        type(R.id.et_register_repeat_password, "secret1");
        app.click(R.id.tv_register_next);
        app.waitForScreen(MyProfileNameUI.class);

        // a step with an empty name is refused
        app.click(R.id.tv_profile_name_next);
        assertEquals(activity.getString(R.string.s_must_input_user_name), ShadowToast.getTextOfLatestToast());
        assertEquals(MyProfileNameUI.class, UIManager.INSTANCE.currentUI.getClass());
        type(R.id.et_profile_name_user_name, "Ann");
        type(R.id.et_profile_name_first_name, "Ann");
        type(R.id.et_profile_name_last_name, "Lee");

        // the avatar: a photo from the album, cropped
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app.click(R.id.civ_profile_name_change_avatar);
        app.waitForScreen(MyProfileImgUI.class);
        app.click(R.id.civ_profile_avatar_custom);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.waitForScreen(SettingWatchFacesAddChgPhotoCutUI.class);
        layOut();
        app.click(R.id.tv_title_right_save);
        app.waitForScreen(MyProfileImgUI.class);
        app.click(R.id.iv_title_right_save);
        app.waitForScreen(MyProfileNameUI.class);

        app.click(R.id.tv_profile_name_next);
        app.waitForScreen(MyProfileCountryUI.class);
        app.click(R.id.tv_profile_country_next);
        app.waitForScreen(MyProfileGenderUI.class);
        app.click(R.id.rl_profile_gender_women);
        app.click(R.id.tv_profile_gender_next);
        app.waitForScreen(MyProfileBirthdayUI.class);
        // 1 January 1990: one row back on the day wheel is the 31st; February keeps its last day
        ScreenTestBase.drag(app.activity().findViewById(R.id.pwv_profile_birth_day), -1);
        ScreenTestBase.drag(app.activity().findViewById(R.id.pwv_profile_birth_month), 1);
        app.click(R.id.tv_profile_birth_next);
        app.waitForScreen(MyProfileWeightUI.class);
        app.click(R.id.tv_profile_weight_next);
        app.waitForScreen(MyProfileHeightUI.class);
        app.click(R.id.tv_profile_height_next);
        app.waitForScreen(MyProfileCompleteUI.class);
        app.click(R.id.tv_profile_complete_next);
        app.waitForScreen(SettingConnectFirstPairingUI.class);
        // the United States' date and time formats
        assertEquals(3, PSP.INSTANCE.getDateFormat());
        assertEquals(2, PSP.INSTANCE.getTimeFormat());
        assertEquals(2, PSP.INSTANCE.getBirthdayMonth());
        assertEquals(28, PSP.INSTANCE.getBirthdayDay());

        // the account, its names, the profile and the cropped avatar are on the server
        String token = CloudCalls.token(app.server(), "ann@example.com", "secret1");
        JsonObject claims = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("Lee", claims.getAsJsonObject("context").get("last_name").getAsString());
        JsonObject personal = CloudCalls.json(app.server(), "GET", "data/personal", token, null);
        assertEquals("Ann", personal.get("nickname").getAsString());
        assertEquals("FEMALE", personal.get("gender").getAsString());
        assertEquals("US", personal.get("country").getAsString());
        assertEquals("IMPERIAL", personal.get("heightUnit").getAsString());
        String avatarUrl = CloudCalls.json(app.server(), "GET", "data/personal/avatar", token, null).get("path").getAsString();
        byte[] avatar = CloudCalls.file(avatarUrl);
        Bitmap cropped = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
        assertEquals(cropped.getWidth(), cropped.getHeight());
        int middle = cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2);
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60 && Color.blue(middle) < 60);
    }
}
