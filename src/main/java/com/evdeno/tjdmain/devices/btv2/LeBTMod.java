package com.evdeno.tjdmain.devices.btv2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/** The phone's Bluetooth as the older link uses it: the remote device for an address. */
public class LeBTMod {

    private static final LeBTMod me = new LeBTMod();

    public static LeBTMod Me() {
        return me;
    }

    /** The device with this address, or null without Bluetooth or with a malformed address. */
    public BluetoothDevice get_remoteDevice(Context context, String address) {
        BluetoothManager manager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? BluetoothAdapter.getDefaultAdapter() : manager.getAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) return null;
        return adapter.getRemoteDevice(address);
    }
}
