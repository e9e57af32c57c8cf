package com.evdeno.component.module.device;

/**
 * Receives device events (see EventType) for the types it registered for.
 */
public interface OnEventListener {
    void onEvent(EventType eventType, int code, Object data);
}
