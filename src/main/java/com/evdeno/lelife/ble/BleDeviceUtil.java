/*
 * Persists the connected watch's device record and three watch info objects in Preferences. Each
 * is serialized to JSON with Gson and Base64-encoded under its own key. Setters write "" for null,
 * and getters treat an empty value as absent, returning null, except getBleOtherFunction, which
 * returns a new default object. getDeviceName, getMac and get30Mac derive their results from the
 * stored device, and get30Mac looks up the device info model by that MAC. Nothing is held in
 * memory, so every getter decodes from Preferences on each call.
 */
package com.evdeno.lelife.ble;

import android.text.TextUtils;

import com.evdeno.common.storage.DeviceInfoDao;
import com.evdeno.common.storage.model.device.DeviceInfoModel;
import com.evdeno.lelife.common.utils.Base64Helper;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.utils.GsonUtils;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import com.evdeno.common.storage.model.device.entity.WristbandInfo;
import com.evdeno.common.storage.model.device.entity.WristbandOtherFunction;
import com.evdeno.common.storage.model.device.entity.WristbandScreenPara;

public class BleDeviceUtil {
    /**
     * volatile is needed for the double-checked lock below, so a thread never sees a reference to
     * a partly constructed instance.
     */
    private static volatile BleDeviceUtil util;

    private BleDeviceUtil() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both passed the outer check from creating two instances.
     */
    public static BleDeviceUtil getInstance() {
        if (util == null) {
            synchronized (BleDeviceUtil.class) {
                if (util == null) {
                    util = new BleDeviceUtil();
                }
            }
        }
        return util;
    }

    /**
     * 保存设备信息
     *
     * @param bleDevice
     */
    public void setBleDevice(BleDevice bleDevice) {
        // Encoding order is JSON first, then Base64; the getter must reverse it. Clearing writes
        // "" rather than removing the key, and the getters read that as no device.
        if (bleDevice != null) {
            Preferences.putString("TJD_BLE_DEVICE", Base64Helper.encode(GsonUtils.getGson().toJson(bleDevice)));
        } else {
            Preferences.putString("TJD_BLE_DEVICE", "");
        }
    }

    /**
     * 获取设备信息
     *
     * @return
     */
    public BleDevice getBleDevice() {
        String bleDevice = Preferences.getString("TJD_BLE_DEVICE");
        if (!TextUtils.isEmpty(bleDevice)) {
            // Reverses setBleDevice: Base64 back to the JSON string, then Gson into a BleDevice.
            String bleStr = Base64Helper.decode(bleDevice).toString();
            BleDevice bleDevice1 = GsonUtils.getGson().fromJson(bleStr, BleDevice.class);
            return bleDevice1;
        } else {
            return null;
        }
    }

    /**
     * 设备名称
     * @return
     */
    public String getDeviceName() {
        // Each getBleDevice call decodes from Preferences again, so this path decodes twice when a
        // device is stored.
        if (getBleDevice() != null) {
            return getBleDevice().getName();
        } else {
            return "";
        }
    }

    /**
     * The watch's Bluetooth 3.0 (classic/audio) MAC as stored with its device info; "" when none.
     */
    public String get30Mac() {
        DeviceInfoModel info = DeviceInfoDao.getDeviceInfoModel(getMac());
        return info == null || info.getAudioMac() == null ? "" : info.getAudioMac();
    }

    /**
     * Returns "" rather than null when no device is stored, so callers can test it with
     * TextUtils.isEmpty.
     */
    public String getMac() {
        BleDevice bleDevice = getBleDevice();
        if (bleDevice != null) {
            return bleDevice.getMac();
        } else {
            return "";
        }
    }

    /**
     * Same JSON-then-Base64 scheme as setBleDevice, under its own key.
     */
    public void setBleBaseInfo(WristbandInfo wristbandInfo) {
        if (wristbandInfo != null) {
            Preferences.putString("TJD_BLE_BASE_INFO", Base64Helper.encode(GsonUtils.getGson().toJson(wristbandInfo)));
        } else {
            Preferences.putString("TJD_BLE_BASE_INFO", "");
        }
    }

    public WristbandInfo getBleBaseInfo() {
        String wristStr = Preferences.getString("TJD_BLE_BASE_INFO");
        if (!TextUtils.isEmpty(wristStr)) {
            return GsonUtils.fromJson(Base64Helper.decode(wristStr).toString(),WristbandInfo.class);
        } else {
            return null;
        }
    }

    public void setBleOtherFunction(WristbandOtherFunction wristbandOtherFunction) {
        if (wristbandOtherFunction != null) {
            Preferences.putString("TJD_BLE_OTHER_FUNCTION", Base64Helper.encode(GsonUtils.getGson().toJson(wristbandOtherFunction)));
        } else {
            Preferences.putString("TJD_BLE_OTHER_FUNCTION", "");
        }
    }

    /**
     * Returns a default object instead of null when nothing is stored, so callers can read it
     * without a null check.
     */
    public WristbandOtherFunction getBleOtherFunction() {
        String wristFunctionStr = Preferences.getString("TJD_BLE_OTHER_FUNCTION");
        if (!TextUtils.isEmpty(wristFunctionStr)) {
            return GsonUtils.fromJson(Base64Helper.decode(wristFunctionStr).toString(),WristbandOtherFunction.class);
        } else {
            return new WristbandOtherFunction();
        }
    }

    /**
     * Same JSON-then-Base64 scheme under its own key; null stores "".
     */
    public void setBleScreenPara(WristbandScreenPara wristbandScreenPara) {
        if (wristbandScreenPara != null) {
            Preferences.putString("TJD_BLE_SCREEN_PARA", Base64Helper.encode(GsonUtils.getGson().toJson(wristbandScreenPara)));
        } else {
            Preferences.putString("TJD_BLE_SCREEN_PARA", "");
        }
    }

    /**
     * Returns null when nothing is stored, unlike getBleOtherFunction.
     */
    public WristbandScreenPara getBleScreenPara() {
        String screenStr = Preferences.getString("TJD_BLE_SCREEN_PARA");
        if (!TextUtils.isEmpty(screenStr)) {
            String bleStr = Base64Helper.decode(screenStr).toString();
            WristbandScreenPara wristbandScreenPara = GsonUtils.getGson().fromJson(bleStr, WristbandScreenPara.class);
            return wristbandScreenPara;
        } else {
            return null;
        }
    }
}
