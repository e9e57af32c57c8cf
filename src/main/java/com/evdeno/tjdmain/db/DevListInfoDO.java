/*
 * Writes and reads rows of the DevListInfo table through the shared TrackDbHelper, keyed by its
 * addr primary key.
 */
package com.evdeno.tjdmain.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdeno.tjdmain.icentre.BaseDataList;

/** Stores the linked watches, one per address (saving again replaces it). */
public class DevListInfoDO {

    public void save(BaseDataList.AE_DevInfo d) {
        ContentValues v = new ContentValues();
        v.put("addr", d.mAE_DevAddr);
        v.put("name", d.mAE_DevName);
        v.put("devType", d.mDevType);
        v.put("devVer", d.mDevVer);
        // CONFLICT_REPLACE deletes the old row and inserts the new one, so any column left out of
        // v would become null; here all four columns are put every time.
        TrackDbHelper.get().getWritableDatabase()
                .insertWithOnConflict("DevListInfo", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The watch stored for this address; one with only the address when none is. */
    public BaseDataList.AE_DevInfo get(String addr) {
        // If the query finds a row, only the first is read; with none, name, type and version stay
        // as the constructor left them.
        BaseDataList.AE_DevInfo d = new BaseDataList.AE_DevInfo();
        d.mAE_DevAddr = addr;
        try (Cursor c = TrackDbHelper.get().getReadableDatabase().query("DevListInfo", null,
                "addr = ?", new String[]{addr}, null, null, null)) {
            if (c.moveToFirst()) {
                d.mAE_DevName = c.getString(c.getColumnIndexOrThrow("name"));
                d.mDevType = c.getString(c.getColumnIndexOrThrow("devType"));
                d.mDevVer = c.getString(c.getColumnIndexOrThrow("devVer"));
            }
        }
        return d;
    }
}
