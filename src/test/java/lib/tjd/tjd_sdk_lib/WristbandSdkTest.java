/*
 * Robolectric tests that drive the SDK's BtManager over a WatchGatt link whose replies come either
 * from a WatchDevice or from a per-test reply function. setUp resets the SDK and registers one
 * data callback, which fills two lists: parsed replies and timeouts. connect installs the link for
 * MAC, asks BtManager to connect and waits until it reports a connection. recorder turns each sync
 * callback into a string, so a test can compare the whole sequence of task, progress and outcome
 * events as one list. Commands and syncs only reach the watch after connect; a sync started
 * without a link is tested on its own.
 */
package lib.tjd.tjd_sdk_lib;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.tjd.tjd_data_lib.ble.wristband.WristbandDataOpsType;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.data.wristband.WristbandSetResult;
import lib.tjd.tjd_data_lib.data.wristband.battery.WristbandBattery;
import lib.tjd.tjd_data_lib.data.wristband.day.WristbandDay;
import lib.tjd.tjd_data_lib.data.wristband.step.WristbandStepDetail;
import lib.tjd.tjd_data_lib.data.wristband.stepTarget.WristbandStepTarget;
import lib.tjd.tjd_data_lib.data.wristband.timeout.WristbandTimeout;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandCommandEnum;
import lib.tjd.tjd_sdk_lib.callback.WristbandDataCallback;
import lib.tjd.tjd_sdk_lib.callback.WristbandDataSyncCallback;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_sdk_lib.manager.core.wristband.WristbandCommandManager;
import lib.tjd.tjd_sdk_lib.manager.pushOrSync.WristbandDataSyncHelper;
import lib.tjd.tjd_sdk_lib.task.wristband.WristbandTaskInfo;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The SDK over the link and the watch stand-in: single commands, the sync queue and its failure
 * paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WristbandSdkTest {

    private static final String MAC = "C1:22:33:44:55:66";
    /**
     * Holds the watch state that tests set before connecting (battery, step records) and read back
     * afterwards (step target); its onWrite produces the answer frames.
     */
    private final WatchDevice watch = new WatchDevice();
    /**
     * Replies are kept in arrival order, and the sync test reads them by position, so each task's
     * reply must arrive before the next task's reply.
     */
    private final List<WristbandData> received = new ArrayList<>();
    private final List<WristbandTimeout> timeouts = new ArrayList<>();
    private final List<String> syncEvents = new ArrayList<>();
    /**
     * Assigned by connect; the reply lambda in the failure test reads it to drop the link, which
     * works because connect runs before any battery request is written.
     */
    private WatchGatt gatt;

    @Before
    public void setUp() {
        SdkTestSupport.freshSdk();
        BtManager.getInstance().registerWristbandCallback(new WristbandDataCallback() {
            @Override
            public void onGetData(WristbandData wristbandData) {
                received.add(wristbandData);
            }

            @Override
            public void onTimeOut(WristbandTimeout timeout) {
                timeouts.add(timeout);
            }
        });
    }

    /**
     * The behaviour function maps each frame written to the watch to the list of frames it answers
     * with; an empty list means no answer.
     */
    private void connect(java.util.function.Function<byte[], List<byte[]>> behaviour) {
        gatt = WatchGatt.install(MAC, "W1", behaviour);
        BtManager.getInstance().connectDevice(MAC);
        // If BtManager does not report a connection within 5000 ms, the assertion fails the test
        // instead of letting later commands go unanswered.
        assertTrue(WatchGatt.idleUntil(() -> BtManager.getInstance().isBtConnected(), 5000));
    }

    private WristbandDataSyncCallback recorder() {
        return new WristbandDataSyncCallback() {
            @Override
            public void onCurrentTask(WristbandTaskInfo task) {
                syncEvents.add("task " + task.getWristbandCommandEnum());
            }

            @Override
            public void onProgress(float progress) {
                syncEvents.add("progress " + progress);
            }

            @Override
            public void onSuccess() {
                syncEvents.add("success");
            }

            @Override
            public void onFailure() {
                syncEvents.add("failure");
            }
        };
    }

    /**
     * Both outcomes end the wait, so a failed sync stops idleUntil early instead of running out
     * its time limit.
     */
    private boolean syncEnded() {
        return syncEvents.contains("success") || syncEvents.contains("failure");
    }

    @Test
    public void commandReachesWatchAndItsAnswerComesBackParsed() {
        connect(watch::onWrite);
        WristbandCommandManager.setStepTarget(new WristbandStepTarget(12000));
        assertTrue(WatchGatt.idleUntil(() -> !received.isEmpty(), 3000));
        assertEquals(12000, watch.getStepTarget());
        WristbandSetResult result = (WristbandSetResult) received.get(0);
        assertEquals(WristbandCommandEnum.STEP_TARGET, result.getWristbandCommandEnum());
        // A result of 1 is what the watch returns for the accepted step target, as the assertion
        // above shows 12000 was stored.
        assertEquals(1, result.getResult());
    }

    @Test
    public void syncRunsTasksInOrderAndWaitsForMultiPacketAnswers() {
        watch.setBattery(57);
        // The step sum of 800 asserted below is 300 + 500 from these two calls.
        watch.addSteps(1, 8, 0, 300, 200, 10);
        watch.addSteps(1, 9, 30, 500, 350, 20);
        connect(watch::onWrite);
        List<WristbandTaskInfo> tasks = new ArrayList<>();
        tasks.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_BATTERY));
        tasks.add(new WristbandTaskInfo(WristbandCommandEnum.DETAILS_STEP_DATA, new WristbandDay(1)));
        tasks.add(new WristbandTaskInfo(WristbandCommandEnum.STEP_TARGET, WristbandDataOpsType.READ));
        // Tasks run in list order: battery, the step details of the day built from 1, then a read
        // of the step target.
        WristbandDataSyncHelper.getInstance().with(tasks).startSync(recorder());
        assertTrue(WatchGatt.idleUntil(this::syncEnded, 5000));

        // Progress after each task is finished tasks divided by three. The expected strings are
        // built with the same float division, so they match exactly: 1 / 3f prints as 0.33333334.
        assertEquals(List.of("task DEVICE_BATTERY", "progress " + (1 / 3f), "task DETAILS_STEP_DATA",
                "progress " + (2 / 3f), "task STEP_TARGET", "progress 1.0", "success"), syncEvents);
        // Reply indexes follow task order. The step details arrive as a single WristbandStepDetail
        // before the target reply, so the sync waited for every packet of that answer.
        assertEquals(57, ((WristbandBattery) received.get(0)).getBattery());
        assertEquals(800, ((WristbandStepDetail) received.get(1)).getStepSum());
        assertTrue(received.get(2) instanceof WristbandStepTarget);
    }

    @Test
    public void syncFailsWithoutLinkOrWhenItDropsAndSkipsUnansweredTasks() {
        List<WristbandTaskInfo> tasks = new ArrayList<>();
        tasks.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_BATTERY));
        tasks.add(new WristbandTaskInfo(WristbandCommandEnum.OTHER_FUNCTION));
        // not connected: fails at once
        WristbandDataSyncHelper.getInstance().with(tasks).startSync(recorder());
        // With no link the failure is recorded during startSync itself, before any idling, and no
        // task event comes first.
        assertEquals(List.of("failure"), syncEvents);

        // a watch that does not answer the battery request: timeout reported, the sync goes on
        String[] batteryRequest = {"silent"};
        connect(frame -> {
            // The third byte is masked to 0..255 and compared with 0x03 to pick out the battery
            // request; in silent mode that request gets no frames back.
            if ((frame[2] & 0xFF) == 0x03 && batteryRequest[0].equals("silent")) return Collections.emptyList();
            // In drop mode the link is dropped, and the watch's answer is still returned after
            // that.
            if ((frame[2] & 0xFF) == 0x03 && batteryRequest[0].equals("drop")) gatt.dropLink();
            return watch.onWrite(frame);
        });
        // Clears the failure from the unconnected run, so the assertions below only see events
        // from this run.
        syncEvents.clear();
        WristbandDataSyncHelper.getInstance().with(tasks).startSync(recorder());
        // The longer limit allows the battery task to wait out its timeout before the second task
        // runs.
        assertTrue(WatchGatt.idleUntil(this::syncEnded, 10000));
        assertEquals("success", syncEvents.get(syncEvents.size() - 1));
        // Index 0 is safe here, because the unconnected run failed without writing anything and so
        // added no timeout.
        assertEquals(WristbandCommandEnum.DEVICE_BATTERY, timeouts.get(0).getWristbandCommandEnum());

        // the link drops mid-sync
        batteryRequest[0] = "drop";
        syncEvents.clear();
        WristbandDataSyncHelper.getInstance().with(tasks).startSync(recorder());
        assertTrue(WatchGatt.idleUntil(this::syncEnded, 5000));
        // Only the battery task started; the dropped link ends the sync without running the second
        // task or reporting progress.
        assertEquals(List.of("task DEVICE_BATTERY", "failure"), syncEvents);
        assertTrue(!BtManager.getInstance().isBtConnected());
    }
}
