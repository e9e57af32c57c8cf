/*
 * Tests the older link BTManager on top of the L4M watch layer, using the sample watch from
 * DemoWatch. The first test connects through L4M with a listener on BTManager and waits for the
 * sync end signal. It then checks the order of results, the frames the watch received and the
 * stored device info, and forces the link closed. The second test links through OlderLinkSupport,
 * starts the full history sync and checks the step, sleep, heart rate, blood pressure and oxygen
 * records handed to a store listener. Both tests first reset the older singletons through
 * OlderLinkSupport.
 */
package com.evdeno.tjdmain.devices.btv2;

import com.evdeno.tjdmain.devices.btv1.BtPP_CH;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.L4M;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older version's own watch link on the program's link to the sample watch. */
@RunWith(RobolectricTestRunner.class)
public class BTManagerTest {

    @Test
    public void linkReadyFrameStartsTheDeviceInfoSyncAndTheLinkDrops() throws Exception {
        WatchDevice watchDevice = DemoWatch.sample();
        WatchGatt watch = OlderLinkSupport.fresh(watchDevice);
        List<String> results = new ArrayList<>();
        L4M.Init(RuntimeEnvironment.getApplication());
        // The listener is set before connecting so the results of the connection sync are caught;
        // a Pro call with 3 and 255 is recorded as the SyncEnd marker.
        BTManager.Me().SetPPListener(new BtPP_CH.BTPP_Listener() {
            @Override
            public void On_Result(String tType, String tStrDat, Object tObj) {
                results.add(tType);
            }

            @Override
            public void Pro(int iParaA, int iParaB, String iStrDat) {
                if (iParaA == 3 && iParaB == 255) results.add("SyncEnd");
            }
        });

        L4M.Connect(DemoWatch.MAC, DemoWatch.NAME);

        assertTrue(WatchGatt.idleUntil(() -> results.contains("SyncEnd"), 10000));
        assertEquals(2, BTManager.Me().Get_Connect_flag());
        // The device info and battery results arrive in that order and before the sync end.
        assertEquals(List.of("DevInfo", "Battery", "SyncEnd"), results);
        // the device information was asked after the link frame was written
        List<byte[]> frames = watchDevice.getReceivedFrames();
        // Keeps the index of the last frame whose byte 3 is 0x52; the next check requires exactly
        // one such frame.
        int link = -1;
        for (int i = 0; i < frames.size(); i++) if ((frames.get(i)[3] & 0xFF) == 0x52) link = i;
        assertEquals(1, watchDevice.getLinkFrameCount());
        // Uses the found index; if no link frame had matched, link would stay -1 and this would
        // read the first frame instead.
        assertEquals(0x00, frames.get(link + 1)[2]);
        assertEquals("50373041", BaseDataList.mAE_DevInfo.mDevType); // "P70A", as the model code is kept
        assertEquals(1, BTManager.Me().GetRemoteVer());

        // The link is closed by force, and then the watch side and BTManager's flag are polled
        // separately because the drop takes effect asynchronously.
        BTManager.Me().close_force();

        assertTrue(WatchGatt.idleUntil(() -> !watch.isConnected(), 5000));
        assertTrue(WatchGatt.idleUntil(() -> BTManager.Me().Get_Connect_flag() == 0, 5000));
        // L4M's own flag is only required to no longer be 2.
        assertFalse(L4M.Get_Connect_flag() == 2);
    }

    @Test
    public void historySyncHandsTheWatchRecordsToTheStore() throws Exception {
        WatchDevice watchDevice = DemoWatch.sample();
        OlderLinkSupport.linked(watchDevice);
        List<String> saved = new ArrayList<>();
        BTManager.Me().SetToDBListener(new BtPP_CH.Itf_SaveExt_DO() {
            @Override
            public void SaveStep(String time, int steps, int meters, int kcal) {
                saved.add("step " + time.substring(11, 16) + " " + steps + " " + meters + " " + kcal);
            }

            @Override
            public void SaveSleep(String time, int state) {
                saved.add("sleep " + state);
            }

            @Override
            public void SaveHeartRate(String time, int bpm) {
                saved.add("hr " + bpm);
            }

            @Override
            public void SaveBloodPressure(String time, int systolic, int diastolic) {
                saved.add("bp " + systolic + "/" + diastolic);
            }

            @Override
            public void SaveBloodOxygen(String time, int percent) {
                saved.add("spo2 " + percent);
            }
        });

        // Starts the history sync; records come back through the listener as the watch answers.
        BTManager.Me().SysnALLData();

        // 6 step records, 5 sleep records and 6 each of heart rate, blood pressure and oxygen, 29
        // in all.
        assertTrue(WatchGatt.idleUntil(() -> saved.size() == 6 + 5 + 6 * 3, 10000));
        // Characters 11 to 15 of the time string are kept, which the expected value shows to be
        // the hour and minute.
        assertEquals("step 08:00 488 300 15", saved.get(0));
        assertEquals(List.of("sleep 2", "sleep 3", "sleep 2", "sleep 1", "sleep 1"), saved.subList(6, 11));
        // Indices 11, 17 and 23 are the first of each six-record group, so the groups arrive as
        // heart rate, then blood pressure, then oxygen.
        assertEquals(List.of("hr 67", "bp 119/79", "spo2 97"), List.of(saved.get(11), saved.get(17), saved.get(23)));
    }
}
