/*
 * Mutable record of one forecast day: a condition enum, three temperatures, air pressure and
 * altitude, all set through setters. Every number starts at 0 and the condition at null, and
 * nothing here checks the ranges or how the values relate to each other.
 */
package lib.tjd.tjd_data_lib.data.wristband.weather;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandWeatherV2Enum;

/**
 * One day of the multi-day weather (temperatures in degrees Celsius, pressure in hPa, altitude in m).
 */
public class WristbandWeatherV2 extends WristbandData {
    /**
     * Typed as WristbandWeatherV2Enum, not the WristbandWeatherEnum that WristbandWeather uses, so
     * a condition from one class cannot be assigned to the other without mapping.
     */
    private WristbandWeatherV2Enum wristbandWeatherEnum;
    private int temp;
    private int maxTemp;
    /**
     * Like maxTemp, set independently, so nothing keeps minTemp ≤ temp ≤ maxTemp.
     */
    private int minTemp;
    /**
     * Whole hPa, so a reading such as 1013.25 must be rounded to 1013 before it is set.
     */
    private int airPressure;
    /**
     * A signed int, so an altitude below sea level can be stored as a negative value.
     */
    private int altitude;

    public WristbandWeatherV2Enum getWristbandWeatherEnum() {
        return wristbandWeatherEnum;
    }

    public void setWristbandWeatherEnum(WristbandWeatherV2Enum wristbandWeatherEnum) {
        this.wristbandWeatherEnum = wristbandWeatherEnum;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public int getAirPressure() {
        return airPressure;
    }

    public void setAirPressure(int airPressure) {
        this.airPressure = airPressure;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    @Override
    public String toString() {
        return "WristbandWeatherV2{" +
                "wristbandWeatherEnum=" + wristbandWeatherEnum +
                ", temp=" + temp +
                ", maxTemp=" + maxTemp +
                ", minTemp=" + minTemp +
                ", airPressure=" + airPressure +
                ", altitude=" + altitude +
                '}';
    }
}
