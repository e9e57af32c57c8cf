package com.evdeno.tjdmainS2.utils;

import android.content.Context;

import java.io.File;

/**
 * The log of the watch transfers (dial, firmware): whether it is written, and the file in the
 * app's files folder that it also goes to when asked.
 */
public class WLog {

    public static boolean enabled;
    public static File logFile;

    public static void configureLog(Context context, boolean enable, boolean saveToFile) {
        enabled = enable;
        logFile = null;
        if (saveToFile) {
            File dir = new File(context.getFilesDir(), "logs");
            if (dir.isDirectory() || dir.mkdirs()) logFile = new File(dir, "watch.log");
        }
    }
}
