/*
 * Resolves app-specific external directories for wallpapers, dials, failed OTA runs and OTA files.
 * It also reads a whole file into a byte array for firmware transfer and tests whether a path
 * names an existing file.
 */
package com.evdeno.lelife.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import libs.tjd_module_base.log.core.TJDLog;

public class FileUtils {

    public static File getWallpaperDir(Context context) {
        // getExternalFilesDir itself creates the named directory whenever it returns one.
        File file = context.getExternalFilesDir("wallpaper/");
        if (file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public static File getDialDir(Context context) {
        File file = context.getExternalFilesDir("dial/");
        if (file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public static File getJLOTAFailureDir(Context context) {
        File file = context.getExternalFilesDir("jlOTAFailure/");
        if (file.exists()) {
            file.mkdir();
        }
        return file;
    }


    public static File getOTADir(Context context) {
        File file = context.getExternalFilesDir("OTA/");
        if (file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * 从文件中读取升级数据
     */
    public static byte[] readFirmware(Context context, String path) {

        // A null path yields an empty array, but a failure to open or read yields null, so callers
        // must handle both results.
        byte[] buffer = null;
        TJDLog.log("fileName:" + path);
        try {
            if (path == null) {
                TJDLog.log("fileName is null");
                return new byte[0];
            }
            InputStream in = new FileInputStream(path);
            // The buffer is sized from available(), which for a freshly opened FileInputStream
            // reports the bytes left in the file.
            int length = in.available();
            buffer = new byte[length];
            in.read(buffer);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return buffer;
    }


    public static boolean isExit(String filePath) {
        // Null or empty paths count as absent without touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

}
