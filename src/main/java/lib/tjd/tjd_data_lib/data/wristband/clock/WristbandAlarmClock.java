/*
 * Holds one alarm's settings as plain mutable state: a slot number, an enabled flag, hour and
 * minute, a repeat count, an interval, a seven-flag weekday selection and a ring-once flag. Each
 * field has a direct getter and setter with no range checks, so any values the caller sets are
 * kept exactly as given.
 */
package lib.tjd.tjd_data_lib.data.wristband.clock;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

public class WristbandAlarmClock extends WristbandData {
    /**
     * 闹钟序号
     */
    private int clockNumber = 0;
    /**
     * 是否启用
     */
    private boolean clockEnable = false;
    /**
     * 重复次数
     */
    private int repeatTime = 1;
    /**
     * 间隔时间
     */
    private int interval = 0;
    /**
     * 星期 true为所选
     */
    private boolean[] weeks = new boolean[7];

    /**
     * 小时
     */
    private int clockHour = 0;
    /**
     * 分钟
     */
    private int clockMinute = 0;
    /**
     * 是否只响一次
     */
    private boolean isOnlyOne = false;

    /**
     * Only the slot number is set here; the other fields keep their defaults: disabled, repeat
     * count 1, interval 0, no weekday selected, time 00:00, and not ring-once.
     */
    public WristbandAlarmClock(int clockNumber) {
        this.clockNumber = clockNumber;
    }

    public WristbandAlarmClock() {
    }

    public int getClockHour() {
        return clockHour;
    }

    public int getClockMinute() {
        return clockMinute;
    }

    public int getClockNumber() {
        return clockNumber;
    }

    public int getInterval() {
        return interval;
    }

    public int getRepeatTime() {
        return repeatTime;
    }

    /**
     * Returns the backing array itself, so changing an element of the result changes this alarm's
     * weekday selection.
     */
    public boolean[] getWeeks() {
        return weeks;
    }

    public boolean isClockEnable() {
        return clockEnable;
    }

    public boolean isOnlyOne() {
        return isOnlyOne;
    }

    public void setClockEnable(boolean clockEnable) {
        this.clockEnable = clockEnable;
    }

    public void setClockHour(int clockHour) {
        this.clockHour = clockHour;
    }

    public void setClockMinute(int clockMinute) {
        this.clockMinute = clockMinute;
    }

    public void setClockNumber(int clockNumber) {
        this.clockNumber = clockNumber;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setOnlyOne(boolean onlyOne) {
        isOnlyOne = onlyOne;
    }

    public void setRepeatTime(int repeatTime) {
        this.repeatTime = repeatTime;
    }

    /**
     * Stores the caller's array reference as is, with no copy and no length check, so later edits
     * by the caller show through and the length is whatever the caller passed.
     */
    public void setWeeks(boolean[] weeks) {
        this.weeks = weeks;
    }
}
