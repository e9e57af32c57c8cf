/*
 * Static checks on the currently connected wristband, all based on the base info from
 * BleDeviceUtil. When that info is missing, the model checks return false, the platform lookup
 * returns null, and filteredPower returns the power unchanged. Model checks match parts of the
 * internal model hex string. Platform checks compare the platform enum, which filteredPower also
 * uses to round battery levels for display.
 */
package com.evdeno.lelife.main.device;

import android.text.TextUtils;

import com.evdeno.lelife.ble.BleDeviceUtil;

import com.evdeno.common.storage.model.device.entity.WristbandInfo;
import com.evdeno.common.storage.enums.WristbandPlatformEnum;

import libs.tjd_module_base.log.core.TJDLog;

public class DevUtils {
    /**
     * Returns false when info or model is missing or the model starts with any of three prefixes;
     * every other model returns true.
     */
    public static boolean isShowContent() {
        WristbandInfo wristbandInfo = BleDeviceUtil.getInstance().getBleBaseInfo();
        if (wristbandInfo == null || wristbandInfo.getDeviceInternalModelHex() == null) {
            return false;
        }
        String mEquTypes = wristbandInfo.getDeviceInternalModelHex();
        TJDLog.log("mEquTypes = " + mEquTypes);
        if (mEquTypes.startsWith("5031")) {
            return false;
        } else if (mEquTypes.startsWith("5331")) {
            return false;
        } else if (mEquTypes.startsWith("543139")) {
            return false;
        }
        return true;
    }


    /**
     * Matches either substring anywhere in the model string, not only at the start.
     */
    public static boolean isJL_DEVICE() {
        WristbandInfo wristbandInfo = BleDeviceUtil.getInstance().getBleBaseInfo();
        if (wristbandInfo == null || TextUtils.isEmpty(wristbandInfo.getDeviceInternalModelHex())) {
            return false;
        }
        String mEquTypes = wristbandInfo.getDeviceInternalModelHex();
        TJDLog.log("code = " + mEquTypes);
        if (!TextUtils.isEmpty(mEquTypes) && (mEquTypes.contains("4131") || mEquTypes.contains("4132"))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isRtk() {
        return getDevicePlatform() == WristbandPlatformEnum.Realtek;
    }

    public static boolean isPhy() {
        TJDLog.log("getDevicePlatform() = " + getDevicePlatform());
        return getDevicePlatform() == WristbandPlatformEnum.FengJiaWei;
    }

    /**
     * Returns null without device info, which makes isRtk and isPhy return false.
     */
    public static WristbandPlatformEnum getDevicePlatform() {
        WristbandInfo wristbandInfo = BleDeviceUtil.getInstance().getBleBaseInfo();
        if (wristbandInfo == null) {
            return null;
        }
        return wristbandInfo.getWristbandPlatformEnum();
    }

    /**
     * 根据原本的电量计算实际用于显示的电量
     */
    public static int filteredPower(int power) {
        // For the platform checked by isPhy, power is rounded into steps of 20: 14 gives 0, 44
        // gives 40, 59 gives 60, and 75 or more gives 100. Other platforms and a null platform
        // return the value unchanged.
        WristbandPlatformEnum wristbandPlatformEnum = getDevicePlatform();
        if (wristbandPlatformEnum == null) {
            return power;
        }
        if (wristbandPlatformEnum == WristbandPlatformEnum.FengJiaWei) {
            if (power < 15) {
                return 0;
            }
            if (power < 30) {
                return 20;
            }
            if (power < 45) {
                return 40;
            }
            if (power < 60) {
                return 60;
            }
            if (power < 75) {
                return 80;
            }
            return 100;
        } else if (wristbandPlatformEnum == WristbandPlatformEnum.JieLi) {

        }
        return power;
    }
}
