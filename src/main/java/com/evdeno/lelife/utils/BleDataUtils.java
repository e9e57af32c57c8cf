/*
 * Builds a descriptor string for the watch screen from the parameters held by BleDeviceUtil, in
 * the form type<shape>-dpi<width>x<height>-size<maxPushLength>. The shape is 2 for a circular
 * screen and 1 otherwise; with no parameters the method returns a fixed fallback string.
 */
package com.evdeno.lelife.utils;

import com.evdeno.lelife.ble.BleDeviceUtil;

import com.evdeno.common.storage.model.device.entity.WristbandScreenPara;
import com.evdeno.common.storage.enums.WristbandScreenShapeEnum;

public class BleDataUtils {


    public static String getWatchDimen() {
        StringBuilder sb = new StringBuilder();
        WristbandScreenPara para = BleDeviceUtil.getInstance().getBleScreenPara();
        if (para == null) {
            return "123456";
        }
        // Example: a circular 454 by 454 screen with max push length 1024 gives
        // type2-dpi454x454-size1024.
        sb.append("type")
                .append(para.getWristbandScreenShapeEnum() == WristbandScreenShapeEnum.Circle ? 2 : 1)
                .append("-dpi")
                .append(para.getScreenWidth()).append("x").append(para.getScreenHeight())
                .append("-size")
                .append(para.getMaxPushLength());
        return sb.toString();
    }

}
