/*
 * Pairs a message type with its text in a plain mutable holder. Both fields start as null and are
 * set independently.
 */
package com.evdeno.common.storage.model.device.entity;

import com.evdeno.common.storage.enums.WristbandMessageType;

//分类提醒类型
public class WristbandMessage {

    /**
     * Nothing links the content to the type, so either may still be null when read.
     */
    private WristbandMessageType wristbandMessageType;
    private String messageContent; //消息内容

    public WristbandMessageType getWristbandMessageType() {
        return wristbandMessageType;
    }

    public void setWristbandMessageType(WristbandMessageType wristbandMessageType) {
        this.wristbandMessageType = wristbandMessageType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
}
