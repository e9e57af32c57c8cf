package com.melroRen.tjdmain.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Keeps single text values in the app's private files, one file a name (the firmware screen's
 * last answer from the update server).
 */
public class FileReadWrite {

    private final Context context;

    public FileReadWrite(Context context) {
        this.context = context;
    }

    public void save(String name, String content) throws Exception {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write((content == null ? "" : content).getBytes("UTF-8"));
        }
    }

    public String read(String name) throws Exception {
        try (FileInputStream in = context.openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }
}
