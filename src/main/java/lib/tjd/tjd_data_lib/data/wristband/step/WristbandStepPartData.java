/*
 * Mutable record of one hour of steps with its distance and calories, plus date fields that
 * default to 0 until set. It does not extend WristbandData and is the element type of
 * WristbandStepDetail's list.
 */
package lib.tjd.tjd_data_lib.data.wristband.step;

/**
 * Steps of one hour (distance in m, calories in kcal), with the day they belong to (year as the
 * full year) where its reader sets it.
 */
public class WristbandStepPartData {
    /**
     * The date fields default to 0 until setYear, setMonth and setDay run, and they are
     * independent of hour.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Hour of the day, expected in 0-23 but never checked here.
     */
    private int hour;
    private int step;
    private int distance;
    private int calorie;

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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    @Override
    public String toString() {
        // toString leaves out year, month and day, so two parts from different days with the same
        // hour and counts print identically.
        return "WristbandStepPartData{" +
                "hour=" + hour +
                ", step=" + step +
                ", distance=" + distance +
                ", calorie=" + calorie +
                '}';
    }
}
