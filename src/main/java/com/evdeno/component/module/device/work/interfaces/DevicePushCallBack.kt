package com.evdeno.component.module.device.work.interfaces

/**
 * 设备推送回调
 *
 */
interface DevicePushCallBack {
    /**
     * 推送成功
     *
     */
    fun onSuccess()

    /**
     * 推送失败
     *
     * @param msg
     */
    fun onFailure(msg: String) {}

    /**
     * 推送进度
     *
     * @param progress
     */
    fun onProgress(progress: Float) {}
}
