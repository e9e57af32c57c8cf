package com.evdeno.common.storage

import com.blankj.utilcode.util.SPUtils

/**
 * Key-value cache of the app (device settings, battery level, switches), kept in the app's
 * shared preferences.
 */
object CacheManager {
    private const val SP_NAME = "evdeno_cache"

    private fun sp(): SPUtils = SPUtils.getInstance(SP_NAME)

    fun getString(key: String): String = sp().getString(key, "")

    fun saveString(key: String, value: String) = sp().put(key, value, true)

    fun getInt(key: String, def: Int): Int = sp().getInt(key, def)

    fun saveInt(key: String, value: Int) = sp().put(key, value, true)

    fun saveBoolean(key: String, value: Boolean) = sp().put(key, value, true)
}
