package com.evdeno.component.module.pay

/**
 * Outcome of a payment, as handed to the pay service's callback.
 */
enum class PayResultEnum(val code: Int, val errMsg: String) {
    P_SUCCESS(0, "pay success"),
    P_FAIL(-1, "pay failed"),
    P_CANCEL(-2, "pay cancelled")
}
