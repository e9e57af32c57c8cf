// Stand-in for the JieLi RCSP SDK (not served): the JieLi watch operations over a JieLi link.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The JieLi link of the app: this program has no JieLi watch on it (the watch stand-in speaks the
 * wristband frames only), so no device is connected here and the watch's system never comes up.
 */
public class WatchOpImpl {

    private final List<OnWatchCallback> callbacks = new CopyOnWriteArrayList<>();

    public BluetoothDevice getConnectedDevice() {
        return null;
    }

    public void registerOnWatchCallback(OnWatchCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public void unregisterOnWatchCallback(OnWatchCallback callback) {
        callbacks.remove(callback);
    }

    public void release() {
        callbacks.clear();
    }
}
