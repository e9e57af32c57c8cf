/*
 * Holds a wristband's screen configuration as a mutable bean on top of WristbandData. It stores
 * shape, width, height, the push size limit and a device code, and toString prints them one per
 * line for reading in logs.
 */
package com.evdeno.common.storage.model.device.entity;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

import com.evdeno.common.storage.enums.WristbandScreenShapeEnum;

/**
 * 设备屏幕配置
 */
public class WristbandScreenPara extends WristbandData {
    //屏幕形状
    private WristbandScreenShapeEnum wristbandScreenShapeEnum;
    //屏幕宽
    private int screenWidth;
    //屏幕高
    private int screenHeight;
    //推送数据最大字节数，单位K
    private int maxPushLength;
    //设备串码
    private String seriesCode;

    public WristbandScreenShapeEnum getWristbandScreenShapeEnum() {
        return wristbandScreenShapeEnum;
    }

    public void setWristbandScreenShapeEnum(WristbandScreenShapeEnum wristbandScreenShapeEnum) {
        this.wristbandScreenShapeEnum = wristbandScreenShapeEnum;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getMaxPushLength() {
        return maxPushLength;
    }

    public void setMaxPushLength(int maxPushLength) {
        this.maxPushLength = maxPushLength;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    @Override
    public String toString() {
        // A null shape or series code is concatenated as the text "null", so toString never fails
        // on unset fields.
        String wristbandScreenShapeEnumLabel = "\n屏幕形状：" + wristbandScreenShapeEnum;
        String screenWidthLabel = "\n屏幕宽：" + screenWidth;
        String screenHeightLabel = "\n屏幕高：" + screenHeight;
        String maxPushLengthLabel = "\n最大能推送的字节数 单位K：" + maxPushLength;

        String seriesCodeLabel = "\n设备串码：" + seriesCode;
        // Each label begins with a newline, so the result starts on a fresh line and shows one
        // field per line under the header.
        return "\n --------设备屏幕配置信息----------" + wristbandScreenShapeEnumLabel + screenWidthLabel +
                screenHeightLabel + maxPushLengthLabel + seriesCodeLabel;
    }
}
