package com.evdeno.component.module.device.work.interfaces

/**
 * 杰理设备初始化回调
 *
 */
interface InitCallback {
    /**
     * @param isSuccessful 是否初始化成功
     */
    fun onInit(isSuccessful: Boolean)
}
