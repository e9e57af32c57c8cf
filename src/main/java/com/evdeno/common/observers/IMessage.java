/*
 * Carries one IMessageType with an optional payload in obj; the one-argument constructor leaves
 * obj null.
 */
package com.evdeno.common.observers;

/**
 * 蓝牙设备的数据传递
 * */
public class IMessage {

    public IMessageType type;
    public Object obj;

    public IMessage(IMessageType type) {
        this.type = type;
    }

    public IMessage(IMessageType type, Object obj) {
        this.type = type;
        this.obj = obj;
    }
}
