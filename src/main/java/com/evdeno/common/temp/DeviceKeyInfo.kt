package com.evdeno.common.temp

/**
 * Cache keys kept per device (by mac).
 */
object DeviceKeyInfo {
    @JvmStatic
    fun getBatteryKey(mac: String?): String = "DEVICE_BATTERY_" + (mac ?: "")
}
