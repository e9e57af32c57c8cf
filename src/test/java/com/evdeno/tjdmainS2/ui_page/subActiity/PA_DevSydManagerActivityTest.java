package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.widget.ProgressBar;

import com.evdeno.tjdmainS2.OlderMainSupport;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.server.SydBleService;
import com.melroRen.tjdmain.Dev;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import host.server.LocalBackend;
import libs.tjd_module_base.log.core.TJDLog;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the older SYD firmware screen fetches a newer firmware and starts the SYD transfer over its
 * own link to the watch; the watch has no SYD OTA service, so nothing can be written and the
 * screen reports the failed update.
 */
@RunWith(RobolectricTestRunner.class)
public class PA_DevSydManagerActivityTest {

    private static final String MAC = "C1:22:33:44:55:7E";

    @Test
    public void firmwareTransferStartsAndFailsOnAWatchWithoutSydOta() throws Exception {
        LocalBackend backend = LocalBackend.start();
        WatchDevice watch = new WatchDevice();
        watch.setModel("S01A"); // the SYD family: the mine tab's device row opens its firmware page
        OlderFirmwareSupport.linkWatch(MAC, watch);
        backend.offerFirmware(Dev.get_TypeCode(), "V9.6", "syd_V9.6.bin", new byte[300]);
        // the host creates the service the screen binds (Robolectric does not by itself)
        Application app = RuntimeEnvironment.getApplication();
        SydBleService service = Robolectric.buildService(SydBleService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SydBleService.class), service.onBind(null));

        PA_DevSydManagerActivity activity = Robolectric.buildActivity(PA_DevSydManagerActivity.class,
                OlderMainSupport.reach(R.id.Mine_layout, PA_DevSydManagerActivity.class, R.id.rl_my_device)).setup().get();
        TJDLog.setEnableLog(true); // the older set-up turns the app's log off; the screen tells the failure only there
        assertTrue(WatchGatt.idleUntil(() -> service.BlutoothConnectStatue, 5000));
        OlderFirmwareSupport.askAndAccept(activity.getWindow().getDecorView(), "V9.6");

        assertTrue(WatchGatt.idleUntil(() -> activity.findViewById(R.id.lay_full).getVisibility() == View.VISIBLE, 8000));
        assertTrue(backend.requests().contains("GET /ota/syd_V9.6.bin"));
        // the erase and the first section cannot be written: the screen reports the failed update (in its log)
        assertTrue(WatchGatt.idleUntil(() -> ShadowLog.getLogsForTag("___TJD_LOG___APP").stream()
                .anyMatch(l -> l.msg.equals("OTA更新失败,请重试")), 30000));
        assertEquals(0, ((ProgressBar) activity.findViewById(R.id.progesss1)).getProgress());
        assertNull(watch.getFirmware());
    }
}
