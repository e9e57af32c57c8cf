package com.melroRen.tjdmain.ctrls;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evdeno.lelife.common.utils.SyncWeatherUtil;

/**
 * One weather refresh of the older version: takes a location fix and, once armed with
 * {@link #turnON(boolean)}, has the forecast for it fetched and sent to the watch (the program's
 * {@link SyncWeatherUtil} does both over the wristband link). Without a fix the screens' callback
 * gets onFail("ERROR").
 */
public class RefreshWeather {

    /** The screens' weather callback. */
    public interface Weather {
        void onWeather(String cText, String mCurrent, String mLow, String mHigh);

        void onFail(String err);
    }

    private static Weather weaCallBack;

    private final Context mContext;
    private AMapLocationClient mlocationClient;
    private boolean onGetWeather;

    public static void setWeaCallBack(Weather callBack) {
        weaCallBack = callBack;
    }

    public RefreshWeather(Context context) {
        mContext = context;
        mlocationClient = new AMapLocationClient(mContext);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mlocationClient.setLocationOption(option);
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                onFix(location);
            }
        });
        mlocationClient.startLocation();
    }

    /** Arms one fetch for the next fix. */
    public void turnON(boolean onGetWeather) {
        this.onGetWeather = onGetWeather;
    }

    private void onFix(AMapLocation location) {
        if (!onGetWeather) return;
        onGetWeather = false;
        stopLocal();
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            Weather cb = weaCallBack;
            if (cb != null) cb.onFail("ERROR");
            return;
        }
        SyncWeatherUtil.syncWeather(mContext, location.getLatitude(), location.getLongitude(),
                location.getAltitude(), false);
    }

    private void stopLocal() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }
}
