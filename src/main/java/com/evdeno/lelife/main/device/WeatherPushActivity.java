/*
 * Shows the weather-push switch and a two-way choice between itemC and itemF, and the push button
 * asks for fine location before fetching a position fix. initLocation builds one AMap client
 * stored in mlocationClient, and startLocation, stopLocation and onDestroy all go through that
 * field and tolerate it being null. A granted permission starts location only when SyncWeatherUtil
 * reports no valid cache. The first successful fix feeds SyncWeatherUtil.syncWeather when weather
 * is enabled, then stops location.
 */
package com.evdeno.lelife.main.device;

import android.Manifest;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.common.utils.SyncWeatherUtil;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

public class WeatherPushActivity extends TitleActivity {

    @BindView(R.id.ivC)
    ImageView ivC;
    @BindView(R.id.ivF)
    ImageView ivF;

    @BindView(R.id.ivWeather)
    ImageView ivWeather;
    /**
     * Null if building it failed in initLocation or after onDestroy; every use checks for that.
     */
    private AMapLocationClient mlocationClient;

    /**
     * Mirrors the stored weather setting; the switch flips it and saves it.
     */
    boolean isPushWeather = true;
    @Override
    protected int loadLayoutId() {
        return R.layout.activity_weather_push;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.weather_push);

        initLocation();

        // Read before the switch icon is set, so the icon matches the stored value.
        isPushWeather = SpHelper.getWeatherEnable();
        if (isPushWeather) {
            ivWeather.setImageResource(R.mipmap.icon_switch_on);
        } else {
            ivWeather.setImageResource(R.mipmap.icon_switch_off);
        }
        findViewById(R.id.ivWeather).setOnClickListener(v -> {
            isPushWeather = !isPushWeather;
            if (isPushWeather) {
                ivWeather.setImageResource(R.mipmap.icon_switch_on);
            } else {
                ivWeather.setImageResource(R.mipmap.icon_switch_off);
            }
            // The new value is stored at once, and the location listener reads it from storage.
            SpHelper.setWeatherEnable(isPushWeather);
        });

        // itemC and itemF only swap the two indicator icons; nothing in this class stores the
        // choice or passes it to the weather sync.
        findViewById(R.id.itemC).setOnClickListener(v -> {
            ivC.setImageResource(R.mipmap.circle_yes_point);
            ivF.setImageResource(R.mipmap.circle_no);
        });

        findViewById(R.id.itemF).setOnClickListener(v -> {
            ivC.setImageResource(R.mipmap.circle_no);
            ivF.setImageResource(R.mipmap.circle_yes_point);
        });

        findViewById(R.id.btnPush).setOnClickListener(v -> {
            TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
            tjdPermissionInfo.setMessage(getResources().getString(R.string.location_permission_for_weather));
            tjdPermissionInfo.setPermissionGroup(Manifest.permission.ACCESS_FINE_LOCATION);
            // The permission text and group are set on the shared service before the request uses
            // it.
            basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
            ActivityPermissionManager.requestPermission(basePermissionService, WeatherPushActivity.this, new PermissionCallback() {
                @Override
                public void onGetPermissionResult(boolean isHasPermission) {
                    // 天气缓存无效时才重新定位
                    if (isHasPermission && !SyncWeatherUtil.isValidCache(true)) {
                        // This is the only path that starts location; a denied request, or a valid
                        // cache, leaves it off.
                        startLocation();
                    }
                }

                @Override
                public void onDisagree() {

                }
            });

        });
    }

    //为了拿到经纬度 和 海拔

    private void initLocation() {
        // Privacy consent is reported to the AMap SDK before the client is created.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        try {
            // A failure while building is caught and printed, leaving mlocationClient null for the
            // guards in startLocation and stopLocation.
            mlocationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //设置是否优先返回GPS定位结果
            locationOption.setGpsFirst(false);
            //设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位时间间隔
            locationOption.setInterval(1000);
            // Fixes repeat every 1000 ms until stopLocation is called; the listener stops the
            // client itself after the first successful fix.
            mlocationClient.setLocationOption(locationOption);
            //异步返回的定位结果
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation != null) {
                        // Error code 0 marks a successful fix; failed fixes are skipped, and
                        // location keeps running until a success or onDestroy.
                        if (amapLocation.getErrorCode() == 0) {
                            double lat = amapLocation.getLatitude();
                            double lng = amapLocation.getLongitude();
                            double altitude = amapLocation.getAltitude();

                            //为了拿到天气
                            if(SpHelper.getWeatherEnable()) {
                                // The setting is read again here, so turning the switch off after
                                // the tap skips the sync but still stops location.
                                SyncWeatherUtil.syncWeather(mContext, lat, lng, altitude, true);
                            }

                            stopLocation();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    final void startLocation() {
       // Guards against a client that failed to build in initLocation or was released in
       // onDestroy.
       if (mlocationClient == null) {
            TJDLog.log("开始定位 error,mlocationClient=null");
            return;
        }
        mlocationClient.startLocation();
    }

    private void stopLocation() {
        if (mlocationClient == null) {
            TJDLog.log("停止定位 error,mlocationClient=null");
            return;
        }
        TJDLog.log("停止定位");
        mlocationClient.stopLocation();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the client before the activity is torn down, then clears the field so
        // that later calls hit the null guards.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }
}
