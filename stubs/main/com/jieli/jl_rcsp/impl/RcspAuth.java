// Stand-in for the JieLi RCSP SDK (not served): the RCSP device authentication handshake.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Authenticates a JieLi device by a challenge over the link (sent with the given sender). No JieLi
 * device answers here, so a started handshake never succeeds: a challenge that can't be sent
 * fails the start.
 */
public class RcspAuth {

    public interface IRcspAuthOp {
        boolean sendAuthDataToDevice(BluetoothDevice device, byte[] data);
    }

    public interface OnRcspAuthListener {
        void onInitResult(boolean initSuccess);

        void onAuthSuccess(BluetoothDevice device);

        void onAuthFailed(BluetoothDevice device, int errCode, String errMsg);
    }

    private static final byte[] CHALLENGE = {0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07,
            0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F, 0x00};

    private final IRcspAuthOp sender;
    private final List<OnRcspAuthListener> listeners = new CopyOnWriteArrayList<>();

    public RcspAuth(IRcspAuthOp sender, OnRcspAuthListener listener) {
        this.sender = sender;
        addListener(listener);
    }

    public void addListener(OnRcspAuthListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(OnRcspAuthListener listener) {
        listeners.remove(listener);
    }

    public boolean startAuth(BluetoothDevice device) {
        return device != null && sender.sendAuthDataToDevice(device, CHALLENGE.clone());
    }

    public void stopAuth(BluetoothDevice device, boolean notify) {
    }

    public void handleAuthData(BluetoothDevice device, byte[] data) {
        for (OnRcspAuthListener l : listeners) l.onAuthFailed(device, 1, "unexpected auth data");
    }

    public void destroy() {
        listeners.clear();
    }
}
