/*
 * Sends a weather forecast to the connected wristband, either from a cached forecast list or from
 * a fresh network request. isValidCache reuses the list saved in SpHelper if it is under an hour
 * old and parses to at least one entry; otherwise the caller is expected to fall back to
 * syncWeather, which requests three entries in metric units and saves both the sync time and the
 * list before sending. Both paths store the toast flag under "TJD_WEATHER_TOAST" and then choose a
 * format from the device's other-function record: the multi-entry V2 format when 3-day weather is
 * supported, else a single record built from the first entry. The altitude saved by syncWeather is
 * what the cache path later sends, so a network sync must have run before cached data carries a
 * real altitude.
 */
package com.evdeno.lelife.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.common.api.ProgressObserver;
import com.evdeno.lelife.common.api.RequestClient;
import com.evdeno.lelife.main.device.model.WeatherModel;
import com.evdeno.lelife.utils.GsonUtils;
import com.evdeno.lelife.utils.NumUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evdeno.common.storage.model.device.entity.WristbandOtherFunction;
import lib.tjd.tjd_data_lib.data.wristband.weather.WristbandWeather;
import lib.tjd.tjd_data_lib.data.wristband.weather.WristbandWeatherV2;
import com.evdeno.common.storage.enums.WristbandWeatherEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandWeatherV2Enum;
import lib.tjd.tjd_sdk_lib.manager.core.wristband.WristbandCommandManager;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 手表天气同步工具类
 *
 */

public class SyncWeatherUtil {

    /**
     * 检查缓存是否在有效期内，如果有效就直接使用（最多缓存 1 小时）
     *
     * @return true 缓存有效，且成功使用；false 缓存过期/不存在，需要重新请求接口
     */
    public static boolean isValidCache(boolean isShowToast) {
        // The comparison below treats this stored value as epoch seconds, matching nowSeconds.
        long lastSyncTime = SpHelper.getLastSyncWeatherTime();
        long nowSeconds = System.currentTimeMillis() / 1000;
        // The cache path has no location of its own, so it reuses the altitude last saved by
        // syncWeather.
        int altitude = SpHelper.getAltitude();

        // 缓存过期（超过 1 小时）
        if (nowSeconds - 3600 > lastSyncTime) {
            return false;
        }

        // 缓存 JSON 为空，无法解析
        String weatherCache = SpHelper.getLastSyncWeatherJson();
        if (TextUtils.isEmpty(weatherCache)) {
            return false;
        }

        // 解析缓存失败（格式错误），直接返回 false，触发网络请求
        List<WeatherModel.ListDTO> list;
        try {
            // Any parse error is caught below, so a corrupted cache string only costs a network
            // request instead of a crash.
            list = JSON.parseArray(weatherCache, WeatherModel.ListDTO.class);
        } catch (Exception exception) {
            return false;
        }

        // 解析成功但列表为空，也视为无效
        if (list == null || list.size() < 1) {
            return false;
        }

        // 缓存有效，执行同步并返回 true（不发网络请求）
        Preferences.putBoolean("TJD_WEATHER_TOAST", isShowToast);

        // A null other-function record (nothing known about the device) falls through to the
        // one-day format.
        WristbandOtherFunction otherFunction = BleDeviceUtil.getInstance().getBleOtherFunction();
        if (otherFunction != null && otherFunction.isSupportWeather3Day()) {
            syncWeather3Day(list, altitude);
        } else {
            syncWeather1Day(list);
        }
        return true;
    }

    /**
     * Saves the toast flag and the altitude, truncated to an int (123.9 becomes 123), before
     * requesting, so isValidCache can reuse them later. The fetched forecast is then cached and
     * sent through the same 3-day or 1-day choice.
     */
    public static void syncWeather(Context root, double latitude, double longitude, double altitude, boolean isShowToast) {

        Preferences.putBoolean("TJD_WEATHER_TOAST", isShowToast);
        SpHelper.setAltitude((int) altitude);

        Map<String, Object> params = new HashMap<>();
        params.put("lat", latitude);
        params.put("lon", longitude);
        // Asks for three entries; the 3-day path turns each entry into one wristband record.
        params.put("cnt", 3);
        params.put("units", "metric");
        params.put("appid", "YOUR_OPENWEATHERMAP_APP_ID");
        RequestClient.getInstance()
                .getWeather(params)
                .subscribe(new ProgressObserver<WeatherModel>(root, isShowToast) {
                    @Override
                    public void onNext(WeatherModel model) {
                        // A null model leaves the cache and the device unchanged.
                        if (model != null) {

                            WristbandOtherFunction otherFunction = BleDeviceUtil.getInstance().getBleOtherFunction();

                            // Time and JSON are saved before sending, so a later isValidCache
                            // within the hour can resend this exact list.
                            SpHelper.setLastSyncWeatherTime();
                            // Written with Gson but read back with fastjson in isValidCache, so
                            // ListDTO must round-trip between the two libraries.
                            SpHelper.setLastSyncWeatherJson(GsonUtils.getGson().toJson(model.list));
                            if (otherFunction != null && otherFunction.isSupportWeather3Day()) {
                                // Passes the original double altitude; syncWeather3Day truncates
                                // it to an int again for each record.
                                syncWeather3Day(model.list, altitude);
                            } else {
                                syncWeather1Day(model.list);
                            }
                        }
                    }
                });
    }


    /**
     * Builds one legacy weather record from only the first forecast entry and its first condition,
     * so both lists must be non-empty. Max and min come from that day's forecast, and the current
     * temperature is picked by the local hour.
     */
    private static void syncWeather1Day(List<WeatherModel.ListDTO> list) {

        WeatherModel.ListDTO model = list.get(0);
        WeatherModel.ListDTO.WeatherDTO mWeather = model.weather.get(0);
        TJDLog.log("weather:" + mWeather.main);
        TJDLog.log("temp:" + model.temp.day);
        TJDLog.log("tempMax:" + model.temp.max);
        TJDLog.log("tempMin:" + model.temp.min);

        // Any id matched by no branch, such as 810 and above or below 200, stays Sunny. For
        // example, 803 falls in 801–809 and becomes PartlyCloudy, because this format has no
        // separate overcast case.
        WristbandWeatherEnum mBWeatherEnum = WristbandWeatherEnum.Sunny;
        if (mWeather.id == 800) {
            // 晴天
            mBWeatherEnum = WristbandWeatherEnum.Sunny;
        } else if (mWeather.id > 800 && mWeather.id < 810) {
            // 多云
            mBWeatherEnum = WristbandWeatherEnum.PartlyCloudy;
        } else if (mWeather.id > 700 && mWeather.id < 800) {
            // 阴天
            mBWeatherEnum = WristbandWeatherEnum.CloudyDay;
        } else if (mWeather.id > 599 && mWeather.id < 700) {
            // 雪天
            mBWeatherEnum = WristbandWeatherEnum.Snow;
        } else if (mWeather.id > 499 && mWeather.id < 600) {
            // 雨天
            mBWeatherEnum = WristbandWeatherEnum.Rain;
        } else if (mWeather.id > 299 && mWeather.id < 400) {
            // The 300–399 and 200–299 ranges both map to Rain, the same as 500–599.
            mBWeatherEnum = WristbandWeatherEnum.Rain;
        } else if (mWeather.id > 199 && mWeather.id < 300) {
            mBWeatherEnum = WristbandWeatherEnum.Rain;
        }

        WristbandWeather mBWeather = new WristbandWeather();
        mBWeather.setWristbandWeatherEnum(mBWeatherEnum);
        // The int casts truncate toward zero: 23.8 becomes 23 and -2.7 becomes -2.
        mBWeather.setMaxTemp((int) model.temp.max);
        mBWeather.setMinTemp((int) model.temp.min);
        int mHourNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // Hours 7–9 use the morning value, 10–17 the day value and 18 the evening value. Every
        // other hour, 0–6 and 19–23, falls to night, so 06:30 (hour 6) shows the night
        // temperature.
        if (mHourNow > 6 && mHourNow <= 9) {
            //6-9 点 （天气：天气预报的早晨天气）
            mBWeather.setTemp((int) model.temp.morn);

        } else if (mHourNow > 9 && mHourNow <= 17) {
            //9-17点 （天气：天气预报的白天天气）
            mBWeather.setTemp((int) model.temp.day);

        } else if (mHourNow == 18) {
            //18点 （天气：天气预报的傍晚天气）
            mBWeather.setTemp((int) model.temp.eve);

        } else {
            mBWeather.setTemp((int) model.temp.night);
        }
        WristbandCommandManager.setWeather(mBWeather);
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance through
     * getFormatHH.
     */
    private static final ThreadLocal<SimpleDateFormat> formatHH = new ThreadLocal<>();

    private static SimpleDateFormat getFormatHH() {
        if (formatHH.get() == null) {
            formatHH.set(new SimpleDateFormat("HH"));
        }
        return formatHH.get();
    }

    private static void syncWeather3Day(List<WeatherModel.ListDTO> mDataBeans, double altitude) {
        List<WristbandWeatherV2> mDatas = new ArrayList<>();
        // The hour comes from formatting now as "HH" and parsing it back. It then drives the same
        // morning/day/evening/night choice as the one-day path, so every entry shows the same part
        // of its day.
        int mHourNow = NumUtils.str2Int(getFormatHH().format(new Date()), 0);

        for (int i = 0; i < mDataBeans.size(); i++) {
            WeatherModel.ListDTO mDataBean = mDataBeans.get(i);
            // Only the first condition of each entry is used for the weather type.
            WeatherModel.ListDTO.WeatherDTO mWeather = mDataBean.weather.get(0);
            WristbandWeatherV2 mBWeather = new WristbandWeatherV2();

            if (mHourNow > 6 && mHourNow <= 9) {
                //6-9 点 （天气：天气预报的早晨天气）
                mBWeather.setTemp((int) mDataBean.temp.morn);

            } else if (mHourNow > 9 && mHourNow <= 17) {
                //9-17点 （天气：天气预报的白天天气）
                mBWeather.setTemp((int) mDataBean.temp.day);

            } else if (mHourNow == 18) {
                //18点 （天气：天气预报的傍晚天气）
                mBWeather.setTemp((int) mDataBean.temp.eve);

            } else {
                mBWeather.setTemp((int) mDataBean.temp.night);
            }
            mBWeather.setMaxTemp((int) mDataBean.temp.max);
            mBWeather.setMinTemp((int) mDataBean.temp.min);
            mBWeather.setAirPressure(mDataBean.pressure);
            // Every record carries the same altitude, since it comes from the single saved
            // location and not from the forecast.
            mBWeather.setAltitude((int) altitude);

            // Uses the finer V2 mapping in getCode rather than the coarse ranges of the one-day
            // path.
            mBWeather.setWristbandWeatherEnum(getCode(mWeather.id));
            mDatas.add(mBWeather);
        }

        // All records go to the device in one command, in the order the forecast list gave them.
        WristbandCommandManager.setWeather(mDatas);
    }


    /**
     * 通过OpenWeatherMap (OWM)数据，转为自己定义的天气code
     *
     * @param weatherCode OpenWeatherMap (OWM) weather code
     */
    public static WristbandWeatherV2Enum getCode(int weatherCode) {

        // Branches are tested top to bottom. 803 gives CloudyDay here, where the one-day path
        // gives PartlyCloudy. 500 is grouped with 300–399 as LightRain, and 531 lands in Shower.
        // Codes in no listed range (505–510, 722–730, 763–780, or anything under 200) fall through
        // to Sunny.
        if (weatherCode == 800) {
            return WristbandWeatherV2Enum.Sunny;

        } else if (weatherCode > 800 && weatherCode <= 802) {
            return WristbandWeatherV2Enum.PartlyCloudy;

        } else if (weatherCode >= 803 && weatherCode <= 804) {
            return WristbandWeatherV2Enum.CloudyDay;

        } else if (weatherCode >= 300 && weatherCode < 400 || weatherCode == 500) {
            return WristbandWeatherV2Enum.LightRain;

        } else if (weatherCode == 501) {
            return WristbandWeatherV2Enum.ModerateRain;

        } else if (weatherCode >= 502 && weatherCode <= 504) {
            return WristbandWeatherV2Enum.HeavyRain;

        } else if (weatherCode >= 511 && weatherCode <= 531) {
            return WristbandWeatherV2Enum.Shower;

        } else if (weatherCode >= 200 && weatherCode < 300) {
            return WristbandWeatherV2Enum.Thunderstorm;

        } else if (weatherCode >= 600 && weatherCode < 700) {
            return WristbandWeatherV2Enum.Snow;

        } else if (weatherCode >= 701 && weatherCode <= 721) {
            return WristbandWeatherV2Enum.Smog;

        } else if (weatherCode >= 731 && weatherCode <= 762) {
            return WristbandWeatherV2Enum.Dust;

        } else if (weatherCode == 781) {
            return WristbandWeatherV2Enum.Tornado;

        } else {
            return WristbandWeatherV2Enum.Sunny;

        }
    }
}
