package com.evdeno.component.module.device;

/**
 * Kinds of device events that DeviceEventMgr hands to the registered listeners.
 */
public enum EventType {
    /** connection state changed; code: -1 disconnected, 0 idle/failed, 2 connecting, 3 ready */
    TYPE_DEVICE_STATE,
    /** a queued order was written; code 0 ok, -1 failed; data: the order's text */
    TYPE_DEVICE_WRITE,
    /** the scan ended (code -1 when nothing was found) */
    TYPE_DEVICE_SCAN,
    /** the watch answered whether a dial can be installed; data: its answer (1 yes) */
    TYPE_DEVICE_START_DIAL,
    /** the watch asks for the dial transfer to start; data: the dial index */
    TYPE_DEVICE_DIAL_TRANSFER,
    /** the watch asks for the contacts push; data: its answer */
    TYPE_DEVICE_START_CONTACTS,
    /** camera shutter from the watch; code 0 take, 1 leave */
    TYPE_DEVICE_TAKE,
    /** a new battery level is stored */
    TYPE_DEVICE_BATTERY
}
