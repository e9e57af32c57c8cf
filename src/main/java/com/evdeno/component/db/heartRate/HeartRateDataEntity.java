/*
 * Heart-rate sample row: a type and a value, tagged with the source device's mac and code.
 */
package com.evdeno.component.db.heartRate;

import com.evdeno.component.db.base.BaseDataEntity;

public class HeartRateDataEntity extends BaseDataEntity {

    public int type;            //类型
    public int value;           //心率数值
    public String macAddress;   //存储设备的mac
    public String deviceCode;   //存储设备的编码

}
