// Stand-in for the JieLi RCSP SDK (not served): the JieLi watch's events.
package com.jieli.jl_rcsp.interfaces.watch;

import android.bluetooth.BluetoothDevice;

public abstract class OnWatchCallback {
    public void onWatchSystemInit(int code) {
    }

    public void onWatchSystemException(BluetoothDevice device, int code) {
    }
}
