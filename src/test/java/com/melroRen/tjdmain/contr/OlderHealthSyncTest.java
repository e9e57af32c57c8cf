package com.melroRen.tjdmain.contr;

import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.utils.L4DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older health tab's data: the older layer's sync asks the watch stand-in for its days, and
 * the health pages' data classes read what it stored, for today and for another date.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderHealthSyncTest {

    private static final String MAC = "C1:22:33:44:55:7C";
    private WatchDevice watch;
    private final List<String> results = new ArrayList<>();
    private final String today = L4DateUtils.getDate();
    private final String yesterday = L4DateUtils.getDTStr_iToday(today, -1);

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.freshSdk();
        Field app = com.evdeno.tjdmainS2.Applct.class.getDeclaredField("instance");
        app.setAccessible(true);
        app.set(null, null);
        com.evdeno.tjdmainS2.Applct.attach(RuntimeEnvironment.getApplication());
        Field linked = L4M.class.getDeclaredField("linked");
        linked.setAccessible(true);
        linked.set(null, false);
        L4M.SetResultListener((type, text, obj) -> results.add(type + ":" + text));
        L4M.SetResultListener2(null);

        watch = new WatchDevice();
        watch.addSteps(0, 8, 0, 500, 400, 20);
        watch.addSteps(0, 9, 30, 300, 250, 12);
        watch.addSteps(1, 18, 0, 2000, 1500, 80);
        // last night: light 23:10, deep 00:00, light 02:00, awake 05:50, up 06:20
        java.time.LocalDateTime night = LocalDate.now().minusDays(1).atTime(23, 10);
        watch.addSleep(0, night, 2);
        watch.addSleep(0, night.plusMinutes(50), 3);
        watch.addSleep(0, night.plusMinutes(170), 2);
        watch.addSleep(0, night.plusMinutes(400), 1);
        watch.addSleep(0, night.plusMinutes(430), 1);
        watch.addHeartRate(LocalDate.now().atTime(8, 5), 70);
        watch.addHeartRate(LocalDate.now().atTime(9, 5), 82);
        watch.addHeartRate(LocalDate.now().minusDays(1).atTime(20, 0), 64);
        watch.addBloodPressure(LocalDate.now().atTime(8, 6), 121, 79);
        watch.addBloodOxygen(LocalDate.now().atTime(8, 7), 97);
        watch.addTemperature(0, LocalDate.now().atTime(8, 8), 36.6f, 33.1f);
        WatchGatt.install(MAC, "W4", watch::onWrite);
        L4M.Init(RuntimeEnvironment.getApplication());
        L4M.Connect(MAC, "W4");
        assertTrue(WatchGatt.idleUntil(() -> L4M.Get_Connect_flag() == 2, 5000));
        assertTrue(WatchGatt.idleUntil(Dev::IsSynInfo, 3000));
    }

    @Test
    public void trendAndStepSummaryComeFromTheStoredDays() {
        assertEquals(0, L4Command.GetPedo1());
        assertTrue(WatchGatt.idleUntil(() -> results.contains("GetPedo:OK"), 15000));

        Health_Trend.Health_TrendPageData hours = Health_Trend.GetTrendData(MAC, today, 0);
        assertEquals(24, hours.YValue_step.size());
        assertEquals(500, (int) hours.YValue_step.get(8));
        assertEquals(300, (int) hours.YValue_step.get(9));
        Health_Trend.Health_TrendPageData week = Health_Trend.GetTrendData(MAC, today, 1);
        assertEquals(7, week.YValue_step.size());
        assertEquals(List.of(0, 0, 0, 0, 0, 2000, 800), week.YValue_step);
        // distance in tenths of km: 650 m -> 7
        assertEquals(7, (int) week.YValue_Distance.get(6));

        // two days with steps: average 1400, most 2000, average 1.075 km
        assertEquals("1400@@@2000@@@1.075", L4M.getTidyStepSt(MAC));
    }
}
