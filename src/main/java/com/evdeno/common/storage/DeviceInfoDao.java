/*
 * Keeps every known device's DeviceInfoModel in one JSON list, stored as a string under a single
 * CacheManager key and matched by MAC. Each call reads the whole list through getList. The writers
 * change that list in memory and then store it back whole through saveList. The per-part getters
 * go through getDeviceInfoModel and return null when no record has the given MAC.
 */
package com.evdeno.common.storage;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdeno.common.storage.model.device.DeviceInfoModel;
import com.evdeno.common.storage.model.device.entity.WristbandFuncState;
import com.evdeno.common.storage.model.device.entity.WristbandInfo;
import com.evdeno.common.storage.model.device.entity.WristbandOtherFunction;
import com.evdeno.common.storage.model.device.entity.WristbandScreenPara;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceInfoDao {

    private static final String CACHE_DEVICE_INFO_LIST = "CACHE_DEVICE_INFO_LIST";

    private static final Gson gson = new Gson();

    /**
     * Replaces the first record with the same MAC in place, keeping its position; otherwise it
     * inserts the new record at the front. With [A, B], saving C gives [C, A, B], while saving a
     * changed B gives [A, B'].
     */
    public static void save(DeviceInfoModel info) {
        List<DeviceInfoModel> list = getList();

        boolean isSave = false;

        for (DeviceInfoModel deviceInfo : list) {
            if (deviceInfo.getMac().equals(info.getMac())) {
                list.set(list.indexOf(deviceInfo),info);
                isSave = true;
                // Stopping at the first match means only one record per MAC is replaced; set does
                // not change the list's size, so the for-each loop is not disturbed.
                break;
            }
        }
        if (!isSave) {
            list.add(0, info);
        }
        saveList(list);
    }

    public static DeviceInfoModel getDeviceInfoModel(String mac) {
        List<DeviceInfoModel> list = getList();
        if (CollectionUtils.isEmpty(list)) return null;

        for (DeviceInfoModel info : list) {

            if (info.getMac().equals(mac)) {

                return info;
            }
        }
        return null;
    }

    /**
     * When nothing is stored or the stored list is empty, a new ArrayList is returned, so callers
     * can always add to or iterate the result.
     */
    private static List<DeviceInfoModel> getList() {
        String json = CacheManager.INSTANCE.getString(CACHE_DEVICE_INFO_LIST);
        List<DeviceInfoModel> list = gson.fromJson(json, new TypeToken<List<DeviceInfoModel>>() {
        }.getType());

        if (!CollectionUtils.isEmpty(list)) {
            return list;
        }
        return new ArrayList<>();
    }

    private static void saveList(List<DeviceInfoModel> list) {
        String json = gson.toJson(list);
        CacheManager.INSTANCE.saveString(CACHE_DEVICE_INFO_LIST, json);
    }

    /**
     * 删除设备
     * */
    public static void removeDeviceInfo(String mac){
        List<DeviceInfoModel> list = getList();
        // An explicit iterator lets matching records be removed during the loop. Unlike save, this
        // drops every record with the MAC, and the list is written back even if none matched.
        for (Iterator<DeviceInfoModel> iterator = list.iterator(); iterator.hasNext(); ) {
            DeviceInfoModel deviceInfo =  iterator.next();
            if(deviceInfo.getMac().equals(mac)){
                iterator.remove();
            }
        }

        saveList(list);
    }

    /**
     * 功能是否显示
     */
    public static WristbandOtherFunction getWristbandOtherFunction(String mac) {
        DeviceInfoModel info = getDeviceInfoModel(mac);
        if (info != null)
            return info.getWristbandOtherFunction();
        return null;
    }

    /**
     * 屏幕参数
     */
    public static WristbandScreenPara getWristbandScreenPara(String mac) {
        DeviceInfoModel info = getDeviceInfoModel(mac);
        if (info != null)
            return info.getWristbandScreenPara();
        return null;
    }

    /**
     * 手环详情
     */
    public static WristbandInfo getWristbandInfo(String mac) {
        DeviceInfoModel info = getDeviceInfoModel(mac);
        if (info != null)
            return info.getWristbandInfo();
        return null;
    }

    public static WristbandFuncState getWristbandFuncState(String mac) {
        DeviceInfoModel info = getDeviceInfoModel(mac);
        if (info != null)
            return info.getWristBandFuncState();
        return null;
    }
}
