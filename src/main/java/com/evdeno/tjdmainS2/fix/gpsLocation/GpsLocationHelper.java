/*
 * Keeps one process-wide location helper that reports the device's first install to a server along
 * with a location fix. initGps must be called first: it builds the AMap location client and
 * registers this object as its listener. startLocation requests a fix, and each callback stops the
 * client again. A successful fix goes to updateUI, which sends the first-open upload only while
 * the first-open flag in shared preferences is unset and a network is available. On an "OK" reply,
 * parseJsonReg sets that flag and stores the returned user ID, so later fixes skip the upload.
 */
package com.evdeno.tjdmainS2.fix.gpsLocation;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.squareup.okhttp.Request;
import com.evdeno.tjdmainS2.utils.NetworkUtil;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.utils.VersionUtil;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.utils.L4DateUtils;
import com.utils.okhttp.OkHttpClientManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经纬度单例
 */
public class GpsLocationHelper implements AMapLocationListener {
    /**
     * Created eagerly, but its context, preferences helper and client stay null until initGps
     * runs, and every other method depends on them.
     */
    private static final GpsLocationHelper ourInstance = new GpsLocationHelper();
    private Context mContext;
    private Handler handler = new Handler();
    private SharedPreferenceUtil sharedPreferenceUtil;

    public static GpsLocationHelper getInstance() {
        return ourInstance;
    }

    private GpsLocationHelper() {
    }

    /**
     * Assigned only in initGps; startLocation and stopLocation treat null as "not initialised" and
     * return without doing anything.
     */
    private AMapLocationClient mlocationClient;

    /**
     * Calling this again builds a new client and preferences helper and overwrites the fields, so
     * later calls reach only the newest client.
     */
    public void initGps(Context context) {
        mContext = context;
        sharedPreferenceUtil = new SharedPreferenceUtil(mContext);

        //初始化定位
        mlocationClient = new AMapLocationClient(context);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
//        开启GPS定位模式
        mLocationOption.setGpsFirst(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置回调间隔
        mLocationOption.setInterval(5000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    public void startLocation() {
        if (mlocationClient == null) {
            return;
        }
        TJDLog.log("开始定位:");
        mlocationClient.startLocation();
    }

    public void stopLocation() {
        if (mlocationClient == null) {
            return;
        }
        TJDLog.log("停止定位");
        mlocationClient.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Every branch stops the client, so each startLocation acts as a one-shot request. Only a
        // non-null location with error code 0 reaches updateUI.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                TJDLog.log("debug_location==>"+aMapLocation.getAddress());
                stopLocation();
                updateUI(aMapLocation);
            } else {
//                定位失败
                stopLocation();
            }
        } else {
//            定位出错
            stopLocation();

        }
    }


    /**
     * 处理定位结果，首次打开且有网络时上传激活信息
     */
    public void updateUI(AMapLocation aMapLocation) {
        double lon = aMapLocation.getLongitude();
        double lat = aMapLocation.getLatitude();

        TJDLog.log("经度：" + lon + " 纬度：" + lat);
        // parseJsonReg sets this flag to true after an accepted upload, so false means activation
        // is still pending. Without a network the fix is only logged, and the upload waits for a
        // later successful fix.
        if (!sharedPreferenceUtil.getFirstOpenApp()) {
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                UserFirstOpen(lon, lat);
            }
        }
    }

//    获取系统的版本号
    public String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    //    获取手机的型号
    public String getSystemModel() {
        return android.os.Build.MODEL;
    }

    public void UserFirstOpen(double jd, double wd) {
        // The pattern with US symbols always gives a dot separator and exactly eight decimals. For
        // example, 113.9 becomes "113.90000000" and -22.5 becomes "-22.50000000", whatever the
        // device locale.
        DecimalFormat format = new DecimalFormat("0.00000000", new DecimalFormatSymbols(Locale.US));

        String registerUrl = Constants.USER_FIRST_OPEN_APP;
        OkHttpClientManager.Param param1 = new OkHttpClientManager.Param("Key", "YOUR_API_KEY");
        OkHttpClientManager.Param param2 = new OkHttpClientManager.Param("APPId", "YOUR_APP_ID");
        OkHttpClientManager.Param param3 = new OkHttpClientManager.Param("OpName", "atvapp");
        OkHttpClientManager.Param param4 = new OkHttpClientManager.Param("AppUserName", "");
        OkHttpClientManager.Param param5 = new OkHttpClientManager.Param("AppUserID", "");
        OkHttpClientManager.Param param6 = new OkHttpClientManager.Param("MobileDevId", "");//硬件地址
        OkHttpClientManager.Param param7 = new OkHttpClientManager.Param("MobileSys", "Android");
        OkHttpClientManager.Param param8 = new OkHttpClientManager.Param("MobileType", getSystemModel());//手机硬件型号
        OkHttpClientManager.Param param9 = new OkHttpClientManager.Param("MobileVer", getSystemVersion());//手机系统版本
        OkHttpClientManager.Param param10 = new OkHttpClientManager.Param("APPVer", VersionUtil.getVerName(mContext));//app版本
        // For an en_US configuration this yields country "US" and language "en". Either can be an
        // empty string if the locale lacks that part.
        Locale locale = mContext.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        String language = locale.getLanguage();
        OkHttpClientManager.Param param11 = new OkHttpClientManager.Param("AppCountry", country);
        OkHttpClientManager.Param param12 = new OkHttpClientManager.Param("APPLanguage", language);
        String firstDate = L4DateUtils.getDateTimeFirst();
        OkHttpClientManager.Param param13 = new OkHttpClientManager.Param("Atv_DateTime", firstDate);
        String jd1 = format.format(jd);
        String wd1 = format.format(wd);
        OkHttpClientManager.Param param14 = new OkHttpClientManager.Param("Atv_Lon", jd1);
        OkHttpClientManager.Param param15 = new OkHttpClientManager.Param("Atv_Lat", wd1);




        // The request is sent asynchronously, so this method returns before any reply. A failure
        // is only logged and leaves the first-open flag unset.
        OkHttpClientManager.postAsyn(registerUrl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TJDLog.log("第一次激活上传失败---->" + request);
            }

            @Override
            public void onResponse(String response) {
                TJDLog.log("第一次激活上传信息---->" + response);
                // A body of exactly "Not Found" is ignored. Any other body goes to the JSON
                // parser, which catches malformed input.
                if (!response.equals("Not Found")) {
                    parseJsonReg(response);
                }

            }
        }, param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11, param12, param13, param14, param15);
    }

    public void parseJsonReg(String jsonStr) {
        try {
            JSONObject responseJson = new JSONObject(jsonStr);
            String status = responseJson.optString("status");
            String result = null;
            if (status.equals("OK")) {
                // The flag is set before "result" is read, so it stays set even if the nested
                // result then fails to parse and no user ID is stored.
                sharedPreferenceUtil.setFirstOpenApp(true);
                // getString throws JSONException if "result" is missing. Its value is itself a
                // JSON document in string form, which is parsed a second time below.
                result = responseJson.getString("result");
                JSONObject resultJson = new JSONObject(result);
                String appUserID = resultJson.optString("AppUserID");
                sharedPreferenceUtil.setAppUserID(appUserID);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
