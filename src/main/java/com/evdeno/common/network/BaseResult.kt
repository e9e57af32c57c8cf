package com.evdeno.common.network

/**
 * A result handed back to a caller: message, code and data.
 */
class BaseResult<T>(val msg: String?, val code: Int, val data: T?)
