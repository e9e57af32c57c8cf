/*
 * Holds string constants used as keys and prefixes across the app. Most values are exactly their
 * constant's own name, so identifier and stored text match. BaseFragment reads TJD_SYS_ZS from
 * Preferences as an int, where 0 or absent means China. TXT_BASE and IMAGE_BASE are data-URI
 * headers for base64 plain text and base64 PNG images.
 */
package com.evdeno.lelife.common.constains;

/**
 * Holds only static final fields, so reading a value needs no instance.
 */
public class Constains {
    public static final String TJD_SYS_TIMER = "TJD_SYS_TIMER";
    public static final String TJD_SYS_ZS = "TJD_SYS_ZS";
    public static final String TJD_USR_HEAD_IMG = "TJD_USR_HEAD_IMG";//头像图片
    /**
     * Prepended to a base64 payload to form a data URI, as in TXT_BASE followed by the encoded
     * text; IMAGE_BASE marks its payload as a PNG image.
     */
    public static final String TXT_BASE = "data:text/plain;base64,";
    public static final String IMAGE_BASE = "data:image/png;base64,";
    public static final String TJD_AGREE_PRIVACY = "TJD_AGREE_PRIVACY";
    public static final String TJD_USR_NICKNAME = "TJD_USR_NICKNAME";
    public static final String TJD_USR_GENDER = "TJD_USR_GENDER";
    public static final String TJD_USR_BIRTHDAY = "TJD_USR_BIRTHDAY";
    public static final String TJD_USR_HEIGHT = "TJD_USR_HEIGHT";
    public static final String TJD_USR_WEIGHT = "TJD_USR_WEIGHT";
    public static final String TJD_TARGET_STEP = "TJD_TARGET_STEP";
    public static final String TJD_TARGET_DISTANCE = "TJD_TARGET_DISTANCE";
    public static final String TJD_TARGET_CAL = "TJD_TARGET_CAL";
    public static final String TJD_DEVICE_ID = "TJD_DEVICE_ID";
    public static final String TJD_FUNC_DRINK_WATER = "TJD_FUNC_DRINK_WATER";
    public static final String TJD_FUNC_LONG_SIT = "TJD_FUNC_LONG_SIT";
    public static final String TJD_NOTIFY_CALL = "TJD_NOTIFY_CALL";
    public static final String TJD_NOTIFY_SMS = "TJD_NOTIFY_SMS";
    public static final String TJD_NOTIFY_WEIXIN = "TJD_NOTIFY_WEIXIN";
    public static final String TJD_NOTIFY_QQ = "TJD_NOTIFY_QQ";
    public static final String TJD_NOTIFY_TWITTER = "TJD_NOTIFY_TWITTER";
    public static final String TJD_NOTIFY_FACEBOOK = "TJD_NOTIFY_FACEBOOK";
    public static final String TJD_NOTIFY_VKONTAKTE = "TJD_NOTIFY_VKONTAKTE";
    public static final String TJD_NOTIFY_NAVER_LINE = "TJD_NOTIFY_NAVER_LINE";
    public static final String TJD_NOTIFY_LINKEDIN = "TJD_NOTIFY_LINKEDIN";
    public static final String TJD_NOTIFY_KAKAO_TALK = "TJD_NOTIFY_KAKAO_TALK";
    public static final String TJD_NOTIFY_INSTAGRAM = "TJD_NOTIFY_INSTAGRAM";
    public static final String TJD_NOTIFY_MESSENGER = "TJD_NOTIFY_MESSENGER";
    public static final String TJD_NOTIFY_WHATSAPP = "TJD_NOTIFY_WHATSAPP";
    public static final String TJD_NOTIFY_WHATSAPP_BUSINESS = "TJD_NOTIFY_WHATSAPP_BUSINESS";
    /**
     * WHATSAPP, WHATSAPP_BUSINESS and WHATSAPP_W4B are distinct strings, so a value kept under one
     * is never found under another.
     */
    public static final String TJD_NOTIFY_WHATSAPP_W4B = "TJD_NOTIFY_WHATSAPP_W4B";
    public static final String TJD_NOTIFY_KATANA = "TJD_NOTIFY_KATANA";

    //广告位
    public static final String TJD_AD_MAIN = "TJD_AD_MAIN";
    public static final String TJD_AD_USER = "TJD_AD_USER";
    public static final String TJD_AD_DIAL_LIST = "TJD_AD_DIAL_LIST";

    public static final String APK_FILE_NAME = "APK_FILE_NAME";

    //荣耀榜
    public static final String TJD_GLORY_PD_TYPE = "TJD_GLORY_PD_TYPE";
    public static final String TJD_GLORY_LAST_TYPE = "TJD_GLORY_LAST_TYPE";
    //运动目标达成
    public static final String TJD_GLORY_TAG = "TJD_GLORY_TAG";
    public static final String TJD_GLORY_TAG_STEP = "TJD_GLORY_TAG_STEP";
    public static final String TJD_GLORY_TAG_DISTANCE = "TJD_GLORY_TAG_DISTANCE";
    public static final String TJD_GLORY_TAG_DATE = "TJD_GLORY_TAG_DATE";

    public static final String TJD_ALARM_CLOCK_ = "TJD_ALARM_CLOCK_";//闹钟
    public static final String TJD_APP_USER_ID = "TJD_APP_USER_ID";//服务器用户id
    public static final String TJD_BLE_BASE_INFO = "TJD_BLE_BASE_INFO";
    public static final String TJD_BLE_BATTERY = "TJD_BLE_BATTERY";
    /**
     * TJD_BLE_DEVICE and TJD_DEVICE_ID are different strings, so they name separate entries even
     * though both concern the device.
     */
    public static final String TJD_BLE_DEVICE = "TJD_BLE_DEVICE";//设备id
    public static final String TJD_BLE_SCREEN_PARA = "TJD_BLE_SCREEN_PARA";//配置参数
    public static final String TJD_BLE_OTHER_FUNCTION = "TJD_BLE_OTHER_FUNCTION";

    //天气提示
    public static final String TJD_WEATHER_TOAST = "TJD_WEATHER_TOAST";
    //上一次请求位置的时间
    public static final String TJD_REQUEST_LOCATION_TIME = "TJD_REQUEST_LOCATION_TIME";
}
