package com.evdeno.common.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdeno.common.storage.model.device.DeviceModel;
import com.evdeno.lelife.ble.BleDeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's watches (cached list, by mac), the current one (the watch the app is bound to) and
 * the last one connected.
 */
public class DeviceDao {

    private static final String CACHE_DEVICE_LIST = "CACHE_DEVICE_LIST";
    private static final String CACHE_LAST_DEVICE_MAC = "CACHE_LAST_DEVICE_MAC";

    private static final Gson gson = new Gson();

    /** The stored watch with this mac, or null. */
    public static DeviceModel getDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        for (DeviceModel device : getList()) {
            if (mac.equals(device.getMacAddr())) {
                return device;
            }
        }
        return null;
    }

    /** The stored record of the current watch, or null. */
    public static DeviceModel getCurrentDevice() {
        return getDevice(getCurrentDeviceMac());
    }

    /** The mac of the watch the app is bound to; null when there is none. */
    public static String getCurrentDeviceMac() {
        String mac = BleDeviceUtil.getInstance().getMac();
        return TextUtils.isEmpty(mac) ? null : mac;
    }

    public static String getLastDeviceMac() {
        return CacheManager.INSTANCE.getString(CACHE_LAST_DEVICE_MAC);
    }

    public static void saveLastDeviceMac(String mac) {
        CacheManager.INSTANCE.saveString(CACHE_LAST_DEVICE_MAC, mac == null ? "" : mac);
    }

    private static List<DeviceModel> getList() {
        String json = CacheManager.INSTANCE.getString(CACHE_DEVICE_LIST);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<DeviceModel> list = gson.fromJson(json, new TypeToken<List<DeviceModel>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
