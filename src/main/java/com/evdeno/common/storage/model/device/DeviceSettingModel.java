/*
 * Plain getter-and-setter bean for one device's settings, keyed by MAC. The step target is kept as
 * a string and alarms as a JSON string that callers must parse themselves. The reminder, unit and
 * hour-format settings are ints whose encoding is not defined here.
 */
package com.evdeno.common.storage.model.device;

public class DeviceSettingModel {

    private String mac;  //MAC地址

    /**
     * Stored as text rather than a number, so any numeric check is left to callers.
     */
    private String stepTarget;  //步数目标

    private String clockJson;  //闹钟数据

    private int longSit;   //久坐提醒

    private int drinkSit;  //喝水提醒

    private int uitFormat;  //单位制

    private int timeFormat;  //小时制

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getStepTarget() {
        return stepTarget;
    }

    public void setStepTarget(String stepTarget) {
        this.stepTarget = stepTarget;
    }

    public String getClockJson() {
        return clockJson;
    }

    public void setClockJson(String clockJson) {
        this.clockJson = clockJson;
    }

    public int getLongSit() {
        return longSit;
    }

    public void setLongSit(int longSit) {
        this.longSit = longSit;
    }

    public int getDrinkSit() {
        return drinkSit;
    }

    public void setDrinkSit(int drinkSit) {
        this.drinkSit = drinkSit;
    }

    public int getUitFormat() {
        return uitFormat;
    }

    public void setUitFormat(int uitFormat) {
        this.uitFormat = uitFormat;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }
}
