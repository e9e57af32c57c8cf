/*
 * Holds one day's sleep summary as WristbandData. It keeps total deep, light and awake values, the
 * date as separate year, month and day fields, a list of sleep segments and a beforeToday value
 * that defaults to 0. isValidData checks only the date fields, and the totals and segments play no
 * part in it. toString prints every field on a single line.
 */
package com.evdeno.common.storage.model.device.entity.sleep;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

import java.util.ArrayList;
import java.util.List;

public class WristbandSleepDetail extends WristbandData {
    private int sumDeep;
    private int sumLight;
    private int sumAwake;
    private int year;
    private int month;
    private int day;
    /**
     * Starts as an empty list, so segments can be appended without calling the setter; the setter
     * replaces the whole list.
     */
    private List<WristbandSleepPartData> btSleepPartDataList = new ArrayList<>();
    private int beforeToday = 0;

    public int getSumDeep() {
        return sumDeep;
    }

    public void setSumDeep(int sumDeep) {
        this.sumDeep = sumDeep;
    }

    public int getSumLight() {
        return sumLight;
    }

    public void setSumLight(int sumLight) {
        this.sumLight = sumLight;
    }

    public int getSumAwake() {
        return sumAwake;
    }

    public void setSumAwake(int sumAwake) {
        this.sumAwake = sumAwake;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Returns the live list, so changes made through it alter this object's segments.
     */
    public List<WristbandSleepPartData> getBtSleepPartDataList() {
        return btSleepPartDataList;
    }

    public void setBtSleepPartDataList(List<WristbandSleepPartData> btSleepPartDataList) {
        this.btSleepPartDataList = btSleepPartDataList;
    }

    // 年份为 2000 或月、日为 0 时视为无效数据
    public boolean isValidData() {
        // With year 2000, month 5 and day 3 the result is false, and with year 2019, month 0 it is
        // false whatever the day is. Only the exact year 2000 is rejected, so every other year
        // passes the year test.
        return getYear() != 2000 && getMonth() != 0 && getDay() != 0;
    }

    public int getBeforeToday() {
        return beforeToday;
    }

    public void setBeforeToday(int beforeToday) {
        this.beforeToday = beforeToday;
    }

    @Override
    public String toString() {
        return "WristbandSleepDetail{" +
                "sumDeep=" + sumDeep +
                ", sumLight=" + sumLight +
                ", sumAwake=" + sumAwake +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", btSleepPartDataList=" + btSleepPartDataList +
                ", beforeToday=" + beforeToday +
                '}';
    }
}
