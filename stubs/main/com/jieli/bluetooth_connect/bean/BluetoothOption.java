// Stand-in for the JieLi bluetooth_connect SDK (not served): the link's options.
package com.jieli.bluetooth_connect.bean;

import java.util.UUID;

public class BluetoothOption {
    private boolean reconnect = true;
    private boolean autoConnectBle = true;
    private boolean useMultiDevice = true;
    private boolean needChangeBleMtu = false;
    private boolean notAssociatedEDR = false;
    private boolean useDeviceAuth = true;
    private int mtu = 20;
    private UUID bleServiceUUID = UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb");
    private UUID bleNotificationUUID = UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb");
    private UUID sppUUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    public static BluetoothOption createDefaultOption() {
        return new BluetoothOption();
    }

    public BluetoothOption setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
        return this;
    }

    public BluetoothOption setAutoConnectBle(boolean autoConnectBle) {
        this.autoConnectBle = autoConnectBle;
        return this;
    }

    public BluetoothOption setUseMultiDevice(boolean useMultiDevice) {
        this.useMultiDevice = useMultiDevice;
        return this;
    }

    public BluetoothOption setNeedChangeBleMtu(boolean needChangeBleMtu) {
        this.needChangeBleMtu = needChangeBleMtu;
        return this;
    }

    public BluetoothOption setMtu(int mtu) {
        this.mtu = mtu;
        return this;
    }

    public BluetoothOption setNotAssociatedEDR(boolean notAssociatedEDR) {
        this.notAssociatedEDR = notAssociatedEDR;
        return this;
    }

    public int getMtu() {
        return mtu;
    }

    public boolean isNeedChangeBleMtu() {
        return needChangeBleMtu;
    }

    public boolean isUseDeviceAuth() {
        return useDeviceAuth;
    }

    public UUID getBleServiceUUID() {
        return bleServiceUUID;
    }

    public UUID getBleNotificationUUID() {
        return bleNotificationUUID;
    }

    public UUID getSppUUID() {
        return sppUUID;
    }
}
