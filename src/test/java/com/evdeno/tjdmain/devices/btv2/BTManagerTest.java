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
        assertEquals(List.of("DevInfo", "Battery", "SyncEnd"), results);
        // the device information was asked after the link frame was written
        List<byte[]> frames = watchDevice.getReceivedFrames();
        int link = -1;
        for (int i = 0; i < frames.size(); i++) if ((frames.get(i)[3] & 0xFF) == 0x52) link = i;
        assertEquals(1, watchDevice.getLinkFrameCount());
        assertEquals(0x00, frames.get(link + 1)[2]);
        assertEquals("P70A", BaseDataList.mAE_DevInfo.mDevType);
        assertEquals(1, BTManager.Me().GetRemoteVer());

        BTManager.Me().close_force();

        assertTrue(WatchGatt.idleUntil(() -> !watch.isConnected(), 5000));
        assertTrue(WatchGatt.idleUntil(() -> BTManager.Me().Get_Connect_flag() == 0, 5000));
        assertFalse(L4M.Get_Connect_flag() == 2);
    }
}
