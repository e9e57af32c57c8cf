/*
 * Declares the app's Room database over eight entity tables at schema version 5, held in one
 * static field that init fills. Hand-written SQL migrations bring older files up to 5, and Room
 * chains the registered jumps to get there. The migrations reuse the same statements: creating
 * GloryDataEntity, rebuilding SportDataEntity by rename-create-copy, and creating TemDataEntity.
 */
package com.evdeno.component.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.evdeno.common.log.LogUtils;
import com.evdeno.component.db.dao.BloodOxygenDao;
import com.evdeno.component.db.dao.BloodPressureDao;
import com.evdeno.component.db.dao.GloryDao;
import com.evdeno.component.db.dao.HeartRateDao;
import com.evdeno.component.db.dao.SleepDao;
import com.evdeno.component.db.dao.SportDao;
import com.evdeno.component.db.dao.StepDao;
import com.evdeno.component.db.dao.TemDao;
import com.evdeno.component.db.entity.BloodOxygenDataEntity;
import com.evdeno.component.db.entity.BloodPressureDataEntity;
import com.evdeno.component.db.entity.GloryDataEntity;
import com.evdeno.component.db.entity.HeartRateDataEntity;
import com.evdeno.component.db.entity.SleepDataEntity;
import com.evdeno.component.db.entity.SportDetailDataEntity;
import com.evdeno.component.db.entity.StepDataEntity;
import com.evdeno.component.db.entity.TemDataEntity;

@Database(entities = {
        HeartRateDataEntity.class,
        BloodOxygenDataEntity.class,
        StepDataEntity.class,
        BloodPressureDataEntity.class,
        SportDetailDataEntity.class,
        SleepDataEntity.class,
        GloryDataEntity.class,
         TemDataEntity.class}, version = 5, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Null until an init method runs, so DAO access must come after init. Each init call builds a
    // new instance and overwrites this field.
    public static AppDatabase roomDatabase;

    public abstract HeartRateDao heartRateDao();

    public abstract BloodOxygenDao bloodOxygenDao();

    public abstract StepDao stepDao();

    public abstract BloodPressureDao bloodPressureDao();

    public abstract SportDao sportDao();

    public abstract SleepDao sleepDao();

    public abstract GloryDao gloryDao();

    public abstract TemDao temDao();

    public static void init(Context context) {
        init(context, "word_database2");
    }

    public static void init(Context context, String dbName) {
        // Uses the application context so the database does not keep the caller's Context. No
        // destructive fallback is set, so opening a file whose version has no migration path to 5
        // throws.
        roomDatabase = Room.databaseBuilder(context.getApplicationContext(),
                AppDatabase.class, dbName)
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_1_3, MIGRATION_4_5,
                        MIGRATION_3_5, MIGRATION_1_5, MIGRATION_2_5)
                .build();
    }
    // This must match what Room expects for GloryDataEntity. Room checks tables after migrating
    // and refuses to open if columns, nullability or the primary key differ.
    static  String SQL__1_2_create = "CREATE TABLE `GloryDataEntity` (`type` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `dataId` TEXT NOT NULL," +
            "`date` TEXT NOT NULL," +
            "`time` INTEGER NOT NULL, `userId` TEXT NOT NULL,`isSync` INTEGER NOT NULL, PRIMARY KEY(`dataId`))";

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            LogUtils.i("DB","数据库升级1-2 创建了一个荣耀表");
            database.execSQL(SQL__1_2_create);
        }
    };
    // The rename frees the name SportDataEntity for the new table. The old rows stay behind in
    // SportDataEntity_BAK.
    static String SQL__2_3_alert_SportDataEntity= "ALTER TABLE `SportDataEntity` RENAME TO `SportDataEntity_BAK`";
    static  String SQL__2_3_create_SportDataEntity ="CREATE TABLE `SportDataEntity` (" +
            "`dataId` TEXT NOT NULL," +
            "`date` TEXT NOT NULL," +
            "`time` INTEGER NOT NULL, `userId` TEXT NOT NULL,`isSync` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `sportType` INTEGER NOT NULL, `step` INTEGER NOT NULL, `distance` REAL NOT NULL, `calorie` REAL NOT NULL, `locationPlatform` INTEGER NOT NULL, `pathPoint` TEXT , `paceList` TEXT , `targetType` INTEGER NOT NULL, `targetValue` REAL NOT NULL, `pathPointForIOS` TEXT , PRIMARY KEY(`dataId`))";
    // Columns are copied by name, so their order in the new table does not matter. A NULL in a
    // column now declared NOT NULL makes the INSERT fail and the migration throw.
    static  String SQL__2_3_move_SportDataEntity = "INSERT INTO SportDataEntity(`dataId`, `date`, `time`,`userId`,`isSync`,`duration`,`sportType`,`step`,`distance`,`calorie`,`locationPlatform`,`pathPoint`,`paceList`,`targetType`,`targetValue`,`pathPointForIOS`) " +
            " select `dataId`, `date`, `time`,`userId` ,`isSync`,`duration`,`sportType`,`step`,`distance`,`calorie`,`locationPlatform`,`pathPoint`,`paceList`,`targetType`,`targetValue`,`pathPointForIOS` " +
            " from SportDataEntity_BAK;";
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            LogUtils.i("DB","数据库升级 2 到 3是 修改运动表字段（重命名旧表，修改字段 类型，数据迁移）");
            database.execSQL(SQL__2_3_alert_SportDataEntity);
            database.execSQL(SQL__2_3_create_SportDataEntity);
            database.execSQL(SQL__2_3_move_SportDataEntity);
        }
    };

    // Runs the 1→2 statements, then the 2→3 statements, in one step.
    static final Migration MIGRATION_1_3 = new Migration(1, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            LogUtils.i("DB","数据库升级 1-3 先执行1-2，再执行2-3");
            database.execSQL(SQL__1_2_create);
            database.execSQL(SQL__2_3_alert_SportDataEntity);
            database.execSQL(SQL__2_3_create_SportDataEntity);
            database.execSQL(SQL__2_3_move_SportDataEntity);
        }
    };

    static  String SQL_5_create = "CREATE TABLE `TemDataEntity` (`wristTem` REAL NOT NULL, `foreHeadTem` REAL NOT NULL, `macAddress` TEXT NOT NULL, `deviceCode` TEXT, " +
            "`dataId` TEXT NOT NULL," +
            "`date` TEXT NOT NULL," +
            "`time` INTEGER NOT NULL, `userId` TEXT NOT NULL,`isSync` INTEGER NOT NULL, PRIMARY KEY(`dataId`))";

    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            LogUtils.i("DB","数据库升级4-5");
            database.execSQL(SQL_5_create);
        }
    };

    // A version-3 file reached through MIGRATION_2_3 or MIGRATION_1_3 still holds
    // SportDataEntity_BAK. It is dropped first because the rename below would fail while that name
    // is taken.
    static final Migration MIGRATION_3_5 = new Migration(3, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            LogUtils.i("DB","数据库升级3-5");
            database.execSQL("DROP TABLE IF EXISTS `SportDataEntity_BAK`");
            database.execSQL(SQL__2_3_alert_SportDataEntity);
            database.execSQL(SQL__2_3_create_SportDataEntity);
            database.execSQL(SQL__2_3_move_SportDataEntity);

            // The sport table is rebuilt before TemDataEntity is added.
            database.execSQL(SQL_5_create);
        }
    };
    static final Migration MIGRATION_1_5 = new Migration(1, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            LogUtils.i("DB","数据库升级 1-3 先执行1-2，再执行2-3");
            database.execSQL(SQL__1_2_create);

            database.execSQL(SQL__2_3_alert_SportDataEntity);
            database.execSQL(SQL__2_3_create_SportDataEntity);
            database.execSQL(SQL__2_3_move_SportDataEntity);
            database.execSQL(SQL_5_create);
        }
    };
    // Does not create GloryDataEntity, because a version-2 file already has it from 1→2.
    static final Migration MIGRATION_2_5 = new Migration(2, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            LogUtils.i("DB","数据库升级 2-5");
            database.execSQL(SQL__2_3_alert_SportDataEntity);
            database.execSQL(SQL__2_3_create_SportDataEntity);
            database.execSQL(SQL__2_3_move_SportDataEntity);
            database.execSQL(SQL_5_create);
        }
    };
}
