package com.evdeno.lelife.ble;

/**
 * Event kinds raised during connection, data sync, measurement and device control. Most settings
 * have a SUCCESS/FAILD pair.
 */
public enum IMessageType {
  CONNECTING,
  CONNECTED,
  CONNEXCEPTION,
  NOTSUPPORT,
  /**
   * 同步数据开始
   */
  SYNC_START,
  /**
   * 同步进度
   */
  SYNC_PROGRESS,
  /**
   * 同步数据成功
   */
  SYNC_SUCCESS,
  /**
   * 同步数据失败
   */
  SYNC_FAILD,
    /**
     * 同步天气
     */
  SYNC_WEATHER,
  /**
   * 基本信息
   */
  BASE_INFO,
  /**
   * 功能信息
   */
  OTHER_FUNCTION,
  /**
   * 电池信息
   */
  BATTERY_INFO,
  /**
   * 目标步数
   */
  TARGET_STEP,
  /**
   * 开始测量成功
   */
  START_MEASURE_SUCCESS,
  /**
   * 开始测量失败
   */
  START_MEASURE_FAILD,
  /**
   * 测量结果
   */
  MEASURE_RESULT,

  /**
   * 测温
   */
  MEASURE_TEM_RESULT,

  /**
   * 屏幕数据
   */
  SCREEN_DATA,
  /**
   * 设备状态
   */
  FUNC_STATUS,
  /**
   * 设置闹钟成功
   */
  SET_ALARM_CLOCK_SUCCESS,
  /**
   * 设置闹钟失败
   */
  SET_ALARM_CLOCK_FAILD,
  /**
   * 设置设备功能成功
   */
  SET_DEVICE_FUNCTION_SUCCESS,
  /**
   * 设置设备功能失败
   */
  SET_DEVICE_FUNCTION_FAILD,
  /**
   * 设置目标步数成功
   */
  SET_STEP_TARGET_SUCCESS,
  /**
   * 设置目标步数失败
   */
  SET_STEP_TARGET_FAILD,
  /**
   * 设置单位成功
   */
  SET_UNIT_SUCCESS,
  /**
   * 设置单位失败
   */
  SET_UNIT_FAILURE,

  /**
   * 手环要求的 控制找手机命令
   */
  CTRL_FIND_PHONE,
  /**
   * 手机进入相机（手环要求）
   */
  CTRL_CAMERA_START,
  /**
   * 相机中拍照
   */
  CTRL_CAMERA_TAKEPHOTO,
  /**
   * 响应 CTRL_CAMERA_TAKEPHOTO 和CTRL_CAMERA_START 的结果
   */
  CTRL_CAMERA_RES_SUCESS,
  /**
   * Failure result for either CTRL_CAMERA_START or CTRL_CAMERA_TAKEPHOTO.
   */
  CTRL_CAMERA_RES_FAILD,

  /**
   * 手环要求停止 找手机
   */
  STOP_FIND_PHONE,

    /**
     * 久坐
     */
    FUNC_LONG_SIT_RES_SUCESS,
    /**
     * Failure counterpart of FUNC_LONG_SIT_RES_SUCESS.
     */
    FUNC_LONG_SIT_RES_FAILD,
    /**
     * 喝水
     */
    FUNC_DRINK_WATER_RES_SUCESS,
    /**
     * Failure counterpart of FUNC_DRINK_WATER_RES_SUCESS.
     */
    FUNC_DRINK_WATER_RES_FAILD,

    /**
     * 推送天气
     */
    PUSH_WEATHER_RES_SUCESS,
    /**
     * Failure counterpart of PUSH_WEATHER_RES_SUCESS.
     */
    PUSH_WEATHER_RES_FAILD,

    /**
     * 存储步数数据
     */
    START_ANALYSE_GLOTY_STEP,
    /**
     * 存储运动数据
     */
    START_ANALYSE_GLOTY_SPORT,


    /**
     * The lone semicolon ends the constant list, and new constants go above it.
     */
    ;

}
