/*
 * Wraps a list of alarm-clock entries, and the list starts as null.
 */
package com.evdeno.common.storage.model.device.entity.clock;

import java.util.List;

public class WristbandAlarmClockData {
    //闹钟设置实体
    private List<WristbandAlarmClock> wristbandAlarmClockList = null;

    public WristbandAlarmClockData() {
    }
}
