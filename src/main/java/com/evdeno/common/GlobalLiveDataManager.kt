package com.evdeno.common

import androidx.lifecycle.MutableLiveData
import com.evdeno.common.storage.enums.DeviceFunctionEnum
import com.evdeno.common.storage.model.device.DeviceInfoModel
import com.evdeno.common.storage.model.device.entity.WristbandInfo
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

    /** The watch opened its camera screen: the phone's camera screen opens. */
    val cameraControlLiveData = MutableLiveData<Boolean>()

    /** The watch's base info came in after it connected: the weather goes out to it. */
    val startWeatherLiveData = MutableLiveData<WristbandInfo>()

    /** The watch's Bluetooth 3.0 (audio) link changed. */
    val repeatBtLiveData = MutableLiveData<DeviceInfoModel>()

    /** Today's step total as the watch reported it. */
    val stepChangeLiveData = MutableLiveData<Int>()

    companion object {
        @get:JvmName("instance")
        val instance: GlobalLiveDataManager by lazy { GlobalLiveDataManager() }

        @JvmStatic
        fun getInstance(): GlobalLiveDataManager = instance
    }
}
