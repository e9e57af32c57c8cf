/*
 * Saves and reads track summaries in UsrTrackInfo through the shared TrackDbHelper. Both lookups
 * share one private query that sorts by startTime and fills each row from its columns; get uses
 * the base class, and list lets the caller pick a subclass through Row. Null device and track ids
 * become the empty string on both save and lookup, so they match each other.
 */
package com.evdeno.tjdmain.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import com.evdeno.tjdmain.icentre.BaseDataList;

/** Stores track summaries, one per watch and track id (saving again replaces it). */
public class UsrTrackInfoDO {

    public void save(BaseDataList.UsrTrackInfo t) {
        ContentValues v = new ContentValues();
        // The empty-string defaults keep the NOT NULL key columns filled, so a summary without ids
        // is stored, not rejected.
        v.put("devCode", t.mAE_DevCode == null ? "" : t.mAE_DevCode);
        v.put("trackId", t.mTrackID == null ? "" : t.mTrackID);
        v.put("name", t.mTrackName);
        v.put("startTime", t.mTrStartTim);
        v.put("endTime", t.mTrEndTim);
        v.put("totalPoint", t.mTotalPoint);
        v.put("sumDist", t.mSumDist);
        v.put("avrgSpeed", t.mAvrgSpeed);
        v.put("avrgHeight", t.mAvrgHeight);
        v.put("sumEnergy", t.mSumEnergy);
        TrackDbHelper.get().getWritableDatabase()
                .insertWithOnConflict("UsrTrackInfo", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored track, or null. */
    public BaseDataList.UsrTrackInfo get(String deviceID, String trackID) {
        List<BaseDataList.UsrTrackInfo> l = query("devCode = ? AND trackId = ?",
                new String[]{deviceID == null ? "" : deviceID, trackID == null ? "" : trackID}, BaseDataList.UsrTrackInfo::new);
        // The devCode and trackId key allows at most one match, so the first row is the whole
        // result.
        return l.isEmpty() ? null : l.get(0);
    }

    /** The watch's stored tracks, oldest first, as rows the caller makes. */
    public <T extends BaseDataList.UsrTrackInfo> List<T> list(String deviceID, Row<T> row) {
        return query("devCode = ?", new String[]{deviceID == null ? "" : deviceID}, row);
    }

    private <T extends BaseDataList.UsrTrackInfo> List<T> query(String where, String[] args, Row<T> row) {
        List<T> list = new ArrayList<>();
        try (Cursor c = TrackDbHelper.get().getReadableDatabase().query("UsrTrackInfo", null,
                where, args, null, null, "startTime")) {
            while (c.moveToNext()) {
                // Each row comes from row.make, so the list holds the caller's subclass with only
                // the base fields filled from the table.
                T t = row.make();
                t.mAE_DevCode = c.getString(c.getColumnIndexOrThrow("devCode"));
                t.mTrackID = c.getString(c.getColumnIndexOrThrow("trackId"));
                t.mTrackName = c.getString(c.getColumnIndexOrThrow("name"));
                t.mTrStartTim = c.getString(c.getColumnIndexOrThrow("startTime"));
                t.mTrEndTim = c.getString(c.getColumnIndexOrThrow("endTime"));
                t.mTotalPoint = c.getString(c.getColumnIndexOrThrow("totalPoint"));
                t.mSumDist = c.getString(c.getColumnIndexOrThrow("sumDist"));
                t.mAvrgSpeed = c.getString(c.getColumnIndexOrThrow("avrgSpeed"));
                t.mAvrgHeight = c.getString(c.getColumnIndexOrThrow("avrgHeight"));
                t.mSumEnergy = c.getString(c.getColumnIndexOrThrow("sumEnergy"));
                list.add(t);
            }
        }
        return list;
    }

    /** Makes an empty row of the caller's kind. */
    public interface Row<T> {
        T make();
    }
}
