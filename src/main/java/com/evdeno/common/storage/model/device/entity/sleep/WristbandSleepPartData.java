/*
 * Mutable record of one sleep stretch from the wristband, filled through setters; getDate and
 * toString format its start for display and logs.
 */
package com.evdeno.common.storage.model.device.entity.sleep;

import java.util.Locale;

/**
 * A sleep stretch: its start (full year), its state (1 awake, 2 light, 3 deep) and its length in
 * minutes.
 */
public class WristbandSleepPartData {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Stored as given; a code outside the class doc's three states is kept unchanged.
     */
    private int state;
    private int duration;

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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** The start day as yyyy-MM-dd. */
    public String getDate() {
        // Locale.US keeps the digits ASCII on any device; for example year 2024, month 3, day 7
        // gives 2024-03-07, while a two-digit year 24 would give 0024-03-07.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    @Override
    public String toString() {
        // Appends the start time to the date, so hour 23, minute 5 gives " 23:05"; out-of-range
        // values print unchanged.
        return "WristbandSleepPartData{" + getDate() + String.format(Locale.US, " %02d:%02d", hour, minute) +
                ", state=" + state + ", duration=" + duration + '}';
    }
}
