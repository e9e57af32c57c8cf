/*
 * Keeps a local SQLite copy of what the watch sends, per watch address. The step, sleep and
 * measure tables take rows from onGetData, which runs once listen registers the store with the
 * link. The pages read them back by date or time range. Each stored kind ends with Dev.UpdateUi
 * and a command code so the health pages refresh, and a fourth table records what the daily upload
 * has posted. All dates and times are stored as zero-padded text, so text comparison in the range
 * queries follows time order.
 */
package com.melroRen.tjdmain.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureHistory;
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureHistoryPart;
import com.evdeno.common.storage.model.device.entity.sleep.WristbandSleepDetail;
import com.evdeno.common.storage.model.device.entity.sleep.WristbandSleepPartData;
import com.evdeno.common.storage.enums.WristbandMeasureEnum;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.data.wristband.measure.WristbandMeasureResult;
import lib.tjd.tjd_data_lib.data.wristband.step.WristbandStepDetail;
import lib.tjd.tjd_data_lib.data.wristband.step.WristbandStepPartData;
import lib.tjd.tjd_data_lib.data.wristband.step.WristbandStepTotal;
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandDayTemp;
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandTemp;
import lib.tjd.tjd_data_lib.data.wristband.timeout.WristbandTimeout;
import lib.tjd.tjd_sdk_lib.callback.WristbandDataCallback;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

/**
 * What the watch synced to the older screens, kept for each watch: the day's steps and their
 * hours, the sleep stretches, and the measurements (heart rate, blood pressure, blood oxygen,
 * temperature). It hears the watch's parsed data on the link; each stored kind then refreshes the
 * health pages ({@link Dev#UpdateUi}, with the data's command code). The older daily upload reads
 * it too, and it keeps which records that upload has posted.
 */
public class HealthDaoImpl extends SQLiteOpenHelper implements WristbandDataCallback {

    /**
     * Type keys of the measure table; the pages pass one of them to Measures.
     */
    public static final String HR = "HR", BP = "BP", BO = "BO", TEMP = "TEMP";

    private static volatile HealthDaoImpl instance;

    /** A day's (hour -1) or an hour's steps, metres and kcal. */
    public static class StepRow {
        public String date;
        public int hour;
        public long steps, metres, kcal;
    }

    /** A sleep stretch: its start ("yyyy-MM-dd HH:mm"), state (1 awake, 2 light, 3 deep) and minutes. */
    public static class SleepRow {
        public String start;
        public int state;
        public int minutes;
    }

    /** A measurement at a time ("yyyy-MM-dd HH:mm:ss"): its one or two values. */
    public static class MeasureRow {
        public String time;
        public double v1, v2;
    }

    /**
     * The application context the store was built for; getInstance compares it to decide whether
     * to build a new store.
     */
    private final Context context;

    private HealthDaoImpl(Context context) {
        super(context, "l4m_health.db", null, 2);
        this.context = context;
    }

    /** The store of this application (made again when the application is another one). */
    public static synchronized HealthDaoImpl getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The comparison is by identity: a different application context object replaces the
        // shared instance.
        if (instance == null || instance.context != app) instance = new HealthDaoImpl(app);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE step (mac TEXT, date TEXT, hour INTEGER, steps INTEGER, metres INTEGER, kcal INTEGER, PRIMARY KEY (mac, date, hour))");
        db.execSQL("CREATE TABLE sleep (mac TEXT, start TEXT, state INTEGER, minutes INTEGER, PRIMARY KEY (mac, start))");
        db.execSQL("CREATE TABLE measure (mac TEXT, type TEXT, time TEXT, v1 REAL, v2 REAL, PRIMARY KEY (mac, type, time))");
        // A fresh database gets the version 2 table here too, so new installs and ones upgraded
        // from version 1 end with the same four tables.
        onUpgrade(db, 1, 2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 2: the records the daily upload has posted
        if (oldVersion < 2) db.execSQL("CREATE TABLE uploaded (mac TEXT, record TEXT, PRIMARY KEY (mac, record))");
    }

    /** Hears the watch's data on the link (once a link). */
    public void listen() {
        BtManager.getInstance().registerWristbandCallback(this);
    }

    // ------------------------------------------------------------------ from the watch

    @Override
    public void onGetData(WristbandData data) {
        String mac = L4M.GetConnectedMAC();
        // Nothing is stored when the linked address is empty or data is null, since every row is
        // keyed by that address; an unknown data kind also returns without a refresh.
        if (mac.isEmpty() || data == null) return;
        int code;
        if (data instanceof WristbandStepTotal) {
            WristbandStepTotal t = (WristbandStepTotal) data;
            // Step totals get 2000 added to their year; the day total is stored with hour -1 so it
            // stays apart from the hour rows of the same date.
            SaveStep(mac, Date(2000 + t.getYear(), t.getMonth(), t.getDay()), -1, t.getStepTotal(), t.getDistanceTotal(), t.getCalorieTotal());
            code = 0x12;
        } else if (data instanceof WristbandStepDetail) {
            WristbandStepDetail d = (WristbandStepDetail) data;
            // A null list returns early, skipping the page refresh; step details use their year as
            // given.
            if (d.getMinuteDetails() == null) return;
            for (WristbandStepPartData p : d.getMinuteDetails()) {
                // Each part is keyed by its hour, so a part for an hour already stored replaces
                // it.
                SaveStep(mac, Date(d.getYear(), d.getMonth(), d.getDay()), p.getHour(), p.getStep(), p.getDistance(), p.getCalorie());
            }
            code = 0x13;
        } else if (data instanceof WristbandSleepDetail) {
            List<WristbandSleepPartData> parts = ((WristbandSleepDetail) data).getBtSleepPartDataList();
            if (parts == null) return;
            for (WristbandSleepPartData p : parts) {
                ContentValues v = new ContentValues();
                v.put("mac", mac);
                // The start key has minute precision; two stretches starting in the same minute
                // keep only the later one.
                v.put("start", Date(p.getYear(), p.getMonth(), p.getDay()) + String.format(Locale.US, " %02d:%02d", p.getHour(), p.getMinute()));
                v.put("state", p.getState());
                v.put("minutes", p.getDuration());
                getWritableDatabase().insertWithOnConflict("sleep", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            code = 0x15;
        } else if (data instanceof WristbandMeasureHistory) {
            WristbandMeasureHistory h = (WristbandMeasureHistory) data;
            if (h.getMeasureHistoryParts() == null) return;
            for (WristbandMeasureHistoryPart p : h.getMeasureHistoryParts()) {
                // History parts get 2000 added to their year and second-precision times, matching
                // the measure table's key.
                String time = Date(2000 + p.getYear(), p.getMonth(), p.getDay())
                        + String.format(Locale.US, " %02d:%02d:%02d", p.getHour(), p.getMinute(), p.getSecond());
                SaveMeasure(mac, h.getMeasureType(), time, p.getHeartRate(), p.getBloodPressureH(), p.getBloodPressureL(), p.getBloodOxygen());
            }
            code = 0x11;
        } else if (data instanceof WristbandMeasureResult) {
            WristbandMeasureResult r = (WristbandMeasureResult) data;
            // A live result carries no time of its own, so it is stamped with the phone's clock
            // when it arrives.
            String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date());
            SaveMeasure(mac, r.getMeasureType(), time, r.getHeartRate(), r.getBloodPressureH(), r.getBloodPressureL(), r.getBloodOxygen());
            code = 0x10;
        } else if (data instanceof WristbandDayTemp) {
            if (((WristbandDayTemp) data).getDayDetails() == null) return;
            // A day of temperatures is stored reading by reading and refreshes once with code
            // 0x36; a single reading uses 0x34.
            for (WristbandTemp t : ((WristbandDayTemp) data).getDayDetails()) SaveTemp(mac, t);
            code = 0x36;
        } else if (data instanceof WristbandTemp) {
            SaveTemp(mac, (WristbandTemp) data);
            code = 0x34;
        } else {
            return;
        }
        // Reached only after a known kind was stored, with the code picked in its branch.
        Dev.UpdateUi(code, mac);
    }

    @Override
    public void onTimeOut(WristbandTimeout timeout) {
    }

    /**
     * Zero-pads each part, so month 3 and day 5 become "03" and "05"; "-03-" then sorts before
     * "-11-" as text, as the range queries need.
     */
    private static String Date(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    private void SaveStep(String mac, String date, int hour, long steps, long metres, long kcal) {
        ContentValues v = new ContentValues();
        v.put("mac", mac);
        v.put("date", date);
        v.put("hour", hour);
        v.put("steps", steps);
        v.put("metres", metres);
        v.put("kcal", kcal);
        getWritableDatabase().insertWithOnConflict("step", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stores only the value matching the reported type and only when it is above 0: blood pressure
     * keeps high in v1 and low in v2, while heart rate and oxygen keep v2 at 0.
     */
    private void SaveMeasure(String mac, WristbandMeasureEnum type, String time, int hr, int high, int low, int oxygen) {
        if (type == WristbandMeasureEnum.HeartRate && hr > 0) SaveMeasure(mac, HR, time, hr, 0);
        if (type == WristbandMeasureEnum.BloodPressure && high > 0) SaveMeasure(mac, BP, time, high, low);
        if (type == WristbandMeasureEnum.BloodOxygen && oxygen > 0) SaveMeasure(mac, BO, time, oxygen, 0);
    }

    private void SaveTemp(String mac, WristbandTemp t) {
        // Skipped when neither reading is above 0; a year under 2000 has 2000 added, so short and
        // full years give the same key.
        if (t.getWristTem() <= 0 && t.getForeHeadTem() <= 0) return;
        String time = Date(t.getYear() < 2000 ? 2000 + t.getYear() : t.getYear(), t.getMonth(), t.getDay())
                + String.format(Locale.US, " %02d:%02d:%02d", t.getHour(), t.getMinute(), t.getSecond());
        // The forehead reading goes to v1 and the wrist reading to v2.
        SaveMeasure(mac, TEMP, time, t.getForeHeadTem(), t.getWristTem());
    }

    /**
     * The (mac, type, time) key means a later value of the same kind at the same second replaces
     * the earlier one.
     */
    private void SaveMeasure(String mac, String type, String time, double v1, double v2) {
        ContentValues v = new ContentValues();
        v.put("mac", mac);
        v.put("type", type);
        v.put("time", time);
        v.put("v1", v1);
        v.put("v2", v2);
        getWritableDatabase().insertWithOnConflict("measure", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // ------------------------------------------------------------------ to the pages

    /** The day totals of the watch from one date to another (both included, "yyyy-MM-dd"), by date. */
    public List<StepRow> StepDays(String mac, String from, String to) {
        // Hour -1 picks only day totals; both ends are inclusive because dates are whole-day text.
        return Steps("mac = ? AND hour = -1 AND date >= ? AND date <= ?", new String[]{mac, from, to});
    }

    /** The hours of one day, by hour. */
    public List<StepRow> StepHours(String mac, String date) {
        // Hour 0 and up picks the hour rows, leaving out the day total of the same date.
        return Steps("mac = ? AND hour >= 0 AND date = ?", new String[]{mac, date});
    }

    /**
     * Shared reader for both step queries; rows come ordered by date, then hour.
     */
    private List<StepRow> Steps(String where, String[] args) {
        List<StepRow> rows = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("step", new String[]{"date", "hour", "steps", "metres", "kcal"},
                where, args, null, null, "date, hour")) {
            while (c.moveToNext()) {
                StepRow r = new StepRow();
                r.date = c.getString(0);
                r.hour = c.getInt(1);
                r.steps = c.getLong(2);
                r.metres = c.getLong(3);
                r.kcal = c.getLong(4);
                rows.add(r);
            }
        }
        return rows;
    }

    /** The sleep stretches that start from one time to another ("yyyy-MM-dd HH:mm", from included), in order. */
    public List<SleepRow> Sleep(String mac, String from, String to) {
        List<SleepRow> rows = new ArrayList<>();
        // The end is exclusive, so ranges laid end to end, such as noon to the next noon, hold
        // each stretch once.
        try (Cursor c = getReadableDatabase().query("sleep", new String[]{"start", "state", "minutes"},
                "mac = ? AND start >= ? AND start < ?", new String[]{mac, from, to}, null, null, "start")) {
            while (c.moveToNext()) {
                SleepRow r = new SleepRow();
                r.start = c.getString(0);
                r.state = c.getInt(1);
                r.minutes = c.getInt(2);
                rows.add(r);
            }
        }
        return rows;
    }

    /** The measurements of a kind (HR, BP, BO, TEMP) from one time to another (from included), in order. */
    public List<MeasureRow> Measures(String mac, String type, String from, String to) {
        List<MeasureRow> rows = new ArrayList<>();
        // Same half-open range as Sleep, on second-precision text, ordered by time.
        try (Cursor c = getReadableDatabase().query("measure", new String[]{"time", "v1", "v2"},
                "mac = ? AND type = ? AND time >= ? AND time < ?", new String[]{mac, type, from, to}, null, null, "time")) {
            while (c.moveToNext()) {
                MeasureRow r = new MeasureRow();
                r.time = c.getString(0);
                r.v1 = c.getDouble(1);
                r.v2 = c.getDouble(2);
                rows.add(r);
            }
        }
        return rows;
    }

    // ------------------------------------------------------------------ the daily upload

    /** The keys of the watch's records that the daily upload has posted. */
    public java.util.Set<String> Uploaded(String mac) {
        java.util.Set<String> keys = new java.util.HashSet<>();
        // Records of other watches are left out; an empty set means nothing has been posted for
        // this watch yet.
        try (Cursor c = getReadableDatabase().query("uploaded", new String[]{"record"}, "mac = ?", new String[]{mac}, null, null, null)) {
            while (c.moveToNext()) keys.add(c.getString(0));
        }
        return keys;
    }

    /** Keeps that the daily upload has posted this record of the watch. */
    public void SetUploaded(String mac, String record) {
        ContentValues v = new ContentValues();
        v.put("mac", mac);
        v.put("record", record);
        // Ignore keeps the first row when a record is marked twice, so marking again changes
        // nothing.
        getWritableDatabase().insertWithOnConflict("uploaded", null, v, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
