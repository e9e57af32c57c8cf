package lib.tjd.tjd_utils_lib.log;

import android.util.Log;

/**
 * Logger of the wristband SDK: general SDK messages, and BLE traffic when that is switched on.
 */
public class BtLogManager {

    private static final String TAG = "___TJD_BT___";
    private static boolean enableBleLog = false;

    public static void setEnableBleLog(boolean enable) {
        enableBleLog = enable;
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logBle(String msg) {
        if (enableBleLog) {
            Log.d(TAG + "BLE", String.valueOf(msg));
        }
    }
}
