/*
 * Holds one day's temperature record: the date as year, month and day, a float daily average, a
 * day offset that defaults to 0, and two lists of per-reading and per-hour detail entries. Both
 * lists start empty and non-null, and their getters return the live lists, so callers can fill
 * them in place or replace them through the setters. baseInfo and toString build two log strings
 * of different detail.
 */
package lib.tjd.tjd_data_lib.data.wristband.temp;

import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

public class WristbandDayTemp extends WristbandData {
    /**
     * 年
     */
    private int year;
    /**
     * 月
     */
    private int month;
    /**
     * 日
     */
    private int day;
    /**
     * 日均体温
     */
    private float dailyAverageTem;
    /**
     * 距今
     */
    private int beforeToday = 0;

    /**
     * 详情
     */
    private List<WristbandTemp> dayDetails = new ArrayList<>();

    /**
     * Starts as an empty list. It is not printed by either baseInfo or toString, so hour entries
     * never appear in these log strings.
     */
    private List<WristbandHourTemp> hourDetails = new ArrayList<>();

    /**
     * Prints only the date, average and offset, and leaves out both detail lists; this keeps log
     * lines short when a day has many entries.
     */
    public String baseInfo() {
        return "WristbandDayTemp{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", dailyAverageTem=" + dailyAverageTem +
                ", beforeToday=" + beforeToday +
                '}';
    }

    public int getBeforeToday() {
        return beforeToday;
    }

    public float getDailyAverageTem() {
        return dailyAverageTem;
    }

    public int getDay() {
        return day;
    }

    /**
     * Returns the live list, so adding to the result adds to this record.
     */
    public List<WristbandTemp> getDayDetails() {
        return dayDetails;
    }

    public List<WristbandHourTemp> getHourDetails() {
        return hourDetails;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public void setBeforeToday(int beforeToday) {
        this.beforeToday = beforeToday;
    }

    public void setDailyAverageTem(float dailyAverageTem) {
        this.dailyAverageTem = dailyAverageTem;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Replaces the default empty list with whatever reference is given, including null, in which
     * case the getter then returns null.
     */
    public void setDayDetails(List<WristbandTemp> dayDetails) {
        this.dayDetails = dayDetails;
    }

    public void setHourDetails(List<WristbandHourTemp> hourDetails) {
        this.hourDetails = hourDetails;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Unlike baseInfo, this appends dayDetails, printed through each element's toString, but
        // it still leaves out hourDetails.
        return "WristbandDayTemp{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", dailyAverageTem=" + dailyAverageTem +
                ", beforeToday=" + beforeToday +
                ", dayDetails=" + dayDetails +
                '}';
    }
}
