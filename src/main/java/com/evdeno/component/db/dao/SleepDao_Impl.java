/*
 * Stores and reads SleepDataEntity rows in the SQLite table SleepDataEntity through a Room
 * RoomDatabase. The constructor builds every write statement once against the same database:
 * insert, delete and update adapters plus two shared delete statements. Each write method wraps
 * its statement in a transaction that commits only if the statement finishes without throwing.
 * Each read method binds its arguments to a pooled RoomSQLiteQuery, walks the cursor and copies
 * each column onto a new entity, then closes the cursor and releases the query in a finally block.
 * Rows are matched by dataId for delete and update, and by macAddress plus the day taken from the
 * text column date for the filtered reads and deletes.
 */
package com.evdeno.component.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evdeno.component.db.sleep.SleepDataEntity;

import java.util.Collections;
import java.util.List;

/**
 * Implements SleepDao by hand-written column binding and cursor mapping. The fourteen columns
 * appear in one fixed order in the insert and update SQL, their bind indices and every reader's
 * index lookup. Any change to SleepDataEntity's persisted fields must be made in all of those
 * places at once.
 */
@SuppressWarnings("unchecked")
public final class SleepDao_Impl implements SleepDao {
  /**
   * The one database that every adapter and shared statement below is created against. It also
   * supplies the transactions and runs the queries, so every method here works on the same
   * connection pool.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR IGNORE statement once and reuses it for each entity. With OR IGNORE, a
   * row that would break a table constraint is skipped without an exception, so inserting an
   * entity that conflicts with an existing row leaves the stored row unchanged.
   */
  private final EntityInsertionAdapter<SleepDataEntity> __insertionAdapterOfSleepDataEntity;

  /**
   * Deletes one row by its dataId and ignores every other field of the entity passed in.
   */
  private final EntityDeletionOrUpdateAdapter<SleepDataEntity> __deletionAdapterOfSleepDataEntity;

  /**
   * Rewrites all fourteen columns of the row whose dataId equals the entity's own dataId.
   */
  private final EntityDeletionOrUpdateAdapter<SleepDataEntity> __updateAdapterOfSleepDataEntity;

  /**
   * Reusable compiled DELETE keyed by a bare dataId string, so callers do not have to build an
   * entity.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDataByDataId;

  /**
   * Reusable compiled DELETE that removes a device's rows from a given day onward.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDataByDate;

  /**
   * Creating these holders does not touch the database. SQL for each one is only requested once a
   * statement is first needed.
   */
  public SleepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each entity passed to insert is bound to the same compiled statement. The column list in
    // createQuery and the bind indices below must stay in step, position for position.
    this.__insertionAdapterOfSleepDataEntity = new EntityInsertionAdapter<SleepDataEntity>(__db) {
      @Override
      public String createQuery() {
        // Fourteen placeholders. Index 1 is sumSleep and index 14 is isSync, following the column
        // list left to right.
        return "INSERT OR IGNORE INTO `SleepDataEntity` (`sumSleep`,`sumDeep`,`sumLight`,`sumAwake`,`partData`,`sleepTime`,`awakeTime`,`macAddress`,`deviceCode`,`dataId`,`date`,`time`,`userId`,`isSync`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepDataEntity value) {
        // Primitive int fields are bound straight away and need no null branch, since they cannot
        // hold null.
        stmt.bindLong(1, value.sumSleep);
        stmt.bindLong(2, value.sumDeep);
        stmt.bindLong(3, value.sumLight);
        stmt.bindLong(4, value.sumAwake);
        // Each String field takes an explicit null branch because bindString does not accept null.
        // A null field is stored as SQL NULL instead.
        if (value.partData == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.partData);
        }
        if (value.sleepTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.sleepTime);
        }
        if (value.awakeTime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.awakeTime);
        }
        if (value.macAddress == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.macAddress);
        }
        if (value.deviceCode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.deviceCode);
        }
        if (value.dataId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.dataId);
        }
        if (value.date == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.date);
        }
        // time is a long and is bound without a null check, between the date text at 11 and userId
        // at 13.
        stmt.bindLong(12, value.time);
        if (value.userId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.userId);
        }
        // The boolean is stored as an integer, 1 for true and 0 for false. The readers turn it
        // back with != 0, so any nonzero stored value reads as true.
        final int _tmp;
        _tmp = value.isSync ? 1 : 0;
        stmt.bindLong(14, _tmp);
      }
    };
    // Binds only dataId. An entity whose dataId is null binds NULL, and since `dataId = NULL` is
    // never true in SQL, such a call deletes nothing.
    this.__deletionAdapterOfSleepDataEntity = new EntityDeletionOrUpdateAdapter<SleepDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SleepDataEntity` WHERE `dataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepDataEntity value) {
        if (value.dataId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.dataId);
        }
      }
    };
    // UPDATE OR ABORT: if the new values break a constraint, the statement is aborted and an
    // exception is thrown, which makes updateData roll back its transaction. If no row has the
    // entity's dataId, nothing changes and nothing is thrown.
    this.__updateAdapterOfSleepDataEntity = new EntityDeletionOrUpdateAdapter<SleepDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SleepDataEntity` SET `sumSleep` = ?,`sumDeep` = ?,`sumLight` = ?,`sumAwake` = ?,`partData` = ?,`sleepTime` = ?,`awakeTime` = ?,`macAddress` = ?,`deviceCode` = ?,`dataId` = ?,`date` = ?,`time` = ?,`userId` = ?,`isSync` = ? WHERE `dataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepDataEntity value) {
        // Indices 1 to 14 bind the new column values in the same order as the insert adapter.
        // Index 15 binds the WHERE key.
        stmt.bindLong(1, value.sumSleep);
        stmt.bindLong(2, value.sumDeep);
        stmt.bindLong(3, value.sumLight);
        stmt.bindLong(4, value.sumAwake);
        if (value.partData == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.partData);
        }
        if (value.sleepTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.sleepTime);
        }
        if (value.awakeTime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.awakeTime);
        }
        if (value.macAddress == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.macAddress);
        }
        if (value.deviceCode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.deviceCode);
        }
        // dataId is written back into its own column at index 10 as well as used as the key at 15.
        // Because both come from the same field, this update cannot change a row's dataId.
        if (value.dataId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.dataId);
        }
        if (value.date == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.date);
        }
        stmt.bindLong(12, value.time);
        if (value.userId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.userId);
        }
        final int _tmp;
        _tmp = value.isSync ? 1 : 0;
        stmt.bindLong(14, _tmp);
        // Index 15 is the WHERE key. For example, an entity with dataId "a" and sumSleep 400
        // rewrites only the row whose dataId is "a", setting sumSleep to 400 and every other
        // column to the entity's values.
        if (value.dataId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.dataId);
        }
      }
    };
    // SharedSQLiteStatement hands out one compiled statement at a time through acquire. Each
    // acquire must be paired with a release, or the next caller gets a fresh, separately compiled
    // statement.
    this.__preparedStmtOfDeleteDataByDataId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from SleepDataEntity where dataId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDataByDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // date(date) and date(?) reduce both sides to a year-month-day value, so a stored value
        // with a time of day is compared by its day alone. If either side cannot be parsed, date()
        // returns NULL and the comparison is not true, so that row is kept.
        final String _query = "delete from SleepDataEntity where macAddress==? and date(date) >= date(?)";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final SleepDataEntity... entity) {
    // Room's check that this blocking call is not made from inside a suspending Room transaction
    // on the wrong thread. It throws before any work is done.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, then end in finally. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call, so the varargs batch is stored
    // all or nothing. Rows skipped by OR IGNORE do not count as failures.
    __db.beginTransaction();
    try {
      // An empty varargs array inserts nothing and commits an empty transaction.
      __insertionAdapterOfSleepDataEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final SleepDataEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but the count is dropped here, so callers
      // cannot tell whether a row matched.
      __deletionAdapterOfSleepDataEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateData(final SleepDataEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the count of updated rows is dropped. A missing row and a successful
      // update look the same to the caller.
      __updateAdapterOfSleepDataEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDataByDataId(final String dataId) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction opens. Only executeUpdateDelete runs inside it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataByDataId.acquire();
    int _argIndex = 1;
    // A null dataId binds NULL, which matches no row, so the call commits having deleted nothing.
    if (dataId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dataId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction and inside finally, so it goes back to the
      // shared holder whether the delete succeeded or threw.
      __preparedStmtOfDeleteDataByDataId.release(_stmt);
    }
  }

  @Override
  public void deleteDataByDate(final String mac, final String date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataByDate.acquire();
    int _argIndex = 1;
    // A null mac binds NULL, and `macAddress == NULL` is never true, so nothing is deleted.
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    // Arguments are bound by position: 1 is the mac and 2 is the cutoff day, matching the order of
    // the placeholders in the SQL.
    _argIndex = 2;
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released in finally after the transaction ends, mirroring
      // deleteDataByDataId.
      __preparedStmtOfDeleteDataByDate.release(_stmt);
    }
  }

  @Override
  public SleepDataEntity[] queryAll() {
    // Reads every row with no filter or ordering, so the order of the returned array is whatever
    // SQLite produces.
    final String _sql = "select * from SleepDataEntity";
    // Takes a pooled query with zero bind arguments. It must be released when done, which happens
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so the mapping does not
      // depend on the column order that select * returns. A missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfSumSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "sumSleep");
      final int _cursorIndexOfSumDeep = CursorUtil.getColumnIndexOrThrow(_cursor, "sumDeep");
      final int _cursorIndexOfSumLight = CursorUtil.getColumnIndexOrThrow(_cursor, "sumLight");
      final int _cursorIndexOfSumAwake = CursorUtil.getColumnIndexOrThrow(_cursor, "sumAwake");
      final int _cursorIndexOfPartData = CursorUtil.getColumnIndexOrThrow(_cursor, "partData");
      final int _cursorIndexOfSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepTime");
      final int _cursorIndexOfAwakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeTime");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      // The array is sized from getCount before iterating, and each row fills the next slot, so no
      // slot is left null. An empty table gives a zero-length array, not null.
      final SleepDataEntity[] _result = new SleepDataEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final SleepDataEntity _item;
        _item = new SleepDataEntity();
        // Integer columns are read without a null check.
        _item.sumSleep = _cursor.getInt(_cursorIndexOfSumSleep);
        _item.sumDeep = _cursor.getInt(_cursorIndexOfSumDeep);
        _item.sumLight = _cursor.getInt(_cursorIndexOfSumLight);
        _item.sumAwake = _cursor.getInt(_cursorIndexOfSumAwake);
        // Each text column is tested with isNull first, so SQL NULL becomes a Java null rather
        // than a string.
        if (_cursor.isNull(_cursorIndexOfPartData)) {
          _item.partData = null;
        } else {
          _item.partData = _cursor.getString(_cursorIndexOfPartData);
        }
        if (_cursor.isNull(_cursorIndexOfSleepTime)) {
          _item.sleepTime = null;
        } else {
          _item.sleepTime = _cursor.getString(_cursorIndexOfSleepTime);
        }
        if (_cursor.isNull(_cursorIndexOfAwakeTime)) {
          _item.awakeTime = null;
        } else {
          _item.awakeTime = _cursor.getString(_cursorIndexOfAwakeTime);
        }
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _item.macAddress = null;
        } else {
          _item.macAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceCode)) {
          _item.deviceCode = null;
        } else {
          _item.deviceCode = _cursor.getString(_cursorIndexOfDeviceCode);
        }
        if (_cursor.isNull(_cursorIndexOfDataId)) {
          _item.dataId = null;
        } else {
          _item.dataId = _cursor.getString(_cursorIndexOfDataId);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSync);
        // Turns the stored integer back into the boolean: 0 reads as false and anything else as
        // true.
        _item.isSync = _tmp != 0;
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether mapping succeeds or throws. After
      // release the query goes back to Room's pool and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SleepDataEntity queryLast(final String mac) {
    // Picks the single row for the device with the largest time. For example, rows with time 100,
    // 300 and 200 give the row with 300. When two rows share the top time, SQL leaves which one
    // comes back unspecified.
    final String _sql = " select *  from SleepDataEntity where macAddress==? order by time desc limit 1 ";
    // One bind argument, the mac, at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mac binds NULL and matches no row, so the method returns null.
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSumSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "sumSleep");
      final int _cursorIndexOfSumDeep = CursorUtil.getColumnIndexOrThrow(_cursor, "sumDeep");
      final int _cursorIndexOfSumLight = CursorUtil.getColumnIndexOrThrow(_cursor, "sumLight");
      final int _cursorIndexOfSumAwake = CursorUtil.getColumnIndexOrThrow(_cursor, "sumAwake");
      final int _cursorIndexOfPartData = CursorUtil.getColumnIndexOrThrow(_cursor, "partData");
      final int _cursorIndexOfSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepTime");
      final int _cursorIndexOfAwakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeTime");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final SleepDataEntity _result;
      // moveToFirst is false when nothing matched, and that path returns null. Callers must handle
      // a null result here, unlike the array-returning queries.
      if(_cursor.moveToFirst()) {
        _result = new SleepDataEntity();
        _result.sumSleep = _cursor.getInt(_cursorIndexOfSumSleep);
        _result.sumDeep = _cursor.getInt(_cursorIndexOfSumDeep);
        _result.sumLight = _cursor.getInt(_cursorIndexOfSumLight);
        _result.sumAwake = _cursor.getInt(_cursorIndexOfSumAwake);
        if (_cursor.isNull(_cursorIndexOfPartData)) {
          _result.partData = null;
        } else {
          _result.partData = _cursor.getString(_cursorIndexOfPartData);
        }
        if (_cursor.isNull(_cursorIndexOfSleepTime)) {
          _result.sleepTime = null;
        } else {
          _result.sleepTime = _cursor.getString(_cursorIndexOfSleepTime);
        }
        if (_cursor.isNull(_cursorIndexOfAwakeTime)) {
          _result.awakeTime = null;
        } else {
          _result.awakeTime = _cursor.getString(_cursorIndexOfAwakeTime);
        }
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _result.macAddress = null;
        } else {
          _result.macAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceCode)) {
          _result.deviceCode = null;
        } else {
          _result.deviceCode = _cursor.getString(_cursorIndexOfDeviceCode);
        }
        if (_cursor.isNull(_cursorIndexOfDataId)) {
          _result.dataId = null;
        } else {
          _result.dataId = _cursor.getString(_cursorIndexOfDataId);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _result.date = null;
        } else {
          _result.date = _cursor.getString(_cursorIndexOfDate);
        }
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSync);
        _result.isSync = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup mirrors queryAll: the cursor is closed and the pooled query released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SleepDataEntity[] queryByDate(final String mac, final String date) {
    // Matches rows whose day equals the day of the argument after both sides pass through date().
    // A stored value that carries a time of day still matches its own day. Text that date() cannot
    // parse yields NULL and matches nothing.
    final String _sql = "select * from SleepDataEntity where macAddress==? and date(date) == date(?) order by date(date) desc";
    // Two bind arguments: the mac at 1 and the day at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSumSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "sumSleep");
      final int _cursorIndexOfSumDeep = CursorUtil.getColumnIndexOrThrow(_cursor, "sumDeep");
      final int _cursorIndexOfSumLight = CursorUtil.getColumnIndexOrThrow(_cursor, "sumLight");
      final int _cursorIndexOfSumAwake = CursorUtil.getColumnIndexOrThrow(_cursor, "sumAwake");
      final int _cursorIndexOfPartData = CursorUtil.getColumnIndexOrThrow(_cursor, "partData");
      final int _cursorIndexOfSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepTime");
      final int _cursorIndexOfAwakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeTime");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      // As in queryAll, the array is sized from the row count, and no match gives an empty array
      // rather than null.
      final SleepDataEntity[] _result = new SleepDataEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final SleepDataEntity _item;
        _item = new SleepDataEntity();
        _item.sumSleep = _cursor.getInt(_cursorIndexOfSumSleep);
        _item.sumDeep = _cursor.getInt(_cursorIndexOfSumDeep);
        _item.sumLight = _cursor.getInt(_cursorIndexOfSumLight);
        _item.sumAwake = _cursor.getInt(_cursorIndexOfSumAwake);
        if (_cursor.isNull(_cursorIndexOfPartData)) {
          _item.partData = null;
        } else {
          _item.partData = _cursor.getString(_cursorIndexOfPartData);
        }
        if (_cursor.isNull(_cursorIndexOfSleepTime)) {
          _item.sleepTime = null;
        } else {
          _item.sleepTime = _cursor.getString(_cursorIndexOfSleepTime);
        }
        if (_cursor.isNull(_cursorIndexOfAwakeTime)) {
          _item.awakeTime = null;
        } else {
          _item.awakeTime = _cursor.getString(_cursorIndexOfAwakeTime);
        }
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _item.macAddress = null;
        } else {
          _item.macAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceCode)) {
          _item.deviceCode = null;
        } else {
          _item.deviceCode = _cursor.getString(_cursorIndexOfDeviceCode);
        }
        if (_cursor.isNull(_cursorIndexOfDataId)) {
          _item.dataId = null;
        } else {
          _item.dataId = _cursor.getString(_cursorIndexOfDataId);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSync);
        _item.isSync = _tmp != 0;
        _result[_index] = _item;
        _index ++;
      }
      // The filled array is returned before finally runs, and finally still closes the cursor and
      // releases the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SleepDataEntity[] queryByDuration(final String mac, final String startDate,
      final String endDate) {
    // Both ends are inclusive. For example, with rows for mac M on days A < B < C, start A and end
    // B return the rows for B then A, newest day first. If start is after end, no row satisfies
    // both bounds and the result is an empty array.
    final String _sql = "select * from SleepDataEntity where macAddress==? and date(date) >= date(?) and date(date) <= date(?) order by date(date) desc";
    // Three bind arguments in placeholder order: the mac, the start day and the end day.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    // A null start or end binds NULL. date(NULL) is NULL, so the range test is never true and the
    // result is empty.
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 3;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSumSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "sumSleep");
      final int _cursorIndexOfSumDeep = CursorUtil.getColumnIndexOrThrow(_cursor, "sumDeep");
      final int _cursorIndexOfSumLight = CursorUtil.getColumnIndexOrThrow(_cursor, "sumLight");
      final int _cursorIndexOfSumAwake = CursorUtil.getColumnIndexOrThrow(_cursor, "sumAwake");
      final int _cursorIndexOfPartData = CursorUtil.getColumnIndexOrThrow(_cursor, "partData");
      final int _cursorIndexOfSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepTime");
      final int _cursorIndexOfAwakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeTime");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final SleepDataEntity[] _result = new SleepDataEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final SleepDataEntity _item;
        _item = new SleepDataEntity();
        _item.sumSleep = _cursor.getInt(_cursorIndexOfSumSleep);
        _item.sumDeep = _cursor.getInt(_cursorIndexOfSumDeep);
        _item.sumLight = _cursor.getInt(_cursorIndexOfSumLight);
        _item.sumAwake = _cursor.getInt(_cursorIndexOfSumAwake);
        if (_cursor.isNull(_cursorIndexOfPartData)) {
          _item.partData = null;
        } else {
          _item.partData = _cursor.getString(_cursorIndexOfPartData);
        }
        if (_cursor.isNull(_cursorIndexOfSleepTime)) {
          _item.sleepTime = null;
        } else {
          _item.sleepTime = _cursor.getString(_cursorIndexOfSleepTime);
        }
        if (_cursor.isNull(_cursorIndexOfAwakeTime)) {
          _item.awakeTime = null;
        } else {
          _item.awakeTime = _cursor.getString(_cursorIndexOfAwakeTime);
        }
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _item.macAddress = null;
        } else {
          _item.macAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceCode)) {
          _item.deviceCode = null;
        } else {
          _item.deviceCode = _cursor.getString(_cursorIndexOfDeviceCode);
        }
        if (_cursor.isNull(_cursorIndexOfDataId)) {
          _item.dataId = null;
        } else {
          _item.dataId = _cursor.getString(_cursorIndexOfDataId);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSync);
        _item.isSync = _tmp != 0;
        _result[_index] = _item;
        _index ++;
      }
      // Returns the filled array. An empty range gives a zero-length array.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SleepDataEntity[] queryByMonth(final String mac, final String month) {
    // strftime('%Y-%m', date) turns the stored date into text with a four-digit year, a hyphen and
    // a two-digit month, which is then compared as a string. The month argument must use exactly
    // that form, zero padding included, or nothing matches. Stored dates that strftime cannot
    // parse give NULL and never match.
    final String _sql = "select * from SleepDataEntity where macAddress==? and strftime('%Y-%m',date) ==? order by date(date) desc";
    // Two bind arguments: the mac at 1 and the year-month text at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    // Unlike the day-based queries, the month argument is not passed through date(), so it is
    // compared exactly as given.
    if (month == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, month);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSumSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "sumSleep");
      final int _cursorIndexOfSumDeep = CursorUtil.getColumnIndexOrThrow(_cursor, "sumDeep");
      final int _cursorIndexOfSumLight = CursorUtil.getColumnIndexOrThrow(_cursor, "sumLight");
      final int _cursorIndexOfSumAwake = CursorUtil.getColumnIndexOrThrow(_cursor, "sumAwake");
      final int _cursorIndexOfPartData = CursorUtil.getColumnIndexOrThrow(_cursor, "partData");
      final int _cursorIndexOfSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepTime");
      final int _cursorIndexOfAwakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeTime");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      // As in the other list queries, the array is sized from the cursor count and filled in row
      // order, which here is newest day first.
      final SleepDataEntity[] _result = new SleepDataEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final SleepDataEntity _item;
        _item = new SleepDataEntity();
        _item.sumSleep = _cursor.getInt(_cursorIndexOfSumSleep);
        _item.sumDeep = _cursor.getInt(_cursorIndexOfSumDeep);
        _item.sumLight = _cursor.getInt(_cursorIndexOfSumLight);
        _item.sumAwake = _cursor.getInt(_cursorIndexOfSumAwake);
        if (_cursor.isNull(_cursorIndexOfPartData)) {
          _item.partData = null;
        } else {
          _item.partData = _cursor.getString(_cursorIndexOfPartData);
        }
        if (_cursor.isNull(_cursorIndexOfSleepTime)) {
          _item.sleepTime = null;
        } else {
          _item.sleepTime = _cursor.getString(_cursorIndexOfSleepTime);
        }
        if (_cursor.isNull(_cursorIndexOfAwakeTime)) {
          _item.awakeTime = null;
        } else {
          _item.awakeTime = _cursor.getString(_cursorIndexOfAwakeTime);
        }
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _item.macAddress = null;
        } else {
          _item.macAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceCode)) {
          _item.deviceCode = null;
        } else {
          _item.deviceCode = _cursor.getString(_cursorIndexOfDeviceCode);
        }
        if (_cursor.isNull(_cursorIndexOfDataId)) {
          _item.dataId = null;
        } else {
          _item.dataId = _cursor.getString(_cursorIndexOfDataId);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSync);
        _item.isSync = _tmp != 0;
        _result[_index] = _item;
        _index ++;
      }
      // Returns the filled array. A month with no rows gives a zero-length array.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because no column needs a Room type converter: every field is mapped
   * here by hand as an int, long, String or 0/1 integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
