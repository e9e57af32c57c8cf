/*
 * Carries one measurement reading: a measurement type and int values for heart rate, upper and
 * lower blood pressure, blood oxygen and temperature. Until a setter runs, the numeric fields read
 * as 0 and the type reads as null. The values are stored unchanged and no unit conversion or
 * validation happens here.
 */
package lib.tjd.tjd_data_lib.data.wristband.measure;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import com.evdeno.common.storage.enums.WristbandMeasureEnum;

public class WristbandMeasureResult extends WristbandData {
    /**
     * 类型
     */
    private WristbandMeasureEnum measureType;

    /**
     * 心率
     */
    private int HeartRate;
    /**
     * 血压 高
     */
    private int bloodPressureH;
    /**
     * 血压 低
     */
    private int bloodPressureL;

    /**
     * 血氧
     */
    private int BloodOxygen;

    /**
     * Kept as a plain int like the other readings; no scaling is applied in this class.
     */
    private int temperature;

    public int getBloodOxygen() {
        return BloodOxygen;
    }

    public int getBloodPressureH() {
        return bloodPressureH;
    }

    public int getBloodPressureL() {
        return bloodPressureL;
    }

    public int getHeartRate() {
        return HeartRate;
    }

    public WristbandMeasureEnum getMeasureType() {
        return measureType;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setBloodOxygen(int bloodOxygen) {
        BloodOxygen = bloodOxygen;
    }

    public void setBloodPressureH(int bloodPressureH) {
        this.bloodPressureH = bloodPressureH;
    }

    public void setBloodPressureL(int bloodPressureL) {
        this.bloodPressureL = bloodPressureL;
    }

    public void setHeartRate(int heartRate) {
        HeartRate = heartRate;
    }

    public void setMeasureType(WristbandMeasureEnum measureType) {
        this.measureType = measureType;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    @Override
    public String toString() {
        // The output starts with the label BtMeasureResult rather than the class name and lists
        // every field, so log searches must use that label; an unset type prints as null.
        return "BtMeasureResult{" +
                "measureType=" + measureType +
                ", HeartRate=" + HeartRate +
                ", bloodPressureH=" + bloodPressureH +
                ", bloodPressureL=" + bloodPressureL +
                ", BloodOxygen=" + BloodOxygen +
                ", temperature=" + temperature +
                "} ";
    }
}
