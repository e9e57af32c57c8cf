/*
 * Mutable record of one measurement read from the wristband: a type, a timestamp split into six
 * int fields, and one field for each value that can be measured. All fields are set and read one
 * at a time through setters and getters. A field whose setter is never called keeps its default, 0
 * or 0.0 or null for the type, so an unset reading can't be told apart from a real zero; readers
 * choose which value fields to trust by getMeasureType().
 */
package com.evdeno.common.storage.model.device.entity.measure;

import com.evdeno.common.storage.enums.WristbandMeasureEnum;

/**
 * One stored measurement of the wristband: its time (year without century) and the values of its
 * type.
 */
public class WristbandMeasureHistoryPart {
    /**
     * Stays null until setMeasureType runs; getMeasureType then returns null and toString prints
     * "null".
     */
    private WristbandMeasureEnum measureType;
    /**
     * Year without century, unlike WristbandSleepPartData's full year, so dates from the two
     * classes can't be compared field by field.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int heartRate;
    /**
     * The pressure reading is split over this field and the next; each has its own setter, so one
     * can hold a value while the other is still 0.
     */
    private int bloodPressureH;
    private int bloodPressureL;
    private int bloodOxygen;
    /**
     * Blood sugar, temperature and the cholesterol and triglyceride fields are float and keep
     * fractional values; the others are whole numbers.
     */
    private float bloodSugar;
    private float temperature;
    private int uricAcid;
    /**
     * Like every field here, stored as given with no range check.
     */
    private int status;
    private int physicalState;
    private float cholesterol;
    private float triglyceride;
    private float highCholesterol;
    private float lowCholesterol;

    public WristbandMeasureEnum getMeasureType() {
        return measureType;
    }

    public void setMeasureType(WristbandMeasureEnum measureType) {
        this.measureType = measureType;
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

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getBloodPressureH() {
        return bloodPressureH;
    }

    public void setBloodPressureH(int bloodPressureH) {
        this.bloodPressureH = bloodPressureH;
    }

    public int getBloodPressureL() {
        return bloodPressureL;
    }

    public void setBloodPressureL(int bloodPressureL) {
        this.bloodPressureL = bloodPressureL;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public float getBloodSugar() {
        return bloodSugar;
    }

    public void setBloodSugar(float bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public int getUricAcid() {
        return uricAcid;
    }

    public void setUricAcid(int uricAcid) {
        this.uricAcid = uricAcid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPhysicalState() {
        return physicalState;
    }

    public void setPhysicalState(int physicalState) {
        this.physicalState = physicalState;
    }

    public float getCholesterol() {
        return cholesterol;
    }

    public void setCholesterol(float cholesterol) {
        this.cholesterol = cholesterol;
    }

    public float getTriglyceride() {
        return triglyceride;
    }

    public void setTriglyceride(float triglyceride) {
        this.triglyceride = triglyceride;
    }

    public float getHighCholesterol() {
        return highCholesterol;
    }

    public void setHighCholesterol(float highCholesterol) {
        this.highCholesterol = highCholesterol;
    }

    public float getLowCholesterol() {
        return lowCholesterol;
    }

    public void setLowCholesterol(float lowCholesterol) {
        this.lowCholesterol = lowCholesterol;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, with the enum shown through its own
        // toString; the text has no escaping and no format meant to be parsed back.
        return "WristbandMeasureHistoryPart{" +
                "measureType=" + measureType +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", heartRate=" + heartRate +
                ", bloodPressureH=" + bloodPressureH +
                ", bloodPressureL=" + bloodPressureL +
                ", bloodOxygen=" + bloodOxygen +
                ", bloodSugar=" + bloodSugar +
                ", temperature=" + temperature +
                ", uricAcid=" + uricAcid +
                ", status=" + status +
                ", physicalState=" + physicalState +
                ", cholesterol=" + cholesterol +
                ", triglyceride=" + triglyceride +
                ", highCholesterol=" + highCholesterol +
                ", lowCholesterol=" + lowCholesterol +
                '}';
    }
}
