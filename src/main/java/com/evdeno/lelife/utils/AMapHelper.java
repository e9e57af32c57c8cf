/*
 * Keeps one process-wide location client behind a lazily created singleton and exposes init, start
 * and stop around it. initLocation must run before startLocation or stopLocation; until it has
 * built a client, those two only log and return. Each call to initLocation replaces the previous
 * client, after stopping and destroying it. It also registers the given listener, which then
 * receives high-accuracy fixes every 1000 ms.
 */
package com.evdeno.lelife.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 定位工具
 */
public class AMapHelper {

    private AMapLocationClient mlocationClient;
    private static volatile AMapHelper instance = null;

    private AMapHelper() {
    }

    public static AMapHelper getInstance() {
        // Double-checked locking: the volatile field lets the outer check skip the lock once the
        // instance exists, and the inner check stops two threads that both saw null from creating
        // two helpers.
        if (instance == null) {
            synchronized (AMapHelper.class) {
                if (instance == null) {
                    instance = new AMapHelper();
                }
            }
        }
        return instance;
    }

    public void initLocation(Context context, AMapLocationListener aMapLocationListener) {

        // Privacy display and consent are declared to the location SDK on every call, before the
        // client is constructed below.
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);

        try {
            // The new client is built before the old one is torn down, so if construction throws,
            // the catch leaves the previous client and its listener in place.
            AMapLocationClient newClient = new AMapLocationClient(context);
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
            mlocationClient = newClient;
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //不优先使用GPS
            locationOption.setGpsFirst(false);
            // 设置高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位间隔,单位毫秒
            locationOption.setInterval(1000);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(locationOption);
            //设置定位监听
            mlocationClient.setLocationListener(aMapLocationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //开始定位
    public void startLocation() {
        if (mlocationClient == null) {
            TJDLog.log("开始定位 error,mlocationClient=null");
            return;
        }
        mlocationClient.startLocation();
    }

    //停止定位
    public void stopLocation() {
        if (mlocationClient == null) {
            TJDLog.log("停止定位 error,mlocationClient=null");
            return;
        }
        TJDLog.log("停止定位");
        mlocationClient.stopLocation();
    }
}
