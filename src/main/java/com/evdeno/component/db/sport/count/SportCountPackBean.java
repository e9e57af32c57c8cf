package com.evdeno.component.db.sport.count;

/**
 * Summary built by SportServiceImpl; distance is in metres, unlike SportCountRow.
 */
public class SportCountPackBean {
    public float totalDistance = 0;//米
    public float totalCalorie = 0;//千卡
    public float totalDuration = 0;//总时长
    public int totalCount = 0;//总次数
    public int dayCont = 0;//总天数
}
