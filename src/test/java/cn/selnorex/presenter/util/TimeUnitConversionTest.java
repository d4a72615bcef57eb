package cn.selnorex.presenter.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmedex.zefit4.utils.UnitUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.Calendar;
import java.util.TimeZone;

/** The time and unit conversions the screens rely on, on their edge cases. */
@RunWith(RobolectricTestRunner.class)
public class TimeUnitConversionTest {

    private final TimeZone timeZone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void watchStampsKeepTheWallClockInGmt8() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Calendar bedTime = Calendar.getInstance();
        bedTime.clear();
        bedTime.set(2024, Calendar.MARCH, 10, 23, 45, 30);
        long stamp = TimeUtil.getTimeStamp8TZByCalendar(bedTime);
        // Seconds, read back by the Bluetooth layer as the same wall clock.
        assertEquals(10, String.valueOf(stamp).length());
        assertEquals("2024-03-10T23:45:30", ParseUtil.eightTZTimeStampToStringTZ(stamp, false));
        assertEquals(ModeConvertUtil.dateMinToTimeStamp("2024-03-10", 23 * 60 + 45) + 30, stamp);

        // Up to 10 digits are seconds, more are milliseconds.
        assertEquals(TimeUtil.timeStampToString(1710000000L, 1), TimeUtil.timeStampToString(1710000000000L, 1));
        // New York changes to summer time on 2024-03-10: still one day apart.
        assertEquals(1, TimeUtil.getDayOfTwo("2024-03-10", "2024-03-11"));
        assertEquals(-3, TimeUtil.getDayOfTwo("2024-03-01", "2024-02-27"));
        assertEquals(0, TimeUtil.getDayOfTwo("bad", "2024-02-27"));

        // A Sunday belongs to the week that began on the Monday before.
        assertEquals("2024-03-04", TimeUtil.timeStampToString(TimeUtil.getFirstDayOfWeek(bedTime.getTime()), 2));
        assertEquals("2024-03-10 23:59:59", TimeUtil.timeStampToString(TimeUtil.getLastDayOfWeek(bedTime.getTime()), 1));
        assertEquals("2024-02-29", TimeUtil.getLastDayOfMonth("2024-02-10"));
        assertEquals(24 * 3600 - 3600, TimeUtil.getDayEndTimeStamp(bedTime) - TimeUtil.getDayStartTimeStamp(bedTime));

        Calendar today = Calendar.getInstance();
        assertTrue(TimeUtil.checkDateIsAvailable(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE)));
        assertFalse(TimeUtil.checkDateIsAvailable(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE) + 1));

        // {unit, hour, min}: unit 1 ahead of UTC or UTC itself, 0 behind.
        assertArrayEquals(new int[]{0, 9, 30}, TimeUtil.getTimeZone4City("Pacific/Marquesas"));
        assertArrayEquals(new int[]{1, 5, 45}, TimeUtil.getTimeZone4City("Asia/Kathmandu"));
        assertArrayEquals(new int[]{1, 0, 0}, TimeUtil.getTimeZone4City("UTC"));
    }

    @Test
    public void distancesConvertBetweenMetresKilometresAndMiles() {
        assertEquals(0f, UnitUtil.meterToKM(0), 0f);
        assertEquals(1.01f, UnitUtil.meterToKM(1005), 0f);
        assertEquals(12.35f, UnitUtil.meterToKM(12345), 0f);
        assertEquals(1f, UnitUtil.meterToMile(1609.344f), 0f);
        assertEquals(0.62f, UnitUtil.meterToMile(1000), 0f);
        assertEquals(1609, UnitUtil.mileToMeter(1));
        assertEquals(8047, UnitUtil.mileToMeter(5));
        assertEquals(0, UnitUtil.mileToMeter(0));
    }
}
