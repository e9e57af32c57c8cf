package com.evdeno.module.device.work.analyzer;

import java.io.ByteArrayOutputStream;

/**
 * Joins a frame the watch sends in several notifications: the first part starts with 0xAB and
 * gives the whole frame's length in its second byte; the following parts are appended until that
 * many bytes are in.
 */
public class DataPackager {

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private int expected;

    /** True while a frame is begun and not complete. */
    public boolean isPackageIng() {
        return expected > 0 && buffer.size() < expected;
    }

    /** Adds one part; true when the frame is complete. */
    public boolean packageData(byte[] part) {
        if (!isPackageIng()) {
            clear();
            expected = part.length > 1 ? part[1] & 0xFF : part.length;
        }
        buffer.write(part, 0, part.length);
        return buffer.size() >= expected;
    }

    public byte[] getBuffer() {
        return buffer.toByteArray();
    }

    public void clear() {
        buffer.reset();
        expected = 0;
    }
}
