package com.obmedex.zefit4.view.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.selnorex.presenter.implement.PSP;

import com.obmedex.watch.cloudlibrary.entity.DeviceDetails;
import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.watch.WatchStandIn;

/**
 * The settings that act on the bound watch: unpairing, the firmware update, the factory reset;
 * and the help and about pages.
 */
public class BoundWatchSettingsTest extends AppScreenTestBase {

    @Override
    protected boolean startsWithBoundWatch() {
        return true;
    }

    /** The pages the screen opened in the browser, in the order they were opened. */
    private static List<String> openedPages() {
        List<String> pages = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                pages.add(0, intent.getDataString());
            }
        }
        return pages;
    }

    @Test
    public void unpairsTheWatchHereAndOnTheServer() {
        openSettingsRow(6);
        waitForScreen(SettingConnectBindUnbindUI.class);
        tap(R.id.tv_setting_connect_unbind_next);
        confirm();
        waitForScreen(SettingConnectStartTipUI.class);
        assertEquals("", PSP.INSTANCE.getWatchID());
        assertEquals("", PSP.INSTANCE.getMAC());

        DeviceDetails device = pairedOnServer().get(0);
        assertEquals(watch.watchId, device.getId());
        assertFalse(device.isPaired());
    }

    @Test
    public void updatesTheFirmwareFoundOnTheServer() {
        byte[] apollo = {0, 0, 2, 0, 4, 5, 6, 7};
        app.server().addFirmware("ZeTime", "Apollo", "1.4", "", false, apollo);
        // 每分钟检查一次新版本
        pass(60);
        waitFor(() -> PublicVar.INSTANCE.existNewVersion);

        // 设置页显示升级, 查询电量后确认
        openSettings();
        tap(R.id.ll_setting_update);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        watch.versionAfterUpdate = "N1.0A1.4R1.0T1.0H1.0K0.0B0.0";
        confirm();

        // 手表收到升级命令后重启进入升级模式, 找到它, 传送固件, 激活后报新版本
        waitForScreen(SettingOTAUpdatingUI.class);
        pass(2);
        assertEquals(apollo.length, watch.updateFileSize);
        waitForScreen(SettingOTAResultUI.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.s_good_update_complete_capital),
                ((TextView) screen().findViewById(R.id.iv_setting_ota_result_text)).getText().toString());
        // 固件文件: 写入地址(4字节)和内容
        assertArrayEquals(apollo, watch.updatedImages.get(0));
        assertEquals(watch.versionAfterUpdate, PSP.INSTANCE.getDeviceVersion());
    }

    @Test
    public void resetsTheWatchToItsFactorySettings() {
        watch.addSportRecord(1_700_000_000L, 1200, 40);
        watch.reminders.add(new WatchStandIn.Reminder(1, 8, 30, 0x7F));
        PSP.INSTANCE.setStepGoal(12000);

        openSettingsRow(8);
        waitForScreen(SettingResetUI.class);
        tap(R.id.tv_setting_reset);
        confirm();
        waitFor(() -> PSP.INSTANCE.getStepGoal() == 7000);
        assertFalse(watch.isBound);
        assertTrue(watch.getSportRecords().isEmpty());
        assertTrue(watch.reminders.isEmpty());
    }

    @Test
    public void helpOpensItsPagesAndShowsTheVersionAndAboutOpensTheWebsite() {
        openSettingsRow(9);
        waitForScreen(SettingHelpUI.class);
        assertEquals("KS1.8.2", ((TextView) screen().findViewById(R.id.tv_setting_help_version)).getText().toString());
        tap(R.id.ll_setting_help_download_guide);
        tap(R.id.ll_setting_help_questions);
        tap(R.id.ll_setting_help_support);
        tap(R.id.ll_setting_help_term_service);
        tap(R.id.ll_setting_help_emoji);
        assertEquals(Arrays.asList("https://www.watchbrand.example/eu/en/collections/watch/watch-user-guide",
                "https://help.watchbrand.example/hc/en-us",
                "https://help.watchbrand.example/hc/en-us/requests/new",
                "https://www.watchbrand.example/eu/en/general-terms/",
                "https://www.emojione.com"), openedPages());

        openSettingsRow(10);
        waitForScreen(SettingAboutUsUI.class);
        tap(R.id.tv_setting_about_us_next);
        assertEquals(Arrays.asList("https://www.watchmaker.example/eu/en/"), openedPages());
    }
}
