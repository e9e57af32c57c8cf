/*
 * Stores each watch's alarm clocks in a local SQLite table keyed by watch address and slot 0 to 4,
 * and reads one slot back as a ClockRow. Each slot has its own save method. Saving a slot that
 * already has a row replaces the whole row, so a slot holds the last values saved for it.
 */
package com.melroRen.tjdmain.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The five alarm clocks the watch accepted, kept for each watch (one row a watch and slot). */
public class ClockDaoImpl extends SQLiteOpenHelper {

    /**
     * Shared instance, built on first use from the application context so no screen's context is
     * held; volatile with the double check in getInstance keeps two threads from each building
     * one.
     */
    private static volatile ClockDaoImpl instance;

    /** One stored clock; null fields when the slot was never set. */
    public static class ClockRow {
        public String sw, repeat, interval, hour, minute;
        public byte[] weeks;
    }

    private ClockDaoImpl(Context context) {
        super(context, "l4m_clock.db", null, 1);
    }

    public static ClockDaoImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (ClockDaoImpl.class) {
                if (instance == null) instance = new ClockDaoImpl(context.getApplicationContext());
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key gives one row per watch and slot, which the replace in save relies on.
        db.execSQL("CREATE TABLE clock (mac TEXT, slot TEXT, sw TEXT, repeat TEXT, interval TEXT, weeks BLOB, hour TEXT, minute TEXT, PRIMARY KEY (mac, slot))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Writes every column, so a null argument stores null rather than keeping the old value; an
     * existing (mac, slot) row is deleted and written again.
     */
    private void save(String mac, String slot, String sw, String repeat, String interval, byte[] weeks, String hour, String minute) {
        ContentValues v = new ContentValues();
        v.put("mac", mac);
        v.put("slot", slot);
        v.put("sw", sw);
        v.put("repeat", repeat);
        v.put("interval", interval);
        v.put("weeks", weeks);
        v.put("hour", hour);
        v.put("minute", minute);
        getWritableDatabase().insertWithOnConflict("clock", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The slot is fixed by the method: SaveClock0 to SaveClock4 write slots "0" to "4"; the id
     * argument is not stored.
     */
    public void SaveClock0_Data(String mac, String id, String sw, String repeat, String interval, byte[] weeks, String hour, String minute) {
        save(mac, "0", sw, repeat, interval, weeks, hour, minute);
    }

    public void SaveClock1_Data(String mac, String id, String sw, String repeat, String interval, byte[] weeks, String hour, String minute) {
        save(mac, "1", sw, repeat, interval, weeks, hour, minute);
    }

    public void SaveClock2_Data(String mac, String id, String sw, String repeat, String interval, byte[] weeks, String hour, String minute) {
        save(mac, "2", sw, repeat, interval, weeks, hour, minute);
    }

    public void SaveClock3_Data(String mac, String id, String sw, String repeat, String interval, byte[] weeks, String hour, String minute) {
        save(mac, "3", sw, repeat, interval, weeks, hour, minute);
    }

    public void SaveClock4_Data(String mac, String id, String sw, String repeat, String interval, byte[] weeks, String hour, String minute) {
        save(mac, "4", sw, repeat, interval, weeks, hour, minute);
    }

    /** The clock stored for this watch and slot. */
    public ClockRow GetClock(String mac, int slot) {
        ClockRow r = new ClockRow();
        // A null mac is looked up as ""; the int slot is turned to text to match the TEXT slot
        // column, so slot 2 matches "2".
        try (Cursor c = getReadableDatabase().query("clock", new String[]{"sw", "repeat", "interval", "weeks", "hour", "minute"},
                "mac = ? AND slot = ?", new String[]{mac == null ? "" : mac, String.valueOf(slot)}, null, null, null)) {
            // With no row the ClockRow comes back with all fields null rather than null itself.
            if (c.moveToFirst()) {
                r.sw = c.getString(0);
                r.repeat = c.getString(1);
                r.interval = c.getString(2);
                r.weeks = c.getBlob(3);
                r.hour = c.getString(4);
                r.minute = c.getString(5);
            }
        }
        return r;
    }
}
