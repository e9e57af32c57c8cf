package libs.tjd_module_base.log.core;

import android.util.Log;

/**
 * The app's static logger; same shape as the net module's TJDNetLog. Level and the on/off switch
 * are process-wide.
 */
public class TJDLog {

    private static final String logTag = "___TJD_LOG___APP";
    private static TJDLogLevel logLevel = TJDLogLevel.LEVEL_Error;
    private static boolean enableLog = true;

    public static void setLogLevel(TJDLogLevel level) {
        logLevel = level;
    }

    public static void setEnableLog(boolean var) {
        enableLog = var;
    }

    public static void log(String msg) {
        log(logTag, msg);
    }

    public static void log(String tag, String msg) {
        if (!enableLog) {
            return;
        }
        msg = String.valueOf(msg);
        // Long messages are split into several entries.
        int index = Math.max(1, 2001 - tag.length());
        while (msg.length() > index) {
            write(tag, msg.substring(0, index));
            msg = msg.substring(index);
        }
        write(tag, msg);
    }

    private static void write(String tag, String msg) {
        switch (logLevel) {
            case LEVEL_Verbose:
                Log.v(tag, msg);
                break;
            case LEVEL_Debug:
                Log.d(tag, msg);
                break;
            case LEVEL_Info:
                Log.i(tag, msg);
                break;
            case LEVEL_Warn:
                Log.w(tag, msg);
                break;
            default:
                Log.e(tag, msg);
                break;
        }
    }
}
