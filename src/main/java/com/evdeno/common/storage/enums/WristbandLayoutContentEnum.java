package com.evdeno.common.storage.enums;

/**
 * 信息推送反馈内容
 */
public enum WristbandLayoutContentEnum {

    /**
     * NONE comes first, so its ordinal is 0.
     */
    NONE,//无
    DATE,//日期
    SLEEP,//睡眠信息
    HR,//心率信息
    STEP//步数信息
}
