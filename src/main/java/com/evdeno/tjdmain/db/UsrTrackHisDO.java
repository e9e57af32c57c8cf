package com.evdeno.tjdmain.db;

import android.content.ContentValues;

import com.evdeno.tjdmain.icentre.BaseDataList;

/** Stores the recorded points of the tracks. */
public class UsrTrackHisDO {

    public void save(BaseDataList.UsrTrackHis h) {
        ContentValues v = new ContentValues();
        v.put("devCode", h.mAE_DevCode);
        v.put("trackId", h.mTrackID);
        v.put("rcdTime", h.mRcdTime);
        v.put("lon", h.mLon);
        v.put("lat", h.mLat);
        v.put("speed", h.mSpeed);
        v.put("height", h.mHeight);
        v.put("angle", h.mAngle);
        v.put("starNum", h.mStarNum);
        TrackDbHelper.get().getWritableDatabase().insert("UsrTrackHis", null, v);
    }
}
