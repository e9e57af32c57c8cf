/*
 * Opens the date picker with a "date" extra and drives it through day cells found by their
 * "yyyy-MM-dd" tag inside R.id.calendar. A tap on a day of the shown month finishes with RESULT_OK
 * and returns the date under "Date". A tap on a neighbouring month's day pages to that month
 * instead. A future day is disabled and leaves the screen open.
 */
package com.evdeno.tjdmainS2.views.calendar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older screens' date picker, opened with the date a page shows. */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    @Before
    public void setUp() {
        // the process start attaches it (ApplctInit, a provider Robolectric does not start)
        com.evdeno.tjdmainS2.Applct.attach(RuntimeEnvironment.getApplication());
    }

    /**
     * Lookup goes by tag, so the date must be zero-padded ("2024-03-12"). The title uses a single
     * digit for the month ("2024-3").
     */
    private static View day(Activity screen, String date) {
        return screen.findViewById(R.id.calendar).findViewWithTag(date);
    }

    @Test
    public void tappingADayOfTheShownMonthGivesItBack() {
        Intent open = new Intent().putExtra("date", "2024-03-05");
        CalendarView screen = Robolectric.buildActivity(CalendarView.class, open).setup().get();
        TextView title = screen.findViewById(R.id.title);
        assertEquals("2024-3", title.getText().toString());

        day(screen, "2024-03-12").performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("2024-03-12", shadow.getResultIntent().getStringExtra("Date"));
    }

    @Test
    public void neighbouringMonthsPageAndFutureDaysAreNotTaken() {
        Intent open = new Intent().putExtra("date", "2024-03-05");
        CalendarView screen = Robolectric.buildActivity(CalendarView.class, open).setup().get();
        TextView title = screen.findViewById(R.id.title);

        // 1 March 2024 is a Friday: the grid starts with February's last days
        day(screen, "2024-02-29").performClick();
        // Tapping 29 February pages back to February instead of returning the date.
        assertEquals("2024-2", title.getText().toString());
        assertFalse(screen.isFinishing());
        // Two taps on next go from February through March to April.
        screen.findViewById(R.id.btnNext).performClick();
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals("2024-4", title.getText().toString());

        // After tv_today, one tap on next shows the month after the current one. The 15th of that
        // month is built from the title by padding a single-digit month, so "2024-4" becomes
        // "2024-04-15".
        screen.findViewById(R.id.tv_today).performClick();
        // Locale.US keeps the digits ASCII whatever the default locale, so the string matches the
        // tags.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        screen.findViewById(R.id.btnNext).performClick();
        View later = screen.findViewById(R.id.calendar).findViewWithTag(
                title.getText().toString().replaceAll("-(\\d)$", "-0$1") + "-15");
        later.performClick();
        assertFalse(screen.isFinishing());
        assertFalse(later.isEnabled());
        // Zero-padded yyyy-MM-dd strings sort in date order, so compareTo shows the tapped day
        // lies after today.
        assertTrue(today.compareTo((String) later.getTag()) < 0);
    }
}
