/*
 * Holds a scan's settings in final fields filled from a Builder, so build() copies the builder's
 * current timeout and mac, and later builder changes leave configs already built untouched.
 */
package com.evdeno.module.device.lib.scan;

/**
 * What a scan looks for: how long it runs and, for a scan-and-connect, the device's mac.
 */
public class BleScanRuleConfig {

    private final long scanTimeOut;
    private final String deviceMac;

    private BleScanRuleConfig(Builder builder) {
        scanTimeOut = builder.scanTimeOut;
        deviceMac = builder.deviceMac;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public static class Builder {
        /**
         * Ten seconds by default, since the scan timer reads this as a delay in milliseconds.
         */
        private long scanTimeOut = 10000L;
        /**
         * Stays null unless set, and a null mac matches no device in a scan-and-connect.
         */
        private String deviceMac;

        public Builder setScanTimeOut(long timeOut) {
            scanTimeOut = timeOut;
            return this;
        }

        public Builder setDeviceMac(String mac) {
            deviceMac = mac;
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig(this);
        }
    }
}
