/*
 * Adapts a BleManager link to the RCSP WatchOpImpl base class. Connection events and received
 * bytes from BleManager are passed up through notifyBtDeviceConnection and
 * notifyReceiveDeviceData, and outgoing data is written with sendBleData. When isUseDevice is set,
 * a connection starts RCSP authentication, and incoming bytes go to the authenticator until a
 * success sets isAuthPass; a failure disconnects the link.
 */
package com.evdeno.tjdmainS2.jieli;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.jieli.jl_rcsp.impl.RcspAuth;
import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.util.RcspUtil;

public class WatchManagerTest extends WatchOpImpl {
    /**
     * isAuthPass decides where received bytes go, and isUseDevice decides whether a connection
     * triggers authentication.
     */
    public boolean isAuthPass, isUseDevice;

    public BleManager mBleManager;

    private RcspAuth mRcspAuth;

    public WatchManagerTest() {
        super(1);
        mBleManager = new BleManager();
        mBleManager.setOnBleEventListener(new OnBleEventListener() {
            @Override
            public void onConnect(BluetoothDevice device, int state) {
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    // With authentication on, the base class is not told about the connection
                    // here. onAuthSuccess notifies it once the handshake succeeds.
                    if (isUseDevice) {
                        mRcspAuth.stopAuth(device, false);
                        mRcspAuth.startAuth(device);
                        return;
                    }
                    isAuthPass = true;
                } else {
                    isAuthPass = false;
                }
                notifyBtDeviceConnection(device, RcspUtil.changeConnectStatus(state));
            }

            @Override
            public void onReceiveData(BluetoothDevice device, byte[] rawData) {
                if (!isAuthPass) {
                    mRcspAuth.handleAuthData(device, rawData);
                } else {
                    notifyReceiveDeviceData(device, rawData);
                }
            }
        });
        // Authentication packets ignore the device argument and are written to BleManager's single
        // link.
        mRcspAuth = new RcspAuth((device, data) -> mBleManager.sendBleData(data), new RcspAuth.OnRcspAuthListener() {
            @Override
            public void onInitResult(boolean isSuccess) {

            }

            @Override
            public void onAuthSuccess(BluetoothDevice device) {
                isAuthPass = true;
                notifyBtDeviceConnection(device, 1);
            }

            @Override
            public void onAuthFailed(BluetoothDevice device, int code, String msg) {
                isAuthPass = false;
                mBleManager.disconnect();
            }
        });
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        // Reports the device behind BleManager's current GATT connection.
        return mBleManager.mBluetoothGatt.getDevice();
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        return mBleManager.sendBleData(data);
    }

    @Override
    public void release() {
        // The base class is released first, then the authenticator is destroyed.
        super.release();
        mRcspAuth.destroy();
    }
}
