// Stand-in for the Realtek DFU SDK (not served): DFU over GATT. The watch stand-in has no Realtek
// DFU service, so the adapter reports an error once initialised and again when a transfer starts.
package com.realsil.sdk.dfu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;

public class GattDfuAdapter extends BaseDfuAdapter {

    /** Error code: the device has no DFU service. */
    public static final int ERROR_NO_DFU_SERVICE = 0x0105;

    private static GattDfuAdapter instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DfuHelperCallback callback;

    public static synchronized GattDfuAdapter getInstance(Context context) {
        if (instance == null) instance = new GattDfuAdapter();
        return instance;
    }

    public boolean initialize(DfuHelperCallback callback) {
        this.callback = callback;
        handler.post(() -> callback.onError(ERROR_NO_DFU_SERVICE, 0));
        return true;
    }

    /** The watch stand-in has no DFU service: the link for DFU fails with that error. */
    public boolean connectDevice(ConnectParams params) {
        if (callback != null) {
            DfuHelperCallback cb = callback;
            handler.post(() -> cb.onError(ERROR_NO_DFU_SERVICE, 0));
        }
        return false;
    }

    /** Lets go of the callback, so a closed screen is no longer held or told. */
    public void close() {
        callback = null;
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return null;
    }

    /** A transfer starts by linking the watch for DFU, which fails the same way. */
    public boolean startOtaProcedure(DfuConfig config) {
        if (callback == null) return false;
        connectDevice(null);
        return true;
    }
}
