package lib.tjd.tjd_sdk_lib.manager.pushOrSync;

import com.evdeno.common.storage.model.device.entity.WristbandMessage;

import java.util.List;

import lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils;
import lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandNotifyMsgPacker;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_utils_lib.log.BtLogManager;

/**
 * Pushes a phone notification (call, SMS, app message) to the watch: the message-count frame,
 * then the text in packets. maxPack is the number of packets the watch takes (4 by default, more
 * for some models), which caps the text length.
 */
public class WristbandMsgPushHelper {

    private static final WristbandMsgPushHelper instance = new WristbandMsgPushHelper();

    private WristbandMsgPushHelper() {
    }

    public static WristbandMsgPushHelper getInstance() {
        return instance;
    }

    public void pushMsg(WristbandMessage msg, int maxPack) {
        if (msg == null || msg.getWristbandMessageType() == null || msg.getMessageContent() == null) return;
        BtManager btManager = BtManager.getInstance();
        if (!btManager.isBtConnected()) {
            BtLogManager.log("pushMsg: not connected");
            return;
        }
        if (!btManager.write(WristbandDataPackerUtils.syncNotifyMsgCount(msg))) return;
        List<byte[]> packets = WristbandNotifyMsgPacker.getInstance().packMsgContent(msg, maxPack);
        for (byte[] packet : packets) {
            if (!btManager.write(packet)) return;
        }
    }
}
