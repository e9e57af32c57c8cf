package com.evdeno.common.storage.enums;

/**
 * 一键测试设备功能
 */
public enum WristbandMeasureEnum {
    /**
     * FINISH_ACTIVITY marks completion rather than a measurement kind.
     */
    HeartRate, //心率
    BloodPressure, //血压
    BloodOxygen, //血氧
    Temperature, //体温
    BloodSugar, //血糖
    FINISH_ACTIVITY, //完成
    Uric_Acid, //尿酸
    BloodLipids, //血脂
}
