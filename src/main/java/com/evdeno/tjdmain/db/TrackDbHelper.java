/*
 * Opens one SQLite file at schema version 2 and shares it through get, which builds a new helper
 * when none exists or the stored application context differs from the current one. A fresh
 * database gets both track tables and then runs the version-1-to-2 step, so new and upgraded
 * installs end with the same DevListInfo table.
 */
package com.evdeno.tjdmain.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdeno.tjdmain.icentre.ICC;

/** The older version's database: track summaries, their recorded points, and the linked watches. */
class TrackDbHelper extends SQLiteOpenHelper {

    private static TrackDbHelper instance;

    static synchronized TrackDbHelper get() {
        Context app = ICC.getApplct().getApplicationContext();
        if (instance == null || instance.context != app) instance = new TrackDbHelper(app);
        return instance;
    }

    private final Context context;

    private TrackDbHelper(Context context) {
        super(context, "tjdmain_track.db", null, 2);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE UsrTrackInfo (devCode TEXT NOT NULL, trackId TEXT NOT NULL, name TEXT,"
                + " startTime TEXT, endTime TEXT, totalPoint TEXT, sumDist TEXT, avrgSpeed TEXT,"
                + " avrgHeight TEXT, sumEnergy TEXT, PRIMARY KEY (devCode, trackId))");
        db.execSQL("CREATE TABLE UsrTrackHis (devCode TEXT, trackId TEXT, rcdTime TEXT, lon TEXT,"
                + " lat TEXT, speed TEXT, height TEXT, angle TEXT, starNum TEXT)");
        onUpgrade(db, 1, 2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This branch is reached with oldVersion 1 both from onCreate and from a real upgrade from
        // version 1, so the table is added exactly once on either path.
        if (oldVersion < 2) {
            db.execSQL("CREATE TABLE DevListInfo (addr TEXT PRIMARY KEY NOT NULL, name TEXT, devType TEXT, devVer TEXT)");
        }
    }
}
