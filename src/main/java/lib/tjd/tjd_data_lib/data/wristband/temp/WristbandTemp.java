/*
 * Mutable record of one temperature reading: a timestamp split into six integers plus two float
 * temperatures. They are set through the full constructor or through setters. Two setter pairs
 * write the same fields, setForeHeadTem with setHeadTemp and setWristTem with setHandTemp, so
 * whichever call runs last wins.
 */
package lib.tjd.tjd_data_lib.data.wristband.temp;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * One temperature reading: time, forehead and wrist temperature in degrees Celsius.
 */
public class WristbandTemp extends WristbandData {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    /**
     * A float, so a reading such as 36.5 keeps its decimal part; the value is 0.0 until set.
     */
    private float foreHeadTem;
    private float wristTem;

    /**
     * Leaves every field at 0, so the timestamp reads as zeros and both temperatures as 0.0 until
     * the setters run.
     */
    public WristbandTemp() {
    }

    /**
     * Takes the values in timestamp order and then forehead before wrist; swapping the last two
     * float arguments compiles silently.
     */
    public WristbandTemp(int year, int month, int day, int hour, int minute, int second, float foreHeadTem, float wristTem) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.foreHeadTem = foreHeadTem;
        this.wristTem = wristTem;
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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public float getForeHeadTem() {
        return foreHeadTem;
    }

    public void setForeHeadTem(float foreHeadTem) {
        this.foreHeadTem = foreHeadTem;
    }

    public float getWristTem() {
        return wristTem;
    }

    public void setWristTem(float wristTem) {
        this.wristTem = wristTem;
    }

    /** Forehead temperature (the history frame's name for it). */
    public void setHeadTemp(float headTemp) {
        // Writes the same field as setForeHeadTem, so when both are called only the later value
        // remains.
        this.foreHeadTem = headTemp;
    }

    /** Wrist temperature (the history frame's name for it). */
    public void setHandTemp(float handTemp) {
        // Writes the same field as setWristTem, so when both are called only the later value
        // remains.
        this.wristTem = handTemp;
    }

    @Override
    public String toString() {
        return "WristbandTemp{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", foreHeadTem=" + foreHeadTem +
                ", wristTem=" + wristTem +
                '}';
    }
}
