package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Application;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.Dev;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.server.LocalBackend;
import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the older Nordic firmware screen fetches a newer firmware package and hands its part to
 * Nordic's DFU, which connects to the watch, finds no DFU service there and fails; the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PA_DevORWManagerActivityTest {

    private static final String MAC = "C1:22:33:44:55:7D";

    @Test
    public void firmwarePartGoesToNordicDfuWhichFindsNoDfuServiceOnTheWatch() throws Exception {
        LocalBackend backend = LocalBackend.start();
        WatchDevice watch = new WatchDevice();
        watch.setModel("O01A"); // the Nordic (ORW) family: the mine tab's device row opens its firmware page
        OlderFirmwareSupport.linkWatch(MAC, watch);
        // a DFU package as Nordic's tools make it: the manifest names the application image and its init packet
        byte[] manifest = "{\"manifest\":{\"application\":{\"bin_file\":\"app.bin\",\"dat_file\":\"app.dat\"}}}"
                .getBytes(StandardCharsets.UTF_8);
        byte[] dfuPackage = OlderFirmwareSupport.zip("manifest.json", manifest, "app.bin", new byte[256], "app.dat", new byte[14]);
        backend.offerFirmware(Dev.get_TypeCode(), "V9.7", "orw_V9.7.zip", OlderFirmwareSupport.zip("OmFw01.zip", dfuPackage));

        PA_DevORWManagerActivity activity = Robolectric.buildActivity(PA_DevORWManagerActivity.class,
                OlderMainSupport.reach(R.id.Mine_layout, PA_DevORWManagerActivity.class, R.id.rl_my_device)).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices(); // what the main screen started (its music service)
        OlderFirmwareSupport.askAndAccept(activity.getWindow().getDecorView(), "V9.7");

        // the package is fetched, unpacked, and its part handed to the DFU service
        assertTrue(WatchGatt.idleUntil(() -> shadowOf(app).peekNextStartedService() != null, 10000));
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        assertTrue(backend.requests().contains("GET /ota/orw_V9.7.zip"));
        // the host runs the service; it links the watch and finds no DFU service in its GATT table
        List<String> dfuSaw = new ArrayList<>();
        DfuServiceListenerHelper.registerProgressListener(app, new DfuProgressListenerAdapter() {
            @Override
            public void onError(String address, int error, int errorType, String message) {
                dfuSaw.add("error " + error);
            }
        }, MAC);
        Robolectric.buildService(DfuService.class, dfu).create().startCommand(0, 1);
        assertTrue(WatchGatt.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000));
        assertEquals(activity.getString(R.string.strId_ota_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("error " + DfuBaseService.ERROR_SERVICE_NOT_FOUND), dfuSaw);
        assertNull(watch.getFirmware());
    }
}
