/*
 * Starts a local backend that offers a 420-byte firmware as version "V9.9", links a simulated
 * watch at MAC, then opens the PHY firmware screen through the mine tab's device row and accepts
 * the "V9.9" prompt. The screen downloads the file and writes it over the watch link. The test
 * passes when the watch holds exactly those bytes and the success toast is the latest one shown.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.Dev;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.server.LocalBackend;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: the older PHY firmware screen finds a newer firmware on the server and installs it on the watch. */
@RunWith(RobolectricTestRunner.class)
public class PA_DevPhyManagerActivityTest {

    private static final String MAC = "C1:22:33:44:55:7B";

    @Test
    public void newerFirmwareIsFoundDownloadedAndSentToTheWatch() throws Exception {
        LocalBackend backend = LocalBackend.start();
        WatchDevice watch = new WatchDevice(); // model "P70A", the PHY family
        OlderFirmwareSupport.linkWatch(MAC, watch);
        // The pattern (byte) (i * 5) wraps past 127, so i = 60 gives 300, which is stored as 44.
        // Because the bytes vary, the exact comparison below catches reordered, shifted or
        // truncated data that an all-zero image would hide.
        byte[] firmware = new byte[420];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 5);
        backend.offerFirmware(Dev.get_TypeCode(), "V9.9", "phy_V9.9.hex16", firmware);

        PA_DevPhyManagerActivity activity = Robolectric.buildActivity(PA_DevPhyManagerActivity.class,
                OlderMainSupport.reach(R.id.Mine_layout, PA_DevPhyManagerActivity.class, R.id.rl_my_device)).setup().get();
        OlderFirmwareSupport.askAndAccept(activity.getWindow().getDecorView(), "V9.9");

        // Waits up to 15000 ms for any firmware to arrive; the next line then checks it byte for
        // byte.
        assertTrue(WatchGatt.idleUntil(() -> watch.getFirmware() != null, 15000));
        assertArrayEquals(firmware, watch.getFirmware());
        // The outcome of this wait is ignored; the assertion that follows reports the actual toast
        // text if it never became the success string.
        WatchGatt.idleUntil(() -> activity.getString(R.string.strId_ota_success).equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals(activity.getString(R.string.strId_ota_success), ShadowToast.getTextOfLatestToast());
    }
}
