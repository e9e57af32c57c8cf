package com.evdeno.component.module.device;

import lib.tjd.tjd_sdk_lib.manager.core.WristbandConnManager;

/**
 * The watch's GATT service and its notify and write characteristics (the wristband link's table).
 */
public final class DeviceUUID {

    public static final String serviceUUID = WristbandConnManager.SERVICE_UUID.toString();
    public static final String notifyUUID = WristbandConnManager.NOTIFY_UUID.toString();
    public static final String writeUUID = WristbandConnManager.WRITE_UUID.toString();

    private DeviceUUID() {
    }
}
