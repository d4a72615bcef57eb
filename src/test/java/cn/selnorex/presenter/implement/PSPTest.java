package cn.selnorex.presenter.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.sp.SPDefaultCommonValue;

/** Preferences through PSP -> MSP -> SPManager: defaults on a fresh install, values across a restart. */
@RunWith(RobolectricTestRunner.class)
public class PSPTest {

    @Before
    public void start() {
        PresenterAppContext.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void freshInstallReadsDefaultsOfTheRightType() {
        PSP psp = PSP.INSTANCE;
        // Written by SPManager.initConfigValue; each read casts to the constant's type.
        assertEquals(SPDefaultCommonValue.DEFAULT_HEART_RATE_FREQUENCY, psp.getHeartRateFrequency());
        assertEquals(SPDefaultCommonValue.DEFAULT_ACTIVITY_VIEW_SORT, psp.getActivityViewSort());
        assertEquals(SPDefaultCommonValue.DEFAULT_TEMPERATURE_UNIT, psp.getTemperatureUnit());
        assertEquals(SPDefaultCommonValue.DEFAULT_LAST_SYNC_TIME, psp.getLastSyncTime());
        assertEquals(SPDefaultCommonValue.DEFAULT_HEIGHT / 10f, psp.getHeight(), 0.001f);
        assertEquals(7000, psp.getStepGoal());
        assertFalse(psp.getPresetSleepSwitch());
        // "sleep_switch" gets its own default (it was once written to preset_sleep_switch).
        assertEquals(SPDefaultCommonValue.DEFAULT_SLEEP_SWITCH, psp.getSleepSwitch());
        // No default: the SPManager fallbacks.
        assertNull(psp.getEmail());
        assertFalse(psp.getIsSupportManyAccount());
    }

    @Test
    public void valuesSurviveARestartOfTheAppObjects() {
        PSP psp = PSP.INSTANCE;
        psp.setHeartRateFrequency(30);
        psp.setEmail("walker@example.com");
        psp.setWeight(72.5f);
        psp.setPresetSleepSwitch(true);
        psp.setStepGoal(12000);

        // The app starts again: init runs SpAppContext.init and SPManager.initConfigValue anew.
        PresenterAppContext.INSTANCE.init(RuntimeEnvironment.getApplication());

        assertEquals(30, psp.getHeartRateFrequency());
        assertEquals("walker@example.com", psp.getEmail());
        assertEquals(72.5f, psp.getWeight(), 0.001f);
        assertTrue(psp.getPresetSleepSwitch());
        assertEquals(12000, psp.getStepGoal());

        assertTrue(psp.delSPValue("email"));
        assertNull(psp.getEmail());
    }
}
