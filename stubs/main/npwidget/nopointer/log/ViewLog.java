// Stand-in for the npwidget view library's log switch (library not served); members the app uses only.
package npwidget.nopointer.log;

import android.util.Log;

public class ViewLog {
    public static boolean allowE = true;
    public static boolean allowW = true;

    private static final String TAG = "npwidget";

    public static void e(String msg) {
        if (allowE) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (allowW) {
            Log.w(TAG, String.valueOf(msg));
        }
    }
}
