package com.evdeno.component

import com.evdeno.component.module.pay.PayService

/**
 * Where the modules find each other's services.
 */
object ServiceManager {
    private val pay by lazy { PayService() }

    @JvmStatic
    fun getPayService(): PayService = pay
}
