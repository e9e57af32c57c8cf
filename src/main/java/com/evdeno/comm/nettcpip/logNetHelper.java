package com.evdeno.comm.nettcpip;

import android.util.Log;

import com.evdeno.comm.utils.Hex;

/**
 * Debug bridge of the BLE traffic: reports the device id and every frame out and in, and hands
 * frames that a debugging peer injects ("toDev" or "toApp") to the registered callback. This
 * program sets up no debugging peer, so the traffic goes to the Android log and nothing is
 * injected.
 */
public class logNetHelper {

    private static final String TAG = "logNet";
    private static volatile NetRecCallbalck mCallback;

    public static void Net_RegCallback(NetRecCallbalck callback) {
        mCallback = callback;
    }

    public static void Net_Ble_Send_DevID(String devId) {
        Log.d(TAG, "dev " + devId);
    }

    public static void Net_Ble_Out(byte[] data) {
        Log.d(TAG, "out " + Hex.Bytes2HexStr_f(data));
    }

    public static void Net_Ble_In(byte[] data) {
        Log.d(TAG, "in " + Hex.Bytes2HexStr_f(data));
    }

    public interface NetRecCallbalck {
        /** extra is "toDev" (write to the watch) or "toApp" (treat as received). */
        void onData(String extra, byte[] data, int len);
    }
}
