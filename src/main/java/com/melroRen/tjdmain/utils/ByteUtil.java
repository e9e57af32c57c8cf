package com.melroRen.tjdmain.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the older firmware screens: reading a downloaded text or firmware image,
 * checking a file and removing a firmware folder.
 */
public class ByteUtil {

    /** Removes the folder (or file) and everything in it; false when nothing was removed. */
    public static boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File f) {
        if (!f.exists()) return false;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) delete(c);
        }
        return f.delete();
    }

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).isFile();
    }

    /** The whole file as UTF-8 text. */
    public static String readFile(String path) throws IOException {
        return read(path).toString("UTF-8");
    }

    /** The whole file (a firmware image); empty when it cannot be read. */
    public static byte[] ReadOTAFileBinary(String path) {
        try {
            return read(path).toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    private static ByteArrayOutputStream read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out;
        }
    }
}
