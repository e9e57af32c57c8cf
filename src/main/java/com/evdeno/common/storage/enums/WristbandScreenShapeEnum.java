package com.evdeno.common.storage.enums;

/**
 * 屏幕形状
 */
public enum WristbandScreenShapeEnum {
    /**
     * Square has ordinal 0 and Circle has ordinal 1.
     */
    Square,  //矩形
    Circle  //圆形
}
