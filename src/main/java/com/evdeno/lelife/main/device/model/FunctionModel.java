/*
 * Holds a health reminder's name, its kind and its interval in minutes, all set once by the
 * constructor.
 */
package com.evdeno.lelife.main.device.model;

/**
 * 健康提醒项: 名称, 类型(2 久坐, 3 喝水), 提醒间隔(分钟).
 */
public class FunctionModel {
    public String name;
    public int type;
    public int interval;

    public FunctionModel(String name, int type, int interval) {
        this.name = name;
        this.type = type;
        this.interval = interval;
    }
}
