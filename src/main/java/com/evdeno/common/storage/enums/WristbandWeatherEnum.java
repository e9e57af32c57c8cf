package com.evdeno.common.storage.enums;

/**
 * 手环天气状态图标分类
 */
public enum WristbandWeatherEnum {

    /**
     * Five icon groups. Any finer weather state must be mapped onto one of them.
     */
    Sunny,  //晴天
    PartlyCloudy,  //晴时多云
    Rain,  //雨天
    Snow,  //雪地
    CloudyDay //阴天
}
