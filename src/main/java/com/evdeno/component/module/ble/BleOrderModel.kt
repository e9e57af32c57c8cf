package com.evdeno.component.module.ble

/**
 * One order for the watch: its name (see WatchBleOrder, also the key of its write result) and the
 * frame bytes.
 */
data class BleOrderModel(val order: String, val bytes: ByteArray)
