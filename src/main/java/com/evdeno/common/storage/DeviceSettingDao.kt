/*
 * Stores device settings per MAC as one JSON list in CacheManager, and each call reads or rewrites
 * the whole list. getDeviceSettingModel looks a MAC up, and if it is missing it builds defaults
 * through init and stores them with save. save replaces an entry with the same MAC or adds a new
 * one.
 */
package com.evdeno.common.storage

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evdeno.common.storage.model.device.DeviceSettingModel

//按mac缓存的设备设置
object DeviceSettingDao {
    private const val CACHE_DEVICE_SETTING_LIST = "CACHE_DEVICE_SETTING_LIST"
    private val GSON = Gson()

    /**
     * Defaults are an empty JSON array for clocks, an empty step target and zeros elsewhere; they
     * are saved at once so the next lookup finds them.
     */
    private fun init(mac: String): DeviceSettingModel {
        val result = DeviceSettingModel().apply {
            this.mac = mac
            this.clockJson = "[]"
            this.stepTarget = ""
            this.longSit = 0
            this.drinkSit = 0
            this.timeFormat = 0
            this.uitFormat = 0
        }
        save(result)
        return result
    }

    fun save(setting: DeviceSettingModel) {
        val settingList = getList()
        var contains = false
        for (model in settingList) {
            if (model.mac == setting.mac) {
                // Only the first match is replaced because break ends the scan, so any later
                // duplicates stay.
                settingList[settingList.indexOf(model)] = setting
                contains = true
                break
            }
        }
        if (!contains) {
            // New MACs are put at the front, so the newest entries come first.
            settingList.add(0, setting)
        }
        saveList(settingList)
    }

    fun getDeviceSettingModel(hMac: String?): DeviceSettingModel {
        // A null MAC is looked up, and stored if missing, under the empty string.
        val mac = hMac ?: ""
        val settingList = getList()
        return settingList.find { it.mac == mac } ?: init(mac)
    }

    private fun getList(): MutableList<DeviceSettingModel> {
        val json = CacheManager.getString(CACHE_DEVICE_SETTING_LIST)
        return if (TextUtils.isEmpty(json)) {
            mutableListOf()
        } else {
            // The TypeToken keeps the element type, so Gson builds DeviceSettingModel objects.
            val type = object : TypeToken<MutableList<DeviceSettingModel>>() {}.type
            GSON.fromJson(json, type)
        }
    }


    private fun saveList(list: List<DeviceSettingModel>) {
        val json = GSON.toJson(list)
        CacheManager.saveString(CACHE_DEVICE_SETTING_LIST, json)
    }

    fun removeDevice(mac: String) {
        val settingList = getList()
        val iterator = settingList.iterator()
        while (iterator.hasNext()) {
            val model = iterator.next()
            // Unlike save, this removes every entry with the MAC.
            if (model.mac == mac) {
                iterator.remove()
            }
        }
        saveList(settingList)
    }
}
