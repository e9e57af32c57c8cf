package com.evdeno.common.storage.model.device;

/**
 * A watch the user has added: its mac, name and main-chip platform code ("Jl1", "JL2", "JL3",
 * "PHY", "RTL"...), as DeviceDao keeps it.
 */
public class DeviceModel {
    private String macAddr;
    private String devName;
    private String devIcMseries;

    public String getMacAddr() {
        return macAddr;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevIcMseries() {
        return devIcMseries;
    }
}
