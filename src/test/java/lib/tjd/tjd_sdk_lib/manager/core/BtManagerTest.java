package lib.tjd.tjd_sdk_lib.manager.core;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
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
    private final List<BtConnState> states = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field f = BtManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        BtSDK.init(RuntimeEnvironment.getApplication());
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

    @Test
    public void connectWriteAndReceiveReply() {
        WatchGatt watch = WatchGatt.install(MAC, "W1", frame -> Collections.singletonList(new byte[]{(byte) 0xAB, 4, frame[2], 1}));
        List<byte[]> frames = new ArrayList<>();
        BtManager.getInstance().addFrameListener(frames::add);

        BtManager.getInstance().connectDevice(MAC);
        assertTrue(WatchGatt.idleUntil(() -> BtManager.getInstance().isBtConnected(), 5000));
        assertEquals(BtConnState.CONNECTING, states.get(0));
        assertEquals(BtConnState.CONNECTED, states.get(states.size() - 1));

        assertTrue(BtManager.getInstance().write(new byte[]{(byte) 0xAB, 3, 0x22}));
        assertTrue(WatchGatt.idleUntil(() -> !frames.isEmpty(), 3000));
        assertArrayEquals(new byte[]{(byte) 0xAB, 3, 0x22}, watch.written().get(0));
        assertArrayEquals(new byte[]{(byte) 0xAB, 4, 0x22, 1}, frames.get(0));

        BtManager.getInstance().disConnectDevice();
        assertTrue(WatchGatt.idleUntil(() -> states.get(states.size() - 1) == BtConnState.CONNEXCEPTION, 3000));
        assertFalse(BtManager.getInstance().write(new byte[]{1}));
    }
}
