/*
 * Pushes a QR code and SMS notices through the SDK's push helpers to a WatchDevice reached over a
 * WatchGatt. The QR push is tried first with no connection, then after installing the watch and
 * connecting BtManager. Each callback is recorded as a string in events, so the order of progress,
 * success and failure can be compared as one list. setUp restarts the SDK, so no connection or
 * helper state carries over from another test.
 */
package lib.tjd.tjd_sdk_lib;

import android.app.Application;

import com.evdeno.common.storage.enums.WristbandMessageType;
import com.evdeno.common.storage.enums.WristbandQrCodeEnum;
import com.evdeno.common.storage.model.device.entity.WristbandMessage;
import com.evdeno.common.storage.model.device.entity.qrCode.WristbandQrCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_sdk_lib.callback.WristbandQrCodePushCallback;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_sdk_lib.manager.pushOrSync.WristbandMsgPushHelper;
import lib.tjd.tjd_sdk_lib.manager.pushOrSync.WristbandQrCodePushHelper;
import watch.WatchDevice;
import watch.WatchGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Notification and QR code pushes through the link to the watch stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WristbandPushTest {

    private final WatchDevice watch = new WatchDevice();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        SdkTestSupport.freshSdk();
    }

    /**
     * A new recorder is made for each push, but all recorders append to the same events list.
     */
    private WristbandQrCodePushCallback recorder() {
        return new WristbandQrCodePushCallback() {
            @Override
            public void onProgress(float progress) {
                events.add("progress " + progress);
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                events.add("failure " + errorCode);
            }
        };
    }

    @Test
    public void qrCodeAndMessageReachTheWatch() {
        WristbandQrCode qrCode = new WristbandQrCode();
        qrCode.setWristbandQrCodeEnum(WristbandQrCodeEnum.WECHAT_RECEIVING_CODE);
        qrCode.setContent("wxp://f2f0abcdefghijklmnop");
        // no watch connected yet
        WristbandQrCodePushHelper.getInstance().pushQrCode(qrCode, recorder());
        // The result of this wait is not asserted; the next line checks that exactly one failure
        // was recorded.
        WatchGatt.idleUntil(() -> !events.isEmpty(), 1000);
        assertEquals(List.of("failure " + WristbandQrCodePushHelper.ERROR_NOT_CONNECTED), events);

        // Clears the failure from the unconnected try, so the next assertion sees only the
        // connected push.
        events.clear();
        // The watch is installed on this MAC before connectDevice, so the connection reaches
        // watch.onWrite.
        WatchGatt.install("C1:22:33:44:55:66", "W1", watch::onWrite);
        BtManager.getInstance().connectDevice("C1:22:33:44:55:66");
        assertTrue(WatchGatt.idleUntil(() -> BtManager.getInstance().isBtConnected(), 5000));
        WristbandQrCodePushHelper.getInstance().pushQrCode(qrCode, recorder());
        assertTrue(WatchGatt.idleUntil(() -> events.contains("success"), 5000));
        // This QR push reports progress in two steps, half and whole, and then success.
        assertEquals(List.of("progress 0.5", "progress 1.0", "success"), events);
        // The watch keeps its QR codes in a map; the content must arrive unchanged.
        assertEquals("wxp://f2f0abcdefghijklmnop", watch.getQrCodes().values().iterator().next());

        WristbandMessage msg = new WristbandMessage();
        msg.setWristbandMessageType(WristbandMessageType.MsgTypeSMS);
        msg.setMessageContent("Hello from the phone");
        WristbandMsgPushHelper.getInstance().pushMsg(msg, 4);
        assertTrue(WatchGatt.idleUntil(() -> !watch.getNotices().isEmpty(), 3000));
        assertEquals("Hello from the phone", watch.getNotices().get(0).text);
        // a text that fills its last packet (26 bytes, two packets of 13) arrives whole
        msg.setMessageContent("Meeting moved to 3pm today");
        WristbandMsgPushHelper.getInstance().pushMsg(msg, 4);
        // Waits for the second notice, since the first is already in the list.
        assertTrue(WatchGatt.idleUntil(() -> watch.getNotices().size() == 2, 3000));
        assertEquals("Meeting moved to 3pm today", watch.getNotices().get(1).text);
    }
}
