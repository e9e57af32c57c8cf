/*
 * Holds six on/off switches for wristband functions, which toString labels as raise-to-wake
 * screen, sedentary reminder, drink reminder, camera, call hang-up and anti-loss. It extends
 * WristbandData, and DeviceInfoDao hands it out per device.
 */
package com.evdeno.common.storage.model.device.entity;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * 有手环时，显示的开关状态界面
 * 控制的手环开关功能
 *
 * */
public class WristbandFuncState extends WristbandData {
    private boolean isSelectliangpin;
    private boolean isSelectsed;
    private boolean isSelectDrink;
    private boolean isSelectCamera;
    private boolean isSelectGuaduan;
    private boolean isSelectAntilost;

    /**
     * Sets every switch off explicitly, the same result as Java's default for boolean fields.
     */
    public WristbandFuncState() {
        this.isSelectliangpin = false;
        this.isSelectsed = false;
        this.isSelectDrink = false;
        this.isSelectCamera = false;
        this.isSelectGuaduan = false;
        this.isSelectAntilost = false;
    }

    /**
     * All six parameters are boolean and taken in field order, so passing them out of order
     * compiles but turns on the wrong switches; the order matches the lines printed by toString.
     */
    public WristbandFuncState(boolean isSelectliangpin, boolean isSelectsed, boolean isSelectDrink, boolean isSelectCamera, boolean isSelectGuaduan, boolean isSelectAntilost) {
        this.isSelectliangpin = isSelectliangpin;
        this.isSelectsed = isSelectsed;
        this.isSelectDrink = isSelectDrink;
        this.isSelectCamera = isSelectCamera;
        this.isSelectGuaduan = isSelectGuaduan;
        this.isSelectAntilost = isSelectAntilost;
    }

    public boolean isSelectliangpin() {
        return isSelectliangpin;
    }

    public void setSelectliangpin(boolean selectliangpin) {
        isSelectliangpin = selectliangpin;
    }

    public boolean isSelectsed() {
        return isSelectsed;
    }

    public void setSelectsed(boolean selectsed) {
        isSelectsed = selectsed;
    }

    public boolean isSelectDrink() {
        return isSelectDrink;
    }

    public void setSelectDrink(boolean selectDrink) {
        isSelectDrink = selectDrink;
    }

    public boolean isSelectCamera() {
        return isSelectCamera;
    }

    public void setSelectCamera(boolean selectCamera) {
        isSelectCamera = selectCamera;
    }

    public boolean isSelectGuaduan() {
        return isSelectGuaduan;
    }

    public void setSelectGuaduan(boolean selectGuaduan) {
        isSelectGuaduan = selectGuaduan;
    }

    public boolean isSelectAntilost() {
        return isSelectAntilost;
    }

    public void setSelectAntilost(boolean selectAntilost) {
        isSelectAntilost = selectAntilost;
    }

    /**
     * Builds a multi-line listing with Chinese labels that starts with a newline and a header
     * line, then gives one switch per line, which suits log output.
     */
    @Override
    public String toString() {
        return  "\n --------设备开关配置信息----------"+
                "\n抬手亮屏：" + isSelectliangpin +
                "\n久坐提醒：" + isSelectsed +
                "\n喝水提醒：" + isSelectDrink +
                "\n拍照：" + isSelectCamera +
                "\n挂断电话："+ isSelectGuaduan +
                "\n防丢：" + isSelectAntilost;
    }
}
