/*
 * Keeps the latest function switch settings for each watch in a local SQLite table, one row per
 * watch address.
 */
package com.melroRen.tjdmain.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The function switches the user saved for each watch (one row a watch). */
public class FunSettDaoImpl extends SQLiteOpenHelper {

    /**
     * Built once from the application context; volatile with the double check in getInstance keeps
     * it single across threads.
     */
    private static volatile FunSettDaoImpl instance;

    private FunSettDaoImpl(Context context) {
        super(context, "l4m_funsett.db", null, 1);
    }

    public static FunSettDaoImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (FunSettDaoImpl.class) {
                if (instance == null) instance = new FunSettDaoImpl(context.getApplicationContext());
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All settings are stored as text, as given.
        db.execSQL("CREATE TABLE funsett (mac TEXT PRIMARY KEY, manage TEXT, sed TEXT, drink TEXT, camera TEXT, antilost TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void SaveFunSett_Data(String mac, String manage, String sed, String drink, String camera, String antilost) {
        ContentValues v = new ContentValues();
        v.put("mac", mac);
        v.put("manage", manage);
        v.put("sed", sed);
        v.put("drink", drink);
        v.put("camera", camera);
        v.put("antilost", antilost);
        // The mac primary key makes a second save for the same watch replace its row, with every
        // column taken from the new call.
        getWritableDatabase().insertWithOnConflict("funsett", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
