/*
 * Checks that the older trend tab charts what one sync stored. A watch gets step records for today
 * and yesterday and two of today's heart readings, and the main screen is pulled to sync. Once the
 * today page shows 800 steps, the test opens the trend tab. For each of the day, week, month and
 * year buttons, it reads each chart's plotted values through reflection. The week, month and year
 * arrays end with today, so yesterday sits one slot before the last.
 */
package com.evdeno.tjdmainS2.ui_page.Ly1Fragment;

import static com.evdeno.tjdmainS2.OlderMainSupport.health;
import static com.evdeno.tjdmainS2.OlderMainSupport.page;
import static com.evdeno.tjdmainS2.OlderMainSupport.pull;
import static com.evdeno.tjdmainS2.OlderMainSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evdeno.tjdmain.devices.btv2.OlderLinkSupport;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_TodaySt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import watch.WatchDevice;
import watch.WatchGatt;

/** The older trend tab: its day, week, month and year charts of what the sync stored. */
@RunWith(RobolectricTestRunner.class)
public class OlderTrendTabTest {

    @Test
    public void dayWeekMonthAndYearChartsOfTheStoredDays() throws Exception {
        WatchDevice watch = new WatchDevice();
        // The first argument counts days back from today, so this record and the 9:30 one give
        // today's 500 + 300 = 800 steps, with 400 + 250 = 650 m of distance.
        watch.addSteps(0, 8, 0, 500, 400, 20);
        watch.addSteps(0, 9, 30, 300, 250, 12);
        watch.addSteps(1, 18, 0, 2000, 1500, 80);
        watch.addHeartRate(LocalDate.now().atTime(8, 5), 70);
        watch.addHeartRate(LocalDate.now().atTime(9, 5), 82);
        OlderLinkSupport.linked(watch);
        OlderMainSupport.host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HealthMainFragment health = health(main);
        View today = page(health, HealthSubFrmt_TodaySt.class);
        pull(health.getView().findViewById(R.id.swipeLayout_health));
        // Waits up to 15 s for the today page to show the summed 800, so the trend tab is read
        // only after the sync stored both records.
        assertTrue(WatchGatt.idleUntil(() -> "800".equals(text(today, R.id.tvId_SetpCount)), 15000));

        main.findViewById(R.id.Trend_layout).performClick();
        // Runs the queued fragment switch so the trend fragment has a view to look up by its tag.
        ShadowLooper.idleMainLooper();
        View trend = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.strid_trend_fg)).getView();
        List<Integer> hours = plotted(trend, R.id.BKLineChar_step);
        assertEquals(24, hours.size());
        assertEquals(500, (int) hours.get(8));
        // The 9:30 record falls into hour slot 9, so a record lands in the slot of its hour, not
        // its exact time.
        assertEquals(300, (int) hours.get(9));
        assertEquals(List.of(70, 82), plotted(trend, R.id.FlagChart_heart));

        trend.findViewById(R.id.rbtn_week).performClick();
        // Seven days ending today: yesterday's 2000 is in slot 5 and today's 800 is in slot 6.
        assertEquals(List.of(0, 0, 0, 0, 0, 2000, 800), plotted(trend, R.id.BKLineChar_step));
        // Today's heart point is the mean of 70 and 82, which is 76.
        assertEquals(List.of(0, 0, 0, 0, 0, 0, 76), plotted(trend, R.id.FlagChart_heart));
        // distance in tenths of km: 650 m -> 7
        assertEquals(7, (int) last(plotted(trend, R.id.BKLineChar_distance)));

        trend.findViewById(R.id.rbtn_month).performClick();
        List<Integer> days = plotted(trend, R.id.BKLineChar_step);
        assertEquals(31, days.size());
        // Of the 31 day slots, 29 and 30 are yesterday and today.
        assertEquals(List.of(2000, 800), days.subList(29, 31));

        trend.findViewById(R.id.rbtn_year).performClick();
        List<Integer> months = plotted(trend, R.id.BKLineChar_step);
        assertEquals(12, months.size());
        // Yesterday's 2000 joins the current month only when both days share a month; otherwise
        // the last month holds just today's 800.
        boolean sameMonth = LocalDate.now().minusDays(1).getMonth() == LocalDate.now().getMonth();
        assertEquals(sameMonth ? 2800 : 800, (int) last(months));
    }

    /** The values a chart of the tab plots. */
    @SuppressWarnings("unchecked")
    private static List<Integer> plotted(View tab, int chart) throws Exception {
        Object view = tab.findViewById(chart);
        // Reads the chart's private YpointsDat list; the unchecked cast below assumes it holds
        // Integers.
        Field values = view.getClass().getDeclaredField("YpointsDat");
        values.setAccessible(true);
        return (List<Integer>) values.get(view);
    }

    private static Integer last(List<Integer> values) {
        // Throws if the chart plotted nothing.
        return values.get(values.size() - 1);
    }
}
