/*
 * Keeps health records in one SQLite table keyed by type, time and mac, with each record's value
 * map stored as Gson JSON. saveData writes a batch in one transaction with replace on conflict.
 * queryData turns a HealthConfig into a filtered, time-ordered select and rebuilds HealthData
 * objects from the rows. The open helper is created on first use from the application context.
 */
package com.evdeno.component.module.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The health data of the watches, in the app's health database: one row per type, time and watch
 * (a record saved again for the same type, time and watch replaces the one before).
 */
public class HiDataManager {

    private static final String TABLE = "health_data";
    private static Helper helper;

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "health_data.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (type INTEGER NOT NULL, time INTEGER NOT NULL, mac TEXT NOT NULL,"
                    + " dev_name TEXT, data TEXT, PRIMARY KEY (type, time, mac))");
        }

        /**
         * Left empty: at version 1 there is no older schema to migrate.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * synchronized so two threads on first use cannot create two helpers; the helper keeps the
     * opened database and hands the same one back.
     */
    private static synchronized SQLiteDatabase db() {
        if (helper == null) helper = new Helper(Utils.getApp());
        return helper.getWritableDatabase();
    }

    public static void saveData(HealthData data) {
        saveData(Collections.singletonList(data));
    }

    public static void saveData(List<HealthData> list) {
        SQLiteDatabase db = db();
        Gson gson = new Gson();
        // If anything throws before setTransactionSuccessful, endTransaction rolls back every row
        // of the batch. The batch also costs one commit instead of one per row.
        db.beginTransaction();
        try {
            for (HealthData data : list) {
                ContentValues row = new ContentValues();
                row.put("type", data.getType());
                row.put("time", data.getTime());
                // mac is NOT NULL and part of the key, so a missing mac is stored as an empty
                // string, and all mac-less records of one type and time share one row.
                row.put("mac", data.getMac() == null ? "" : data.getMac());
                row.put("dev_name", data.getDevName());
                row.put("data", gson.toJson(data.getValues()));
                // CONFLICT_REPLACE deletes the row with the same type, time and mac and inserts
                // this one, so a resent record overwrites instead of failing.
                db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static List<HealthData> queryData(HealthConfig config) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(config.type));
        args.add(String.valueOf(config.startTime));
        args.add(String.valueOf(config.endTime));
        // Both ends are inclusive, and the times are compared in the same unit they were saved in.
        String where = "type = ? AND time >= ? AND time <= ?";
        // A null mac leaves the filter off and reads every watch. An empty mac matches only the
        // rows saved without one.
        if (config.mac != null) {
            where += " AND mac = ?";
            args.add(config.mac);
        }
        List<HealthData> result = new ArrayList<>();
        Gson gson = new Gson();
        try (Cursor c = db().query(TABLE, new String[]{"type", "time", "mac", "dev_name", "data"}, where,
                args.toArray(new String[0]), null, null, "time " + (config.desc ? "DESC" : "ASC"))) {
            while (c.moveToNext()) {
                // source stays 0 and detailList empty, since the table has no columns for them.
                HealthData data = new HealthData(c.getInt(0), c.getLong(1), c.getString(2), c.getString(3));
                Map<String, Object> values = gson.fromJson(c.getString(4), new TypeToken<Map<String, Object>>() {
                }.getType());
                // A JSON null in the data column yields a null map, so the constructor's empty map
                // is kept.
                if (values != null) data.setValues(values);
                result.add(data);
            }
        }
        return result;
    }
}
