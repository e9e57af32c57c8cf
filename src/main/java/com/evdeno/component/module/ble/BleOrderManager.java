package com.evdeno.component.module.ble;

import com.evdeno.module.device.order.WatchOrderService;

/**
 * Where the modules get the watch's order builder (BleWatchService).
 */
public class BleOrderManager {

    private static final BleWatchService watchService = new WatchOrderService();

    public static BleWatchService getWatchService() {
        return watchService;
    }
}
