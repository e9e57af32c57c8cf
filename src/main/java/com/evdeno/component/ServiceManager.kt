/*
 * Hands out one shared instance of each module service, built on its first request and then kept
 * for the object's lifetime. The device and JieLi getters return the implementation typed as its
 * interface, so callers never see the implementing classes.
 */
package com.evdeno.component

import com.evdeno.component.module.device.DeviceManagerService
import com.evdeno.component.module.device.jieli.JieliService
import com.evdeno.component.module.game.SmGameService
import com.evdeno.component.module.pay.PayService
import com.evdeno.feature.jieli.JieLiServiceImpl
import com.evdeno.module.device.DeviceManagerServiceImpl

/**
 * Where the modules find each other's services.
 */
object ServiceManager {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
     * instance.
     */
    private val pay by lazy { PayService() }
    private val device by lazy { DeviceManagerServiceImpl() }
    private val jieli by lazy { JieLiServiceImpl() }
    private val smGame by lazy { SmGameService() }

    @JvmStatic
    fun getPayService(): PayService = pay

    @JvmStatic
    fun getDeviceService(): DeviceManagerService = device

    @JvmStatic
    fun getJieliService(): JieliService = jieli

    @JvmStatic
    fun getSmGameService(): SmGameService = smGame
}
