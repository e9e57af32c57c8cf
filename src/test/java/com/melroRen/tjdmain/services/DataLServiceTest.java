package com.melroRen.tjdmain.services;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evdeno.tjdmain.devices.btv2.OlderLinkSupport;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_RegisterActivity;
import com.melroRen.tjdmain.AppIC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import common.lib.db.dao.BloodPressureDao;
import common.lib.db.dao.HeartRateDao;
import host.server.Await;
import host.server.LocalBackend;
import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older daily upload: the watch's readings, stored by the older sync when the older health
 * tab asks for them, go to the back end once the evening upload time has come.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLServiceTest {

    private static final String PHONE = "13800138000";

    @Test
    public void watchReadingsReachTheBackEndAtTheUploadTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarms.setTimeZone("Etc/GMT+12"); // the phone keeps the time of UTC-12
        LocalDate today = LocalDate.now();
        LocalBackend backend = LocalBackend.start();
        WatchGatt watch = OlderLinkSupport.fresh(DemoWatch.sample());
        // the older phone registration gives the user's key
        PA_RegisterActivity register = Robolectric.buildActivity(PA_RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.ed_register_uname)).setText(PHONE);
        register.findViewById(R.id.tt_ver_code).performClick();
        Await.until(() -> backend.issuedCode(PHONE) != null);
        ((EditText) register.findViewById(R.id.ed_ver_code)).setText(backend.issuedCode(PHONE));
        register.findViewById(R.id.lay_register).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Await.until(() -> !AppIC.SData().getStringData("U_key").isEmpty());
        // the older search linked the watch; the older health tab, pulled down, syncs what it holds
        OlderLinkSupport.link(watch);
        OlderMainSupport.host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OlderMainSupport.pull(OlderMainSupport.health(main).getView().findViewById(R.id.swipeLayout_health));
        assertTrue(WatchGatt.idleUntil(() -> new BloodPressureDao().query(DemoWatch.MAC, 10).size() == 6, 15000));

        // the older main service (created by the host for its main screen's bind) starts the upload service
        ServiceController<DataLService> upload = Robolectric.buildService(DataLService.class, startedService()).create().startCommand(0, 1);
        // it read the watch's nights, heart rate and blood pressure from the store too
        assertEquals(3, upload.get().sleepList.size());
        assertEquals(6, upload.get().heartRateList.size());
        assertEquals(6, upload.get().bloodPressList.size());
        // the phone's clock moves to UTC+18 (30 hours on, past the upload time, even one picked for the next evening); the minute alarm goes off
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+18:00")); // no zone name is that far east
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        upload.withIntent(startedService()).startCommand(0, 2);

        Await.until(() -> !backend.olderRecords("pedo.ddat").isEmpty());
        List<Map<String, String>> steps = backend.olderRecords("pedo.ddat");
        assertEquals(7, steps.size());
        Map<String, String> day = steps.stream().filter(r -> r.get("DateTime").equals(today.toString())).findFirst().get();
        assertEquals("3258", day.get("Step"));
        assertEquals("1800", day.get("Distance"));
        assertEquals("90", day.get("Calorie"));
        assertEquals(AppIC.SData().getStringData("U_key"), day.get("key"));
        // the nights, heart rate and blood pressure go up at the same time
        Await.until(() -> !backend.olderRecords("Slp.ddat").isEmpty() && !backend.olderRecords("Hrt.dat").isEmpty()
                && !backend.olderRecords("BldPrs.dat").isEmpty());
        assertEquals(3, backend.olderRecords("Slp.ddat").size());
        assertEquals(6, backend.olderRecords("Hrt.dat").size());
        assertEquals(6, backend.olderRecords("BldPrs.dat").size());
    }

    /** A heart rate the watch gives after the upload service began goes to the back end at the upload time too. */
    @Test
    public void readingsSyncedAfterTheServiceBeganAreUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarms.setTimeZone("Etc/GMT+12");
        LocalBackend backend = LocalBackend.start();
        WatchDevice watchDevice = new WatchDevice();
        WatchGatt watch = OlderLinkSupport.fresh(watchDevice);
        PA_RegisterActivity register = Robolectric.buildActivity(PA_RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.ed_register_uname)).setText("13800138001");
        register.findViewById(R.id.tt_ver_code).performClick();
        Await.until(() -> backend.issuedCode("13800138001") != null);
        ((EditText) register.findViewById(R.id.ed_ver_code)).setText(backend.issuedCode("13800138001"));
        register.findViewById(R.id.lay_register).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Await.until(() -> !AppIC.SData().getStringData("U_key").isEmpty());
        OlderLinkSupport.link(watch);
        OlderMainSupport.host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceController<DataLService> upload = Robolectric.buildService(DataLService.class, startedService()).create().startCommand(0, 1);

        // then the watch measures a heart rate, which a pull on the health tab stores
        watchDevice.addHeartRate(LocalDateTime.now().minusMinutes(30).withSecond(0).withNano(0), 88);
        OlderMainSupport.pull(OlderMainSupport.health(main).getView().findViewById(R.id.swipeLayout_health));
        assertTrue(WatchGatt.idleUntil(() -> new HeartRateDao().query(DemoWatch.MAC, 10).stream().anyMatch(r -> r.heartRate == 88), 15000));
        // the upload time comes (as above: 30 hours on)
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+18:00"));
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        upload.withIntent(startedService()).startCommand(0, 2);

        Await.until(() -> backend.olderRecords("Hrt.dat").stream().anyMatch(r -> "88".equals(r.get("HrtRate"))));
    }

    /** The upload service's next start that the host was asked for. */
    private static Intent startedService() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(next);
        } while (!DataLService.class.getName().equals(next.getComponent().getClassName()));
        return next;
    }
}
