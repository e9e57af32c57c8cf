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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import host.server.LocalBackend;
import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the older PHY firmware screen finds a newer firmware on the server and installs it on the watch. */
@RunWith(RobolectricTestRunner.class)
public class PA_DevPhyManagerActivityTest {

    private static final String MAC = "C1:22:33:44:55:7B";

    @Test
    public void newerFirmwareIsFoundDownloadedAndSentToTheWatch() throws Exception {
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
        byte[] firmware = new byte[420];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 5);
        backend.offerFirmware(Dev.get_TypeCode(), "V9.9", "phy_V9.9.hex16", firmware);

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        PA_DevPhyManagerActivity activity = Robolectric.buildActivity(PA_DevPhyManagerActivity.class).setup().get();
        activity.findViewById(R.id.btn_ota).performClick();
        TextView version = activity.findViewById(R.id.tt_content_version);
        assertTrue(WatchGatt.idleUntil(() -> "V9.9".contentEquals(version.getText()), 8000));
        View update = activity.findViewById(R.id.btn_ota_update);
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btn_b).performClick();

        assertTrue(WatchGatt.idleUntil(() -> watch.getFirmware() != null, 15000));
        assertArrayEquals(firmware, watch.getFirmware());
        WatchGatt.idleUntil(() -> activity.getString(R.string.strId_ota_success).equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals(activity.getString(R.string.strId_ota_success), ShadowToast.getTextOfLatestToast());
    }
}
