package lib.tjd.tjd_data_lib.utils.wristband;

/**
 * The check byte of wristband frames: CRC-8 (polynomial 0x07, initial value 0) over every byte of
 * the frame except the last one, which is the place the check byte goes.
 */
public class WristbandCRCUtil {

    public static byte getCrc8(byte[] frame) {
        int crc = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            crc ^= frame[i] & 0xFF;
            for (int b = 0; b < 8; b++) {
                if ((crc & 0x80) != 0) {
                    crc = ((crc << 1) ^ 0x07) & 0xFF;
                } else {
                    crc = (crc << 1) & 0xFF;
                }
            }
        }
        return (byte) crc;
    }

    /** Whether the last byte of the frame is its check byte. */
    public static boolean checkCrc8(byte[] frame) {
        return frame != null && frame.length > 1 && frame[frame.length - 1] == getCrc8(frame);
    }
}
