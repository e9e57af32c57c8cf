/*
 * Immutable record of a type code, a day difference and a timestamp, with constants for the type
 * code.
 */
package com.evdeno.common.storage.model.health

data class MenstrualType(
    val type: Int,
    val diffDay: Int,
    val time: Long
){
    companion object{
        // 每日信息提醒是经期
        const val TYPE_MENSTRUAL = 1
        /// 每日信息提醒是孕期
        const val TYPE_PREGNANT = 2
        /// 每日信息提醒是安全期
        const val TYPE_SECURITY = 3
    }
}
