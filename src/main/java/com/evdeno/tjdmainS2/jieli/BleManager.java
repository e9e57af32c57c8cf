/*
 * Bridges one GATT connection to an OnBleEventListener. A caller passes mBluetoothGattCallback to
 * connectGatt and assigns the returned BluetoothGatt to mBluetoothGatt. After that,
 * connection-state changes and characteristic notifications are forwarded to the listener, and
 * sendBleData writes bytes to a fixed write characteristic.
 */
package com.evdeno.tjdmainS2.jieli;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

class BleManager {
    private OnBleEventListener mOnBleEventListener;

    public void setOnBleEventListener(final OnBleEventListener onBleEventListener) {
        this.mOnBleEventListener = onBleEventListener;
    }

    /**
     * Assigned from outside this class; disconnect and sendBleData both dereference it, so it must
     * be set before either is called.
     */
    public BluetoothGatt mBluetoothGatt;

    /** The callback to hand to connectGatt, so the link's events reach the listener. */
    public final BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Events arriving before a listener is set are dropped. newState is a BluetoothProfile
            // state such as STATE_CONNECTED (2) or STATE_DISCONNECTED (0).
            if (null != mOnBleEventListener) {
                mOnBleEventListener.onConnect(gatt.getDevice(), newState);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            if (null != mOnBleEventListener) {
                mOnBleEventListener.onReceiveData(gatt.getDevice(), characteristic.getValue());
            }
        }
    };

    public void disconnect() {
        mBluetoothGatt.disconnect();
    }

    public boolean sendBleData(final byte[] bytes) {
        UUID mUuidService = UUID.fromString("你们的服务UUID");
        UUID mUuidCharWrite = UUID.fromString("你们的写特征UUID");
        BluetoothGattCharacteristic characteristic = mBluetoothGatt
                .getService(mUuidService)
                .getCharacteristic(mUuidCharWrite);
        // Returns false only when the service lacks the write characteristic. True means the write
        // was issued, since the result of writeCharacteristic is not passed back.
        if (null == characteristic) {
            return false;
        } else {
            characteristic.setValue(bytes);
            mBluetoothGatt.writeCharacteristic(characteristic);
            return true;
        }
    }
}
