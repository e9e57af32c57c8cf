/*
 * Holds one measurement result: the measured item plus fields for heart rate, systolic and
 * diastolic blood pressure, blood oxygen, temperature, blood sugar, uric acid, a status code, a
 * physical-state code and four blood-lipid values. Every field keeps its default, 0 or 0.0 for
 * numbers and null for the type, until its setter is called. Whole-number readings use int and
 * fractional ones (temperature, sugar, lipids) use float. toString prints the fields in a
 * single-line form under the label BtMeasureResult.
 */
package com.evdeno.common.storage.model.device.entity.measure;

import com.evdeno.common.storage.enums.WristbandMeasureEnum;

public class WristbandMeasureResult {
    //测量项
    private WristbandMeasureEnum measureType;
    //心率
    private int HeartRate;
    //血压H
    private int bloodPressureH;
    //血压L
    private int bloodPressureL;
    //血氧
    private int BloodOxygen;
    //体温
    private float temperature;
    //血糖
    private float bloodSugar;
    //尿酸
    private int uricAcid;
    //测量状态
    private int status;
    //身体状态
    private int physicalState;
    // 总胆固醇
    private float cholesterol;
    // 甘油三脂
    private float triglyceride;
    //高密度
    private float highCholesterol;
    //低密度
    private float lowCholesterol;

    public WristbandMeasureEnum getMeasureType() {
        return measureType;
    }

    public void setMeasureType(WristbandMeasureEnum measureType) {
        this.measureType = measureType;
    }

    public int getHeartRate() {
        return HeartRate;
    }

    /**
     * The parameter name differs from the field only in case, so assigning without "this." still
     * reaches the field.
     */
    public void setHeartRate(int heartRate) {
        HeartRate = heartRate;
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
        return BloodOxygen;
    }

    /**
     * The same case difference applies here: the lower-case parameter is written to the
     * capitalised field.
     */
    public void setBloodOxygen(int bloodOxygen) {
        BloodOxygen = bloodOxygen;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getBloodSugar() {
        return bloodSugar;
    }

    public void setBloodSugar(float bloodSugar) {
        this.bloodSugar = bloodSugar;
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
        // The string uses the raw field names, including the capitalised HeartRate and
        // BloodOxygen, and ends with a trailing space after the closing brace.
        return "BtMeasureResult{" +
                "measureType=" + measureType +
                ", HeartRate=" + HeartRate +
                ", bloodPressureH=" + bloodPressureH +
                ", bloodPressureL=" + bloodPressureL +
                ", BloodOxygen=" + BloodOxygen +
                ", temperature=" + temperature +
                ", uricAcid=" + uricAcid +
                ", status=" + status +
                ", physicalState=" + physicalState +
                ", cholesterol=" + cholesterol +
                ", triglyceride=" + triglyceride +
                ", highCholesterol=" + highCholesterol +
                ", lowCholesterol=" + lowCholesterol +
                "} ";
    }
}
