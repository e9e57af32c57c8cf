package lib.tjd.tjd_data_lib.dataProcessor.wristband;

/**
 * Reads a value from a whole reply frame (header, length and command at bytes 0-2). Parsers of
 * multi-packet replies return null until the last packet has arrived.
 */
public interface BaseWristbandParser<T> {
    T parserReadData(byte[] data);
}
