package zalsarix.obmedex.com.timezonelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home time zone / world time at the library level: the city list, lookups, offsets and times. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneOperatorTest {

    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private TimeZoneOperator operator() {
        return new TimeZoneOperator(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsCitiesAndFindsThemByIdAndIndex() {
        Locale.setDefault(Locale.US);
        TimeZoneOperator operator = operator();
        ArrayList<TimeZoneInfo> list = operator.getTimeZoneList();
        assertTrue(list.size() > 20);
        int index = operator.getSelectedCityIndex("Tokyo", "Japan");
        TimeZoneInfo tokyo = operator.getCityWithId(operator.getIdWithIndex(index));
        assertEquals("Asia/Tokyo", tokyo.getTimeZoneName());
        assertEquals(index, operator.getIndexWithId(tokyo.getId()));
        assertEquals(-1, operator.getIdWithIndex(list.size()));
        assertNull(operator.getCityWithId(-5));
        operator.setDefaultCityWithId(tokyo.getId());
        assertEquals("Tokyo", operator.getDefaultCity().getCity());
    }

    @Test
    public void localeChoosesTheTranslatedListWithTheSameIds() {
        Locale.setDefault(Locale.US);
        ArrayList<TimeZoneInfo> english = operator().getTimeZoneList();
        Locale.setDefault(Locale.GERMANY);
        ArrayList<TimeZoneInfo> german = operator().getTimeZoneList();
        assertEquals(english.size(), german.size());
        int moscow = operator().getSelectedCityIndex("Moskau", "Russland");
        assertEquals("Europe/Moscow", german.get(moscow).getTimeZoneName());
        assertEquals(english.get(moscow).getId(), german.get(moscow).getId());
    }

    @Test
    public void offsetAndTimeOfAZone() throws Exception {
        TimeZoneOperator operator = operator();
        assertEquals("+05:30", operator.getTimeOffset("Asia/Kolkata"));
        assertEquals("+00:00", operator.getTimeOffset("UTC"));
        assertTrue(operator.getTimeOffset("America/Argentina/Buenos_Aires").startsWith("-03"));
        assertTrue(operator.getTimeWithTimeZone("Asia/Tokyo").matches("\\d\\d:\\d\\d:\\d\\d:\\d\\d\\d"));
    }

    @Test
    public void unknownZoneIdIsRefused() {
        try {
            operator().getTimeOffset("Mars/Olympus_Mons");
            fail();
        } catch (TimeZoneIdNotFoundException expected) {
            assertEquals("Cannot find this time zone", expected.getMessage());
        }
        try {
            operator().getTimeWithTimeZone("asia/tokyo");
            fail();
        } catch (TimeZoneIdNotFoundException expected) {
        }
    }
}
