package com.evdeno.comm.views.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The alarm and reminder store that the older alarm screen reloads its rows from. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilTest {

    @Test
    public void clocksSurviveANewStoreAndUnsetReadsAsNone() {
        SharedPreferenceUtil sp = new SharedPreferenceUtil(RuntimeEnvironment.getApplication());
        // Nothing stored: the screen skips the row (null) and shows the switch off.
        assertNull(sp.getClockId(2));
        assertNull(sp.getClockHour(2));
        assertFalse(sp.getSwitchEnable(2));
        assertNull(sp.getDrinkHour());

        sp.setClockId(2, "02");
        sp.setClockHour(2, "7");
        sp.setClockMinute(2, "30");
        sp.setClockWeek(2, "65");
        sp.setSwitchEnable(2, true);
        sp.setWeek_day(6, 2, true);
        sp.setDrinkHour("01");

        SharedPreferenceUtil again = new SharedPreferenceUtil(RuntimeEnvironment.getApplication());
        assertEquals("02", again.getClockId(2));
        assertEquals("7", again.getClockHour(2));
        assertEquals("30", again.getClockMinute(2));
        assertEquals("65", again.getClockWeek(2));
        assertTrue(again.getSwitchEnable(2));
        assertTrue(again.getWeek_day(6, 2));
        // Each clock and each weekday has its own entry.
        assertFalse(again.getWeek_day(5, 2));
        assertFalse(again.getWeek_day(6, 3));
        assertFalse(again.getSwitchEnable(3));
        assertEquals("01", again.getDrinkHour());
    }
}
