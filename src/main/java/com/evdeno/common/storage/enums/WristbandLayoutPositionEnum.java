package com.evdeno.common.storage.enums;

/**
 * 信息推送主样式 （位置：上下）
 */
public enum WristbandLayoutPositionEnum {
    /**
     * There are only two positions: ordinal 0 is TOP and 1 is BOTTOM.
     */
    TOP,//上
    BOTTOM,//下
}
