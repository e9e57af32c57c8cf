/*
 * Groups a device's MAC, BLE name, audio-device link and the nested wristband objects in one
 * mutable data class. Every field is nullable or has a default, so an empty instance is valid. It
 * is Serializable, so the nested types must be Serializable too for Java serialization to work.
 */
package com.evdeno.common.storage.model.device

import com.evdeno.common.storage.model.device.entity.WristbandFuncState
import com.evdeno.common.storage.model.device.entity.WristbandInfo
import com.evdeno.common.storage.model.device.entity.WristbandOtherFunction
import com.evdeno.common.storage.model.device.entity.WristbandScreenPara
import java.io.Serializable

data class DeviceInfoModel(
    var mac: String? = null,
    var bleName: String? = null,
    var isAudioDeviceConnected: Boolean = false,
    var audioMac: String? = null,//蓝牙耳机的蓝牙地址
    var deviceId: String? = null,
    var wristbandInfo: WristbandInfo? = null,
    var wristbandOtherFunction: WristbandOtherFunction? = null,
    var wristbandScreenPara: WristbandScreenPara? = null,
    var wristBandFuncState: WristbandFuncState? = null,
) : Serializable {
    /**
     * Prints the nested objects with their own toString and no field labels.
     */
    override fun toString(): String {
        return "DeviceInfoModel(mac=$mac, bleName=$bleName, isAudioDeviceConnected=$isAudioDeviceConnected, audioMac=$audioMac, deviceId=$deviceId, $wristbandInfo, $wristbandOtherFunction, $wristbandScreenPara, $wristBandFuncState)"
    }
}
