/*
 * Mutable record of one day's step history: the date, a day offset, three sums and the list of
 * per-hour parts, all filled through setters. isValidData is the only logic, and it treats a
 * record whose date fields are still at their zero defaults as empty.
 */
package lib.tjd.tjd_data_lib.data.wristband.step;

import java.util.ArrayList;
import java.util.List;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * The hourly steps of one day and their sums (distance in m, calories in kcal).
 */
public class WristbandStepDetail extends WristbandData {
    /**
     * Days back from today, with 0 for today. It is set separately from year, month and day, and
     * nothing here keeps the two in agreement.
     */
    private int beforeToday;
    private int year;
    private int month;
    private int day;
    /**
     * The sums are set directly and are not computed from minuteDetails, so they can differ from
     * the total of the parts if they are set inconsistently.
     */
    private int stepSum;
    private int distanceSum;
    private int calorieSum;
    /**
     * Holds WristbandStepPartData entries, one per hour. The list starts empty rather than null.
     */
    private List<WristbandStepPartData> minuteDetails = new ArrayList<>();

    public int getBeforeToday() {
        return beforeToday;
    }

    public void setBeforeToday(int beforeToday) {
        this.beforeToday = beforeToday;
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

    public int getStepSum() {
        return stepSum;
    }

    public void setStepSum(int stepSum) {
        this.stepSum = stepSum;
    }

    public int getDistanceSum() {
        return distanceSum;
    }

    public void setDistanceSum(int distanceSum) {
        this.distanceSum = distanceSum;
    }

    public int getCalorieSum() {
        return calorieSum;
    }

    public void setCalorieSum(int calorieSum) {
        this.calorieSum = calorieSum;
    }

    public List<WristbandStepPartData> getMinuteDetails() {
        return minuteDetails;
    }

    public void setMinuteDetails(List<WristbandStepPartData> minuteDetails) {
        // Keeps the caller's reference, so a null argument makes getMinuteDetails return null and
        // toString print null.
        this.minuteDetails = minuteDetails;
    }

    /** A day counts when it has a date. */
    public boolean isValidData() {
        // Any zero date field makes this false: a year of 0 with month and day set still gives
        // false, and negative values also fail because each check is > 0.
        return year > 0 && month > 0 && day > 0;
    }

    @Override
    public String toString() {
        return "WristbandStepDetail{" +
                "beforeToday=" + beforeToday +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", stepSum=" + stepSum +
                ", distanceSum=" + distanceSum +
                ", calorieSum=" + calorieSum +
                ", minuteDetails=" + minuteDetails +
                '}';
    }
}
