/*
 * Keeps a copy-on-write list of listener entries, each holding the event types it wants, and fans
 * each sent event out to the matching ones on the main thread. Delivery runs at once when the
 * sender is already on the main thread; otherwise it is posted through a main-looper handler that
 * is created only when first needed.
 */
package com.evdeno.module.device.work

import android.os.Handler
import android.os.Looper
import com.evdeno.component.module.device.EventType
import com.evdeno.component.module.device.OnEventListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands device events to the listeners registered for their type, on the main thread.
 */
object DeviceEventMgr {
    private class Entry(val listener: OnEventListener, val types: Set<EventType>)

    private val listeners = CopyOnWriteArrayList<Entry>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** No types means every type. */
    @JvmStatic
    fun registerListener(listener: OnEventListener, vararg types: EventType) {
        // Removing the listener first keeps one entry per listener, so registering again replaces
        // its types rather than delivering each event twice.
        unregisterListener(listener)
        listeners.add(Entry(listener, types.toSet()))
    }

    @JvmStatic
    fun unregisterListener(listener: OnEventListener) {
        listeners.removeAll { it.listener === listener }
    }

    @JvmStatic
    @JvmOverloads
    fun send(type: EventType, code: Int = 0, data: Any? = null) {
        val deliver = Runnable {
            for (e in listeners) {
                if (e.types.isEmpty() || type in e.types) {
                    e.listener.onEvent(type, code, data)
                }
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) deliver.run() else mainHandler.post(deliver)
    }

    /**
     * The state is sent as the event code, with no data.
     */
    @JvmStatic
    fun sendState(state: Int) = send(EventType.TYPE_DEVICE_STATE, state)
}
