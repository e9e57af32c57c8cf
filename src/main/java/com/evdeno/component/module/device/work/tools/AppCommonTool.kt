/*
 * Holds process-wide boolean flags on one shared instance that the companion object creates; other
 * code reads and writes them directly, as syncDeviceData does with isActiveRefresh. Every flag
 * starts false.
 */
package com.evdeno.component.module.device.work.tools

/**
 * app 常规工具
 *
 */
class AppCommonTool {
    /**
     * 是否不解绑
     *
     */
    var isNeglectFunc = false

    /**
     * 是否激活界面操作控制拍照功能
     *
     */
    var isActiveClickControlPhotoFunc = false

    /**
     * 是否OTA中
     *
     */
    var isOtaIng = false

    /**
     * 是否激活刷新
     *
     */
    var isActiveRefresh = false

    // ---   推送游戏专用---------------------------------------------------------------------------
    /**
     * 是否推送游戏列表
     *
     */
    var isSendGameList = false

    /**
     * 获取实例
     *
     * @return app常规工具类实例
     */
    companion object {
        private const val TAG = "AppCommonTool"
        val instance = AppCommonTool()
    }
}
