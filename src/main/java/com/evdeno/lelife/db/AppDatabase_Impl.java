/*
 * Backs AppDatabase with SQLite through Room. createOpenHelper wires a RoomOpenHelper callback
 * that creates, drops, validates and opens the schema. createInvalidationTracker registers the
 * same table names for change observation, and clearAllTables empties them in one transaction.
 * Room calls the two create methods while initializing the database. The callback's onOpen then
 * stores the SQLite handle in mDatabase and starts invalidation tracking. The DAO getters lazily
 * build one _Impl per DAO interface, passing this database object to each constructor.
 */
package com.evdeno.lelife.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import com.evdeno.component.db.dao.BloodOxygenDao;
import com.evdeno.component.db.dao.BloodOxygenDao_Impl;
import com.evdeno.component.db.dao.TemDao;
import com.evdeno.component.db.dao.TemDao_Impl;
import com.evdeno.component.db.dao.StepDao;
import com.evdeno.component.db.dao.StepDao_Impl;
import com.evdeno.component.db.dao.BloodPressureDao;
import com.evdeno.component.db.dao.BloodPressureDao_Impl;
import com.evdeno.component.db.dao.HeartRateDao;
import com.evdeno.component.db.dao.HeartRateDao_Impl;
import com.evdeno.component.db.dao.SleepDao;
import com.evdeno.component.db.dao.SleepDao_Impl;
import com.evdeno.component.db.dao.SportDao;
import com.evdeno.component.db.dao.SportDao_Impl;
import com.evdeno.component.db.dao.GloryDao;
import com.evdeno.component.db.dao.GloryDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase, written in the form Room's processor gives: version 4, the
 * eight tables whose columns the component DAO _Impl classes read and write. The tables that the
 * migrations create (GloryDataEntity, SportDataEntity, TemDataEntity) are created here with the
 * same columns, so a new file and an upgraded one pass the same schema check.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so that the unsynchronized null check in its getter sees a fully
  // constructed instance published by another thread. All eight start null and are filled on first
  // use.
  private volatile BloodOxygenDao _bloodOxygenDao;

  private volatile TemDao _temDao;

  private volatile StepDao _stepDao;

  private volatile BloodPressureDao _bloodPressureDao;

  private volatile HeartRateDao _heartRateDao;

  private volatile SleepDao _sleepDao;

  private volatile SportDao _sportDao;

  private volatile GloryDao _gloryDao;

  // Room calls this during initialization. The returned helper opens the file only when a database
  // is first requested, and at that point the RoomOpenHelper callback below decides between
  // create, upgrade and validate.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(4) declares the schema version, which is compared with SQLite's user_version.
    // Changing the schema means raising this number together with the two identical hash arguments
    // passed after the delegate, plus the matching CREATE and validation code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table keys rows on the text dataId alone and marks dataId, date, time, userId and
        // isSync NOT NULL. The validation below encodes the same facts as primary key position 1
        // and notNull true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HeartRateDataEntity` (`value` INTEGER NOT NULL, `type` INTEGER NOT NULL, `macAddress` TEXT, `deviceCode` TEXT, `dataId` TEXT NOT NULL, `date` TEXT NOT NULL, `time` INTEGER NOT NULL, `userId` TEXT NOT NULL, `isSync` INTEGER NOT NULL, PRIMARY KEY(`dataId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BloodOxygenDataEntity` (`value` INTEGER NOT NULL, `type` INTEGER NOT NULL, `macAddress` TEXT, `deviceCode` TEXT, `dataId` TEXT NOT NULL, `date` TEXT NOT NULL, `time` INTEGER NOT NULL, `userId` TEXT NOT NULL, `isSync` INTEGER NOT NULL, PRIMARY KEY(`dataId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StepDataEntity` (`step` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, `partData` TEXT, `macAddress` TEXT, `deviceCode` TEXT, `dataId` TEXT NOT NULL, `date` TEXT NOT NULL, `time` INTEGER NOT NULL, `userId` TEXT NOT NULL, `isSync` INTEGER NOT NULL, PRIMARY KEY(`dataId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BloodPressureDataEntity` (`valueH` INTEGER NOT NULL, `valueL` INTEGER NOT NULL, `type` INTEGER NOT NULL, `macAddress` TEXT, `deviceCode` TEXT, `dataId` TEXT NOT NULL, `date` TEXT NOT NULL, `time` INTEGER NOT NULL, `userId` TEXT NOT NULL, `isSync` INTEGER NOT NULL, PRIMARY KEY(`dataId`))");
        // SportDataEntity stores distance and calorie as REAL, while StepDataEntity's columns of
        // the same names are INTEGER. Types are set per table, and each must agree with its own
        // validation entry.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SportDataEntity` (`dataId` TEXT NOT NULL, `date` TEXT NOT NULL, `time` INTEGER NOT NULL, `userId` TEXT NOT NULL, `isSync` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `sportType` INTEGER NOT NULL, `step` INTEGER NOT NULL, `distance` REAL NOT NULL, `calorie` REAL NOT NULL, `locationPlatform` INTEGER NOT NULL, `pathPoint` TEXT, `paceList` TEXT, `targetType` INTEGER NOT NULL, `targetValue` REAL NOT NULL, `pathPointForIOS` TEXT, PRIMARY KEY(`dataId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SleepDataEntity` (`sumSleep` INTEGER NOT NULL, `sumDeep` INTEGER NOT NULL, `sumLight` INTEGER NOT NULL, `sumAwake` INTEGER NOT NULL, `partData` TEXT, `sleepTime` TEXT, `awakeTime` TEXT, `macAddress` TEXT, `deviceCode` TEXT, `dataId` TEXT NOT NULL, `date` TEXT NOT NULL, `time` INTEGER NOT NULL, `userId` TEXT NOT NULL, `isSync` INTEGER NOT NULL, PRIMARY KEY(`dataId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GloryDataEntity` (`type` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `dataId` TEXT NOT NULL, `date` TEXT NOT NULL, `time` INTEGER NOT NULL, `userId` TEXT NOT NULL, `isSync` INTEGER NOT NULL, PRIMARY KEY(`dataId`))");
        // TemDataEntity is the only table whose macAddress is NOT NULL. Its validation entry sets
        // notNull true to match, while the other tables' macAddress entries use false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemDataEntity` (`wristTem` REAL NOT NULL, `foreHeadTem` REAL NOT NULL, `macAddress` TEXT NOT NULL, `deviceCode` TEXT, `dataId` TEXT NOT NULL, `date` TEXT NOT NULL, `time` INTEGER NOT NULL, `userId` TEXT NOT NULL, `isSync` INTEGER NOT NULL, PRIMARY KEY(`dataId`))");
        // room_master_table holds the schema's identity hash. It is not listed in dropAllTables,
        // in the invalidation tracker or in clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed key 42 with INSERT OR REPLACE keeps exactly one row, so rewriting the hash
        // never adds rows. The string must equal the identity hash passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '086058687b50352546f9d0d4c2599a1a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drop order does not matter here because no table declares a foreign key.
        _db.execSQL("DROP TABLE IF EXISTS `HeartRateDataEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `BloodOxygenDataEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `StepDataEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `BloodPressureDataEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SportDataEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SleepDataEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `GloryDataEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `TemDataEntity`");
        // mCallbacks may be null, hence the guard before each loop over it.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before internalInitInvalidationTracker, which sets up tracking on
        // this handle. Both happen before the user callbacks, so any query those callbacks run
        // sees an initialized database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS content-sync triggers Room created, before migrations alter tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity is the column count (9 here). The key set must match the CREATE
        // statement exactly, because every column is compared.
        final HashMap<String, TableInfo.Column> _columnsHeartRateDataEntity = new HashMap<String, TableInfo.Column>(9);
        // The Column arguments are name, SQL type, notNull, primary key position, default value
        // and origin. A position of 0 means the column is not part of the key, and dataId's 1
        // marks it as the first and only key column.
        _columnsHeartRateDataEntity.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateDataEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateDataEntity.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateDataEntity.put("deviceCode", new TableInfo.Column("deviceCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateDataEntity.put("dataId", new TableInfo.Column("dataId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateDataEntity.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateDataEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateDataEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateDataEntity.put("isSync", new TableInfo.Column("isSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared for this table, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeartRateDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHeartRateDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHeartRateDataEntity = new TableInfo("HeartRateDataEntity", _columnsHeartRateDataEntity, _foreignKeysHeartRateDataEntity, _indicesHeartRateDataEntity);
        // TableInfo.read takes the real columns, keys and indices from the open database file.
        final TableInfo _existingHeartRateDataEntity = TableInfo.read(_db, "HeartRateDataEntity");
        // TableInfo.equals compares name, columns, foreign keys and indices, so any difference in
        // a column's type, nullability or key position fails this table.
        if (! _infoHeartRateDataEntity.equals(_existingHeartRateDataEntity)) {
          // The message names the table, its entity class and both schemas, so a mismatch can be
          // diagnosed from the text alone.
          return new RoomOpenHelper.ValidationResult(false, "HeartRateDataEntity(com.evdeno.component.db.heartRate.HeartRateDataEntity).\n"
                  + " Expected:\n" + _infoHeartRateDataEntity + "\n"
                  + " Found:\n" + _existingHeartRateDataEntity);
        }
        // Blood oxygen uses the same nine-column shape as heart rate, so its expected map repeats
        // those entries under a different table name.
        final HashMap<String, TableInfo.Column> _columnsBloodOxygenDataEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsBloodOxygenDataEntity.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenDataEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenDataEntity.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenDataEntity.put("deviceCode", new TableInfo.Column("deviceCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenDataEntity.put("dataId", new TableInfo.Column("dataId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenDataEntity.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenDataEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenDataEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodOxygenDataEntity.put("isSync", new TableInfo.Column("isSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodOxygenDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodOxygenDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBloodOxygenDataEntity = new TableInfo("BloodOxygenDataEntity", _columnsBloodOxygenDataEntity, _foreignKeysBloodOxygenDataEntity, _indicesBloodOxygenDataEntity);
        final TableInfo _existingBloodOxygenDataEntity = TableInfo.read(_db, "BloodOxygenDataEntity");
        if (! _infoBloodOxygenDataEntity.equals(_existingBloodOxygenDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BloodOxygenDataEntity(com.evdeno.component.db.bloodOxygen.BloodOxygenDataEntity).\n"
                  + " Expected:\n" + _infoBloodOxygenDataEntity + "\n"
                  + " Found:\n" + _existingBloodOxygenDataEntity);
        }
        // Eleven entries here and in the CREATE statement; a column added to one but not the other
        // fails this table.
        final HashMap<String, TableInfo.Column> _columnsStepDataEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsStepDataEntity.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDataEntity.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDataEntity.put("calorie", new TableInfo.Column("calorie", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDataEntity.put("partData", new TableInfo.Column("partData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDataEntity.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDataEntity.put("deviceCode", new TableInfo.Column("deviceCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDataEntity.put("dataId", new TableInfo.Column("dataId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDataEntity.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDataEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDataEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDataEntity.put("isSync", new TableInfo.Column("isSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepDataEntity = new TableInfo("StepDataEntity", _columnsStepDataEntity, _foreignKeysStepDataEntity, _indicesStepDataEntity);
        final TableInfo _existingStepDataEntity = TableInfo.read(_db, "StepDataEntity");
        if (! _infoStepDataEntity.equals(_existingStepDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "StepDataEntity(com.evdeno.component.db.step.StepDataEntity).\n"
                  + " Expected:\n" + _infoStepDataEntity + "\n"
                  + " Found:\n" + _existingStepDataEntity);
        }
        // Ten columns: valueH and valueL take the place of the heart-rate table's single value
        // column.
        final HashMap<String, TableInfo.Column> _columnsBloodPressureDataEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsBloodPressureDataEntity.put("valueH", new TableInfo.Column("valueH", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureDataEntity.put("valueL", new TableInfo.Column("valueL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureDataEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureDataEntity.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureDataEntity.put("deviceCode", new TableInfo.Column("deviceCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureDataEntity.put("dataId", new TableInfo.Column("dataId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureDataEntity.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureDataEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureDataEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodPressureDataEntity.put("isSync", new TableInfo.Column("isSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodPressureDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodPressureDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBloodPressureDataEntity = new TableInfo("BloodPressureDataEntity", _columnsBloodPressureDataEntity, _foreignKeysBloodPressureDataEntity, _indicesBloodPressureDataEntity);
        final TableInfo _existingBloodPressureDataEntity = TableInfo.read(_db, "BloodPressureDataEntity");
        if (! _infoBloodPressureDataEntity.equals(_existingBloodPressureDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BloodPressureDataEntity(com.evdeno.component.db.bloodPressure.BloodPressureDataEntity).\n"
                  + " Expected:\n" + _infoBloodPressureDataEntity + "\n"
                  + " Found:\n" + _existingBloodPressureDataEntity);
        }
        // Sixteen columns, with dataId listed first. HashMap order does not matter; only the set
        // of names and each Column's attributes are compared.
        final HashMap<String, TableInfo.Column> _columnsSportDataEntity = new HashMap<String, TableInfo.Column>(16);
        _columnsSportDataEntity.put("dataId", new TableInfo.Column("dataId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("isSync", new TableInfo.Column("isSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("sportType", new TableInfo.Column("sportType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL here, matching the CREATE statement. StepDataEntity's distance is INTEGER, so each
        // table's entry must follow its own CREATE line.
        _columnsSportDataEntity.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("calorie", new TableInfo.Column("calorie", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("locationPlatform", new TableInfo.Column("locationPlatform", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("pathPoint", new TableInfo.Column("pathPoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("paceList", new TableInfo.Column("paceList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("targetType", new TableInfo.Column("targetType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // targetValue is REAL NOT NULL; pathPoint, paceList and pathPointForIOS are this table's
        // only nullable columns.
        _columnsSportDataEntity.put("targetValue", new TableInfo.Column("targetValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("pathPointForIOS", new TableInfo.Column("pathPointForIOS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportDataEntity = new TableInfo("SportDataEntity", _columnsSportDataEntity, _foreignKeysSportDataEntity, _indicesSportDataEntity);
        final TableInfo _existingSportDataEntity = TableInfo.read(_db, "SportDataEntity");
        if (! _infoSportDataEntity.equals(_existingSportDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SportDataEntity(com.evdeno.component.db.sport.SportDataEntity).\n"
                  + " Expected:\n" + _infoSportDataEntity + "\n"
                  + " Found:\n" + _existingSportDataEntity);
        }
        // Fourteen columns; sleepTime and awakeTime are nullable TEXT, as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSleepDataEntity = new HashMap<String, TableInfo.Column>(14);
        _columnsSleepDataEntity.put("sumSleep", new TableInfo.Column("sumSleep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDataEntity.put("sumDeep", new TableInfo.Column("sumDeep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDataEntity.put("sumLight", new TableInfo.Column("sumLight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDataEntity.put("sumAwake", new TableInfo.Column("sumAwake", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDataEntity.put("partData", new TableInfo.Column("partData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDataEntity.put("sleepTime", new TableInfo.Column("sleepTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDataEntity.put("awakeTime", new TableInfo.Column("awakeTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDataEntity.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDataEntity.put("deviceCode", new TableInfo.Column("deviceCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDataEntity.put("dataId", new TableInfo.Column("dataId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDataEntity.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDataEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDataEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDataEntity.put("isSync", new TableInfo.Column("isSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSleepDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSleepDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSleepDataEntity = new TableInfo("SleepDataEntity", _columnsSleepDataEntity, _foreignKeysSleepDataEntity, _indicesSleepDataEntity);
        final TableInfo _existingSleepDataEntity = TableInfo.read(_db, "SleepDataEntity");
        if (! _infoSleepDataEntity.equals(_existingSleepDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SleepDataEntity(com.evdeno.component.db.sleep.SleepDataEntity).\n"
                  + " Expected:\n" + _infoSleepDataEntity + "\n"
                  + " Found:\n" + _existingSleepDataEntity);
        }
        // Seven columns, the fewest of the eight tables; updateTime is INTEGER NOT NULL alongside
        // the shared time column.
        final HashMap<String, TableInfo.Column> _columnsGloryDataEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsGloryDataEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGloryDataEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGloryDataEntity.put("dataId", new TableInfo.Column("dataId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGloryDataEntity.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGloryDataEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGloryDataEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGloryDataEntity.put("isSync", new TableInfo.Column("isSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGloryDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGloryDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGloryDataEntity = new TableInfo("GloryDataEntity", _columnsGloryDataEntity, _foreignKeysGloryDataEntity, _indicesGloryDataEntity);
        final TableInfo _existingGloryDataEntity = TableInfo.read(_db, "GloryDataEntity");
        if (! _infoGloryDataEntity.equals(_existingGloryDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "GloryDataEntity(com.evdeno.component.db.glory.GloryDataEntity).\n"
                  + " Expected:\n" + _infoGloryDataEntity + "\n"
                  + " Found:\n" + _existingGloryDataEntity);
        }
        // Nine columns, with wristTem and foreHeadTem stored as REAL.
        final HashMap<String, TableInfo.Column> _columnsTemDataEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsTemDataEntity.put("wristTem", new TableInfo.Column("wristTem", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemDataEntity.put("foreHeadTem", new TableInfo.Column("foreHeadTem", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull true, matching the TEXT NOT NULL in TemDataEntity's CREATE statement; false here
        // would fail validation for every database created above.
        _columnsTemDataEntity.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemDataEntity.put("deviceCode", new TableInfo.Column("deviceCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemDataEntity.put("dataId", new TableInfo.Column("dataId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemDataEntity.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemDataEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemDataEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemDataEntity.put("isSync", new TableInfo.Column("isSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemDataEntity = new TableInfo("TemDataEntity", _columnsTemDataEntity, _foreignKeysTemDataEntity, _indicesTemDataEntity);
        final TableInfo _existingTemDataEntity = TableInfo.read(_db, "TemDataEntity");
        if (! _infoTemDataEntity.equals(_existingTemDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TemDataEntity(com.evdeno.component.db.tem.TemDataEntity).\n"
                  + " Expected:\n" + _infoTemDataEntity + "\n"
                  + " Found:\n" + _existingTemDataEntity);
        }
        // Reached only when all eight tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "086058687b50352546f9d0d4c2599a1a", "086058687b50352546f9d0d4c2599a1a");
    // configuration.name is the database file name, or null for an in-memory database. The
    // callback is the RoomOpenHelper built above, so every create, upgrade and open event goes
    // through it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the caller chooses the SQLite
    // implementation; creating the helper does not open the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables and no database views here.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These eight names are the tables observers can watch. A new entity table must be added here
    // as well as in createAllTables, or queries observing it are never invalidated.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HeartRateDataEntity","BloodOxygenDataEntity","StepDataEntity","BloodPressureDataEntity","SportDataEntity","SleepDataEntity","GloryDataEntity","TemDataEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // deletes and VACUUM below block.
    super.assertNotMainThread();
    // getWritableDatabase opens or creates the file if needed, which can run the create or
    // migration callbacks above before the deletes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The eight DELETEs share one transaction, so either every table is emptied or, on an
      // exception, none is.
      super.beginTransaction();
      // The same eight tables as createAllTables; room_master_table is left alone, so the identity
      // hash survives.
      _db.execSQL("DELETE FROM `HeartRateDataEntity`");
      _db.execSQL("DELETE FROM `BloodOxygenDataEntity`");
      _db.execSQL("DELETE FROM `StepDataEntity`");
      _db.execSQL("DELETE FROM `BloodPressureDataEntity`");
      _db.execSQL("DELETE FROM `SportDataEntity`");
      _db.execSQL("DELETE FROM `SleepDataEntity`");
      _db.execSQL("DELETE FROM `GloryDataEntity`");
      _db.execSQL("DELETE FROM `TemDataEntity`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even when a DELETE fails. The transaction is ended, and rolled back
      // if it was not marked successful, before the checkpoint below.
      super.endTransaction();
      // wal_checkpoint(FULL) copies the write-ahead log into the main file before the VACUUM. The
      // cursor is closed at once because its result is ignored.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the VACUUM is skipped when this call is
      // nested in a caller's outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares. Room checks
    // this map at initialization against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each value comes from the matching _Impl's static getRequiredConverters and is keyed by the
    // DAO interface, not by the implementation.
    _typeConvertersMap.put(BloodOxygenDao.class, BloodOxygenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemDao.class, TemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StepDao.class, StepDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BloodPressureDao.class, BloodPressureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HeartRateDao.class, HeartRateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SleepDao.class, SleepDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SportDao.class, SportDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GloryDao.class, GloryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // An empty list, so no automatic migrations exist. Upgrading an older file depends on
    // Migration objects or a destructive fallback set in the builder.
    return Arrays.asList();
  }

  @Override
  public BloodOxygenDao bloodOxygenDao() {
    // Double-checked locking: the volatile read skips the lock once the DAO exists. Inside the
    // lock the null check is repeated, so two threads racing here still create only one
    // BloodOxygenDao_Impl.
    if (_bloodOxygenDao != null) {
      return _bloodOxygenDao;
    } else {
      synchronized(this) {
        if(_bloodOxygenDao == null) {
          // Each DAO receives this database, whose open helper and invalidation tracker are set up
          // above.
          _bloodOxygenDao = new BloodOxygenDao_Impl(this);
        }
        return _bloodOxygenDao;
      }
    }
  }

  @Override
  public TemDao temDao() {
    // Same lazy, single-instance pattern as bloodOxygenDao. All getters lock on this database
    // object, so they contend for one lock only until each DAO is created.
    if (_temDao != null) {
      return _temDao;
    } else {
      synchronized(this) {
        if(_temDao == null) {
          _temDao = new TemDao_Impl(this);
        }
        return _temDao;
      }
    }
  }

  @Override
  public StepDao stepDao() {
    if (_stepDao != null) {
      return _stepDao;
    } else {
      synchronized(this) {
        if(_stepDao == null) {
          _stepDao = new StepDao_Impl(this);
        }
        return _stepDao;
      }
    }
  }

  @Override
  public BloodPressureDao bloodPressureDao() {
    if (_bloodPressureDao != null) {
      return _bloodPressureDao;
    } else {
      synchronized(this) {
        if(_bloodPressureDao == null) {
          _bloodPressureDao = new BloodPressureDao_Impl(this);
        }
        return _bloodPressureDao;
      }
    }
  }

  @Override
  public HeartRateDao heartRateDao() {
    if (_heartRateDao != null) {
      return _heartRateDao;
    } else {
      synchronized(this) {
        if(_heartRateDao == null) {
          _heartRateDao = new HeartRateDao_Impl(this);
        }
        return _heartRateDao;
      }
    }
  }

  @Override
  public SleepDao sleepDao() {
    // SleepDao_Impl is built only when sleepDao is first called; until then the field stays null.
    if (_sleepDao != null) {
      return _sleepDao;
    } else {
      synchronized(this) {
        if(_sleepDao == null) {
          _sleepDao = new SleepDao_Impl(this);
        }
        return _sleepDao;
      }
    }
  }

  @Override
  public SportDao sportDao() {
    if (_sportDao != null) {
      return _sportDao;
    } else {
      synchronized(this) {
        if(_sportDao == null) {
          _sportDao = new SportDao_Impl(this);
        }
        return _sportDao;
      }
    }
  }

  @Override
  public GloryDao gloryDao() {
    // As with the other seven getters, the first call constructs GloryDao_Impl under the lock, and
    // later calls return the cached field without locking.
    if (_gloryDao != null) {
      return _gloryDao;
    } else {
      synchronized(this) {
        if(_gloryDao == null) {
          _gloryDao = new GloryDao_Impl(this);
        }
        return _gloryDao;
      }
    }
  }
}
