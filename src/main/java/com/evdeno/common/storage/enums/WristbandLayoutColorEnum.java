package com.evdeno.common.storage.enums;

/**
 * 信息推送次级样式（颜色）
 */
public enum WristbandLayoutColorEnum {
    /**
     * WHITE has ordinal 0 and GREEN has ordinal 8.
     */
    WHITE,//白色
    BLACK,//黑色
    YELLOW,//黄色
    ORANGE,//橙色
    RED,//红色
    PURPLE,//紫色
    BLUE,//蓝色
    LIGHT_BLUE,//浅蓝色
    GREEN,//绿色
}
