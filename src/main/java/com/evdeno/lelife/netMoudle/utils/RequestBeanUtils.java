package com.evdeno.lelife.netMoudle.utils;

import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.netMoudle.requestBean.DialRequestBean;

import com.evdeno.common.storage.model.device.entity.WristbandInfo;

/** Builds request beans from the bound watch's information. */
public class RequestBeanUtils {

    /** With no watch information yet, every field is empty. */
    public static DialRequestBean createDialRequestBean() {
        WristbandInfo info = BleDeviceUtil.getInstance().getBleBaseInfo();
        if (info == null) {
            return new DialRequestBean();
        }
        String model = nz(info.getDeviceInternalModelHex());
        return new DialRequestBean(model, model, nz(info.getVendorNumberHex()),
                nz(info.getHardwareVersion()), nz(info.getSoftwareVersion()));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
