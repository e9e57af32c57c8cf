/*
 * Builds a raw SQLite file under the name AppDatabase opens, once for each old version. Each file
 * holds that version's tables, one sport row and one heart-rate row, and has its version number
 * set. The file is then opened through AppDatabase.init, and the DAOs read the old rows back. Rows
 * are written into the badge and temperature tables, and the file must now report version 4. Each
 * pass deletes the file first and closes the Room database at the end, so no pass sees another
 * pass's rows.
 */
package com.evdeno.component.db;

import static com.evdeno.component.db.DbTestSupport.bg;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evdeno.component.db.glory.GloryDataEntity;
import com.evdeno.component.db.sport.SportDataEntity;
import com.evdeno.component.db.tem.TemDataEntity;
import com.evdeno.lelife.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A phone that kept the database of an older version (1, 2 or 3) opens it through the program's
 * AppDatabase.init after the update: the registered migrations bring it to version 4, the old
 * records are still there and the newer tables (badges, temperature) take rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {
    /**
     * Columns every record table shares, ending each CREATE statement with the dataId primary key;
     * it is appended after the table-specific columns.
     */
    private static final String BASE = "`dataId` TEXT NOT NULL, `date` TEXT NOT NULL, `time` INTEGER NOT NULL, `userId` TEXT NOT NULL, `isSync` INTEGER NOT NULL, PRIMARY KEY(`dataId`))";
    /**
     * Tables common to all three old versions, plus a room_master_table whose one row holds a hash
     * that is not the current schema's.
     */
    private static final String[] V1_TABLES = {
            "CREATE TABLE `HeartRateDataEntity` (`value` INTEGER NOT NULL, `type` INTEGER NOT NULL, `macAddress` TEXT, `deviceCode` TEXT, " + BASE,
            "CREATE TABLE `BloodOxygenDataEntity` (`value` INTEGER NOT NULL, `type` INTEGER NOT NULL, `macAddress` TEXT, `deviceCode` TEXT, " + BASE,
            "CREATE TABLE `StepDataEntity` (`step` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `partData` TEXT, `macAddress` TEXT, `deviceCode` TEXT, " + BASE,
            "CREATE TABLE `BloodPressureDataEntity` (`valueH` INTEGER NOT NULL, `valueL` INTEGER NOT NULL, `type` INTEGER NOT NULL, `macAddress` TEXT, `deviceCode` TEXT, " + BASE,
            "CREATE TABLE `SleepDataEntity` (`sumSleep` INTEGER NOT NULL, `sumDeep` INTEGER NOT NULL, `sumLight` INTEGER NOT NULL, `sumAwake` INTEGER NOT NULL, `partData` TEXT, `sleepTime` TEXT, `awakeTime` TEXT, `macAddress` TEXT, `deviceCode` TEXT, " + BASE,
            "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            "INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'an older schema')"};
    /** Before 3 the sport table had the same columns with other types (here: whole numbers). */
    private static final String OLD_SPORT = "CREATE TABLE `SportDataEntity` (`duration` INTEGER NOT NULL, `sportType` INTEGER NOT NULL, `step` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `locationPlatform` INTEGER NOT NULL, `pathPoint` TEXT, `paceList` TEXT, `targetType` INTEGER NOT NULL, `targetValue` INTEGER NOT NULL, `pathPointForIOS` TEXT, " + BASE;
    /**
     * From version 3 on, distance, calorie and targetValue are REAL. The same INSERT runs against
     * both shapes, and the whole number 5000 must read back as 5000f either way.
     */
    private static final String V3_SPORT = "CREATE TABLE `SportDataEntity` (`duration` INTEGER NOT NULL, `sportType` INTEGER NOT NULL, `step` INTEGER NOT NULL, `distance` REAL NOT NULL, `calorie` REAL NOT NULL, `locationPlatform` INTEGER NOT NULL, `pathPoint` TEXT, `paceList` TEXT, `targetType` INTEGER NOT NULL, `targetValue` REAL NOT NULL, `pathPointForIOS` TEXT, " + BASE;
    /**
     * Badge table, created only when the old version is 2 or 3; a version 1 file has none, so the
     * upgrade has to add it.
     */
    private static final String GLORY = "CREATE TABLE `GloryDataEntity` (`type` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, " + BASE;

    @Test
    public void opensAfterAnUpgradeFromVersionsOneTwoAndThree() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (int version = 1; version <= 3; version++) {
            // Removes the previous pass's file, so each pass starts with only the old schema built
            // below.
            context.deleteDatabase("word_database");
            // Opened with plain SQLiteDatabase rather than Room, so no migration or schema check
            // runs while the old tables are built.
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("word_database"), null);
            for (String sql : V1_TABLES) old.execSQL(sql);
            // For example, version 2 gets the shared tables, OLD_SPORT and GLORY; version 3 gets
            // V3_SPORT and GLORY.
            old.execSQL(version < 3 ? OLD_SPORT : V3_SPORT);
            if (version >= 2) old.execSQL(GLORY);
            // Distance is given as the whole number 5000; the assertion after the upgrade expects
            // 5000f from the float field.
            old.execSQL("INSERT INTO SportDataEntity (dataId, date, time, userId, isSync, duration, sportType, step, distance, calorie, locationPlatform, targetType, targetValue)"
                    + " VALUES ('run1', '2024-05-02 07:00:00', 1714633200, '0', 0, 1800, 1, 4000, 5000, 300, 1, 0, 0)");
            old.execSQL("INSERT INTO HeartRateDataEntity (dataId, date, time, userId, isSync, value, type, macAddress) VALUES ('hr1', '2024-05-02 08:00:00', 1714636800, '0', 0, 72, 0, 'C0:11')");
            // Writes the user version that the upgrade starts from; the file is closed before init
            // so only Room holds it.
            old.setVersion(version);
            old.close();

            // init replaces AppDatabase.roomDatabase, which is read on the next line.
            AppDatabase.init(context);
            AppDatabase db = AppDatabase.roomDatabase;
            String from = "from version " + version;
            // bg runs the DAO call on the single worker thread, since Room refuses the main
            // thread.
            SportDataEntity run = bg(() -> db.sportDao().queryLast());
            assertEquals(from, "run1", run.dataId);
            assertEquals(from, 5000f, run.distance, 0.001f);
            // The heart-rate row, stored with value 72 under the old schema, must come back
            // unchanged.
            assertEquals(from, 72, bg(() -> db.heartRateDao().queryLast("C0:11")).value);
            // Only dataId, date and type are set; type 1 is the value queried below.
            GloryDataEntity badge = new GloryDataEntity();
            badge.dataId = "glory_1";
            badge.date = "2024-05-02";
            badge.type = 1;
            TemDataEntity tem = new TemDataEntity();
            tem.dataId = "tem1";
            tem.date = "2024-05-02 09:00:00";
            tem.macAddress = "C0:11";
            tem.wristTem = 36.6f;
            bg(() -> {
                db.gloryDao().insertData(badge);
                db.temDao().insertData(tem);
                return null;
            });
            // Exactly one badge of type 1 shows the badge table exists and takes rows, whichever
            // version the file started from.
            assertEquals(from, 1, bg(() -> db.gloryDao().queryDataByType(1)).length);
            // The temperature table is in none of the old schemas, so this row can only be stored
            // if the upgrade created the table.
            assertEquals(from, 1, bg(() -> db.temDao().queryByMonth("C0:11", "2024-05")).length);
            // Read from the open helper's writable database; 4 for each of versions 1, 2 and 3
            // means every path reached the current version.
            assertEquals(from, 4, (int) bg(() -> db.getOpenHelper().getWritableDatabase().getVersion()));
            // Closed so the next pass's init opens a new connection to the rebuilt file.
            db.close();
        }
    }
}
