/*
 * Serializable set of three extended-capability flags for a wristband, with getters, setters and a
 * toString that prints all three.
 */
package com.evdeno.common.storage.model.device.entity;

import java.io.Serializable;

/**
 * 手环拓展功能列表
 * */
public class WristbandExpandFunInfo  implements Serializable {
    /**
     * Every flag starts false, so a capability reads as unsupported until a setter turns it on;
     * the setters drop the "is" prefix, as in setSupportBt30.
     */
    private boolean isSupportBt30 = false;
    private boolean isSupportTemp = false;//是否支持 体温
    private boolean isSupportDial8762 = false;//是否支持 8762表盘

    public boolean isSupportBt30() {
        return isSupportBt30;
    }

    public void setSupportBt30(boolean supportBt30) {
        isSupportBt30 = supportBt30;
    }

    public boolean isSupportTemp() {
        return isSupportTemp;
    }

    public void setSupportTemp(boolean supportTemp) {
        isSupportTemp = supportTemp;
    }

    public boolean isSupportDial8762() {
        return isSupportDial8762;
    }

    public void setSupportDial8762(boolean supportDial8762) {
        isSupportDial8762 = supportDial8762;
    }

    @Override
    public String toString() {
        return "WristbandExpandFunInfo{" +
                "isSupportBt30=" + isSupportBt30 +
                ", isSupportTemp=" + isSupportTemp +
                ", isSupportDial8762=" + isSupportDial8762 +
                '}';
    }
}
