// Stand-in for the Realtek DFU SDK (not served): what the DFU target reports about itself.
package com.realsil.sdk.dfu.model;

public class OtaDeviceInfo {
    public int getProtocolType() {
        return 0;
    }
}
