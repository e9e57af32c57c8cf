// Stand-in for the JieLi OTA SDK's log switch (not served): whether the SDK logs, and whether to a file.
package com.jieli.jl_bt_ota.util;

import android.content.Context;

public class JL_Log {

    public static boolean isLog;
    public static boolean isSaveLogFile;

    public static void setLog(boolean log) {
        isLog = log;
    }

    public static void setIsSaveLogFile(Context context, boolean save) {
        isSaveLogFile = save;
    }
}
