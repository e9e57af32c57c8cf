/*
 * Inserts track points into UsrTrackHis and reads a track's points back sorted by rcdTime, letting
 * the caller choose the row subclass through UsrTrackInfoDO.Row. A null track id is stored and
 * queried as the empty string, so points saved without an id are found by a lookup with a null id.
 */
package com.evdeno.tjdmain.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import com.evdeno.tjdmain.icentre.BaseDataList;

/** Stores the recorded points of the tracks. */
public class UsrTrackHisDO {

    public void save(BaseDataList.UsrTrackHis h) {
        ContentValues v = new ContentValues();
        v.put("devCode", h.mAE_DevCode);
        v.put("trackId", h.mTrackID == null ? "" : h.mTrackID);
        v.put("rcdTime", h.mRcdTime);
        v.put("lon", h.mLon);
        v.put("lat", h.mLat);
        v.put("speed", h.mSpeed);
        v.put("height", h.mHeight);
        v.put("angle", h.mAngle);
        v.put("starNum", h.mStarNum);
        // A plain insert with no key: saving the same point twice stores two rows.
        TrackDbHelper.get().getWritableDatabase().insert("UsrTrackHis", null, v);
    }

    /** A track's recorded points, in order, as rows the caller makes. */
    public <T extends BaseDataList.UsrTrackHis> List<T> list(String trackID, UsrTrackInfoDO.Row<T> row) {
        List<T> list = new ArrayList<>();
        // Only trackId filters, so points of two watches sharing a track id come back together.
        // Because rcdTime is TEXT, the order is string order; for example, "9" sorts after "10".
        try (Cursor c = TrackDbHelper.get().getReadableDatabase().query("UsrTrackHis", null,
                "trackId = ?", new String[]{trackID == null ? "" : trackID}, null, null, "rcdTime")) {
            while (c.moveToNext()) {
                // row.make supplies a fresh object for each point, so the list elements are
                // distinct instances of the caller's type.
                T h = row.make();
                h.mAE_DevCode = c.getString(c.getColumnIndexOrThrow("devCode"));
                h.mTrackID = c.getString(c.getColumnIndexOrThrow("trackId"));
                h.mRcdTime = c.getString(c.getColumnIndexOrThrow("rcdTime"));
                h.mLon = c.getString(c.getColumnIndexOrThrow("lon"));
                h.mLat = c.getString(c.getColumnIndexOrThrow("lat"));
                h.mSpeed = c.getString(c.getColumnIndexOrThrow("speed"));
                h.mHeight = c.getString(c.getColumnIndexOrThrow("height"));
                h.mAngle = c.getString(c.getColumnIndexOrThrow("angle"));
                h.mStarNum = c.getString(c.getColumnIndexOrThrow("starNum"));
                list.add(h);
            }
        }
        return list;
    }
}
