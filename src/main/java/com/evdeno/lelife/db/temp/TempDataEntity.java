/*
 * One temperature record: forehead and wrist readings, with device code, MAC address and type.
 */
package com.evdeno.lelife.db.temp;

import com.evdeno.component.db.base.BaseDataEntity;

/**
 * 体温数据表
 */
public class TempDataEntity extends BaseDataEntity {
    public String deviceCode;
    public float headTemp; //额头体温
    public float handTemp; //手腕体温
    public String macAddress;
    public int type;
}
