package com.evdeno.lelife.main.device.model;

/**
 * 消息通知开关: 名称, 保存开关值的 Preferences 键, 类型(0 无需权限, 1 来电, 2 短信), 值(0 关, 1 开).
 */
public class MsgNotifyModel {
    public String name;
    public String tag;
    public int type;
    public int value;

    public MsgNotifyModel(String name, String tag) {
        this(name, tag, 0);
    }

    public MsgNotifyModel(String name, String tag, int type) {
        this.name = name;
        this.tag = tag;
        this.type = type;
    }
}
