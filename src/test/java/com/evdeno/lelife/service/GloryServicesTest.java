package com.evdeno.lelife.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.evdeno.component.db.glory.GloryDataEntity;
import com.evdeno.component.db.glory.GloryServiceImpl;
import com.evdeno.lelife.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The services MainActivity starts: the badge table is laid out on start (one locked row per type,
 * granted rows kept), and the background service runs in the foreground with its notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until MyApplication is in the build
public class GloryServicesTest {

    @Test
    public void gloryInitLaysOutElevenLockedBadgesOnceAndKeepsGrantedOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.init(app, "glory_init_test");
        GloryInitService service = Robolectric.buildService(GloryInitService.class).create().get();

        service.onHandleWork(new Intent());
        GloryDataEntity[] rows = waitForRows(11);
        assertEquals(11, rows.length);
        for (GloryDataEntity row : rows) {
            assertEquals(0, row.updateTime);
        }

        // A badge granted in between survives the next start.
        GloryDataEntity first = null;
        for (GloryDataEntity row : rows) {
            if (row.type == 1) first = row;
        }
        first.updateTime = 1700000000000L;
        first.date = "2024-05-01";
        final GloryDataEntity granted = first;
        GloryServiceImpl.getInstance().update(granted);
        for (int i = 0; i < 50 && unlockedCount() == 0; i++) {
            Thread.sleep(100);
        }
        service.onHandleWork(new Intent());
        Thread.sleep(300);
        rows = GloryInitService.queryAll();
        assertEquals(11, rows.length);
        int unlocked = 0;
        for (GloryDataEntity row : rows) {
            if (row.updateTime > 0) {
                unlocked++;
                assertEquals(1, row.type);
            }
        }
        assertEquals(1, unlocked);
    }

    @Test
    public void backgroundServiceRunsInTheForeground() {
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        NotificationManager manager = (NotificationManager) service.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(BackgroundService.CHANNEL_ID));
    }

    private static int unlockedCount() {
        int n = 0;
        for (GloryDataEntity row : GloryInitService.queryAll()) {
            if (row.updateTime > 0) n++;
        }
        return n;
    }

    private static GloryDataEntity[] waitForRows(int count) throws InterruptedException {
        GloryDataEntity[] rows = new GloryDataEntity[0];
        for (int i = 0; i < 50 && rows.length < count; i++) {
            Thread.sleep(100);
            rows = GloryInitService.queryAll();
        }
        return rows;
    }
}
