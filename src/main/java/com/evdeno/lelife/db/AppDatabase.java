/*
 * Declares the Room database behind the eight DAOs it exposes, and builds one shared instance
 * through init into a static field. Schema upgrades toward version 4 are registered as single-step
 * migrations (1→2, 2→3, 3→4) and as direct ones (1→3, 1→4, 2→4). The direct ones replay the same
 * SQL strings in the same order, so every path must end in the same schema.
 */
package com.evdeno.lelife.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.evdeno.component.db.dao.BloodOxygenDao;
import com.evdeno.component.db.dao.BloodPressureDao;
import com.evdeno.component.db.dao.GloryDao;
import com.evdeno.component.db.dao.HeartRateDao;
import com.evdeno.component.db.dao.SleepDao;
import com.evdeno.component.db.dao.SportDao;
import com.evdeno.component.db.dao.StepDao;
import com.evdeno.component.db.dao.TemDao;

import libs.tjd_module_base.log.core.TJDLog;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Null until init runs, so any code that reads it, such as BoServiceImpl's constructor, must
     * run after init; calling init again replaces the instance.
     */
    public static AppDatabase roomDatabase;


    public static void init(Context context) {
        init(context, "word_database");
    }

    //初始化数据库
    public static void init(Context context, String databaseName) {
        // Uses the application context so the database does not hold on to the caller's context.
        // When the stored version is older, Room picks among the registered paths, so a version-1
        // file may be upgraded by MIGRATION_1_4 alone instead of by three single steps.
        roomDatabase = Room.databaseBuilder(context.getApplicationContext(),
                AppDatabase.class, databaseName).addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3).addMigrations(MIGRATION_1_3).addMigrations(MIGRATION_1_4).addMigrations(MIGRATION_2_4).addMigrations(MIGRATION_3_4).build();


    }

    public abstract BloodOxygenDao bloodOxygenDao();

    public abstract TemDao temDao();

    public abstract StepDao stepDao();

    public abstract BloodPressureDao bloodPressureDao();

    public abstract HeartRateDao heartRateDao();

    public abstract SleepDao sleepDao();

    public abstract SportDao sportDao();

    public abstract GloryDao gloryDao();

    //---------------------------------数据库版本升级准备------------------------------------------

    static String SQL__3_4_create = "CREATE TABLE `TemDataEntity` (`wristTem` REAL NOT NULL, `foreHeadTem` REAL NOT NULL, `macAddress` TEXT NOT NULL, `deviceCode` TEXT, `dataId` TEXT NOT NULL,`date` TEXT NOT NULL,`time` INTEGER NOT NULL, `userId` TEXT NOT NULL,`isSync` INTEGER NOT NULL, PRIMARY KEY(`dataId`))";

    /**
     * Adds the temperature table. Room checks the migrated schema against TemDataEntity, so the
     * column names, types and null rules in SQL__3_4_create must match that entity.
     */
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            TJDLog.log("3-4 创建了一个体温表");
            //  创建表
            database.execSQL(SQL__3_4_create);
        }
    };

    /**
     * Version-3 sport table, where only pathPoint, paceList and pathPointForIOS allow null. An old
     * row with null in any other column makes the copy step fail.
     */
    static String SQL__2_3_create_SportDataEntity = "CREATE TABLE `SportDataEntity` (`dataId` TEXT NOT NULL,`date` TEXT NOT NULL,`time` INTEGER NOT NULL, `userId` TEXT NOT NULL,`isSync` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `sportType` INTEGER NOT NULL, `step` INTEGER NOT NULL, `distance` REAL NOT NULL, `calorie` REAL NOT NULL, `locationPlatform` INTEGER NOT NULL, `pathPoint` TEXT , `paceList` TEXT , `targetType` INTEGER NOT NULL, `targetValue` REAL NOT NULL, `pathPointForIOS` TEXT , PRIMARY KEY(`dataId`))";

    static String SQL__2_3_alert_SportDataEntity = "ALTER TABLE `SportDataEntity` RENAME TO `SportDataEntity_BAK`";

    /**
     * Copies rows by an explicit column list, so the backup table must have all sixteen of these
     * columns. Columns outside this list are not carried over.
     */
    static String SQL__2_3_move_SportDataEntity = "INSERT INTO SportDataEntity(`dataId`, `date`, `time`,`userId`,`isSync`,`duration`,`sportType`,`step`,`distance`,`calorie`,`locationPlatform`,`pathPoint`,`paceList`,`targetType`,`targetValue`,`pathPointForIOS`)  select `dataId`, `date`, `time`,`userId` ,`isSync`,`duration`,`sportType`,`step`,`distance`,`calorie`,`locationPlatform`,`pathPoint`,`paceList`,`targetType`,`targetValue`,`pathPointForIOS`  from SportDataEntity_BAK;";


    /**
     * Order matters here: the rename frees the name SportDataEntity before the create reuses it,
     * and the copy runs last, once the new table exists.
     */
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            TJDLog.log("2 到 3是 修改运动表字段（重命名旧表，修改字段 类型，数据迁移）");
            // 1 将旧表名字修改 （SportDataEntity  -> SportDataEntity_BAK）
            database.execSQL(SQL__2_3_alert_SportDataEntity);
            //2 创建新表
            database.execSQL(SQL__2_3_create_SportDataEntity);
            //3  旧表数据迁移到新表
            database.execSQL(SQL__2_3_move_SportDataEntity);
        }
    };


    static String SQL__1_2_create = "CREATE TABLE `GloryDataEntity` (`type` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `dataId` TEXT NOT NULL,`date` TEXT NOT NULL,`time` INTEGER NOT NULL, `userId` TEXT NOT NULL,`isSync` INTEGER NOT NULL, PRIMARY KEY(`dataId`))";


    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            TJDLog.log("1-2 创建了一个荣耀表");
            //  创建表
            database.execSQL(SQL__1_2_create);
        }
    };

    static final Migration MIGRATION_1_3 = new Migration(1, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            TJDLog.log("1-3 先执行1-2，再执行2-3");
            // 1-2 创建表
            database.execSQL(SQL__1_2_create);
            // 1 将旧表名字修改 （SportDataEntity  -> SportDataEntity_BAK）
            database.execSQL(SQL__2_3_alert_SportDataEntity);
            //2 创建新表
            database.execSQL(SQL__2_3_create_SportDataEntity);
            //3  旧表数据迁移到新表
            database.execSQL(SQL__2_3_move_SportDataEntity);
        }
    };

    /**
     * Repeats 1→2, the 2→3 sport rebuild and 3→4, in that order. A change to any single-step
     * migration must be mirrored here and in the other direct migrations.
     */
    static final Migration MIGRATION_1_4 = new Migration(1, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            TJDLog.log("1-3 先执行1-2，再执行2-3");
            // 1-2 创建表
            database.execSQL(SQL__1_2_create);
            // 1 将旧表名字修改 （SportDataEntity  -> SportDataEntity_BAK）
            database.execSQL(SQL__2_3_alert_SportDataEntity);
            //2 创建新表
            database.execSQL(SQL__2_3_create_SportDataEntity);
            //3  旧表数据迁移到新表
            database.execSQL(SQL__2_3_move_SportDataEntity);

            //------------------
            database.execSQL(SQL__3_4_create);
        }
    };

    /**
     * Leaves out the glory table creation because version 2 already has that table. It runs the
     * 2→3 rebuild, then the 3→4 table creation.
     */
    static final Migration MIGRATION_2_4 = new Migration(2, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            TJDLog.log("2-4 先执行2-3，再执行3-4");
            // 1 将旧表名字修改 （SportDataEntity  -> SportDataEntity_BAK）
            database.execSQL(SQL__2_3_alert_SportDataEntity);
            //2 创建新表
            database.execSQL(SQL__2_3_create_SportDataEntity);
            //3  旧表数据迁移到新表
            database.execSQL(SQL__2_3_move_SportDataEntity);
            //----------
            database.execSQL(SQL__3_4_create);
        }
    };


}
