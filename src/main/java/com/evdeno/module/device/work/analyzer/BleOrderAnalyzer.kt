/*
 * Contract for parsers that turn a notified BLE packet into app state.
 */
package com.evdeno.module.device.work.analyzer

import com.evdeno.module.device.work.DeviceConnectMgr

interface BleOrderAnalyzer {
    fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>)
    fun onMount(mgr: DeviceConnectMgr) {}
}
