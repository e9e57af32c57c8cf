// Stand-in for the JieLi RCSP SDK (not served): the JieLi watch operations over a JieLi link.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.device.DeviceInfo;

import java.util.ArrayList;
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

    /** Error code of an operation without a connected JieLi device. */
    public static final int ERR_NO_DEVICE = 0x1001;

    private static BaseError noDevice() {
        return new BaseError(ERR_NO_DEVICE, "no JieLi device connected");
    }

    public DeviceInfo getDeviceInfo(BluetoothDevice device) {
        return null;
    }

    public void notifyBtDeviceConnection(BluetoothDevice device, int status) {
    }

    public void listWatchList(OnWatchOpCallback<ArrayList<FatFile>> callback) {
        callback.onFailed(noDevice());
    }

    public void setCurrentWatchInfo(String path, OnWatchOpCallback<FatFile> callback) {
        callback.onFailed(noDevice());
    }

    public void enableCustomWatchBg(String path, OnWatchOpCallback<FatFile> callback) {
        callback.onFailed(noDevice());
    }

    public void createWatchFile(String path, boolean isNoNeedCheck, OnFatFileProgressListener listener) {
        listener.onStop(ERR_NO_DEVICE);
    }

    public void deleteWatchFile(String path, OnFatFileProgressListener listener) {
        listener.onStop(ERR_NO_DEVICE);
    }

    public void release() {
        callbacks.clear();
    }
}
