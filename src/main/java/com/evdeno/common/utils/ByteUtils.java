package com.evdeno.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Byte helpers of the BLE layer: hex text for the logs, unsigned lists for the analyzers, slices
 * and big-endian shorts (the watch sends multi-byte numbers big-endian).
 */
public class ByteUtils {

    /** "5A 05 03 ..." (upper case, one space between bytes); null gives "". */
    public static String bytesToHexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /** Each byte as an unsigned int (0..255), in order. */
    public static ArrayList<Integer> bytesToArrayList(byte[] bytes) {
        ArrayList<Integer> list = new ArrayList<>();
        if (bytes != null) {
            for (byte b : bytes) {
                list.add(b & 0xFF);
            }
        }
        return list;
    }

    /** count bytes from start; a slice running past the end stops at the end. */
    public static byte[] subBytes(byte[] src, int start, int count) {
        int n = Math.max(0, Math.min(count, src.length - start));
        byte[] out = new byte[n];
        System.arraycopy(src, start, out, 0, n);
        return out;
    }

    /** The first two bytes as an unsigned big-endian number (0..65535). */
    public static int byte2Short(byte[] b) {
        return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
    }
}
