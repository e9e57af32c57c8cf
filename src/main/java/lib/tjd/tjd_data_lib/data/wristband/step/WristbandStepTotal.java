/*
 * Mutable record of one day's step, distance and calorie totals, filled through setters.
 * getFormatDate is the only logic: it rebuilds a four-digit-year date string from the short year.
 */
package lib.tjd.tjd_data_lib.data.wristband.step;

import java.util.Locale;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * Step totals of one day (year without century, distance in m, calories in kcal).
 */
public class WristbandStepTotal extends WristbandData {
    /**
     * The century is not stored; getFormatDate adds 2000 back.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Set directly and not derived from any hourly list, so this total stands on its own.
     */
    private int stepTotal;
    private int distanceTotal;
    private int calorieTotal;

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

    public int getStepTotal() {
        return stepTotal;
    }

    public void setStepTotal(int stepTotal) {
        this.stepTotal = stepTotal;
    }

    public int getDistanceTotal() {
        return distanceTotal;
    }

    public void setDistanceTotal(int distanceTotal) {
        this.distanceTotal = distanceTotal;
    }

    public int getCalorieTotal() {
        return calorieTotal;
    }

    public void setCalorieTotal(int calorieTotal) {
        this.calorieTotal = calorieTotal;
    }

    /** The day as yyyy-MM-dd. */
    public String getFormatDate() {
        // Adds 2000 to the year and zero-pads every part, so month 3 and day 7 come out as 03 and
        // 07. A year that is already given in full gets 2000 added again, so setYear must receive
        // the short form.
        return String.format(Locale.US, "%04d-%02d-%02d", 2000 + year, month, day);
    }

    @Override
    public String toString() {
        return "WristbandStepTotal{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", stepTotal=" + stepTotal +
                ", distanceTotal=" + distanceTotal +
                ", calorieTotal=" + calorieTotal +
                '}';
    }
}
