/*
 * Names the Bluetooth commands the app can exchange with the watch as String constants, each
 * valued with a short Chinese label. Fields in an interface are implicitly public static final, so
 * implementing or importing it exposes them all. Many come as SEND_GET_ and SEND_SET_ pairs for
 * reading and writing one setting, and every value shown is distinct.
 */
package com.evdeno.component.module.ble;

/**
 * 手表蓝牙指令
 */
public interface WatchBleOrder {

    String SEND_GET_ELECTRIC_QUANTITY = "获取电量";

    String SEND_GET_REALTIME_TOTAL_STEP = "获取总运动数据";

    String SEND_GET_TOTAL_SLEEP = "获取总睡眠数据";

    String SEND_GET_SLEEP = "获取睡眠详情数据";

    String SEND_GET_STEP = "获取详情步数数据";

    // 获取所有设置的功能开关数据
    String SEND_GET_FUNCTION = "获取功能开关";
    // 设置所有功能开关
    String SEND_SET_FUNCTION = "设置功能开关";

    String SEND_SET_TIME = "设置设备时间";



    // 获取当前显示的UI
    String SEND_GET_DISPLAY = "获取UI显示开关";
    // 设置当前显示的UI
    String SEND_SET_DISPLAY = "设置UI显示开关";

    // 获取公英制格式
    String SEND_GET_UNIT = "获取制式";
    // 设置公英制格式
    String SEND_SET_UNIT = "设置制式";

    // 获取目标步数
    String SEND_GET_STEP_TARGET = "获取目标步数";
    // 设置目标步数
    String SEND_SET_STEP_TARGET = "设置目标步数";

    String SEND_SET_BRIGHT = "设置屏幕亮度";
    String SEND_GET_BRIGHT = "获取屏幕亮度";

    String SEND_GET_TEMPERATURE = "获取历史体温";
    /**
     * Named as a response and labelled only with the noun for temperature, unlike the verb-led
     * labels around it.
     */
    String SEND_RESPONSE_TEMPERATURE = "体温";
    String SEND_MEASUREMENT = "启动测量模式";
    // 校准体温
    String SEND_CALIBRATION_TEMPERATURE = "校准体温";
    // 同步测量的 体温数据
    String SEND_SYNC_MEASUREMENT = "测量数据同步";


    String SEND_BIND_SET = "认证绑定";

    String SEND_GET_USERINFO = "获取用户设置信息";

    String SEND_SET_USERINFO = "设置用户信息";

    // 设置语言
    String SEND_SET_LANGUAGE = "设置系统语言";

    String SEND_JIELI_DATA = "发送杰理设备数据";




    String SEND_START_IMAGE = "开启壁纸推送";
    String SEND_ANDROID_MSG_LENGTH = "发送Android消息总条数";
    String SEND_ANDROID_MSG_CONTENT = "发送Android消息内容";

    // 发送定位经纬度指令
    String SEND_LAT_LON = "发送经纬度";

    String SEND_GET_OTHER_FUNCTION = "获取其他拓展功能";

    String SEND_SET_ALARM = "闹钟设置";
    String SEND_GET_ALARM = "闹钟读取";

    String SEND_SET_LONG_SIT = "设置久坐提醒";
    String SEND_GET_LONG_SIT = "获取久坐提醒";

    String SEND_SET_DRINK = "设置喝水提醒";
    String SEND_GET_DRINK = "获取喝水提醒";

    // 同步设备当前支持的推送开关
    String SEND_GET_PUSH_SWITCH = "获取推送开关";
    String SEND_SET_PUSH_SWITCH = "设置推送开关";

    String SEND_WEATHER = "发送天气";
    /**
     * The 3-day label uses a digit while the 7-day one spells the number in Chinese, so matching
     * by label needs the exact string.
     */
    String SEND_3_WEATHER = "发送3天天气";
    String SEND_7_WEATHER = "发送七天天气";

    String SEND_SET_ALIPAY_STATUS = "设置支付宝认证状态";

    String SEND_SET_FIND_PHONE = "查找手机";

    String SEND_IMAGE_DATA = "安装壁纸";

    String FIND_BAND_ORDER = "查找手环";

    String SEND_CAMERA = "拍照";
    String SEND_HR_MONITOR = "发送心率监测";
    String SEND_GAME_MODE = "发送游戏模式";

    /**
     * The slash belongs to the label; one command covers both turning on and turning off.
     */
    String SEND_ECG = "开启/关闭心电";

    String SEND_IS_RECONNECT = "发送设备是否首次连接";


    String SEND_GET_IMAGE_SETTING = "获取壁纸推送设置";

    String SEND_SET_IMAGE_SETTING = "壁纸参数设置";


    String SEND_QR_CODE = "发送二维码数据";


    String SEND_SWITCH_BT30 = "开关蓝牙3.0";

    // 获取蓝牙3.0 Mac 地址
    String SEND_GET_BLUE30MAC = "获取蓝牙3.0Mac地址";

    // 获取蓝牙3.0 连接状态
    String SEND_GET_BLUE30MAC_CONNECT_STATUS = "获取蓝牙3.0Mac连接状态";

    // 获取屏幕信息
    String SEND_GET_SCREEN_INFO = "获取屏幕信息";

    /**
     * Named like the first step of a two-step flow with SEND_INSTALL_DIAL, as the wallpaper and
     * contact-list pushes are; the interface itself enforces no order.
     */
    String SEND_START_DIAL = "发送表盘大小";

    String SEND_INSTALL_DIAL = "安装表盘数据";

    String SEND_START_ADDRESS_LIST = "开启通讯录推送";
    String SEND_ADDRESS_LIST = "通讯录推送";

    // 联系人数据
    String SEND_ADDRESS_DATA = "下发地址详情";

    /**
     * Distinct from GET_DEVICE_INFO, which lacks the SEND_ prefix, as FIND_BAND_ORDER does.
     */
    String SEND_GET_UNIQUE_ID = "获取设备唯一标识";
    String GET_DEVICE_INFO = "获取设备信息";
}
