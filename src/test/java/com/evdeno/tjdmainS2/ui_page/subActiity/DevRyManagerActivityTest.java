package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.view.View;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job: the older Realtek firmware screen finds a newer firmware on the server; the upgrade itself
 * fails because the watch stand-in has no Realtek DFU service, and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class DevRyManagerActivityTest {

    private static final String MAC = "C1:22:33:44:55:7C";

    @Test
    public void newerFirmwareIsFoundButTheWatchHasNoRealtekDfu() throws Exception {
        LocalBackend backend = LocalBackend.start();
        WatchDevice watch = new WatchDevice();
        watch.setModel("M01A"); // the Realtek family: the mine tab's device row opens its firmware page
        OlderFirmwareSupport.linkWatch(MAC, watch);
        backend.offerFirmware(Dev.get_TypeCode(), "V9.8", "rtk_V9.8.bin", new byte[300]);

        DevRyManagerActivity activity = Robolectric.buildActivity(DevRyManagerActivity.class,
                OlderMainSupport.reach(R.id.Mine_layout, DevRyManagerActivity.class, R.id.rl_my_device)).setup().get();
        assertEquals(MAC, ((TextView) activity.findViewById(R.id.tt_equ_mac)).getText().toString());
        OlderFirmwareSupport.askAndAccept(activity.getWindow().getDecorView(), "V9.8");
        ShadowToast.reset();

        // the file is fetched and handed to the Realtek DFU, which the watch stand-in lacks
        assertTrue(WatchGatt.idleUntil(() -> backend.requests().contains("GET /ota/rtk_V9.8.bin"), 8000));
        assertTrue(WatchGatt.idleUntil(() -> activity.findViewById(R.id.lay_full).getVisibility() == View.GONE
                && activity.getString(R.string.strId_ota_fail).equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertNull(watch.getFirmware());
    }
}
