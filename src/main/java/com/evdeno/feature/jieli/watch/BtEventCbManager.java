/*
 * Passes each JieLi link event to the registered BluetoothEventListeners on the main thread. Every
 * event method wraps its listener call in an Event and hands it to each. each delivers at once
 * when already on the main thread; otherwise it posts the delivery to the main handler.
 */
package com.evdeno.feature.jieli.watch;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.evdeno.feature.jieli.listener.BluetoothEventListener;
import com.jieli.bluetooth_connect.bean.ErrorInfo;
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the JieLi link's events to the registered listeners, on the main thread.
 */
public class BtEventCbManager {

    /**
     * The list is copy-on-write, so listeners can be added or removed from any thread while a
     * delivery iterates.
     */
    private final List<BluetoothEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addBluetoothEventListener(BluetoothEventListener listener) {
        // Null and an already registered listener are ignored, so a listener hears each event
        // once.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeBluetoothEventListener(BluetoothEventListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
        // Drops deliveries that were posted but have not run yet.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private interface Event {
        void deliver(BluetoothEventListener listener);
    }

    private void each(Event event) {
        Runnable run = () -> {
            // The listeners are read when the delivery runs, not when the event arrives, so a
            // posted event also reaches listeners registered in between.
            for (BluetoothEventListener listener : new ArrayList<>(listeners)) {
                event.deliver(listener);
            }
        };
        // On the main thread, delivery finishes before the event method returns; from other
        // threads, it happens later.
        if (Looper.myLooper() == Looper.getMainLooper()) run.run();
        else mainHandler.post(run);
    }

    public void onAdapterStatus(boolean enabled) {
        each(l -> l.onAdapterStatus(enabled));
    }

    public void onBtDiscoveryStatus(boolean ble, boolean start) {
        each(l -> l.onBtDiscoveryStatus(ble, start));
    }

    public void onBtDiscovery(BluetoothDevice device, BleScanMessage message) {
        each(l -> l.onBtDiscovery(device, message));
    }

    public void onShowDialog(BluetoothDevice device, BleScanMessage message) {
        each(l -> l.onShowDialog(device, message));
    }

    public void onConnection(BluetoothDevice device, int status) {
        each(l -> l.onConnection(device, status));
    }

    public void onSwitchConnectedDevice(BluetoothDevice device) {
        each(l -> l.onSwitchConnectedDevice(device));
    }

    public void onBleMtuChange(BluetoothGatt gatt, int block, int status) {
        each(l -> l.onBleMtuChange(gatt, block, status));
    }

    public void onReceiveData(BluetoothDevice device, byte[] data) {
        each(l -> l.onReceiveData(device, data));
    }

    public void onError(ErrorInfo error) {
        each(l -> l.onError(error));
    }
}
