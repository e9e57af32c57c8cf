/*
 * Device function kinds, each with a fixed Int code.
 */
package com.evdeno.common.storage.enums

enum class DeviceFunctionEnum(val value: Int) {
    LONG_SIT(1),
    DRINK_SIT(2),
    DEVICE_STANDARD(3),
    DEVICE_FUNC_STATE(4),
    STEP_TARGET(5),
    ALARM_CLOCK(6),
    WEATHER(7),
    START_MEASURE(8)
}
