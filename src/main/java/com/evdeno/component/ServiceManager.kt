package com.evdeno.component

import com.evdeno.component.module.device.DeviceManagerService
import com.evdeno.component.module.pay.PayService
import com.evdeno.module.device.DeviceManagerServiceImpl

/**
 * Where the modules find each other's services.
 */
object ServiceManager {
    private val pay by lazy { PayService() }
    private val device by lazy { DeviceManagerServiceImpl() }

    @JvmStatic
    fun getPayService(): PayService = pay

    @JvmStatic
    fun getDeviceService(): DeviceManagerService = device
}
