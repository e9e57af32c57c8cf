/* Stand-in for the Telink BLE OTA library's logger (outside code, not served): writes to Android's log. */
package com.android.rcc.ble;

import android.util.Log;

public final class TelinkLog {

    private TelinkLog() {
    }

    public static void d(String message) {
        Log.d("TelinkLog", message);
    }
}
