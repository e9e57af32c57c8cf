/*
 * Holds one entry of the device page; the three-argument constructor leaves desc null, so any code
 * that shows the description must handle its absence.
 */
package com.evdeno.lelife.main.device.model;

/**
 * 设备页功能入口: 类型(决定点击后打开的功能), 名称, 图标, 可选的说明文字.
 */
public class ActionModel {
    public int type;
    public String name;
    public int iconResId;
    public String desc;

    public ActionModel(int type, String name, int iconResId) {
        this(type, name, iconResId, null);
    }

    public ActionModel(int type, String name, int iconResId, String desc) {
        this.type = type;
        this.name = name;
        this.iconResId = iconResId;
        this.desc = desc;
    }
}
