// Stand-in for the JieLi bluetooth_connect SDK (not served): device helpers.
package com.jieli.bluetooth_connect.util;

import android.bluetooth.BluetoothDevice;

public class BluetoothUtil {
    public static boolean deviceEquals(BluetoothDevice a, BluetoothDevice b) {
        return a != null && b != null && a.getAddress().equalsIgnoreCase(b.getAddress());
    }

    public static String printBtDeviceInfo(BluetoothDevice device) {
        return device == null ? "null" : "device[" + device.getAddress() + "]";
    }
}
