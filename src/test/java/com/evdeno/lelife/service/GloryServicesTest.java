/*
 * Runs GloryInitService and GloryUpdateService directly through Robolectric and reads the badge
 * table back with GloryInitService.queryAll. setUp relocks every existing row and clears
 * preferences, since rows outlive a test. waitForRows and unlocked poll because rows land some
 * time after onHandleWork returns. A badge counts as unlocked when its updateTime is above zero,
 * and unlocked() renders such rows as "type:date" in type order.
 */
package com.evdeno.lelife.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.evdeno.component.db.glory.GloryDataEntity;
import com.evdeno.component.db.glory.GloryServiceImpl;
import com.evdeno.lelife.common.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The services MainActivity starts: the badge table is laid out on start (one locked row per type,
 * granted rows kept), and a day's steps at the step target unlock the next badge once.
 */
@RunWith(RobolectricTestRunner.class)
public class GloryServicesTest {

    @Before
    public void setUp() throws Exception {
        Preferences.clear();
        // GloryServiceImpl keeps the database it first saw: start each test from locked badges.
        for (GloryDataEntity row : GloryInitService.queryAll()) {
            // updateTime 0 and an empty date are what unlocked() treats as a locked badge.
            row.updateTime = 0;
            row.date = "";
            GloryServiceImpl.getInstance().update(row);
        }
        // Waits until no unlocked row is left before the test body starts.
        unlocked(0);
    }

    @Test
    public void gloryInitLaysOutElevenLockedBadgesOnceAndKeepsGrantedOnes() throws Exception {
        // MainActivity queues the work; the job system then hands it to the service.
        GloryInitService.enqueueWork(RuntimeEnvironment.getApplication(), new Intent());
        // The pending job under JOB_ID proves the enqueue took place. The test then runs the work
        // itself by calling onHandleWork on a service built by Robolectric.
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(scheduler.getPendingJob(GloryInitService.JOB_ID));
        GloryInitService service = Robolectric.buildService(GloryInitService.class).create().get();
        service.onHandleWork(new Intent());
        GloryDataEntity[] rows = waitForRows();
        assertEquals(11, rows.length);
        assertEquals("", unlocked(0));

        // A badge granted in between survives the next start.
        GloryDataEntity first = rows[0];
        // Any updateTime above zero marks the row unlocked, and the date is what unlocked() prints
        // beside the type.
        first.updateTime = 1700000000000L;
        first.date = "2024-05-01";
        GloryServiceImpl.getInstance().update(first);
        assertEquals(first.type + ":2024-05-01", unlocked(1));
        // Running the init work again must neither add rows nor reset the granted one. There is no
        // count change to wait for, so a fixed 300 ms pause gives the write time to land.
        service.onHandleWork(new Intent());
        Thread.sleep(300);
        assertEquals(11, GloryInitService.queryAll().length);
        assertEquals(first.type + ":2024-05-01", unlocked(1));
    }

    @Test
    public void aDayAtTheStepTargetUnlocksTheNextBadgeOnce() throws Exception {
        // The step target that the step counts below are compared against.
        Preferences.putInt("TJD_TARGET_STEP", 10000);
        Robolectric.buildService(GloryInitService.class).create().get().onHandleWork(new Intent());
        waitForRows();
        GloryUpdateService service = Robolectric.buildService(GloryUpdateService.class).create().get();

        // 9999 is one step short of 10000, so nothing unlocks.
        service.onHandleWork(step("2024-05-01", 9999));
        assertEquals("", unlocked(0));
        // Reaching the target exactly is enough: the lowest locked badge, type 1, unlocks with
        // that day's date.
        service.onHandleWork(step("2024-05-01", 10000));
        assertEquals("1:2024-05-01", unlocked(1));
        // More steps on the same day unlock nothing further; one badge per day.
        service.onHandleWork(step("2024-05-01", 12000));
        assertEquals("1:2024-05-01", unlocked(1));
        // A new day at the target unlocks the next type, 2, carrying the new day's date.
        service.onHandleWork(step("2024-05-02", 15000));
        assertEquals("1:2024-05-01 2:2024-05-02", unlocked(2));
    }

    /**
     * Builds the intent GloryUpdateService reads: tag 0 together with a day and that day's step
     * count.
     */
    private static Intent step(String date, int step) {
        Intent intent = new Intent();
        intent.putExtra("TJD_GLORY_TAG", 0);
        intent.putExtra("TJD_GLORY_TAG_DATE", date);
        intent.putExtra("TJD_GLORY_TAG_STEP", step);
        return intent;
    }

    /**
     * Polls up to 50 times at 100 ms (about five seconds) until 11 rows exist, then sorts them by
     * type ascending. After the limit it returns whatever is there, so the caller's length check
     * exposes a short table.
     */
    private static GloryDataEntity[] waitForRows() throws InterruptedException {
        GloryDataEntity[] rows = new GloryDataEntity[0];
        for (int i = 0; i < 50 && rows.length < 11; i++) {
            Thread.sleep(100);
            rows = GloryInitService.queryAll();
        }
        Arrays.sort(rows, (a, b) -> a.type - b.type);
        return rows;
    }

    /** The unlocked badges as "type:date", waiting until as many as expected have landed. */
    private static String unlocked(int expected) throws InterruptedException {
        // Polls up to 30 times at 100 ms and stops as soon as the number of unlocked rows equals
        // expected. Otherwise it returns the last text seen, so a wrong count shows up in the
        // caller's assertion.
        String text = "";
        for (int i = 0; i < 30; i++) {
            GloryDataEntity[] rows = GloryInitService.queryAll();
            Arrays.sort(rows, (a, b) -> a.type - b.type);
            StringBuilder sb = new StringBuilder();
            int n = 0;
            for (GloryDataEntity row : rows) {
                if (row.updateTime > 0) {
                    // A space goes before every entry but the first; two unlocked rows of types 1
                    // and 2 give "1:d1 2:d2".
                    sb.append(n++ == 0 ? "" : " ").append(row.type).append(':').append(row.date);
                }
            }
            text = sb.toString();
            if (n == expected) break;
            Thread.sleep(100);
        }
        return text;
    }
}
