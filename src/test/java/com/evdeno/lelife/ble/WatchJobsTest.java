/*
 * Runs the program's watch jobs against the demo watch through the SDK and the Robolectric GATT
 * glue, checking the messages BleObservable posts, the preferences written and the rows each
 * health service stores. setUp resets the SDK, records every posted message in notices and starts
 * the sample watch before each test. Most tests then bind it as the device list does, scanning,
 * connecting to the first listed device and saving it, and wait for SYNC_SUCCESS. Database rows
 * are read through each service's private DAO by reflection on a separate thread and polled with
 * real sleeps, while looper-driven state is polled with WatchGatt.idleUntil.
 */
package com.evdeno.lelife.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.evdeno.common.observers.IMessage;
import com.evdeno.common.observers.IMessageType;
import com.evdeno.common.storage.model.device.clock.AlarmClockModel;
import com.evdeno.component.db.base.BaseDbService;
import com.evdeno.component.db.dao.BaseDao;
import com.evdeno.component.db.heartRate.HrServiceImpl;
import com.evdeno.component.db.sleep.SleepServiceImpl;
import com.evdeno.component.db.step.StepServiceImpl;
import com.evdeno.component.db.bloodPressure.BpServiceImpl;
import com.evdeno.component.db.tem.TemServiceImpl;
import com.evdeno.lelife.R;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.db.bloodOxygen.BoServiceImpl;
import com.evdeno.lelife.main.device.AlarmClockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import lib.tjd.tjd_bt_lib.core.scan.BleScanner;
import lib.tjd.tjd_bt_lib.core.scan.ScanListener;
import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch jobs of the program (application MyApplication, as the manifest starts it) through
 * BleObservable, the SDK, the Robolectric GATT glue and the watch stand-in: full sync, live
 * measurements, music keys, battery (binding, reconnecting and finding the phone run from their
 * screens: DeviceSearchActivityTest, StartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchJobsTest {

    /**
     * Filled by the observer from setUp in arrival order; tests clear it to look only at messages
     * after a given point.
     */
    private final List<IMessage> notices = new ArrayList<>();
    private WatchDevice watch;
    private WatchGatt gatt;

    @Before
    public void setUp() {
        SdkTestSupport.freshSdk(BleObservable.class);
        BleObservable.getInstance().addObserver((o, arg) -> notices.add((IMessage) arg));
        watch = DemoWatch.sample();
        // gatt is how tests push frames from the watch to the phone.
        gatt = DemoWatch.start(watch);
    }

    /**
     * Rebuilt on each call, so it reflects messages added since the last call.
     */
    private List<IMessageType> types() {
        List<IMessageType> out = new ArrayList<>();
        for (IMessage m : notices) out.add(m.type);
        return out;
    }

    private boolean seen(IMessageType type) {
        return types().contains(type);
    }

    /** What the device list screen does: scan with its filter, then bind the tapped watch. */
    private void bindFromScan() {
        List<BleDevice> listed = new ArrayList<>();
        // The filter drops devices whose name is the text "null".
        BleScanner.getInstance().setBleDeviceFilter(device -> !"null".equals(device.getName()));
        ScanListener listener = new ScanListener() {
            @Override
            public void onScan(BleDevice bleDevice) {
                listed.add(bleDevice);
            }

            @Override
            public void onFailure(int errorCode) {
            }
        };
        BleScanner.getInstance().registerScanListener(listener);
        BleScanner.getInstance().startScan();
        // Waits up to 2 seconds for a listing; the scan is stopped and the listener removed before
        // binding so later results stop landing in the list.
        assertTrue(WatchGatt.idleUntil(() -> !listed.isEmpty(), 2000));
        BleScanner.getInstance().stopScan();
        BleScanner.getInstance().unRegisterScanListener(listener);
        BleDevice device = listed.get(0);
        BtManager.getInstance().connectDevice(device.getMac());
        BleDeviceUtil.getInstance().setBleDevice(device);
    }

    private void connectAndSync() {
        bindFromScan();
        assertTrue(WatchGatt.idleUntil(() -> seen(IMessageType.SYNC_SUCCESS), 10000));
    }

    /** The rows a health service holds (its own DAO: the services keep the database they first met). */
    @SuppressWarnings("unchecked")
    private static <T> T[] stored(BaseDbService<?> service) throws Exception {
        // baseDao is a private field of BaseDbService, so reflection reads it; queryAll is then
        // found by name on the DAO's runtime class.
        Field f = BaseDbService.class.getDeclaredField("baseDao");
        f.setAccessible(true);
        BaseDao<?> dao = (BaseDao<?>) f.get(service);
        Method queryAll = dao.getClass().getMethod("queryAll");
        // The query runs on its own single-thread executor and the test waits at most 10 seconds;
        // a timeout or a failed query throws out of the caller.
        return (T[]) Executors.newSingleThreadExecutor().submit(() -> queryAll.invoke(dao)).get(10, TimeUnit.SECONDS);
    }

    /**
     * Polls up to 200 times, 20 ms apart, so about 4 seconds plus the checks' own time; an
     * exception from a check ends the wait at once.
     */
    private static boolean eventually(java.util.concurrent.Callable<Boolean> check) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (check.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void connectingRunsTheFullSyncAndStoresEveryReply() throws Exception {
        connectAndSync();
        List<IMessageType> t = types();
        // SYNC_START must come before SYNC_SUCCESS, and SYNC_WEATHER must be the message right
        // after the first SYNC_SUCCESS.
        assertTrue(t.indexOf(IMessageType.SYNC_START) < t.indexOf(IMessageType.SYNC_SUCCESS));
        assertEquals(IMessageType.SYNC_WEATHER, t.get(t.indexOf(IMessageType.SYNC_SUCCESS) + 1));
        // 34 requests: base info … the step target, the time and language written
        assertEquals(34, watch.getReceivedCommands().size());
        // The last of the 34 requests, at index 33, must be command 0x25.
        assertEquals(Integer.valueOf(0x25), watch.getReceivedCommands().get(33));
        // 76 is the sample watch's battery as read during sync.
        assertEquals(76, Preferences.getInt("TJD_BLE_BATTERY", 0));
        assertEquals(watch.getStepTarget(), Preferences.getInt("TJD_TARGET_STEP", 0));
        assertEquals(0, Preferences.getInt("TJD_SYS_ZS", -1));
        assertNotNull(BleDeviceUtil.getInstance().getBleBaseInfo());
        assertNotNull(BleDeviceUtil.getInstance().getBleScreenPara());
        assertNotNull(Preferences.getObj("TJD_ALARM_CLOCK_2", AlarmClockModel.class));
        assertTrue(seen(IMessageType.BASE_INFO) && seen(IMessageType.BATTERY_INFO) && seen(IMessageType.OTHER_FUNCTION));
        // Exact counts for steps (7) and sleep (3); heart rate, blood pressure and blood oxygen
        // need at least 6 rows each.
        assertTrue(eventually(() -> stored(StepServiceImpl.getInstance()).length == 7));
        assertTrue(eventually(() -> stored(SleepServiceImpl.getInstance()).length == 3));
        assertTrue(eventually(() -> stored(HrServiceImpl.getInstance()).length >= 6));
        assertTrue(eventually(() -> stored(BpServiceImpl.getInstance()).length >= 6));
        assertTrue(eventually(() -> stored(BoServiceImpl.getInstance()).length >= 6));
    }

    /** A JieLi watch that turns its 3.0 audio pairing off is not asked to pair audio on its first sync. */
    @Test
    @Config(shadows = AudioProfileRequests.class)
    public void aJieLiWatchWithItsAudioPairingOffIsNotPairedOnTheFirstSync() {
        // The shadow's list is static, so it is cleared to drop requests left from earlier tests.
        AudioProfileRequests.profiles.clear();
        watch.setModel("J70A"); // a JieLi chip
        // 0x12 | 0x04 gives 0x16 for the other-function entry 0x41.
        watch.setOtherFunction(0x41, 0x12 | 0x04); // 3.0 pairing turned off
        connectAndSync();
        assertTrue(watch.getReceivedCommands().contains(0x31)); // its 3.0 MAC was asked
        // An empty list means getProfileProxy was never called, so no profile proxy was requested
        // during the sync.
        assertEquals(List.of(), AudioProfileRequests.profiles);
    }

    /** The host's Bluetooth, noting the profile proxies (A2DP: the audio link) the app asks for. */
    @Implements(BluetoothAdapter.class)
    public static class AudioProfileRequests extends ShadowBluetoothAdapter {
        /**
         * Static because Robolectric creates the shadow instance itself; the test reads the list
         * through the class.
         */
        static final List<Integer> profiles = new ArrayList<>();

        @Implementation
        @Override
        protected boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener listener, int profile) {
            profiles.add(profile);
            // Still delegates, so the app's listener gets the same proxy behaviour as without this
            // shadow.
            return super.getProfileProxy(context, listener, profile);
        }
    }

    @Test
    public void liveMeasurementsAreStoredAndAnnounced() throws Exception {
        connectAndSync();
        // Counting first lets the check expect exactly one more heart-rate row rather than a fixed
        // total.
        int before = stored(HrServiceImpl.getInstance()).length;
        // Clearing drops the sync's messages, so the results awaited below come from this
        // measurement.
        notices.clear();
        watch.setLiveValues(88, 121, 79, 97);
        // the wearer measures on the watch: it sends the start answer and the result
        gatt.send(watch.onWrite(lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils.startMeasure(
                new com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureType(
                        com.evdeno.common.storage.enums.WristbandMeasureEnum.HeartRate))));
        gatt.send(watch.temperatureFrame(36.4f, 35.9f));
        assertTrue(WatchGatt.idleUntil(() -> seen(IMessageType.MEASURE_RESULT) && seen(IMessageType.MEASURE_TEM_RESULT), 3000));
        assertTrue(eventually(() -> stored(HrServiceImpl.getInstance()).length == before + 1));
        assertTrue(eventually(() -> stored(TemServiceImpl.getInstance()).length >= 1));
    }

    @Test
    public void musicKeysAndVolumeFromTheWatchDriveThePhonesMedia() {
        connectAndSync();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 5: two ups and one down should leave 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        gatt.send(watch.playPauseFrame());
        gatt.send(watch.nextSongFrame());
        gatt.send(watch.previousSongFrame());
        gatt.send(watch.volumeUpFrame());
        gatt.send(watch.volumeUpFrame());
        gatt.send(watch.volumeDownFrame());
        // The wait's result is not asserted; it gives the frames up to 3 seconds, expecting 6
        // dispatched key events, a down and an up for each of the 3 keys.
        WatchGatt.idleUntil(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 6
                && shadowOf(audio).getDispatchedMediaKeyEvents().size() == 6, 3000);
        List<Integer> keys = new ArrayList<>();
        // Only ACTION_DOWN events are kept, so each key press counts once.
        for (KeyEvent e : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            if (e.getAction() == KeyEvent.ACTION_DOWN) keys.add(e.getKeyCode());
        }
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS), keys);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void switchingOffAOneTimeAlarmKeepsItOneTime() {
        WatchDevice.Alarm once = watch.getAlarm(1);
        once.enabled = true;
        once.weekFlags = 0x88; // Wednesday, once only
        connectAndSync();
        AlarmClockActivity screen = Robolectric.buildActivity(AlarmClockActivity.class).setup().get();
        ListView rows = screen.findViewById(R.id.lvDatas);
        // A ListView creates no child rows until measured and laid out; an exact 480 by 1600 px
        // gives room for the second row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        // Taps the switch of the second row, which the test expects to show alarm 1.
        rows.getChildAt(1).findViewById(R.id.ivSwitch).performClick();
        assertTrue(WatchGatt.idleUntil(() -> !watch.getAlarm(1).enabled, 3000));
        // Switching off must write the alarm back with its week flags 0x88 unchanged.
        assertEquals(0x88, watch.getAlarm(1).weekFlags);
    }

    @Test
    public void batteryIsReadOnConnectAndRefreshed() {
        connectAndSync();
        assertEquals(76, Preferences.getInt("TJD_BLE_BATTERY", 0));
        notices.clear();
        watch.setBattery(41);
        // Asks the watch for its battery again; the new 41 must reach both the stored preference
        // and the posted message.
        BleObservable.getInstance().synBattery();
        assertTrue(WatchGatt.idleUntil(() -> seen(IMessageType.BATTERY_INFO), 3000));
        assertEquals(41, Preferences.getInt("TJD_BLE_BATTERY", 0));
        // The first BATTERY_INFO since clearing is read, its obj cast to the SDK's
        // WristbandBattery.
        IMessage battery = notices.get(types().indexOf(IMessageType.BATTERY_INFO));
        assertEquals(41, ((lib.tjd.tjd_data_lib.data.wristband.battery.WristbandBattery) battery.obj).getBattery());
    }
}
