package com.evdeno.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Dial file helpers.
 */
public class DialUtils {

    /** Bytes of the package header in front of a JieLi dial file. */
    private static final int JIELI_HEADER = 6;

    /**
     * Copies a JieLi dial package without its 6-byte header to the same path without ".JlPck"
     * (dial.bin.JlPck becomes dial.bin); the new path, or null when the file can't be read.
     */
    public static String cutJieLiWatchHeader(File source) {
        File out = new File(source.getPath().replace(".JlPck", ""));
        try (InputStream in = new FileInputStream(source)) {
            byte[] data = readAll(in);
            if (data.length < JIELI_HEADER) return null;
            try (OutputStream os = new FileOutputStream(out)) {
                os.write(data, JIELI_HEADER, data.length - JIELI_HEADER);
            }
            return out.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
