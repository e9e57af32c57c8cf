package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;

import host.server.LocalBackend;
import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the older Realtek firmware screen finds a newer firmware on the server; the upgrade itself
 * does not start because the watch stand-in has no Realtek DFU service.
 */
@RunWith(RobolectricTestRunner.class)
public class DevRyManagerActivityTest {

    private static final String MAC = "C1:22:33:44:55:7C";

    @Test
    public void newerFirmwareIsFoundButTheWatchHasNoRealtekDfu() throws Exception {
        LocalBackend backend = LocalBackend.start();
        SdkTestSupport.freshSdk();
        Field linked = L4M.class.getDeclaredField("linked");
        linked.setAccessible(true);
        linked.set(null, false);
        WatchDevice watch = new WatchDevice();
        WatchGatt.install(MAC, "W4", watch::onWrite);
        L4M.Init(RuntimeEnvironment.getApplication());
        L4M.Connect(MAC, "W4");
        assertTrue(WatchGatt.idleUntil(() -> !Dev.get_TypeCode().isEmpty(), 8000));
        backend.offerFirmware(Dev.get_TypeCode(), "V9.8", "rtk_V9.8.bin", new byte[300]);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        DevRyManagerActivity activity = Robolectric.buildActivity(DevRyManagerActivity.class).setup().get();
        assertEquals(MAC, ((TextView) activity.findViewById(R.id.tt_equ_mac)).getText().toString());
        activity.findViewById(R.id.btn_ota).performClick();
        TextView version = activity.findViewById(R.id.tt_content_version);
        assertTrue(WatchGatt.idleUntil(() -> "V9.8".contentEquals(version.getText()), 8000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_ota_update).getVisibility());
        activity.findViewById(R.id.btn_ota_update).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btn_b).performClick();

        // the file is fetched and handed to the Realtek DFU, which the watch stand-in lacks
        assertTrue(WatchGatt.idleUntil(() -> backend.requests().contains("GET /ota/rtk_V9.8.bin"), 8000));
        assertTrue(WatchGatt.idleUntil(() -> activity.findViewById(R.id.lay_full).getVisibility() == View.VISIBLE, 3000));
        assertNull(watch.getFirmware());
    }
}
