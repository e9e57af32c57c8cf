/*
 * Drives DeviceConnectMgr against a simulated watch served over WatchGatt. setUp connects through
 * BtManager and waits for the SDK's sync. Most tests then call openNotify, which sets a battery
 * level on the watch and waits until the base data sync has cached that level for the watch's MAC.
 * Orders go through write(), which hands an order's id and bytes to preWrite. Answers land in
 * DeviceInfoDao, Preferences, HiDataManager or DeviceSettingDao, and write results and camera keys
 * arrive as DeviceEventMgr events. The watch answers asynchronously, so checks poll with
 * WatchGatt.idleUntil.
 */
package com.evdeno.module.device.work;

import com.evdeno.common.observers.IMessage;
import com.evdeno.common.observers.IMessageType;
import com.evdeno.common.storage.CacheManager;
import com.evdeno.common.storage.DeviceInfoDao;
import com.evdeno.common.storage.DeviceSettingDao;
import com.evdeno.common.storage.model.device.clock.AlarmClockModel;
import lib.tjd.tjd_data_lib.data.wristband.clock.WristbandAlarmClock;
import com.google.gson.Gson;
import com.evdeno.common.storage.model.device.DeviceInfoModel;
import com.evdeno.common.temp.DeviceKeyInfo;
import com.evdeno.component.module.device.EventType;
import com.evdeno.component.module.ble.BleOrderManager;
import com.evdeno.component.module.ble.BleOrderModel;
import com.evdeno.component.module.data.HealthConfig;
import com.evdeno.component.module.data.HealthData;
import com.evdeno.component.module.data.HiDataManager;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.module.device.lib.BleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils;
import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The modular version's connect manager on the program's watch link: opening the watch's
 * notifications starts the base data sync, and the order analyzers store the watch's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectMgrTest {

    /**
     * Message types posted on BleObservable, in arrival order; setUp waits for SYNC_SUCCESS among
     * them.
     */
    private final List<IMessageType> notices = new ArrayList<>();
    private WatchDevice watch;
    private WatchGatt gatt;
    private DeviceConnectMgr mgr;

    @Before
    public void setUp() {
        // Resets SDK state and attaches the observer before any connection starts, so the
        // SYNC_SUCCESS notice cannot be missed.
        SdkTestSupport.freshSdk(BleObservable.class);
        BleObservable.getInstance().addObserver((o, arg) -> notices.add(((IMessage) arg).type));
        watch = new WatchDevice();
        gatt = DemoWatch.start(watch);
        // The demo watch is made the bound device before BtManager connects to its MAC. The wait
        // of up to ten seconds ends on the SDK's SYNC_SUCCESS.
        BleDeviceUtil.getInstance().setBleDevice(new BleDevice(DemoWatch.NAME, DemoWatch.MAC));
        BtManager.getInstance().connectDevice(DemoWatch.MAC);
        assertTrue(WatchGatt.idleUntil(() -> notices.contains(IMessageType.SYNC_SUCCESS), 10000));
        // Created only after the link is up and synced, so openNotify can take the connected
        // device from BleManager.
        mgr = new DeviceConnectMgr();
    }

    /** Opens the watch's notifications and waits until the base data sync has stored the battery. */
    private void openNotify(int battery) {
        // The level is set before notify opens, so the base sync reads this value. The wait ends
        // when the battery cached under the watch's MAC equals it, which shows the sync finished.
        // The default of -1 keeps an empty cache from matching.
        watch.setBattery(battery);
        mgr.openNotify(BleManager.getInstance().getConnectedDevice(), true);
        assertTrue(WatchGatt.idleUntil(() -> CacheManager.INSTANCE.getInt(DeviceKeyInfo.INSTANCE.getBatteryKey(DemoWatch.MAC), -1) == battery, 5000));
    }

    private List<HealthData> stored(int type) {
        // Reads back what the analyzers stored, filtered by data type and the demo watch's MAC.
        return HiDataManager.queryData(new HealthConfig.Builder(type).setMac(DemoWatch.MAC).build());
    }

    private void write(BleOrderModel order) {
        // The order's id passed here is what DeviceEventMgr later reports as the written data; the
        // false flag is passed through unchanged.
        mgr.preWrite(order.getOrder(), order.getBytes(), false);
    }

    @Test
    public void theManagersOwnConnectAnnouncesItToTheWatchAndSyncsTheBaseData() {
        // Drops the link set up in setUp, so the manager has to make its own connection.
        BtManager.getInstance().disConnectDevice();
        assertTrue(WatchGatt.idleUntil(() -> !BtManager.getInstance().isBtConnected(), 5000));
        watch.setBattery(66);
        mgr.connectDevice(DemoWatch.MAC, false, false);
        // A cached battery of 66 shows the manager's own connect ran the base sync. The wait
        // allows eight seconds because it includes connecting.
        assertTrue(WatchGatt.idleUntil(() -> CacheManager.INSTANCE.getInt(DeviceKeyInfo.INSTANCE.getBatteryKey(DemoWatch.MAC), -1) == 66, 8000));
        assertEquals(0, watch.getConnectKind()); // no device of the app's list: the first connection
    }

    @Test
    public void openingNotifySyncsTheWatchsBaseData() {
        // Profile values given as gender, age, height and weight, as the preferences read below
        // show.
        watch.setProfile(1, 30, 182, 75);
        openNotify(64);

        DeviceInfoModel info = DeviceInfoDao.getDeviceInfoModel(DemoWatch.MAC);
        assertNotNull(info.getWristbandInfo());
        // The WristbandInfo and other-function model stored for the MAC carry the demo watch's
        // feature flags.
        assertTrue(info.getWristbandInfo().isSupportStep());
        assertTrue(info.getWristbandInfo().isSupportDialPush());
        assertFalse(info.getWristbandInfo().isSupportTrueECG());
        assertTrue(info.getWristbandInfo().isTemperature());
        assertNotNull(info.getWristbandOtherFunction());
        assertTrue(info.getWristbandOtherFunction().isSupportDeviceQrCode());
        // Height and weight reported by the watch are copied into the user preferences, while
        // gender 1 from the watch is stored as 0.
        assertEquals(182, Preferences.getInt("TJD_USR_HEIGHT", 0));
        assertEquals(75, Preferences.getInt("TJD_USR_WEIGHT", 0));
        assertEquals(0, Preferences.getInt("TJD_USR_GENDER", -1)); // male
    }

    @Test
    public void theWatchsAgeIsKeptAsTheBirthdayOfThatAge() {
        // an age whose birth year is a leap year when this one isn't, or the other way round
        int age = LocalDate.now().isLeapYear() ? 29 : 28 + LocalDate.now().getYear() % 4;
        // A birthday twenty years back is stored first, so the assertion shows the watch's age
        // replaced it.
        Preferences.putString("TJD_USR_BIRTHDAY", LocalDate.now().minusYears(20).toString());
        // In a leap year the age is 29, whose birth year leaves remainder 3 when divided by 4.
        // Otherwise the age is 28 plus the year's remainder: remainder 1 gives 29, and a birth
        // year divisible by 4. The ternary binds looser than +, so the sum applies only to the
        // non-leap branch.
        watch.setProfile(1, age, 182, 75);
        openNotify(63);
        // today is the birthday: that many years ago to the day
        assertEquals(LocalDate.now().minusYears(age).toString(), Preferences.getString("TJD_USR_BIRTHDAY", ""));
    }

    @Test
    public void stepDetailsOfTheWatchAreStoredByHour() {
        // Two entries in hour 9 (1200 and 300 steps) and one in hour 14 (800) should give two
        // hourly records.
        watch.addSteps(0, 9, 30, 1200, 900, 50);
        watch.addSteps(0, 9, 45, 300, 200, 10);
        watch.addSteps(0, 14, 5, 800, 600, 30);
        openNotify(70);
        write(BleOrderManager.getWatchService().sendGetSport(0));
        assertTrue(WatchGatt.idleUntil(() -> stored(HealthData.TYPE_STEP).size() == 2, 5000));
        List<HealthData> steps = stored(HealthData.TYPE_STEP);
        // The first record's time is today's 9:00 in the system zone as epoch seconds, the start
        // of its hour.
        long nine = LocalDate.now().atTime(9, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        assertEquals(nine, steps.get(0).getTime());
        // 1200 + 300 = 1500 for hour 9, while hour 14 holds its single 800.
        assertEquals(1500, steps.get(0).getValue("value_step_total"));
        assertEquals(800, steps.get(1).getValue("value_step_total"));
    }

    @Test
    public void sleepDetailsOfTheWatchAreStoredAsSegments() {
        // Segments start at 1:00, +40 and +100 minutes. Each stored duration is the gap to the
        // next segment's start, so light lasts 40 minutes and deep lasts 60.
        LocalDateTime start = LocalDate.now().atTime(1, 0);
        watch.addSleep(0, start, 2);                 // light
        watch.addSleep(0, start.plusMinutes(40), 3); // deep
        watch.addSleep(0, start.plusMinutes(100), 1); // awake
        openNotify(71);
        write(BleOrderManager.getWatchService().sendGetSleep(0));
        assertTrue(WatchGatt.idleUntil(() -> !stored(HealthData.TYPE_SLEEP).isEmpty(), 5000));
        List<HealthData> sleep = stored(HealthData.TYPE_SLEEP);
        assertEquals(1, sleep.get(0).getValue("value_sleep_type")); // light is stored as 1
        assertEquals(40, sleep.get(0).getValue("value_duration"));
        assertEquals(2, sleep.get(1).getValue("value_sleep_type")); // deep is stored as 2
        assertEquals(60, sleep.get(1).getValue("value_duration"));
    }

    @Test
    public void aHeartRateMeasuredOnTheWatchIsStored() {
        // Only the first live value, 88, is checked, as the stored heart rate.
        watch.setLiveValues(88, 121, 79, 97);
        openNotify(72);
        // Asks the watch for a measurement; the heart rate it answers is stored as a
        // TYPE_HEART_RATE record.
        write(BleOrderManager.getWatchService().sendMeasurement(1));
        assertTrue(WatchGatt.idleUntil(() -> !stored(HealthData.TYPE_HEART_RATE).isEmpty(), 5000));
        assertEquals(88, stored(HealthData.TYPE_HEART_RATE).get(0).getValue("value"));
    }

    private AlarmClockModel[] storedAlarms() {
        // The device settings hold the alarms as a JSON array, parsed here with Gson into
        // AlarmClockModel entries.
        return new Gson().fromJson(DeviceSettingDao.INSTANCE.getDeviceSettingModel(DemoWatch.MAC).getClockJson(), AlarmClockModel[].class);
    }

    @Test
    public void theWatchsAlarmsAreReadIntoTheDeviceSettings() {
        WristbandAlarmClock clock = new WristbandAlarmClock(0);
        clock.setClockEnable(true);
        clock.setClockHour(7);
        clock.setClockMinute(30);
        clock.setWeeks(new boolean[]{true, true, true, true, true, false, false});
        // The alarm is written to the watch over BtManager first. The test waits until the watch
        // holds it at hour 7 before reading alarms through the manager.
        BtManager.getInstance().write(WristbandDataPackerUtils.setDeviceClock(clock));
        assertTrue(WatchGatt.idleUntil(() -> watch.getAlarm(0) != null && watch.getAlarm(0).hour == 7, 5000));
        openNotify(73);
        write(BleOrderManager.getWatchService().sendGetAlarm());
        // Done when as many alarms are stored as the watch holds.
        assertTrue(WatchGatt.idleUntil(() -> storedAlarms().length == watch.getAlarmCount(), 5000));
        AlarmClockModel alarm = storedAlarms()[0];
        assertEquals(7, alarm.hour);
        assertEquals(30, alarm.minute);
        assertTrue(alarm.switchFlag);
        assertTrue(alarm.values[0]);   // Monday
        assertFalse(alarm.values[6]);  // Sunday
        assertEquals(10, alarm.interval); // 0 from the watch is kept as 10
    }

    @Test
    public void readingTheAlarmsAgainKeepsOneEntryPerAlarm() {
        WristbandAlarmClock clock = new WristbandAlarmClock(4); // the watch's numbers: 0, 1, 2 and 4
        clock.setClockEnable(true);
        clock.setClockHour(6);
        clock.setClockMinute(15);
        clock.setWeeks(new boolean[7]);
        // Slot 4 is written at 6:15 and later at 8:00, so the second read must replace the stored
        // entry instead of adding one.
        BtManager.getInstance().write(WristbandDataPackerUtils.setDeviceClock(clock));
        assertTrue(WatchGatt.idleUntil(() -> watch.getAlarm(4) != null, 5000));
        openNotify(75);
        write(BleOrderManager.getWatchService().sendGetAlarm());
        assertTrue(WatchGatt.idleUntil(() -> storedAlarms().length == watch.getAlarmCount(), 5000));
        clock.setClockHour(8);
        BtManager.getInstance().write(WristbandDataPackerUtils.setDeviceClock(clock));
        assertTrue(WatchGatt.idleUntil(() -> watch.getAlarm(4).hour == 8, 5000));
        write(BleOrderManager.getWatchService().sendGetAlarm());
        // The last stored entry shows hour 8 only once the second read has been applied; the count
        // check after it rules out a duplicate.
        assertTrue(WatchGatt.idleUntil(() -> storedAlarms()[storedAlarms().length - 1].hour == 8, 5000));
        assertEquals(watch.getAlarmCount(), storedAlarms().length);
    }

    @Test
    public void ordersAreWrittenOneAfterAnotherAndFailWithoutAWatch() {
        openNotify(74);
        List<Object[]> writes = new ArrayList<>();
        // Records each write result as its code, together with the order id reported as data.
        DeviceEventMgr.INSTANCE.registerListener((type, code, data) -> writes.add(new Object[]{code, data}), EventType.TYPE_DEVICE_WRITE);
        BleOrderModel battery = BleOrderManager.getWatchService().sendGetElectricQuantity();
        BleOrderModel steps = BleOrderManager.getWatchService().sendGetStepGoal();
        write(battery);
        write(steps);
        // Both writes must report in the order issued: the battery order first with code 0, then
        // the step goal.
        assertTrue(WatchGatt.idleUntil(() -> writes.size() == 2, 5000));
        assertEquals(battery.getOrder(), writes.get(0)[1]);
        assertEquals(0, writes.get(0)[0]);
        assertEquals(steps.getOrder(), writes.get(1)[1]);

        // After the disconnect, the same write is expected to report -1 at once, checked without
        // waiting, and no new frame may reach the watch.
        BtManager.getInstance().disConnectDevice();
        assertTrue(WatchGatt.idleUntil(() -> !BtManager.getInstance().isBtConnected(), 5000));
        int framesBefore = watch.getReceivedFrames().size();
        write(battery);
        assertEquals(3, writes.size());
        assertEquals(-1, writes.get(2)[0]);
        assertEquals(framesBefore, watch.getReceivedFrames().size());
    }

    @Test
    public void theWatchsShutterKeyAndCameraCloseReachTheCamera() {
        // A shutter-key frame from the watch arrives as TYPE_DEVICE_TAKE with code 1, and the
        // camera-close frame with code 0.
        openNotify(75);
        List<Integer> takes = new ArrayList<>();
        DeviceEventMgr.INSTANCE.registerListener((type, code, data) -> takes.add(code), EventType.TYPE_DEVICE_TAKE);
        gatt.send(watch.takePhotoFrame());
        assertTrue(WatchGatt.idleUntil(() -> takes.contains(1), 5000));
        gatt.send(watch.closeCameraFrame());
        assertTrue(WatchGatt.idleUntil(() -> takes.contains(0), 5000));
    }
}
