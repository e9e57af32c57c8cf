package lib.tjd.tjd_data_lib.ble.wristband;

/**
 * Whether a command frame reads a value from the wristband or writes one to it. On the wire it is
 * the byte after the command code: READ 0x00, WRITE 0x01.
 */
public enum WristbandDataOpsType {
    READ(0x00),
    WRITE(0x01);

    private final int code;

    WristbandDataOpsType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
