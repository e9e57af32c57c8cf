/*
 * Holds one body-temperature record: a wrist and a forehead reading as floats, plus the mac
 * address and code of the source device, on top of the inherited id, date, time, user and sync
 * fields.
 */
package com.evdeno.component.db.tem;

import com.evdeno.component.db.base.BaseDataEntity;

/**
 * 体温数据
 */
public class TemDataEntity  extends BaseDataEntity {

    // 腕表体温
    public float wristTem;

    // 额头体温
    public float foreHeadTem;

    // 绑定的设备 mac 地址 ，当一个手机连接不同的手环，需要根据手环地址区分当前连接的哪个手环
    public String macAddress;

    // 绑定的设备编号
    public String deviceCode;

    /**
     * String fields print inside single quotes and numbers print bare; a null string shows as
     * null.
     */
    @Override
    public String toString() {
        return "TemDataEntity{" +
                "dataId='" + dataId + '\'' +
                ", date='" + date + '\'' +
                ", time=" + time +
                ", userId='" + userId + '\'' +
                ", isSync=" + isSync +
                ", wristTem=" + wristTem +
                ", foreHeadTem=" + foreHeadTem +
                ", macAddress='" + macAddress + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                '}';
    }
}
