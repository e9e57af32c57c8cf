/*
 * Feeds JSON statistics answers to the three WakeDownloadHandler converters and checks the
 * HealthData they build. Gson first parses each answer into the back end's entity class. Each
 * record takes its type and start time from the HealthConfig and copies the summary fields as
 * values under the same keys. It turns the answer's list into detail items in list order.
 * assertItems checks one key across all items at a time, so a list carrying several series is
 * checked once per key.
 */
package com.evdeno.module.data.sync.download;

import static org.junit.Assert.assertEquals;

import com.evdeno.common.network.api.entity.health.HealthBloodPressureStatistics;
import com.evdeno.common.network.api.entity.health.HealthSleepStatistics;
import com.evdeno.common.network.api.entity.health.HealthStepStatistics;
import com.evdeno.component.module.data.HealthConfig;
import com.evdeno.component.module.data.HealthData;
import com.evdeno.component.module.data.HealthItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The back end's statistics answers become the health pages' records. */
@RunWith(RobolectricTestRunner.class)
public class WakeDownloadHandlerTest {

    /**
     * Start time passed in through the config; the step record is expected to return it unchanged
     * from getTime.
     */
    private static final long WEEK = 1765152000L;

    /**
     * Parses the JSON answer with a fresh Gson into the given entity class.
     */
    private static <T> T answer(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    private static HealthConfig config(int type) {
        return new HealthConfig.Builder(type).setStartTime(WEEK).build();
    }

    /**
     * Checks the item count first. Then, for item i, it checks that the position is i + 1 (a float
     * compared with zero tolerance) and that the value under key matches. For example, the step
     * points give positions 1, 2, 3 with y values 9000, 4000, 8000.
     */
    private static void assertItems(List<HealthItem> items, String key, int... values) {
        assertEquals(values.length, items.size());
        for (int i = 0; i < values.length; i++) {
            assertEquals(i + 1, items.get(i).getPosition(), 0f);
            assertEquals(values[i], items.get(i).getValueY(key));
        }
    }

    @Test
    public void stepSleepAndBloodPressureAnswersKeepTheirTotalsAndPointsInOrder() {
        HealthData steps = WakeDownloadHandler.INSTANCE.dealWakeStepData(config(HealthData.TYPE_STEP), answer(
                "{\"countStep\":21000,\"countKcal\":840,\"countDistance\":14.5,\"avgStep\":7000,"
                        + "\"list\":[{\"x\":1,\"y\":9000},{\"x\":2,\"y\":4000},{\"x\":3,\"y\":8000}]}",
                HealthStepStatistics.class));
        assertEquals(WEEK, steps.getTime());
        assertEquals(HealthData.TYPE_STEP, steps.getType());
        assertEquals(21000, steps.getValue("countStep"));
        assertEquals(840, steps.getValue("countKcal"));
        // countDistance 14.5 in the answer reads back as 14, so the fractional part is dropped.
        assertEquals(14, steps.getValue("countDistance"));
        assertEquals(7000, steps.getValue("avgStep"));
        // Positions 1 to 3 line up with the x values of the answer's list.
        assertItems(steps.getDetailList(), "y", 9000, 4000, 8000);

        HealthData sleep = WakeDownloadHandler.INSTANCE.dealWakeSleepData(config(HealthData.TYPE_SLEEP), answer(
                "{\"awakeRatio\":10,\"deepRatio\":30,\"shallowRatio\":60,\"sumDuration\":900,"
                        + "\"list\":[{\"x\":1,\"awakeY\":20,\"shallowY\":260,\"deepY\":140},"
                        + "{\"x\":2,\"awakeY\":30,\"shallowY\":290,\"deepY\":160}]}",
                HealthSleepStatistics.class));
        assertEquals(HealthData.TYPE_SLEEP, sleep.getType());
        assertEquals(30, sleep.getValue("deepRatio"));
        assertEquals(60, sleep.getValue("shallowRatio"));
        assertEquals(10, sleep.getValue("awakeRatio"));
        assertEquals(900, sleep.getValue("sumDuration"));
        // Each sleep point carries three series; deep, shallow and awake are checked separately
        // against the same two items.
        assertItems(sleep.getDetailList(), "deepY", 140, 160);
        assertItems(sleep.getDetailList(), "shallowY", 260, 290);
        assertItems(sleep.getDetailList(), "awakeY", 20, 30);

        HealthData bp = WakeDownloadHandler.INSTANCE.dealWakeBloodPressureData(config(HealthData.TYPE_BLOOD_PRESSURE), answer(
                "{\"averageDiastolic\":78,\"averageSystolic\":121,\"averagePulse\":70,"
                        + "\"list\":[{\"x\":1,\"averageDiastolicY\":80,\"averageSystolicY\":125,\"pulse\":72},"
                        + "{\"x\":2,\"averageDiastolicY\":76,\"averageSystolicY\":117,\"pulse\":68}]}",
                HealthBloodPressureStatistics.class));
        assertEquals(78, bp.getValue("averageDiastolic"));
        assertEquals(121, bp.getValue("averageSystolic"));
        assertEquals(70, bp.getValue("averagePulse"));
        // Per-point systolic, diastolic and pulse values keep the list's order.
        assertItems(bp.getDetailList(), "averageSystolicY", 125, 117);
        assertItems(bp.getDetailList(), "averageDiastolicY", 80, 76);
        assertItems(bp.getDetailList(), "pulse", 72, 68);
    }
}
