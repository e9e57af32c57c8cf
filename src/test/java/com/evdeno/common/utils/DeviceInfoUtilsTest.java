/*
 * Checks that DeviceInfoUtils derives the transfer-platform code from the connected BleDevice's
 * base info and from the dial-push flag saved in DeviceInfoDao for the same MAC. connectedWatch
 * sets the shared BleDeviceUtil state and saves a model. Each later call overwrites that state, so
 * the assertions depend on the order of calls in the single test.
 */
package com.evdeno.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evdeno.common.storage.DeviceInfoDao;
import com.evdeno.common.storage.enums.WristbandPlatformEnum;
import com.evdeno.common.storage.model.device.DeviceInfoModel;
import com.evdeno.common.storage.model.device.entity.WristbandInfo;
import com.evdeno.common.storage.model.device.entity.WristbandOtherFunction;
import com.evdeno.lelife.MyApplication;
import com.evdeno.lelife.ble.BleDeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.tjd.tjd_bt_lib.device.BleDevice;

/** Which transfer platform the dial and wallpaper pushes pick for the connected watch. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilsTest {

    /**
     * Given to both the connected BleDevice and the saved DeviceInfoModel, so the two describe one
     * watch.
     */
    private static final String MAC = "AA:BB:CC:00:00:01";

    /**
     * Replaces the connected device, its base info and the saved model on each call; the second
     * JieLi case saves for the same MAC again with only the flag changed, and a different code is
     * expected.
     */
    private static void connectedWatch(WristbandPlatformEnum platform, boolean dialPush) {
        BleDeviceUtil.getInstance().setBleDevice(new BleDevice("W1", MAC));
        WristbandInfo info = new WristbandInfo();
        info.setWristbandPlatformEnum(platform);
        BleDeviceUtil.getInstance().setBleBaseInfo(info);
        WristbandOtherFunction other = new WristbandOtherFunction();
        other.setSupportJLTJDDialPush(dialPush);
        DeviceInfoModel model = new DeviceInfoModel();
        model.setMac(MAC);
        model.setWristbandOtherFunction(other);
        DeviceInfoDao.save(model);
    }

    @Test
    public void platformComesFromTheWatchesBaseInfoAndItsDialPushSupport() {
        // Set before connectedWatch runs, so the DAO and BleDeviceUtil calls see the Robolectric
        // application in MyApplication.mContext.
        MyApplication.mContext = RuntimeEnvironment.getApplication();

        connectedWatch(WristbandPlatformEnum.JieLi, true);
        assertEquals("Jl1", DeviceInfoUtils.INSTANCE.getDevIcPlatform());
        assertTrue(DeviceInfoUtils.INSTANCE.isJieli());

        connectedWatch(WristbandPlatformEnum.JieLi, false); // no push of its own: the JieLi SDK way
        assertEquals("JL2", DeviceInfoUtils.INSTANCE.getDevIcPlatform());

        connectedWatch(WristbandPlatformEnum.Realtek, false);
        assertEquals("RTL", DeviceInfoUtils.INSTANCE.getDevIcPlatform());
        assertFalse(DeviceInfoUtils.INSTANCE.isJieli());

        // Only the device is cleared; the base info and saved model stay, so the empty code shows
        // the result follows the connected device.
        BleDeviceUtil.getInstance().setBleDevice(null); // no watch: unknown
        assertEquals("", DeviceInfoUtils.INSTANCE.getDevIcPlatform());
    }
}
