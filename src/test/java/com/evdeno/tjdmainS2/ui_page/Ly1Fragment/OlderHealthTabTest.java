/*
 * Exercises the older health tab against a watch holding today's and the previous day's records.
 * The first test checks today's page starts at zero steps, pulls to refresh, and waits for the
 * watch to receive new frames and the page to show the synced totals. It then visits each kind of
 * page and steps back one date. The second gives the watch the simple ECG page and checks that a
 * pull there leaves the spinner off.
 */
package com.evdeno.tjdmainS2.ui_page.Ly1Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.evdeno.tjdmainS2.OlderMainSupport.health;
import static com.evdeno.tjdmainS2.OlderMainSupport.page;
import static com.evdeno.tjdmainS2.OlderMainSupport.pull;
import static com.evdeno.tjdmainS2.OlderMainSupport.text;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evdeno.tjdmain.devices.btv2.OlderLinkSupport;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_BldOxyGen;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_Bloodpress;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_FalseEcg;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_Heartrate;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_Sleep;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_Tempt;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_TodaySt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.LocalDateTime;

import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

/**
 * The older health tab: pulled down, it asks the watch for the day's data; its pages then show
 * what the watch synced (steps, sleep, heart rate, blood pressure, blood oxygen, temperature), and
 * the previous date shows that day's values.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderHealthTabTest {

    @Test
    public void pullToSyncFillsThePagesAndAnotherDateShowsItsDay() throws Exception {
        WatchDevice watch = new WatchDevice();
        // Offset 0 gets 500 and 300 steps, summed to the 800 awaited below; offset 1 holds the
        // 2000 shown once the date steps back.
        watch.addSteps(0, 8, 0, 500, 400, 20);
        watch.addSteps(0, 9, 30, 300, 250, 12);
        watch.addSteps(1, 18, 0, 2000, 1500, 80);
        // last night: light 23:10, deep 00:00, light 02:00, awake 05:50, up 06:20
        LocalDateTime night = LocalDate.now().minusDays(1).atTime(23, 10);
        watch.addSleep(0, night, 2);
        watch.addSleep(0, night.plusMinutes(50), 3);
        // The records span 430 minutes, 23:10 to 06:20, shown as 7:10 on today's page and as hours
        // 7 and minutes 10 on the sleep page.
        watch.addSleep(0, night.plusMinutes(170), 2);
        watch.addSleep(0, night.plusMinutes(400), 1);
        watch.addSleep(0, night.plusMinutes(430), 1);
        watch.addHeartRate(LocalDate.now().atTime(8, 5), 70);
        // Of the readings 70 and 82, the later and higher 82 must be the shown value and 70 the
        // minimum.
        watch.addHeartRate(LocalDate.now().atTime(9, 5), 82);
        watch.addBloodPressure(LocalDate.now().atTime(8, 6), 121, 79);
        watch.addBloodOxygen(LocalDate.now().atTime(8, 7), 97);
        watch.addTemperature(0, LocalDate.now().atTime(8, 8), 36.6f, 33.1f);
        OlderLinkSupport.linked(watch);
        OlderMainSupport.host();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HealthMainFragment health = health(main);
        View today = page(health, HealthSubFrmt_TodaySt.class);
        assertEquals("0", text(today, R.id.tvId_SetpCount));

        // Frames received so far are counted before the pull, so the later check proves the pull
        // sent new requests.
        int asked = watch.getReceivedFrames().size();
        pull(health.getView().findViewById(R.id.swipeLayout_health));
        assertTrue(WatchGatt.idleUntil(() -> "800".equals(text(today, R.id.tvId_SetpCount)), 15000));
        assertTrue(watch.getReceivedFrames().size() > asked);
        assertEquals("7:10", text(today, R.id.tvId_sleep));
        assertEquals("82", text(today, R.id.tvId_heartrate));
        assertEquals("121/79", text(today, R.id.tvId_bloodpress));
        // Blood oxygen and temperature appear on today's page in the views with ids tvId_distance
        // and tvId_energy.
        assertEquals("97", text(today, R.id.tvId_distance));
        assertEquals("36.6", text(today, R.id.tvId_energy));

        View sleep = page(health, HealthSubFrmt_Sleep.class);
        assertEquals("7", text(sleep, R.id.tv_circle_Sleep));
        assertEquals("10", text(sleep, R.id.tv_circle_SleepM));
        View heart = page(health, HealthSubFrmt_Heartrate.class);
        assertEquals("82", text(heart, R.id.tv_value));
        assertEquals("70", text(heart, R.id.tv_value_min));
        View pressure = page(health, HealthSubFrmt_Bloodpress.class);
        assertEquals("121/79", text(pressure, R.id.tv_value));
        View oxygen = page(health, HealthSubFrmt_BldOxyGen.class);
        assertEquals("97", text(oxygen, R.id.tv_value));
        View temperature = page(health, HealthSubFrmt_Tempt.class);
        assertEquals("36.6", text(temperature, R.id.tv_value));

        View first = page(health, HealthSubFrmt_TodaySt.class);
        first.findViewById(R.id.btn_last).performClick();
        // btn_last moves to the previous date, where the offset-1 total of 2000 steps appears and
        // the label reads yesterday.
        assertEquals("2000", text(first, R.id.tvId_SetpCount));
        assertEquals(main.getString(R.string.strId_yesterday), text(first, R.id.tvId_yeaterday));
        // No blood pressure was recorded for that day.
        assertEquals("--", text(first, R.id.tvId_bloodpress));
    }

    @Test
    public void pullOnTheEcgPageEndsTheRefresh() throws Exception {
        WatchDevice watch = DemoWatch.sample();
        // The second value is 0x83 combined with 0x08, that is 0x8B.
        watch.setFeatures(0xFF, 0x83 | 0x08, 0x04, 0x00); // the simple ECG page
        OlderLinkSupport.linked(watch);
        OlderMainSupport.host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HealthMainFragment health = health(main);
        // Swiping to the ECG page first makes it the shown page when the pull arrives.
        page(health, HealthSubFrmt_FalseEcg.class);

        SwipeRefreshLayout swipe = health.getView().findViewById(R.id.swipeLayout_health);
        pull(swipe);
        ShadowLooper.idleMainLooper();
        // The spinner must already be off after one idle of the main looper.
        assertFalse(swipe.isRefreshing());
    }
}
