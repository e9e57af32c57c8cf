/*
 * Mutable record of the temperature readings within one hour. The date and hour are set through
 * setters, and the readings are gathered in a list that starts empty.
 */
package lib.tjd.tjd_data_lib.data.wristband.temp;

import java.util.ArrayList;
import java.util.List;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * The temperature readings of one hour.
 */
public class WristbandHourTemp extends WristbandData {
    private int year;
    private int month;
    private int day;
    /**
     * Set independently of the readings, so nothing checks that each WristbandTemp in the list
     * carries this same hour.
     */
    private int hour;
    /**
     * There is no setter for this list, so readings are added through getHourDetails, which
     * returns the live list rather than a copy.
     */
    private List<WristbandTemp> hourDetails = new ArrayList<>();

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

    public List<WristbandTemp> getHourDetails() {
        return hourDetails;
    }

    @Override
    public String toString() {
        return "WristbandHourTemp{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", hourDetails=" + hourDetails +
                '}';
    }
}
