package lib.tjd.tjd_data_lib.dataProcessor.wristband;

/**
 * Turns a value into the payload bytes of its write command (the bytes after the ops byte).
 */
public interface BaseWristbandPacker<T> {
    byte[] packWriteData(T data);
}
