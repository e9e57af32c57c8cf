package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import lib.tjd.tjd_data_lib.ble.wristband.WristbandDataOpsType;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandCommandEnum;
import lib.tjd.tjd_data_lib.utils.wristband.WristbandCRCUtil;

/**
 * Builds command frames for the wristband: the request head (0xAB), the frame length (all bytes,
 * check byte included), the command code, the ops byte (READ 0x00 / WRITE 0x01; left out when no
 * ops type is given), the payload, then the CRC-8 check byte.
 */
public class WristbandCommandPacker {

    private static byte requestHead = (byte) 0xAB;

    public WristbandCommandPacker() {
    }

    public static void setRequestHead(byte head) {
        requestHead = head;
    }

    public static byte[] packCommand(WristbandCommandEnum command) {
        return packCommand(command, null, new byte[0]);
    }

    public static byte[] packCommand(WristbandCommandEnum command, byte[] payload) {
        return packCommand(command, null, payload);
    }

    public static byte[] packCommand(WristbandCommandEnum command, WristbandDataOpsType opsType, byte[] payload) {
        if (payload == null) {
            payload = new byte[0];
        }
        int head = opsType == null ? 3 : 4;
        byte[] frame = new byte[head + payload.length + 1];
        frame[0] = requestHead;
        frame[1] = (byte) frame.length;
        frame[2] = (byte) command.getCode();
        if (opsType != null) {
            frame[3] = (byte) opsType.getCode();
        }
        System.arraycopy(payload, 0, frame, head, payload.length);
        frame[frame.length - 1] = WristbandCRCUtil.getCrc8(frame);
        return frame;
    }
}
