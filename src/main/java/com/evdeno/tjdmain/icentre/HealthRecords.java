package com.evdeno.tjdmain.icentre;

import com.evdeno.component.db.base.BaseDataEntity;
import com.evdeno.component.db.bloodPressure.BloodPressureDataEntity;
import com.evdeno.component.db.heartRate.HeartRateDataEntity;
import com.evdeno.component.db.sleep.SleepDataEntity;
import com.evdeno.component.db.step.StepDataEntity;

/**
 * The watch's health readings as the older upload service sends them, each read from a row of the
 * program's health database (the row is kept so that the record can be marked uploaded there).
 * uploadFlag is 1 once the back end has the record, else 0.
 */
public class HealthRecords {

    /** A record and the database row it was read from. */
    public abstract static class Record<E extends BaseDataEntity> {
        public final E row;
        public int uploadFlag;

        protected Record(E row) {
            this.row = row;
            uploadFlag = row.isSync ? 1 : 0;
        }
    }

    /** One day's steps. */
    public static class StepRecord extends Record<StepDataEntity> {
        public String date;
        public String dateTime;
        public int step;
        public int calorie;
        public int distance;

        public StepRecord(StepDataEntity row) {
            super(row);
            date = row.date;
            dateTime = row.date;
            step = row.step;
            calorie = row.calorie;
            distance = row.distance;
        }
    }

    /**
     * One night's sleep: "HH:mm" start and end, minutes awake, light and deep. The database keeps
     * no sleep level and no turn count, so those stay null (and are left out of the upload).
     */
    public static class SleepRecord extends Record<SleepDataEntity> {
        public String date;
        public String startTime;
        public String endTime;
        public int soberTimeLength;
        public int lightTimeLength;
        public int deepTimeLength;
        public String sleepLevel;
        public String turnCount;

        public SleepRecord(SleepDataEntity row) {
            super(row);
            date = row.date;
            startTime = row.sleepTime;
            endTime = row.awakeTime;
            soberTimeLength = row.sumAwake;
            lightTimeLength = row.sumLight;
            deepTimeLength = row.sumDeep;
        }
    }

    /** One heart rate reading, measureTime "yyyy-MM-dd HH:mm:ss". */
    public static class HeartRateRecord extends Record<HeartRateDataEntity> {
        public String measureTime;
        public int measureType;
        public int heartRate;

        public HeartRateRecord(HeartRateDataEntity row) {
            super(row);
            measureTime = row.date;
            measureType = row.type;
            heartRate = row.value;
        }
    }

    /** One blood pressure reading, measureTime "yyyy-MM-dd HH:mm:ss". */
    public static class BloodPressureRecord extends Record<BloodPressureDataEntity> {
        public String measureTime;
        public int highPressure;
        public int lowPressure;

        public BloodPressureRecord(BloodPressureDataEntity row) {
            super(row);
            measureTime = row.date;
            highPressure = row.valueH;
            lowPressure = row.valueL;
        }
    }
}
