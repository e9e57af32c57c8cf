/*
 * Mutable record of one day's sleep total, filled field by field through setters. Every field
 * starts at 0 until its setter runs.
 */
package lib.tjd.tjd_data_lib.data.wristband.sleep;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * Total sleep of one day in minutes (year without century).
 */
public class WristbandSleepTotal extends WristbandData {
    /**
     * The century is not stored, unlike WristbandStepPartData whose year is the full year, so the
     * two cannot be compared directly.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Minutes, so a full day of sleep is 24 × 60 = 1440.
     */
    private int totalSleep;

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

    public int getTotalSleep() {
        return totalSleep;
    }

    public void setTotalSleep(int totalSleep) {
        this.totalSleep = totalSleep;
    }

    @Override
    public String toString() {
        return "WristbandSleepTotal{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", totalSleep=" + totalSleep +
                '}';
    }
}
