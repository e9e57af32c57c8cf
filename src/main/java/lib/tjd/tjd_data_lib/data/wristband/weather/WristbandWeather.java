/*
 * Mutable record of today's weather: a condition enum plus current, maximum and minimum
 * temperatures, all set through setters. Until a setter runs, the condition is null and every
 * temperature is 0.
 */
package lib.tjd.tjd_data_lib.data.wristband.weather;

import com.evdeno.common.storage.enums.WristbandWeatherEnum;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * Today's weather for the wristband (temperatures in degrees Celsius).
 */
public class WristbandWeather extends WristbandData {
    /**
     * Null until setWristbandWeatherEnum runs, and toString then prints null.
     */
    private WristbandWeatherEnum wristbandWeatherEnum;
    /**
     * Whole degrees, so fractional values must be rounded before they are set. Negative values fit
     * because int is signed.
     */
    private int temp;
    private int maxTemp;
    /**
     * Nothing checks that minTemp ≤ temp ≤ maxTemp; the three are stored independently.
     */
    private int minTemp;

    public WristbandWeatherEnum getWristbandWeatherEnum() {
        return wristbandWeatherEnum;
    }

    public void setWristbandWeatherEnum(WristbandWeatherEnum wristbandWeatherEnum) {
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

    @Override
    public String toString() {
        return "WristbandWeather{" +
                "wristbandWeatherEnum=" + wristbandWeatherEnum +
                ", temp=" + temp +
                ", maxTemp=" + maxTemp +
                ", minTemp=" + minTemp +
                '}';
    }
}
