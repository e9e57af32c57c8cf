package lib.tjd.tjd_data_lib.data.wristband.sleep;

import java.util.ArrayList;
import java.util.List;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * The sleep stretches of one night and the minutes of each state.
 */
public class WristbandSleepDetail extends WristbandData {
    private int beforeToday;
    private int year;
    private int month;
    private int day;
    private int sumDeep;
    private int sumLight;
    private int sumAwake;
    private List<WristbandSleepPartData> btSleepPartDataList = new ArrayList<>();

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

    public List<WristbandSleepPartData> getBtSleepPartDataList() {
        return btSleepPartDataList;
    }

    public void setBtSleepPartDataList(List<WristbandSleepPartData> btSleepPartDataList) {
        this.btSleepPartDataList = btSleepPartDataList;
    }

    /** A night counts when it has a date and at least one stretch. */
    public boolean isValidData() {
        return year > 0 && month > 0 && day > 0 && btSleepPartDataList != null && !btSleepPartDataList.isEmpty();
    }

    @Override
    public String toString() {
        return "WristbandSleepDetail{" +
                "beforeToday=" + beforeToday +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", sumDeep=" + sumDeep +
                ", sumLight=" + sumLight +
                ", sumAwake=" + sumAwake +
                ", btSleepPartDataList=" + btSleepPartDataList +
                '}';
    }
}
