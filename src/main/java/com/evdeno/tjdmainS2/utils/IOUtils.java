package com.evdeno.tjdmainS2.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The recorded ECG traces the simple ECG page plays back (assets, numbers separated by commas). */
public class IOUtils {

    /** The trace of a heartbeat recording. */
    public static int[] intFileTOData(Context context) throws IOException {
        return read(context, "ecg/ecg_wave.txt");
    }

    /** The flat trace shown while no finger is on the watch's electrode. */
    public static int[] ontFileTOData(Context context) throws IOException {
        return read(context, "ecg/ecg_line.txt");
    }

    private static int[] read(Context context, String asset) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(asset)) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        }
        String[] parts = new String(bytes.toByteArray(), StandardCharsets.US_ASCII).trim().split("[,\\s]+");
        int[] data = new int[parts.length];
        for (int i = 0; i < parts.length; i++) data[i] = Integer.parseInt(parts[i]);
        return data;
    }
}
