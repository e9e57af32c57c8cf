package com.evdeno.lelife.netMoudle.utils;

import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.netMoudle.requestBean.DialRequestBean;

import com.evdeno.common.storage.model.device.entity.WristbandInfo;
import com.evdeno.common.storage.model.device.entity.WristbandScreenPara;

/** Builds request beans from the bound watch's information. */
public class RequestBeanUtils {

    /** With no watch information yet, every field is empty. */
    public static DialRequestBean createDialRequestBean() {
        WristbandInfo info = BleDeviceUtil.getInstance().getBleBaseInfo();
        if (info == null) {
            return new DialRequestBean();
        }
        // the series code names the screen a dial is made for (type, size, push length)
        WristbandScreenPara screen = BleDeviceUtil.getInstance().getBleScreenPara();
        String series = screen == null ? "" : nz(screen.getSeriesCode());
        return new DialRequestBean(nz(info.getDeviceInternalModelHex()), series, nz(info.getVendorNumberHex()),
                nz(info.getHardwareVersion()), nz(info.getSoftwareVersion()));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
