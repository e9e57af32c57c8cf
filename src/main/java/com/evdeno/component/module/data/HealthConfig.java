/*
 * Holds an immutable query for HiDataManager.queryData, made through Builder. Only the type is
 * required: the start defaults to 0, the end to Long.MAX_VALUE, no mac means every watch, and desc
 * false means oldest first.
 */
package com.evdeno.component.module.data;

/**
 * What to read from the health data: one type, a time range (seconds, both ends included),
 * optionally one watch, newest or oldest first.
 */
public class HealthConfig {

    /**
     * These fields are package-private so HiDataManager, in the same package, reads them directly;
     * only type and start time have public getters.
     */
    final int type;
    final long startTime;
    final long endTime;
    final String mac;
    final boolean desc;

    private HealthConfig(Builder b) {
        type = b.type;
        startTime = b.startTime;
        endTime = b.endTime;
        mac = b.mac;
        desc = b.desc;
    }

    public int getType() {
        return type;
    }

    public long getStartTime() {
        return startTime;
    }

    public static class Builder {
        private final int type;
        private long startTime;
        /**
         * Long.MAX_VALUE leaves the range open at the top, so a builder given only a start reads
         * up to the newest record.
         */
        private long endTime = Long.MAX_VALUE;
        private String mac;
        private boolean desc;

        public Builder(int type) {
            this.type = type;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        /**
         * true orders by time descending, newest first.
         */
        public Builder setIsDesc(boolean desc) {
            this.desc = desc;
            return this;
        }

        public HealthConfig build() {
            return new HealthConfig(this);
        }
    }
}
