/*
 * Starts bonding with a device address in two steps: it first obtains the A2DP profile proxy, then
 * bonds the remote device from the proxy-connected callback through a reflective createBond call.
 * connectA2D stores the address and closes any proxy already held before requesting a new one. The
 * listener is therefore the only place that sets mA2dp, and the bond attempt happens
 * asynchronously after connectA2D returns. The singleton's adapter, proxy and stored address are
 * the state shared between the request and the callback.
 */
package com.evdeno.lelife.utils;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;

import com.evdeno.lelife.MyApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import libs.tjd_module_base.log.core.TJDLog;

public class BluetoothPairUtils {
    private static BluetoothPairUtils ad2PUtils = new BluetoothPairUtils();

    private BluetoothPairUtils() {

    }

    public static BluetoothPairUtils getInstance() {
        return ad2PUtils;
    }

    BluetoothAdapter mBtAdapter = null;
    BluetoothA2dp mA2dp = null;

    public void connectA2D(String mac) {
        this.audioMac = mac;
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mA2dp != null) {
            mBtAdapter.closeProfileProxy(BluetoothProfile.A2DP, mA2dp);
            mA2dp = null;
        }
        // The result arrives in mListener, which reads audioMac when the callback fires, so a
        // second connectA2D call made before then changes the target device.
        mBtAdapter.getProfileProxy(MyApplication.mContext, mListener, BluetoothProfile.A2DP);
    }

    private String audioMac;

    /**
     * 监听A2DP连接
     */
    private BluetoothProfile.ServiceListener mListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.A2DP) {
                mA2dp = null;
            }
        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP) {
                mA2dp = (BluetoothA2dp) proxy;
                TJDLog.log("拿到了设备A2D");
                // A null or empty address skips bonding but keeps the proxy.
                if (!TextUtils.isEmpty(audioMac)) {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    BluetoothDevice device = adapter.getRemoteDevice(audioMac);
                    blePairing(device);
                }

            }
        }
    };

    /**
     * 配对
     *
     * @param btDev
     */
    private void blePairing(BluetoothDevice btDev) {
        Method createBondMethod;
        try {
            // createBond is looked up by reflection on the device's runtime class, where
            // getDeclaredMethod finds only methods declared by that class itself. Any lookup or
            // invocation failure is printed and swallowed, with nothing reported to the caller.
            createBondMethod = btDev.getClass().getDeclaredMethod("createBond");
            createBondMethod.setAccessible(true);
            try {
                ((Boolean) createBondMethod.invoke(btDev)).booleanValue();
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
