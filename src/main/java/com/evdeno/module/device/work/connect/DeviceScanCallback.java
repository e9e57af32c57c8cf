package com.evdeno.module.device.work.connect;

import com.evdeno.component.module.device.EventType;
import com.evdeno.module.device.lib.callback.BleScanCallback;
import com.evdeno.module.device.work.DeviceEventMgr;

import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_bt_lib.device.BleDevice;

/**
 * A search for watches by Bluetooth name: each device whose name is in the list goes out as a
 * TYPE_DEVICE_SCAN event (code 0, the device); the end of the scan as code 1 with all of them.
 */
public class DeviceScanCallback extends BleScanCallback {

    private final List<String> bleNameList = new ArrayList<>();

    public void setBleNameList(List<String> names) {
        bleNameList.clear();
        bleNameList.addAll(names);
    }

    private boolean wanted(BleDevice device) {
        return device.getName() != null && bleNameList.contains(device.getName());
    }

    @Override
    public void onScanning(BleDevice bleDevice) {
        if (wanted(bleDevice)) {
            DeviceEventMgr.send(EventType.TYPE_DEVICE_SCAN, 0, bleDevice);
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList) {
        List<BleDevice> found = new ArrayList<>();
        for (BleDevice device : scanResultList) {
            if (wanted(device)) found.add(device);
        }
        DeviceEventMgr.send(EventType.TYPE_DEVICE_SCAN, 1, found);
    }
}
