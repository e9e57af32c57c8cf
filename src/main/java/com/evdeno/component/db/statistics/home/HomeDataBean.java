/*
 * Bundles the latest sport, sleep, heart rate, blood pressure and blood oxygen entities into one
 * object; each field stays null until the caller assigns it, so readers must expect any subset to
 * be missing.
 */
package com.evdeno.component.db.statistics.home;

import com.evdeno.component.db.bloodOxygen.BloodOxygenDataEntity;
import com.evdeno.component.db.bloodPressure.BloodPressureDataEntity;
import com.evdeno.component.db.heartRate.HeartRateDataEntity;
import com.evdeno.component.db.sleep.SleepDataEntity;
import com.evdeno.component.db.sport.SportDataEntity;

public class HomeDataBean {

    public SportDataEntity lastSportData = null;
    public SleepDataEntity lastSleepData = null;
    public HeartRateDataEntity lastHRData = null;
    public BloodPressureDataEntity lastBPData = null;
    public BloodOxygenDataEntity lastBOData = null;

    /**
     * Concatenates each field's own toString, printing null for any entity not yet set.
     */
    @Override
    public String toString() {
        return "HomeDataBean{" +
                "lastSportData=" + lastSportData +
                ", lastSleepData=" + lastSleepData +
                ", lastHRData=" + lastHRData +
                ", lastBPData=" + lastBPData +
                ", lastBOData=" + lastBOData +
                '}';
    }
}
