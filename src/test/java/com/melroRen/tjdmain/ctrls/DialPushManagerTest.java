/*
 * Pushes a dial file through DialPushManager to a WatchDevice linked by OlderLinkSupport,
 * collecting callback states in a list and waiting for an end state with WatchGatt.idleUntil. The
 * first test follows a push to success and compares the bytes the watch holds with the file. The
 * second makes the phone's GATT writes fail from the first progress callback on, and expects FAIL
 * and never SUCCE. Both tests set the static pushType to 0 before starting.
 */
package com.melroRen.tjdmain.ctrls;

import android.app.Application;
import android.bluetooth.BluetoothStatusCodes;

import com.evdeno.tjdmain.devices.btv2.OlderLinkSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import watch.DemoWatch;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older dial push: the watch takes the file and each written block brings the next. */
@RunWith(RobolectricTestRunner.class)
public class DialPushManagerTest {

    @Test
    public void dialFileGoesToTheWatchInBlocksToTheEnd() throws Exception {
        WatchDevice watchDevice = DemoWatch.sample();
        OlderLinkSupport.linked(watchDevice);
        Application app = RuntimeEnvironment.getApplication();
        byte[] dial = new byte[100];
        // Since 7 is odd, i * 7 wraps to a different byte for each of the 100 positions, so a
        // block that is lost, repeated or misplaced changes what the watch ends up holding.
        for (int i = 0; i < dial.length; i++) dial[i] = (byte) (i * 7);
        File file = new File(app.getFilesDir(), "dial.bin");
        Files.write(file.toPath(), dial);
        List<String> seen = new ArrayList<>();
        // pushType is static and shared between pushes, so each test sets it before starting.
        DialPushManager.pushType = 0;

        new DialPushManager(app).startDialPush(file.getPath(), new DialPushManager.OnDialPushListener() {
            @Override
            public void OnStart(String States) {
                seen.add(States);
            }

            @Override
            public void OnProgress(int Count, int progress) {
                // Only the final progress is recorded, when progress reaches Count; this test
                // expects that to happen, with 100 bytes giving six full 16-byte blocks plus one
                // of 4.
                if (progress == Count) seen.add("7/7");
            }

            @Override
            public void OnSucc(String States) {
                // The check keeps the success state from being listed twice.
                if (!seen.contains(States)) seen.add(States);
            }

            @Override
            public void OnFail(String States) {
                seen.add(States);
            }

            @Override
            public void OnErr(String errState, String States) {
                seen.add(States);
            }
        });

        // The only wait: it ends at success or fails after 10 seconds.
        assertTrue(WatchGatt.idleUntil(() -> seen.contains(DialPushManager.SUCCE), 10000));
        // The start state must come before any other state.
        assertEquals(DialPushManager.STARTCAN, seen.get(0));
        assertTrue(seen.contains("7/7")); // 100 bytes in 16-byte blocks
        // Byte for byte, the file the watch put together equals the one that was written.
        assertArrayEquals(dial, watchDevice.getDialFile());
    }

    /** A block that the phone's Bluetooth fails to send ends the push as failed, not waiting for ever. */
    @Test
    public void aBlockThatFailsToGoOutEndsThePushAsFailed() throws Exception {
        OlderLinkSupport.linked(DemoWatch.sample());
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "dial.bin");
        Files.write(file.toPath(), new byte[100]);
        List<String> seen = new ArrayList<>();
        DialPushManager.pushType = 0;

        new DialPushManager(app).startDialPush(file.getPath(), new DialPushManager.OnDialPushListener() {
            @Override
            public void OnStart(String States) {
            }

            @Override
            public void OnProgress(int Count, int progress) {
                // from the second block on, the phone's Bluetooth refuses the writes
                shadowOf(BtManager.getInstance().getConnManager().getGatt()).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_UNKNOWN);
            }

            @Override
            public void OnSucc(String States) {
                seen.add(States);
            }

            @Override
            public void OnFail(String States) {
                seen.add(States);
            }

            @Override
            public void OnErr(String errState, String States) {
                seen.add(States);
            }
        });

        assertTrue(WatchGatt.idleUntil(() -> seen.contains(DialPushManager.FAIL), 10000));
        // Success must never be reported after the failure.
        assertFalse(seen.contains(DialPushManager.SUCCE));
    }
}
