/*
 * Obtains the A2DP profile proxy and, once it connects, starts bonding with the classic Bluetooth
 * device whose MAC was given. connectA2D stores the MAC, closes any proxy still held and requests
 * a new one. The listener then reads the stored MAC when the service connects, so pairing uses the
 * MAC from the most recent connectA2D call. Bonding is started by reflectively invoking createBond
 * on the device.
 */
package com.evdeno.lelife.ble;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;

import com.evdeno.lelife.MyApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import libs.tjd_module_base.log.core.TJDLog;

public class Ad2PUtils {
    private static Ad2PUtils ad2PUtils=new Ad2PUtils();
    /**
     * Read later by the listener on service connection; null or empty skips pairing.
     */
    private String audioMac;
    public static Ad2PUtils getInstance(){
        return ad2PUtils;
    }
    private Ad2PUtils(){

    }
    BluetoothAdapter mBtAdapter = null;
    BluetoothA2dp mA2dp=null;
    public void connectA2D(String audioMac){
        this.audioMac=audioMac;
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        // Closing the previous proxy first keeps at most one A2DP proxy open across repeated
        // calls.
        if (mA2dp != null) {
            mBtAdapter.closeProfileProxy(BluetoothProfile.A2DP, mA2dp);
            mA2dp = null;
        }
        mBtAdapter.getProfileProxy(MyApplication.mContext, mListener, BluetoothProfile.A2DP);
    }
    /**
     * Keeps mA2dp in step with the proxy's lifecycle and starts pairing only for the A2DP profile.
     */
    private BluetoothProfile.ServiceListener mListener=new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceDisconnected(int profile) {
            if (profile ==BluetoothProfile.A2DP){
                mA2dp=null;
            }
        }
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile ==BluetoothProfile.A2DP){
                mA2dp=(BluetoothA2dp)proxy;
                TJDLog.log("拿到了设备A2D");
                if(!TextUtils.isEmpty(audioMac)){
                    BluetoothAdapter bluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
                    BluetoothDevice bluetoothDevice=bluetoothAdapter.getRemoteDevice(audioMac);
                    blePairing(bluetoothDevice);
                }
            }
        }
    };


    /**
     * A missing createBond method skips the call. Access and invocation failures are printed and
     * swallowed, so the caller never learns whether bonding started.
     */
    private void blePairing(BluetoothDevice bluetoothDevice){
        Method creMethod  = null;
        try {
            creMethod = bluetoothDevice.getClass().getDeclaredMethod("createBond");
            creMethod.setAccessible(true);
            try
            {
                boolean result = (boolean) creMethod.invoke(bluetoothDevice);
            } catch (IllegalAccessException e)
            {
                e.printStackTrace();
            } catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

    }


}
