package com.evdeno.common

import androidx.lifecycle.MutableLiveData
import com.evdeno.common.storage.enums.DeviceFunctionEnum
import com.evdeno.common.storage.model.device.entity.WristbandFuncState

/**
 * App-wide LiveData that the BLE analyzers post the watch's answers to and that the screens
 * observe.
 */
class GlobalLiveDataManager private constructor() {

    /** Result of a setting written to the watch: which setting, and whether the watch took it. */
    val deviceSettingFuncLiveData = MutableLiveData<Pair<DeviceFunctionEnum, Boolean>>()

    /** The function switches as the watch reported them. */
    val deviceFuncSwitchLiveData = MutableLiveData<WristbandFuncState>()

    /** The watch asks for the address details of the current location. */
    val addressDetailsLiveData = MutableLiveData<Boolean>()

    companion object {
        @get:JvmName("instance")
        val instance: GlobalLiveDataManager by lazy { GlobalLiveDataManager() }

        @JvmStatic
        fun getInstance(): GlobalLiveDataManager = instance
    }
}
