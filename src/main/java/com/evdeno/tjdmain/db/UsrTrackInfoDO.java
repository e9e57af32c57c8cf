package com.evdeno.tjdmain.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdeno.tjdmain.icentre.BaseDataList;

/** Stores track summaries, one per watch and track id (saving again replaces it). */
public class UsrTrackInfoDO {

    public void save(BaseDataList.UsrTrackInfo t) {
        ContentValues v = new ContentValues();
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
        try (Cursor c = TrackDbHelper.get().getReadableDatabase().query("UsrTrackInfo", null,
                "devCode = ? AND trackId = ?", new String[]{deviceID == null ? "" : deviceID, trackID},
                null, null, null)) {
            if (!c.moveToFirst()) return null;
            BaseDataList.UsrTrackInfo t = new BaseDataList.UsrTrackInfo();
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
            return t;
        }
    }
}
