package com.evdeno.tjdmain.devices;

/** GATT attributes the older link names. */
public class GattAttributesCntt {
    /** The client characteristic configuration descriptor (turns notifications on). */
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
