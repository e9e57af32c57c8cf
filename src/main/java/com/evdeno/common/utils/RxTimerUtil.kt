package com.evdeno.common.utils

import android.os.Handler
import android.os.Looper

/**
 * A one-shot timer: runs the action on the main thread after the delay.
 */
class RxTimerUtil {
    private val handler = Handler(Looper.getMainLooper())

    fun timer(delayMs: Long, action: () -> Unit) {
        handler.postDelayed({ action() }, delayMs)
    }
}
