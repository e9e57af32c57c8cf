/*
 * Runs the firmware update job against a local backend and the demo watch. setUp connects, binds
 * and waits for sync, and reads the watch's internal model hex, which the backend needs to offer
 * firmware. openAndUpdate then waits for the update button, opens the OTA dialog and starts the
 * push. The tests differ only in the file name the backend offers.
 */
package com.evdeno.lelife.main.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evdeno.common.observers.IMessage;
import com.evdeno.common.observers.IMessageType;
import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.lelife.dialog.OTAProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.server.LocalBackend;
import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

/** Job: look up firmware for the bound watch, download it and install it on the watch. */
@RunWith(RobolectricTestRunner.class)
public class MyDeviceActivityTest {

    /**
     * 450 bytes, filled with i * 7 in setUp, so the copy on the watch can be compared byte for
     * byte.
     */
    private final byte[] firmware = new byte[450];
    private WatchDevice watch;
    private LocalBackend backend;
    /**
     * The internal model hex from the synced watch's base info is the key the backend files the
     * firmware under.
     */
    private String model;

    @Before
    public void setUp() {
        SdkTestSupport.freshSdk(BleObservable.class);
        List<IMessageType> notices = new ArrayList<>();
        BleObservable.getInstance().addObserver((o, arg) -> notices.add(((IMessage) arg).type));
        watch = DemoWatch.sample();
        DemoWatch.start(watch);
        BtManager.getInstance().connectDevice(DemoWatch.MAC);
        BleDeviceUtil.getInstance().setBleDevice(new BleDevice(DemoWatch.NAME, DemoWatch.MAC));
        // Base info is read only after SYNC_SUCCESS; before that, the model could not be taken
        // from it.
        assertTrue(WatchGatt.idleUntil(() -> notices.contains(IMessageType.SYNC_SUCCESS), 10000));
        model = BleDeviceUtil.getInstance().getBleBaseInfo().getDeviceInternalModelHex();
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 7);
        backend = LocalBackend.start();
    }

    /**
     * The update button is expected to become visible within 5 s once the lookup finds newer
     * firmware. Its click opens the OTA dialog, taken as the latest dialog, whose start button
     * begins download and install.
     */
    private MyDeviceActivity openAndUpdate() {
        MyDeviceActivity activity = Robolectric.buildActivity(MyDeviceActivity.class).setup().get();
        View update = activity.findViewById(R.id.btnUpdate);
        assertTrue(WatchGatt.idleUntil(() -> update.getVisibility() == View.VISIBLE, 5000));
        update.performClick();
        OTAProgressDialog dialog = (OTAProgressDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_start_push).performClick();
        return activity;
    }

    @Test
    public void newerFirmwareIsDownloadedAndInstalledOnTheWatch() {
        // Version "V9.9" with a plain file name: the update must finish the screen within 10 s,
        // and the watch must hold the exact bytes.
        backend.offerFirmware(model, "V9.9", "fw_V9.9.bin", firmware);
        MyDeviceActivity activity = openAndUpdate();
        assertTrue(WatchGatt.idleUntil(activity::isFinishing, 10000));
        assertEquals(activity.getString(R.string.ota_success), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(firmware, watch.getFirmware());
    }

    @Test
    public void firmwareNameOutsideTheOtaFolderIsRefused() {
        // A name that starts with "../" must be refused. The failure toast appears, the screen
        // stays open, and nothing reaches the watch.
        backend.offerFirmware(model, "V9.9", "../fw_V9.9.bin", firmware);
        MyDeviceActivity activity = openAndUpdate();
        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 3000));
        assertEquals(activity.getString(R.string.ota_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(watch.getFirmware());
    }
}
