/*
 * Robolectric tests of BtManager's connection lifecycle over a WatchGatt link. setUp resets the
 * SDK and records every connection state reported, in order; last() reads the newest one. The
 * tests cover connecting, writing a frame and getting the reply back, user disconnect, automatic
 * reconnection after a dropped link but not after a user disconnect, and an unreachable watch or
 * malformed MAC.
 */
package lib.tjd.tjd_sdk_lib.manager.core;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_sdk_lib.SdkTestSupport;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.cfg.BtConfig;
import lib.tjd.tjd_sdk_lib.manager.BtSDK;
import watch.WatchGatt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BtManagerTest {

    private static final String MAC = "C1:22:33:44:55:66";
    /**
     * The connection states in the order BtConnCallback reported them; tests compare either the
     * full list or only its last entry.
     */
    private final List<BtConnState> states = new ArrayList<>();

    @Before
    public void setUp() {
        SdkTestSupport.freshSdk();
        BtManager.getInstance().registerConnCallback(new BtConnCallback() {
            @Override
            public void onConnState(BtConnState connState) {
                states.add(connState);
            }

            @Override
            public void notSupport() {
            }
        });
    }

    private BtConnState last() {
        // Returns null when no state has been reported, so waits on last() simply keep polling
        // instead of failing.
        return states.isEmpty() ? null : states.get(states.size() - 1);
    }

    @Test
    public void connectWriteAndReceiveReply() {
        // The reply copies the written frame's third byte into a four-byte frame, so the reply can
        // be matched to its request: writing AB 03 22 gives back AB 04 22 01.
        WatchGatt watch = WatchGatt.install(MAC, "W1", frame -> Collections.singletonList(new byte[]{(byte) 0xAB, 4, frame[2], 1}));
        List<byte[]> frames = new ArrayList<>();
        BtManager.getInstance().addFrameListener((frame, data) -> frames.add(frame));

        BtManager.getInstance().connectDevice(MAC);
        assertTrue(WatchGatt.idleUntil(() -> BtManager.getInstance().isBtConnected(), 5000));
        // Exactly two states in this order: no other state may come between the connect call and
        // the connection.
        assertEquals(List.of(BtConnState.CONNECTING, BtConnState.CONNECTED), states);

        assertTrue(BtManager.getInstance().write(new byte[]{(byte) 0xAB, 3, 0x22}));
        assertTrue(WatchGatt.idleUntil(() -> !frames.isEmpty(), 3000));
        assertArrayEquals(new byte[]{(byte) 0xAB, 3, 0x22}, watch.written().get(0));
        assertArrayEquals(new byte[]{(byte) 0xAB, 4, 0x22, 1}, frames.get(0));

        BtManager.getInstance().disConnectDevice();
        // A disconnect asked for by the user is also reported as CONNEXCEPTION.
        assertTrue(WatchGatt.idleUntil(() -> last() == BtConnState.CONNEXCEPTION, 3000));
        // With the link down, write returns false instead of queuing the frame.
        assertFalse(BtManager.getInstance().write(new byte[]{1}));
    }

    @Test
    public void droppedLinkIsConnectedAgainButNotAfterTheUserDisconnects() {
        BtConfig config = new BtConfig();
        // Automatic reconnection is turned on in the config before connectDevice, so it applies to
        // this connection.
        config.setAutoReConn(true);
        BtSDK.getInstance().setBtConfig(config);
        WatchGatt watch = WatchGatt.install(MAC, "W1", frame -> Collections.emptyList());
        BtManager.getInstance().connectDevice(MAC);
        assertTrue(WatchGatt.idleUntil(() -> BtManager.getInstance().isBtConnected(), 5000));

        watch.dropLink();
        assertTrue(WatchGatt.idleUntil(() -> last() == BtConnState.CONNEXCEPTION, 3000));
        // Reconnection is given up to 6000 ms after the drop has been reported.
        assertTrue(WatchGatt.idleUntil(() -> BtManager.getInstance().isBtConnected(), 6000));

        BtManager.getInstance().disConnectDevice();
        // assertFalse needs the full 4000 ms to pass with no reconnection, because the disconnect
        // came from the user.
        assertFalse(WatchGatt.idleUntil(() -> BtManager.getInstance().isBtConnected(), 4000));
        assertEquals(BtConnState.CONNEXCEPTION, last());
    }

    @Test
    public void unreachableWatchEndsInConnectionException() {
        WatchGatt watch = WatchGatt.install(MAC, "W1", frame -> Collections.emptyList());
        watch.setReachable(false);
        BtManager.getInstance().connectDevice(MAC);
        assertTrue(WatchGatt.idleUntil(() -> last() == BtConnState.CONNEXCEPTION, 5000));
        assertFalse(BtManager.getInstance().isBtConnected());
        // a malformed MAC is not tried at all
        states.clear();
        BtManager.getInstance().connectDevice("not-a-mac");
        // The condition is never true, so this call only lets 200 ms of queued work run; any state
        // a malformed MAC caused would show up in states.
        WatchGatt.idleUntil(() -> false, 200);
        assertTrue(states.isEmpty());
    }
}
