/*
 * Pairs a QR code kind, given as an enum, with its string content. Both fields stay null until
 * their setters are called.
 */
package com.evdeno.common.storage.model.device.entity.qrCode;

import com.evdeno.common.storage.enums.WristbandQrCodeEnum;

public class WristbandQrCode {
    private WristbandQrCodeEnum wristbandQrCodeEnum;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public WristbandQrCodeEnum getWristbandQrCodeEnum() {
        return wristbandQrCodeEnum;
    }

    public void setWristbandQrCodeEnum(WristbandQrCodeEnum wristbandQrCodeEnum) {
        this.wristbandQrCodeEnum = wristbandQrCodeEnum;
    }
}
