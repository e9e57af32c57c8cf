package com.evdeno.module.device.work.transfer.jieli;

import com.evdeno.module.device.lib.BleManager;

import lib.tjd.tjd_bt_lib.device.BleDevice;

/**
 * Opens the JieLi channel of a connected watch (notifications of the ae00 service's ae02
 * characteristic, handed to the JieLi service by JieLiNotify) so that its authentication can run.
 */
public class JieLiHandler {

    static final String SERVICE_UUID = "0000ae00-0000-1000-8000-00805f9b34fb";
    static final String NOTIFY_UUID = "0000ae02-0000-1000-8000-00805f9b34fb";

    private final JieLiNotify jieLiNotify = new JieLiNotify();

    public void notifyJieLi(BleDevice bleDevice) {
        BleManager.getInstance().notify(bleDevice, SERVICE_UUID, NOTIFY_UUID, jieLiNotify);
    }
}
