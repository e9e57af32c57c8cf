package com.evdeno.module.device.work;

import com.evdeno.common.observers.IMessage;
import com.evdeno.common.observers.IMessageType;
import com.evdeno.common.storage.CacheManager;
import com.evdeno.common.storage.DeviceInfoDao;
import com.evdeno.common.storage.model.device.DeviceInfoModel;
import com.evdeno.common.temp.DeviceKeyInfo;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.module.device.lib.BleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_bt_lib.device.BleDevice;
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

    private final List<IMessageType> notices = new ArrayList<>();
    private WatchDevice watch;
    private DeviceConnectMgr mgr;

    @Before
    public void setUp() {
        SdkTestSupport.freshSdk(BleObservable.class);
        BleObservable.getInstance().addObserver((o, arg) -> notices.add(((IMessage) arg).type));
        watch = new WatchDevice();
        DemoWatch.start(watch);
        BleDeviceUtil.getInstance().setBleDevice(new BleDevice(DemoWatch.NAME, DemoWatch.MAC));
        BtManager.getInstance().connectDevice(DemoWatch.MAC);
        assertTrue(WatchGatt.idleUntil(() -> notices.contains(IMessageType.SYNC_SUCCESS), 10000));
        mgr = new DeviceConnectMgr();
    }

    @Test
    public void openingNotifySyncsTheWatchsBaseData() {
        watch.setBattery(64);
        watch.setProfile(1, 30, 182, 75);
        mgr.openNotify(BleManager.getInstance().getConnectedDevice(), true);
        assertTrue(WatchGatt.idleUntil(() -> CacheManager.INSTANCE.getInt(DeviceKeyInfo.INSTANCE.getBatteryKey(DemoWatch.MAC), -1) == 64, 5000));

        DeviceInfoModel info = DeviceInfoDao.getDeviceInfoModel(DemoWatch.MAC);
        assertNotNull(info.getWristbandInfo());
        assertTrue(info.getWristbandInfo().isSupportStep());
        assertTrue(info.getWristbandInfo().isSupportDialPush());
        assertFalse(info.getWristbandInfo().isSupportTrueECG());
        assertTrue(info.getWristbandInfo().isTemperature());
        assertNotNull(info.getWristbandOtherFunction());
        assertTrue(info.getWristbandOtherFunction().isSupportDeviceQrCode());
        assertEquals(182, Preferences.getInt("TJD_USR_HEIGHT", 0));
        assertEquals(75, Preferences.getInt("TJD_USR_WEIGHT", 0));
        assertEquals(0, Preferences.getInt("TJD_USR_GENDER", -1)); // male
    }
}
