package com.evdeno.tjdmain.icentre;

import com.melroRen.tjdmain.db.database.HealthDaoImpl;

import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The watch's health readings as the older upload service sends them, each read from what the
 * older sync stored ({@link HealthDaoImpl}). A record's key names it among the watch's posted
 * records; uploadFlag is 1 once the back end has the record, else 0.
 */
public class HealthRecords {

    /** A record of a watch and its key. */
    public abstract static class Record {
        public final String mac;
        public final String key;
        public int uploadFlag;

        protected Record(String mac, String key, Set<String> uploaded) {
            this.mac = mac;
            this.key = key;
            uploadFlag = uploaded.contains(key) ? 1 : 0;
        }
    }

    /** One day's steps (a day's new total is a record of its own). */
    public static class StepRecord extends Record {
        public String date;
        public String dateTime;
        public int step;
        public int calorie;
        public int distance;

        public StepRecord(String mac, HealthDaoImpl.StepRow row, Set<String> uploaded) {
            super(mac, "step " + row.date + " " + row.steps, uploaded);
            date = row.date;
            dateTime = row.date;
            step = (int) row.steps;
            calorie = (int) row.kcal;
            distance = (int) row.metres;
        }
    }

    /**
     * One night's sleep, its stretches in order: "HH:mm" start and end, minutes awake, light and
     * deep. The store keeps no sleep level and no turn count, so those stay null (and are left out
     * of the upload).
     */
    public static class SleepRecord extends Record {
        public String date;
        public String startTime;
        public String endTime;
        public int soberTimeLength;
        public int lightTimeLength;
        public int deepTimeLength;
        public String sleepLevel;
        public String turnCount;

        public SleepRecord(String mac, String date, List<HealthDaoImpl.SleepRow> night, Set<String> uploaded) {
            super(mac, "sleep " + date + " " + night.get(night.size() - 1).start, uploaded);
            this.date = date;
            for (HealthDaoImpl.SleepRow r : night) {
                if (r.state == 3) deepTimeLength += r.minutes;
                else if (r.state == 2) lightTimeLength += r.minutes;
                else soberTimeLength += r.minutes;
            }
            HealthDaoImpl.SleepRow last = night.get(night.size() - 1);
            int end = Integer.parseInt(last.start.substring(11, 13)) * 60 + Integer.parseInt(last.start.substring(14, 16)) + last.minutes;
            startTime = night.get(0).start.substring(11, 16);
            endTime = String.format(Locale.US, "%02d:%02d", end / 60 % 24, end % 60);
        }
    }

    /** One heart rate reading, measureTime "yyyy-MM-dd HH:mm:ss". */
    public static class HeartRateRecord extends Record {
        public String measureTime;
        public int measureType;
        public int heartRate;

        public HeartRateRecord(String mac, HealthDaoImpl.MeasureRow row, Set<String> uploaded) {
            super(mac, "HR " + row.time, uploaded);
            measureTime = row.time;
            heartRate = (int) row.v1;
        }
    }

    /** One blood pressure reading, measureTime "yyyy-MM-dd HH:mm:ss". */
    public static class BloodPressureRecord extends Record {
        public String measureTime;
        public int highPressure;
        public int lowPressure;

        public BloodPressureRecord(String mac, HealthDaoImpl.MeasureRow row, Set<String> uploaded) {
            super(mac, "BP " + row.time, uploaded);
            measureTime = row.time;
            highPressure = (int) row.v1;
            lowPressure = (int) row.v2;
        }
    }
}
