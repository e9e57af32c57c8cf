/*
 * Sleep record row: nightly totals, per-segment data and sleep and wake times, tagged with the
 * device mac and code, with a debug toString.
 */
package com.evdeno.component.db.sleep;

import com.evdeno.component.db.base.BaseDataEntity;

public class SleepDataEntity extends BaseDataEntity {

    public int sumSleep;        //所有睡眠时间
    public int sumDeep;         //深睡时间
    public int sumLight;        //浅睡时间
    public int sumAwake;        //清醒时间
    public String partData;     //每一个时段的睡眠数据
    public String sleepTime;    //入睡时间
    public String awakeTime;    //醒来时间
    public String macAddress;
    public String deviceCode;   //存储设备的编码

    /**
     * The four totals start at 0, while every string field stays null until it is set.
     */
    public SleepDataEntity() {
        sumSleep = 0;
        sumDeep = 0;
        sumLight = 0;
        sumAwake = 0;
    }

    @Override
    public String toString() {
        // Prints the inherited dataId, date, time, userId and isSync ahead of this class's own
        // fields, with strings quoted and numbers bare.
        return "SleepDataEntity{" +
                "dataId='" + dataId + '\'' +
                ", date='" + date + '\'' +
                ", time=" + time +
                ", userId='" + userId + '\'' +
                ", isSync=" + isSync +
                ", sumSleep=" + sumSleep +
                ", sumDeep=" + sumDeep +
                ", sumLight=" + sumLight +
                ", sumAwake=" + sumAwake +
                ", partData='" + partData + '\'' +
                ", sleepTime='" + sleepTime + '\'' +
                ", awakeTime='" + awakeTime + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                '}';
    }


}
