/*
 * Holds a calendar date and time as six separate integers. They are either captured from the
 * default Calendar at construction or given explicitly, are read-only afterwards, and toString
 * renders them zero-padded.
 */
package lib.tjd.tjd_data_lib.data.wristband.datetime;

import java.util.Calendar;
import java.util.Locale;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * The wristband's date and time. A new object holds the phone's current time.
 */
public class WristbandDateTime extends WristbandData {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public WristbandDateTime() {
        // Calendar.getInstance uses the default time zone, so the captured values are local time.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added: January gives 0 + 1 = 1, keeping month in
        // 1-12 as in a written date.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY is 0-23, so 3 PM is stored as 15, not 3.
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);
    }

    public WristbandDateTime(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII whatever the device locale is; month 3 and minute 7
        // print as 03 and 07.
        return String.format(Locale.US, "WristbandDateTime{%04d-%02d-%02d %02d:%02d:%02d}", year, month, day, hour, minute, second);
    }
}
