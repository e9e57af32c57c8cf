package com.evdeno.module.device.lib.exception;

/**
 * Why a BLE operation of the device library failed: a code and a readable description.
 */
public class BleException {

    public static final int ERROR_CODE_NOT_CONNECTED = 101;
    public static final int ERROR_CODE_NO_CHARACTERISTIC = 102;
    public static final int ERROR_CODE_WRITE = 103;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + description + "'}";
    }
}
