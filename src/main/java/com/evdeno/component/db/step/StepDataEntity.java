/*
 * Step record per device MAC; StepServiceImpl.saveData updates either partData or the step,
 * calorie and distance totals.
 */
package com.evdeno.component.db.step;

import com.evdeno.component.db.base.BaseDataEntity;

public class StepDataEntity extends BaseDataEntity {

    public String deviceCode;
    public String macAddress;
    public int step = 0;
    public int distance = 0;
    public int calorie = 0;
    public String partData;
}
