// Stand-in for the JieLi RCSP SDK (not served): the JieLi watch operations over a JieLi link.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

/**
 * The JieLi link of the app: this program has no JieLi watch on it (the watch stand-in speaks the
 * wristband frames only), so no device is connected here.
 */
public class WatchOpImpl {

    public BluetoothDevice getConnectedDevice() {
        return null;
    }

    public void release() {
    }
}
