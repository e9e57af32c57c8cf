/*
 * Holds one alarm-clock setting as a mutable bean. Both constructors set the same defaults:
 * disabled, repeat count 1, interval 0, seven weekday flags all false, time 00:00 and not
 * one-shot. The only difference is that the second constructor also takes the clock number.
 */
package com.evdeno.common.storage.model.device.entity.clock;

public class WristbandAlarmClock {
    //闹钟编号
    private int clockNumber;
    //闹钟是否启用
    private boolean clockEnable;
    //重复次数
    private int repeatTime;
    //重复间隔
    private int interval;
    //一周七天
    private boolean[] weeks;
    //闹钟时
    private int clockHour;
    //闹钟分
    private int clockMinute;

    /**
     * Exposed as the bean property "onlyOne" through isOnlyOne and setOnlyOne; it defaults to
     * false in both constructors.
     */
    private boolean isOnlyOne;

    public WristbandAlarmClock() {
        clockNumber = 0;
        clockEnable = false;
        repeatTime = 1;
        interval = 0;
        // A fresh array of seven false flags, so a new clock has no weekday selected until flags
        // are set.
        weeks = new boolean[7];
        clockHour = 0;
        clockMinute = 0;
        isOnlyOne = false;
    }

    public WristbandAlarmClock(int clockNumber) {
        this.clockNumber = clockNumber;
        clockEnable = false;
        repeatTime = 1;
        interval = 0;
        weeks = new boolean[7];
        clockHour = 0;
        clockMinute = 0;
        isOnlyOne = false;
    }

    public int getClockNumber() {
        return clockNumber;
    }

    public void setClockNumber(int clockNumber) {
        this.clockNumber = clockNumber;
    }

    public boolean isClockEnable() {
        return clockEnable;
    }

    public void setClockEnable(boolean clockEnable) {
        this.clockEnable = clockEnable;
    }

    public int getRepeatTime() {
        return repeatTime;
    }

    public void setRepeatTime(int repeatTime) {
        this.repeatTime = repeatTime;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Returns the stored array itself, so writing to an element changes this clock's weekday flags
     * directly.
     */
    public boolean[] getWeeks() {
        return weeks;
    }

    /**
     * Stores the given array reference as it is, so its length is whatever the caller passes.
     */
    public void setWeeks(boolean[] weeks) {
        this.weeks = weeks;
    }

    public int getClockHour() {
        return clockHour;
    }

    public void setClockHour(int clockHour) {
        this.clockHour = clockHour;
    }

    public int getClockMinute() {
        return clockMinute;
    }

    public void setClockMinute(int clockMinute) {
        this.clockMinute = clockMinute;
    }

    public boolean isOnlyOne() {
        return isOnlyOne;
    }

    public void setOnlyOne(boolean onlyOne) {
        isOnlyOne = onlyOne;
    }
}
