package com.melroRen.tjdmain.utils;

import android.os.Environment;

import java.io.IOException;

/**
 * Folders of the older firmware screens on the shared storage: GetPath(2, folder, null) is the
 * screen's firmware folder (cleared when the screen opens), GetPath(1, folder, sub) a download
 * folder inside it.
 */
public class FileUtils {

    private static android.content.Context appContext;

    /** The application whose own external folder holds the folders while the shared storage is not mounted. */
    public static void init(android.content.Context context) {
        appContext = context.getApplicationContext();
    }

    public static String GetPath(int type, String folder, String sub) {
        java.io.File root = appContext != null && !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? appContext.getExternalFilesDir(null) : null;
        String base = (root != null ? root : Environment.getExternalStorageDirectory()) + "/" + folder + "/";
        if (type == 1 && sub != null) {
            return base + sub;
        }
        return base;
    }

    public static boolean deleteDirectory(String path) {
        return ByteUtil.deleteDirectory(path);
    }

    public static String readFile(String path) throws IOException {
        return ByteUtil.readFile(path);
    }
}
