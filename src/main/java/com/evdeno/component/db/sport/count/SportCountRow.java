package com.evdeno.component.db.sport.count;

/**
 * Raw DAO sum row; distance is converted before being copied into SportCountPackBean.
 */
public class SportCountRow {

    //总距离  单位公里
    public float distance = 0;
    //总消耗  单位千卡
    public float calorie = 0;
    //总时长
    public float duration = 0;

}
