package com.evdeno.component.module.pay

import com.evdeno.common.network.BaseResult

/**
 * The pay module's service: holds the callback of the payment under way; the pay screens hand
 * their result to it.
 */
class PayService {
    var currentCallBack: ((BaseResult<String>) -> Unit)? = null
}
