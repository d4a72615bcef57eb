package com.obmedex.zefit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Process;

import cn.selnorex.bluetooth.BluetoothLeService;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;

import com.obmedex.zefit4.utils.CityCountryENUtil;
import com.obmedex.zefit4.utils.CityCountryFRUtil;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import standin.watch.WatchStandIn;

/**
 * The foreground service: its notification's stop action, and the system broadcasts it listens
 * to (Bluetooth off and on, a change of language).
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalTaskServiceTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theNotificationsStopActionEndsTheServiceAndTheApp() throws Exception {
        app.start();
        GlobalTaskService service = app.serviceController.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.activity().getString(R.string.s_stop_zetime_capital), notification.actions[0].title.toString());
        notification.actions[0].actionIntent.send();
        app.idle();
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(GlobalTaskService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void bluetoothOffStopsTheBluetoothServiceAndOnStartsIt() {
        PSP.INSTANCE.setMAC(WatchStandIn.DEFAULT_MAC);
        app.start();
        Application application = RuntimeEnvironment.getApplication();
        while (shadowOf(application).getNextStartedService() != null) {
        }
        app.watch.bluetoothOff();
        app.idle();
        assertEquals(BluetoothLeService.class.getName(), shadowOf(application).getNextStoppedService().getComponent().getClassName());
        app.watch.bluetoothOn();
        app.idle();
        assertEquals(BluetoothLeService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
        // Still on the welcome screen: no reconnection to the stored watch.
        assertFalse(PBluetooth.INSTANCE.isConnect());
    }

    @Test
    public void aLanguageChangeMovesTheStoredCityToTheNewLanguagesTable() {
        app.start();
        int vienna = Arrays.asList(CityCountryENUtil.cityCountryArray).indexOf("Vienna,Austria");
        PSP.INSTANCE.setLanguage("en");
        PSP.INSTANCE.setCityCountry("Vienna,Austria");
        RuntimeEnvironment.setQualifiers("fr-rFR");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        app.idle();
        assertEquals(CityCountryFRUtil.cityCountryArray[vienna], PSP.INSTANCE.getCityCountry());
    }
}
