package lib.tjd.tjd_bt_lib.core.conn.nordic.callbacks;

import no.nordicsemi.android.ble.BleManagerCallbacks;

/**
 * The connection events of the Nordic BLE manager, as the link listens to them.
 */
public interface NpBleCallback extends BleManagerCallbacks {
}
