package cn.selnorex.presenter.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cloudserver.CloudTestBase;

import cn.selnorex.bluetooth.BluetoothLeService;
import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;

import com.obmedex.watch.cloudlibrary.entity.Banner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import standin.watch.WatchStandIn;

/** Banners, token refresh and expiry (NetBackground), firmware (NetOTA) and weather (NetSyncWeather). */
public class CloudContentTest extends CloudTestBase {

    @Test
    public void backgroundFetchesBannersRefreshesTheTokenAndLogsOutWhenItExpires() {
        cloud.server().addBanner(PRODUCT, "Spring", "https://example.com/spring", true, new byte[]{1, 2});
        cloud.server().addBanner("Another", "Elsewhere", "https://example.com/else", true, new byte[]{3});
        call(c -> PServer.INSTANCE.register("eve@example.com", "secret1", c));
        String token = PSP.INSTANCE.getToken();

        NetBackground.INSTANCE.init();
        waitFor(() -> event("MSG_TYPE_UPDATE_ACTIVITY_IMAGE") != null);
        List<Banner> banners = event("MSG_TYPE_UPDATE_ACTIVITY_IMAGE").bannerList;
        assertEquals(1, banners.size());
        assertEquals("Spring", banners.get(0).getName());
        assertEquals("https://example.com/spring", banners.get(0).getLink());
        assertTrue(banners.get(0).getUrl().startsWith("http://127.0.0.1:"));

        // The refresh runs half an hour after the start, then hourly.
        cloud.server().advanceClock(60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        waitFor(() -> !PSP.INSTANCE.getToken().equals(token));
        assertNull(event("MSG_TYPE_TOKEN_EXPIRED"));

        cloud.server().advanceClock(8 * 24 * 3600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        waitFor(() -> event("MSG_TYPE_TOKEN_EXPIRED") != null);
        NetBackground.INSTANCE.onDestroy();
    }

    /** A bound watch (the stand-in), connected. */
    private WatchStandIn connectWatch() {
        WatchStandIn watch = WatchStandIn.install();
        PBluetooth.INSTANCE.startService();
        PSP.INSTANCE.setMAC(WatchStandIn.DEFAULT_MAC);
        PBluetooth.INSTANCE.connect(WatchStandIn.DEFAULT_MAC);
        waitFor(PBluetooth.INSTANCE::isConnect);
        return watch;
    }

    @After
    public void disconnectWatch() {
        NetOTA.INSTANCE.onDestroy();
        NetSyncWeather.INSTANCE.onDestroy();
        PBluetooth.INSTANCE.endService();
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothLeService.deviceMap.clear();
    }

    @Test
    public void findsNewFirmwareForTheWatchAndDownloadsIt() throws Exception {
        byte[] nordic = {1, 5, 0, 0};
        byte[] apollo = {2, 0, 3, 3};
        cloud.server().addFirmware(PRODUCT, "Nordic", "1.5", "", false, nordic);
        cloud.server().addFirmware(PRODUCT, "Apollo", "1.0", "0.3", false, apollo);
        cloud.server().addFirmware(PRODUCT, "TouchPanel", "1.0", "", false, new byte[]{9});
        call(c -> PServer.INSTANCE.register("fay@example.com", "secret1", c));
        WatchStandIn watch = connectWatch();
        watch.firmwareVersion = "N1.0A1.0R1.0T1.0H1.0K0.0B0.2";

        NetOTA.INSTANCE.checkUpdateNow(PRODUCT);
        waitFor(() -> event("MSG_TYPE_NEW_VERSION") != null);
        OTAPathVersion update = event("MSG_TYPE_NEW_VERSION").otaPathVersion;
        assertEquals(1.5f, update.nordicVersion, 0f);
        assertEquals(0.3f, update.betaVersion, 0f);
        assertEquals("", update.touchPanelPath);
        assertArrayEquals(nordic, Files.readAllBytes(new File(update.nordicPath).toPath()));
        assertArrayEquals(apollo, Files.readAllBytes(new File(update.apolloPath).toPath()));
    }

    @Test
    public void sendsTheWeatherOfTheChosenCityToTheWatch() {
        WatchStandIn watch = connectWatch();
        PSP.INSTANCE.setIsAutoWeather(false);
        PSP.INSTANCE.setWeatherCity("Paris, France");
        NetSyncWeather.INSTANCE.initParameter(PRODUCT);

        NetSyncWeather.INSTANCE.init();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> watch.weatherDays.size() == 4);
        assertEquals("Paris", watch.weatherCity);
        for (WatchStandIn.WeatherDay day : watch.weatherDays) {
            assertTrue(day.maxTemperature > day.minTemperature);
        }

        assertEquals(1, (int) call(c -> PServer.INSTANCE.getCityListByCityName("Atlantis", c)).failCode);
    }
}
