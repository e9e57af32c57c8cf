/*
 * Blood oxygen reading stored in blood_oxygen_table, adding device code, MAC address, value and
 * type columns.
 */
package com.evdeno.component.db.bloodOxygen;

import androidx.room.Entity;

import com.evdeno.component.db.base.BaseDataEntity;

@Entity(tableName = "blood_oxygen_table")
public class BloodOxygenDataEntity extends BaseDataEntity {
    public String deviceCode;
    public String macAddress;
    public int value;
    public int type;
}
