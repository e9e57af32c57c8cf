/*
 * Blood pressure reading stored in blood_pressure_table, with two pressure values plus device
 * code, MAC address and type columns.
 */
package com.evdeno.component.db.bloodPressure;

import androidx.room.Entity;

import com.evdeno.component.db.base.BaseDataEntity;

@Entity(tableName = "blood_pressure_table")
public class BloodPressureDataEntity extends BaseDataEntity {
    public String macAddress;
    public String deviceCode;
    public int valueH; // 收缩压
    public int valueL; // 舒张压
    public int type;

}
