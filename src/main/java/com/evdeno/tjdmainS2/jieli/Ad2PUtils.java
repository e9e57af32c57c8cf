/*
 * Starts Bluetooth bonding with an audio device given its MAC address. connectA2D stores the
 * address and asks the default adapter for an A2DP profile proxy. When the system reports the
 * proxy connected, the listener keeps it and calls createBond on the device through reflection.
 * The address is read later in that asynchronous callback, so the most recent connectA2D call
 * before the proxy connects decides which device is bonded.
 */
package com.evdeno.tjdmainS2.jieli;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;

import com.evdeno.tjdmainS2.Applct;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import libs.tjd_module_base.log.core.TJDLog;

public class Ad2PUtils {
    private static Ad2PUtils ad2PUtils = new Ad2PUtils();

    private Ad2PUtils() {

    }

    public static Ad2PUtils getInstance() {
        return ad2PUtils;
    }

    BluetoothAdapter mBtAdapter = null;
    BluetoothA2dp mA2dp = null;
    private String audioMac;

    public void connectA2D(String audioMac) {
        this.audioMac = audioMac;
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        mBtAdapter.getProfileProxy(Applct.getInstance(), mListener, BluetoothProfile.A2DP);

    }

    /**
     * Lives for the life of the singleton and is reused by every connectA2D call as the proxy
     * listener.
     */
    private BluetoothProfile.ServiceListener mListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.A2DP)
                mA2dp = null;

        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP) {
                // If a different proxy arrives while one is held, the old one is closed first, so
                // at most one A2DP proxy is kept.
                if (mA2dp != null && mA2dp != proxy)
                    mBtAdapter.closeProfileProxy(BluetoothProfile.A2DP, mA2dp);
                mA2dp = (BluetoothA2dp) proxy;
                TJDLog.log("拿到了设备A2D");
                // An empty or null address only stores the proxy, and no bonding is attempted.
                if (!TextUtils.isEmpty(audioMac)) {
                    // getRemoteDevice needs a well-formed address such as "00:11:22:33:AA:BB" and
                    // throws IllegalArgumentException otherwise.
                    BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(audioMac);
                    blePairing(device);
                }
            }
        }
    };


    /**
     * 蓝牙配对
     */
    private void blePairing(BluetoothDevice bluetoothdevice) {
        try {
            // Every reflection failure is only printed, so bonding simply does not start and the
            // caller is not told.
            Method createBondMethod = bluetoothdevice.getClass().getDeclaredMethod("createBond");
            createBondMethod.setAccessible(true);
            try {
                createBondMethod.invoke(bluetoothdevice);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
}
