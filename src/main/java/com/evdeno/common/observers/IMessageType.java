package com.evdeno.common.observers;

/**
 * Event kinds carried in IMessage.type. The payload in IMessage.obj varies by constant, for
 * example a HashMap for SCREEN_DATA.
 */
public enum IMessageType {
    CONNECTING,//连接中
    CONNECTED,//连接成功
    CONNEXCEPTION,//连接异常
    NOTSUPPORT,

    SYNC_START,//同步改变状态机
    SYNC_PROGRESS,
    SYNC_SUCCESS,
    SYNC_FAILD,
    SYNC_WEATHER,//同步天气数据

    BASE_INFO,//设备基础信息返回
    OTHER_FUNCTION,

    BATTERY_INFO,//电池变化  obj  为 电池
    TARGET_STEP,//步数目标修改


    //准备测量    Obj 测量类型（心率、血压）
    START_MEASURE_SUCCESS,//开始测量成功
    START_MEASURE_FAILD,//开始测量失败
    FINISH_MEASURE,//完成测量、此处调用手环通信结束 ，更新UI

    MEASURE_RESULT,//实时测量数据

    MEASURE_TEM_RESULT,//温度测量结果
    SCREEN_DATA,//屏幕数据    obj=HashMap
    FUNC_STATUS,//功能开关状态

    //设置响应结果
    SET_ALARM_CLOCK_SUCCESS,
    SET_ALARM_CLOCK_FAILD,
    SET_DEVICE_FUNCTION_SUCCESS,
    SET_DEVICE_FUNCTION_FAILD,
    SET_STEP_TARGET_SUCCESS,
    SET_STEP_TARGET_FAILD,
    SET_UNIT_SUCCESS,
    /**
     * Failure suffixes differ between groups (FAILD, FAILURE, RES_FAILD), so match the exact
     * constant name.
     */
    SET_UNIT_FAILURE,
    SET_USER_INFO_SUCCESS,
    SET_USER_INFO_FAILURE,


    //查找手机
    CTRL_FIND_PHONE,

    //手环拍照
    CTRL_CAMERA_START,
    CTRL_CAMERA_TAKEPHOTO,
    CTRL_CAMERA_RES_SUCESS,
    CTRL_CAMERA_RES_FAILD,
    CTRL_CAMERA_FINISH,


    STOP_FIND_PHONE,

    //功能状态变更
    FUNC_LONG_SIT_RES_SUCESS,
    FUNC_LONG_SIT_RES_FAILD,
    FUNC_DRINK_WATER_RES_SUCESS,
    FUNC_DRINK_WATER_RES_FAILD,

    //推送信息
    PUSH_WEATHER_RES_SUCESS,
    PUSH_WEATHER_RES_FAILD,




    /**
     * These two constants have no payload noted here. Check the sender before reading obj.
     */
    START_ANALYSE_GLOTY_STEP,
    START_ANALYSE_GLOTY_SPORT,
}
