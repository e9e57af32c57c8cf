/*
 * Handles general watch packets with header 0x5A, choosing the action by the command value in
 * position 2: battery level, feature-switch state, an address-details request, or a request for
 * cached coordinates. Results are stored through CacheManager or DeviceInfoDao and announced on
 * GlobalLiveDataManager live data or as DeviceEventMgr events. Command 0x65 is answered by sending
 * a location order back through the device service.
 */
package com.evdeno.module.device.work.analyzer

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.evdeno.common.GlobalLiveDataManager
import com.evdeno.common.log.LogUtils
import com.evdeno.common.storage.CacheManager
import com.evdeno.common.storage.DeviceInfoDao
import com.evdeno.common.storage.enums.DeviceFunctionEnum
import com.evdeno.common.storage.model.device.DeviceInfoModel
import com.evdeno.common.storage.model.device.entity.WristbandFuncState
import com.evdeno.common.temp.DeviceKeyInfo
import lib.tjd.tjd_utils_lib.utils.BtUtil
import com.evdeno.common.utils.ByteUtils
import com.evdeno.component.ServiceManager
import com.evdeno.component.module.ble.BleOrderManager
import com.evdeno.component.module.device.EventType
import com.evdeno.module.device.work.DeviceEventMgr

class CommonAnalyzer : BleOrderAnalyzer {
    private val TAG = "CommonAnalyzer"

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size >= 3) {
            if (datas[0] != 0x5A) { return }
            // Commands not listed here fall through with no action.
            when (datas[2]) {
                0x03 -> { analysisBattery(mac, bytes) } // 电量
                0x08 -> { analysisDeviceFuncState(mac, bytes) } // 功能开关
                99 -> { getAddressDetails(datas) } // 地址详情
                0x65 -> { sendLatAndLon() }
            }
        }
    }

    /**
     * 解析设备功能开关
     */
    private fun analysisDeviceFuncState(mac: String, bytes: ByteArray) {
        // A device with no saved info gets a fresh model for its MAC, which is saved only when a
        // state report arrives.
        var model = DeviceInfoDao.getDeviceInfoModel(mac)
        if (model == null) {
            model = DeviceInfoModel()
            model.mac = mac
        }
        // A non-zero byte 3 is a write reply, where byte 4 equal to 1 means success; a zero byte 3
        // means bytes 4 and 5 carry the switch bits.
        if (BtUtil.byte2IntLR(bytes[3]) != 0) {
            var isSuccess = false
            LogUtils.i(TAG, "功能开关 写入读取")
            if (BtUtil.byte2IntLR(bytes[4]) == 1) {
                LogUtils.i(TAG, "设置 - 功能开关成功")
                isSuccess = true
            } else {
                LogUtils.d(TAG, "设置 - 功能开关失败")
                isSuccess = false
            }
            GlobalLiveDataManager.instance.deviceSettingFuncLiveData.postValue(Pair(DeviceFunctionEnum.DEVICE_FUNC_STATE, isSuccess))
        } else {
            // Each bit maps to one switch; for example, rec 0x24 turns on the drink reminder and
            // anti-loss while the other switches stay off.
            val rec = BtUtil.byte2IntLR(bytes[4], bytes[5])
            val state = WristbandFuncState()
            state.isSelectliangpin = rec and 0x01 == 0x01
            state.isSelectsed = rec and 0x02 == 0x02
            //喝水
            state.isSelectDrink = rec and 0x04 == 0x04
            state.isSelectCamera = rec and 0x08 == 0x08
            state.isSelectGuaduan = rec and 0x10 == 0x10
            //防丢
            state.isSelectAntilost = rec and 0x20 == 0x20
            model.wristBandFuncState = state
            LogUtils.i(TAG, "设备功能开关状态 - ${GsonUtils.toJson(state)}")
            GlobalLiveDataManager.instance.deviceFuncSwitchLiveData.postValue(state)
            DeviceInfoDao.save(model)
        }
    }

    /**
     * 解析电量
     */
    private fun analysisBattery(mac: String, bytes: ByteArray) {
        // Byte 3 is stored as-is under the MAC-specific battery key, then a bare
        // TYPE_DEVICE_BATTERY event tells listeners to read it again.
        val battery = BtUtil.byte2IntLR(bytes[3])
        LogUtils.i(TAG, "解析电量 - ${ByteUtils.bytesToHexStr(bytes)} 电量 = $battery")
        val mgr = CacheManager
        val key = DeviceKeyInfo.getBatteryKey(mac)
        mgr.saveInt(key, battery)
        DeviceEventMgr.send(EventType.TYPE_DEVICE_BATTERY)
    }

    /**
     * 通知获取地址详情
     */
    private fun getAddressDetails(datas: List<Int>) {
        // Acted on only when position 1 equals 0x04.
        if (datas[1] != 0x04) { return }
        GlobalLiveDataManager.instance.addressDetailsLiveData.postValue(true)
        LogUtils.i(TAG, "通知获取地址详情")
    }

    // 发送缓存的经纬度
    private fun sendLatAndLon() {
        // The coordinates come from SPUtils keys, which return SPUtils' default float if nothing
        // was cached. Latitude is passed first to sendLatAndLon, the reverse of the read order.
        val lon = SPUtils.getInstance().getFloat("CACHE_LONGITUDE")
        val lat = SPUtils.getInstance().getFloat("CACHE_LATITUDE")
        LogUtils.i(TAG, "经纬度 lon $lon , lat $lat")
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendLatAndLon(lat.toDouble(), lon.toDouble()))
    }
}
