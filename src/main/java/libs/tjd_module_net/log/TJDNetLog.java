/*
 * Writes network-module log text to Android's Log through a few static switches that every caller
 * shares: a tag prefix and a tag, joined for the one-argument log, a priority level, and an on/off
 * flag. Both log overloads check the flag and then pass the text to logCode. logCode splits long
 * text into pieces and writes every piece at the single priority held in logLevel.
 */
package libs.tjd_module_net.log;

import android.util.Log;

public class TJDNetLog {

    private static String logTag = "NET";
    private static String logTagPre = "___TJD_LOG___";
    /**
     * Chooses the Android priority used for every message rather than acting as a threshold, so
     * with this default everything is written with Log.e.
     */
    private static TJDNetLogLevel logLevel = TJDNetLogLevel.LEVEL_Error;
    private static boolean enableLog = true;

    /**
     * 设置日志TAG前缀
     * 默认是 ___TJD_LOG___
     */
    public static void setLogTagPre(String tag) {
        logTagPre = tag;
    }

    /**
     * 设置拼接的日志TAG
     * 默认是 NET
     */
    public static void setLogTag(String tag) {
        logTag = tag;
    }

    /**
     * 设置显示的日志级别
     * 默认TJDNetLogLevel.LEVEL_Error
     */
    public static void setLogLevel(TJDNetLogLevel level) {
        logLevel = level;
    }

    /**
     * 默认的调试日志
     */
    public static void log(String msg) {
        if (!enableLog) {
            return;
        }
        // The tag is the prefix and the tag joined with no separator, so the defaults give
        // ___TJD_LOG___NET.
        logCode(logTagPre + logTag, msg);


    }

    /**
     * 手动设置日志Tag
     */
    public static void log(String tag, String msg) {
        if (!enableLog) {
            return;
        }
        logCode(tag, msg);
    }

    /**
     * 设置是否启动LOG
     */
    public static void setEnableLog(boolean var) {
        enableLog = var;
    }

    /**
     * 日志的实现，超长内容分段输出
     */
    private static void logCode(String TAG, String msg) {
        if (!enableLog) {
            return;
        }
        //判断级别输出
        switch (logLevel) {
            case LEVEL_Verbose:
                // Each piece is 2001 minus the tag length in characters. With the 16-character
                // default tag, a 4000-character message is written as pieces of 1985, 1985 and 30
                // characters. The remainder left after the loop is always written, so a message
                // that already fits goes out in one call.
                int v_index = 2001 - TAG.length();
                while (msg.length() > v_index) {
                    Log.v(TAG, msg.substring(0, v_index));
                    msg = msg.substring(v_index);
                }
                Log.v(TAG, msg);
                break;
            case LEVEL_Debug:
                int d_index = 2001 - TAG.length();
                while (msg.length() > d_index) {
                    Log.d(TAG, msg.substring(0, d_index));
                    msg = msg.substring(d_index);
                }
                Log.d(TAG, msg);
                break;
            case LEVEL_Info:
                int i_index = 2001 - TAG.length();
                while (msg.length() > i_index) {
                    Log.i(TAG, msg.substring(0, i_index));
                    msg = msg.substring(i_index);
                }
                Log.i(TAG, msg);
                break;
            case LEVEL_Warn:
                int w_index = 2001 - TAG.length();
                while (msg.length() > w_index) {
                    Log.w(TAG, msg.substring(0, w_index));
                    msg = msg.substring(w_index);
                }
                Log.w(TAG, msg);
                break;
            case LEVEL_Error:
                int e_index = 2001 - TAG.length();
                while (msg.length() > e_index) {
                    Log.e(TAG, msg.substring(0, e_index));
                    msg = msg.substring(e_index);
                }
                Log.e(TAG, msg);
                break;
        }
    }
}
