/*
 * Drives the older firmware page against a simulated watch that reports the F01A model. Each test
 * links the watch over the fake GATT, opens the page through the mine tab's device row and taps
 * the local update button. It then checks what the watch received and which toast followed: with a
 * file in place its bytes must reach the watch unchanged, and without one the page must report
 * failure with no firmware on the watch.
 */
package com.evdeno.tjdmain.ui_page;

import android.app.Application;

import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.L4M;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job: the older firmware screen (the Telink family's, from the mine tab's device row) installs the local firmware file on the watch. */
@RunWith(RobolectricTestRunner.class)
public class PA_DevManagerActivityTest {

    private static final String MAC = "C1:22:33:44:55:7A";
    private WatchDevice watch;
    private Application app;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.freshSdk();
        // L4M's static linked flag is set back to false by reflection, so each test's connect
        // starts from an unlinked state.
        Field linked = L4M.class.getDeclaredField("linked");
        linked.setAccessible(true);
        linked.set(null, false);
        watch = new WatchDevice();
        watch.setModel("F01A"); // the Telink family
        WatchGatt.install(MAC, "W4", watch::onWrite);
        app = RuntimeEnvironment.getApplication();
        L4M.Init(app);
        L4M.Connect(MAC, "W4");
        // Connect flag 2 is the state awaited before any screen opens; idleUntil must report it
        // within its 5000 bound or the setup fails.
        assertTrue(WatchGatt.idleUntil(() -> L4M.Get_Connect_flag() == 2, 5000));
    }

    /** The firmware page, as the mine tab's device row opens it for this watch. */
    private static PA_DevManagerActivity open() {
        return Robolectric.buildActivity(PA_DevManagerActivity.class,
                OlderMainSupport.reach(R.id.Mine_layout, PA_DevManagerActivity.class, R.id.rl_my_device)).setup().get();
    }

    @Test
    public void localFirmwareIsSentToTheWatchAfterTheLinkIsRenewed() throws Exception {
        byte[] firmware = new byte[530];
        // Each byte is its index times three, cut to eight bits: index 100 gives 300, stored as
        // 44. The patterned content lets assertArrayEquals catch reordered or dropped bytes.
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 3);
        // Mode 0 is Context.MODE_PRIVATE, so SmartBand.bin lands in the app's private files
        // directory.
        try (FileOutputStream out = app.openFileOutput("SmartBand.bin", 0)) {
            out.write(firmware);
        }
        PA_DevManagerActivity activity = open();
        activity.findViewById(R.id.btn_localota).performClick();
        assertTrue(WatchGatt.idleUntil(() -> watch.getFirmware() != null, 15000));
        assertArrayEquals(firmware, watch.getFirmware());
        // This wait's result is not asserted; the toast comparison on the next line is what fails
        // if no toast came.
        WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 2000);
        assertEquals(activity.getString(R.string.strId_ota_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noLocalFirmwareFileFailsWithoutSendingAnything() {
        PA_DevManagerActivity activity = open();
        activity.findViewById(R.id.btn_localota).performClick();
        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 6000));
        assertEquals(activity.getString(R.string.strId_ota_fail), ShadowToast.getTextOfLatestToast());
        // A null image on the watch shows that the failure path sent nothing.
        assertNull(watch.getFirmware());
    }
}
