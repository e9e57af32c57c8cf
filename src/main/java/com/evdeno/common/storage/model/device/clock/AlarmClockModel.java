/*
 * Serializable alarm record: id, hour, minute, a flag array, an on/off switch, an interval, and a
 * one-shot flag that defaults to false.
 */
package com.evdeno.common.storage.model.device.clock;

import java.io.Serializable;

/**
 * 闹钟Model
 */
public class AlarmClockModel implements Serializable {

    public int alarmId;
    public int hour;
    public int minute;
    public boolean[] values;

    public boolean isOnlyOne=false;

    public boolean switchFlag;  // 开关  true 开
    public int interval;
}
