package com.evdeno.common.storage.enums;

/**
 * 芯片平台
 */
public enum WristbandPlatformEnum {

    /**
     * UNKNOWN is last, with ordinal 9.
     */
    Realtek,
    HanTianxia,            // 汉天下
    Telink,               // 泰凌微
    ShengYuanDa,
    FengJiaWei,
    JieLi,                     //杰理
    AngRuiWei,                //昂瑞微
    FuRuikun,                // 富瑞坤
    LianRuiwei,
    UNKNOWN //未知
}
