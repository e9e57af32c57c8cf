package lib.tjd.tjd_bt_lib.core.scan;

import lib.tjd.tjd_bt_lib.device.BleDevice;

/**
 * Decides whether a found device is reported to the scan listeners: true keeps it.
 */
public interface BleDeviceFilter {

    boolean filter(BleDevice device);
}
