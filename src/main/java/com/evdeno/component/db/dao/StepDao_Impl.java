/*
 * Stores, changes and reads step records (StepDataEntity rows) through Room, and computes step,
 * calorie and distance statistics over them. The records can be read by device, by record id, by
 * day, by date range or by month. The write adapters and the shared delete statement are built
 * once in the constructor against one RoomDatabase and reused on every call. Each write runs in
 * its own begin/mark-successful/end transaction, so a failure rolls it back. Reads take a pooled
 * RoomSQLiteQuery, bind arguments in placeholder order, map each cursor row into a new object, and
 * close the cursor and release the query in a finally block. The data methods run synchronously on
 * the caller's thread.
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

import com.evdeno.component.db.statistics.maxavgmin.SumAvgInt;
import com.evdeno.component.db.statistics.maxavgmin.SumStep;
import com.evdeno.component.db.step.StepDataEntity;

import java.util.Collections;
import java.util.List;

/**
 * All fields are final and set in the constructor, so one instance can serve every call; the
 * adapters and the shared statement are reused, not rebuilt per call.
 */
public final class StepDao_Impl implements StepDao {
  /**
   * Every transaction and query goes through this database, and it is also handed to each adapter
   * so their statements are compiled against the same database.
   */
  private final RoomDatabase db;

  /**
   * Builds and binds the INSERT used by insertData, one execution per entity in the batch.
   */
  private final EntityInsertionAdapter<StepDataEntity> __insertionAdapterOfStepDataEntity;

  /**
   * Deletes the row matched by the entity's dataId; every other field of the passed entity is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<StepDataEntity> __deletionAdapterOfStepDataEntity;

  /**
   * Rewrites all eleven columns of the row whose dataId equals the entity's dataId.
   */
  private final EntityDeletionOrUpdateAdapter<StepDataEntity> __updateAdapterOfStepDataEntity;

  /**
   * Compiled delete-by-id statement shared between calls; each use must acquire it and release it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDataByDataId;

  public StepDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // OR IGNORE means a row that would break a uniqueness or key constraint is skipped without an
    // error, so re-inserting an existing record keeps the stored values instead of replacing them;
    // changing a stored row needs updateData.
    this.__insertionAdapterOfStepDataEntity = new EntityInsertionAdapter<StepDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `StepDataEntity` (`step`,`distance`,`calorie`,`partData`,`macAddress`,`deviceCode`,`dataId`,`date`,`time`,`userId`,`isSync`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepDataEntity value) {
        // Positions 1 to 11 follow the column order written in the INSERT text; changing the order
        // on one side alone would put values into the wrong columns.
        stmt.bindLong(1, value.step);
        stmt.bindLong(2, value.distance);
        stmt.bindLong(3, value.calorie);
        // Nullable text fields are bound as explicit NULL, because Android's bindString rejects a
        // null value.
        if (value.partData == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.partData);
        }
        if (value.macAddress == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.macAddress);
        }
        if (value.deviceCode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deviceCode);
        }
        if (value.dataId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.dataId);
        }
        if (value.date == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.date);
        }
        // time is a primitive long, so it is always bound as a number and never as NULL.
        stmt.bindLong(9, value.time);
        if (value.userId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.userId);
        }
        // SQLite has no boolean type, so isSync is stored as 1 for true and 0 for false; the
        // readers turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.isSync ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    // Because the match is on dataId alone, every row carrying that dataId is removed. A null
    // dataId binds NULL, and since = NULL is never true in SQL, nothing is deleted.
    this.__deletionAdapterOfStepDataEntity = new EntityDeletionOrUpdateAdapter<StepDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `StepDataEntity` WHERE `dataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepDataEntity value) {
        if (value.dataId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.dataId);
        }
      }
    };
    // OR ABORT makes a constraint violation throw. The exception skips setTransactionSuccessful in
    // updateData, so endTransaction rolls the change back.
    this.__updateAdapterOfStepDataEntity = new EntityDeletionOrUpdateAdapter<StepDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `StepDataEntity` SET `step` = ?,`distance` = ?,`calorie` = ?,`partData` = ?,`macAddress` = ?,`deviceCode` = ?,`dataId` = ?,`date` = ?,`time` = ?,`userId` = ?,`isSync` = ? WHERE `dataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepDataEntity value) {
        // Positions 1 to 11 mirror the insert binding exactly; only position 12 is extra.
        stmt.bindLong(1, value.step);
        stmt.bindLong(2, value.distance);
        stmt.bindLong(3, value.calorie);
        if (value.partData == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.partData);
        }
        if (value.macAddress == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.macAddress);
        }
        if (value.deviceCode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deviceCode);
        }
        if (value.dataId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.dataId);
        }
        if (value.date == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.date);
        }
        stmt.bindLong(9, value.time);
        if (value.userId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.userId);
        }
        final int _tmp;
        _tmp = value.isSync ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // Placeholder 12 is the WHERE key and is bound from the same dataId as column 7. A row is
        // therefore found by its current id and keeps that id; this adapter cannot re-key a row.
        if (value.dataId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.dataId);
        }
      }
    };
    // Performs the same delete as the deletion adapter, but keyed by a plain string, for callers
    // that hold only the id and not an entity.
    this.__preparedStmtOfDeleteDataByDataId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from StepDataEntity where dataId =?";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final StepDataEntity... entitys) {
    // Room throws here if this blocking call is made while a suspending Room transaction is
    // active.
    db.assertNotSuspendingTransaction();
    // One transaction covers the whole batch, so either all of the inserts are kept or, if any of
    // them throws, none are. Conflicting rows are skipped by OR IGNORE rather than thrown, so a
    // batch of three entities where one conflicts stores two and still commits.
    db.beginTransaction();
    try {
      __insertionAdapterOfStepDataEntity.insert(entitys);
      db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful ran; otherwise it rolls back.
      // Being in finally, it also runs when the insert throws.
      db.endTransaction();
    }
  }

  @Override
  public void deleteData(final StepDataEntity entity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is dropped here, so a call for a dataId
      // not in the table ends silently.
      __deletionAdapterOfStepDataEntity.handle(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateData(final StepDataEntity entity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // An entity whose dataId matches no row changes nothing and raises no error.
      __updateAdapterOfStepDataEntity.handle(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteDataByDataId(final String dataId) {
    db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, after
    // endTransaction, so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataByDataId.acquire();
    int _argIndex = 1;
    // A null id binds NULL, which no row compares equal to, so the call deletes nothing.
    if (dataId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dataId);
    }
    db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows; the count is not passed back to
      // the caller.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteDataByDataId.release(_stmt);
    }
  }

  @Override
  public StepDataEntity[] queryAll() {
    final String _sql = "select * from StepDataEntity";
    // The argument count is 0 because this query text has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are located by name rather than by position, so the mapping does not depend on the
      // table's column order; a missing column throws instead of silently reading the wrong data.
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPartData = CursorUtil.getColumnIndexOrThrow(_cursor, "partData");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      // The array is sized from the cursor's row count before iterating and filled in cursor
      // order, so every slot is filled once the loop ends.
      final StepDataEntity[] _result = new StepDataEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final StepDataEntity _item;
        _item = new StepDataEntity();
        _item.step = _cursor.getInt(_cursorIndexOfStep);
        _item.distance = _cursor.getInt(_cursorIndexOfDistance);
        _item.calorie = _cursor.getInt(_cursorIndexOfCalorie);
        // Text columns are checked for NULL first so that a stored NULL becomes a Java null
        // explicitly.
        if (_cursor.isNull(_cursorIndexOfPartData)) {
          _item.partData = null;
        } else {
          _item.partData = _cursor.getString(_cursorIndexOfPartData);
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
        // Any nonzero stored value reads back as true, matching the 1/0 written by the insert and
        // update adapters.
        _item.isSync = _tmp != 0;
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is returned to Room's pool, and both run even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StepDataEntity[] queryAll(final String mac) {
    final String _sql = "select * from StepDataEntity where macAddress==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPartData = CursorUtil.getColumnIndexOrThrow(_cursor, "partData");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final StepDataEntity[] _result = new StepDataEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final StepDataEntity _item;
        _item = new StepDataEntity();
        _item.step = _cursor.getInt(_cursorIndexOfStep);
        _item.distance = _cursor.getInt(_cursorIndexOfDistance);
        _item.calorie = _cursor.getInt(_cursorIndexOfCalorie);
        if (_cursor.isNull(_cursorIndexOfPartData)) {
          _item.partData = null;
        } else {
          _item.partData = _cursor.getString(_cursorIndexOfPartData);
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StepDataEntity[] queryById(final String dataId) {
    final String _sql = "select * from StepDataEntity where dataId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dataId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPartData = CursorUtil.getColumnIndexOrThrow(_cursor, "partData");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final StepDataEntity[] _result = new StepDataEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final StepDataEntity _item;
        _item = new StepDataEntity();
        _item.step = _cursor.getInt(_cursorIndexOfStep);
        _item.distance = _cursor.getInt(_cursorIndexOfDistance);
        _item.calorie = _cursor.getInt(_cursorIndexOfCalorie);
        if (_cursor.isNull(_cursorIndexOfPartData)) {
          _item.partData = null;
        } else {
          _item.partData = _cursor.getString(_cursorIndexOfPartData);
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StepDataEntity[] queryByDate(final String mac, final String date) {
    final String _sql = "select * from StepDataEntity where macAddress==? and date(date) == date(?) order by date(date) desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Arguments are bound in placeholder order: device first, then the day.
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
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPartData = CursorUtil.getColumnIndexOrThrow(_cursor, "partData");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final StepDataEntity[] _result = new StepDataEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final StepDataEntity _item;
        _item = new StepDataEntity();
        _item.step = _cursor.getInt(_cursorIndexOfStep);
        _item.distance = _cursor.getInt(_cursorIndexOfDistance);
        _item.calorie = _cursor.getInt(_cursorIndexOfCalorie);
        if (_cursor.isNull(_cursorIndexOfPartData)) {
          _item.partData = null;
        } else {
          _item.partData = _cursor.getString(_cursorIndexOfPartData);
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Both bounds are inclusive. Given a start day and an end day two days later, rows from all
   * three days match. A start after the end matches nothing. Rows come newest day first.
   */
  @Override
  public StepDataEntity[] queryByDuration(final String mac, final String startDate,
      final String endDate) {
    final String _sql = "select * from StepDataEntity where macAddress==? and date(date) >= date(?) and date(date) <= date(?) order by date(date) desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Placeholders 1 to 3 are bound in the order they appear in the SQL: device, start, end.
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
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
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPartData = CursorUtil.getColumnIndexOrThrow(_cursor, "partData");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final StepDataEntity[] _result = new StepDataEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final StepDataEntity _item;
        _item = new StepDataEntity();
        _item.step = _cursor.getInt(_cursorIndexOfStep);
        _item.distance = _cursor.getInt(_cursorIndexOfDistance);
        _item.calorie = _cursor.getInt(_cursorIndexOfCalorie);
        if (_cursor.isNull(_cursorIndexOfPartData)) {
          _item.partData = null;
        } else {
          _item.partData = _cursor.getString(_cursorIndexOfPartData);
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sums steps per calendar month for one device within the inclusive date range. A month with no
   * matching rows gets no entry rather than a zero entry, and the query sets no ORDER BY for the
   * months it returns.
   */
  @Override
  public SumStep[] statisticsTotalGroupByMonth(final String mac, final String startDate,
      final String endDate) {
    // The date filter is applied before grouping, so the months at either end of the range only
    // include the days inside it. For example, a range from the 20th of one month to the 10th of
    // the next gives partial sums for both months.
    final String _sql = "select sum(step) as totalStep, strftime('%Y-%m',date) as date from StepDataEntity where macAddress==? and date(date) >= date(?) and date(date) <= date(?) group by strftime('%Y-%m',date)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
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
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // No column lookup by name here: index 0 is totalStep and index 1 is the year-month text,
      // matching the SELECT order. Adding or reordering selected expressions means changing these
      // indexes.
      final SumStep[] _result = new SumStep[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final SumStep _item;
        _item = new SumStep();
        _item.totalStep = _cursor.getInt(0);
        if (_cursor.isNull(1)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(1);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SumAvgInt statisticsSumAvg(final String mac, final String startDate,
      final String endDate) {
    final String _sql = "select max(step) as maxStep,sum(step) as totalStep,sum(calorie) as totalCalorie,sum(distance) as totalDistance, avg(step) as avgStep,avg(calorie) as avgCalorie,avg(distance) as avgDistance,max(calorie) as maxCalorie,max(distance) as maxDistance from StepDataEntity where step>0 and macAddress==? and date(date) >=date(?) and date(date) <= date(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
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
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final SumAvgInt _result;
      // An aggregate query without GROUP BY returns one row even when no record matches; its
      // aggregate values are then NULL.
      if(_cursor.moveToFirst()) {
        _result = new SumAvgInt();
        // Indexes 0 to 8 follow the SELECT order, which differs from the field grouping: the
        // maxima sit at 0, 7 and 8, the totals at 1 to 3 and the averages at 4 to 6.
        _result.maxStep = _cursor.getInt(0);
        _result.totalStep = _cursor.getInt(1);
        _result.totalCalorie = _cursor.getInt(2);
        _result.totalDistance = _cursor.getInt(3);
        // avg() yields a real number, and getInt reads it as an int, dropping the fraction. For
        // example, 3000, 4000 and 4500 steps average 3833.33, which is stored as 3833.
        _result.avgStep = _cursor.getInt(4);
        _result.avgCalorie = _cursor.getInt(5);
        _result.avgDistance = _cursor.getInt(6);
        _result.maxCalorie = _cursor.getInt(7);
        _result.maxDistance = _cursor.getInt(8);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StepDataEntity[] queryByMonth(final String mac, final String month) {
    final String _sql = "select * from StepDataEntity where macAddress==? and strftime('%Y-%m',date) ==? order by date(date) desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Device is bound to placeholder 1 and the month text to placeholder 2.
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    if (month == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, month);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPartData = CursorUtil.getColumnIndexOrThrow(_cursor, "partData");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final StepDataEntity[] _result = new StepDataEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final StepDataEntity _item;
        _item = new StepDataEntity();
        _item.step = _cursor.getInt(_cursorIndexOfStep);
        _item.distance = _cursor.getInt(_cursorIndexOfDistance);
        _item.calorie = _cursor.getInt(_cursorIndexOfCalorie);
        if (_cursor.isNull(_cursorIndexOfPartData)) {
          _item.partData = null;
        } else {
          _item.partData = _cursor.getString(_cursorIndexOfPartData);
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the records in the date range that reached at least 10000 steps.
  @Override
  public int statisticsNumByDuration(final String startDate, final String endDate) {
    // Unlike the other range statistics, there is no macAddress filter, so records from every
    // device are counted. Two devices that each pass the threshold on the same day add two. The
    // threshold is inclusive: a record of exactly 10000 steps counts.
    final String _sql = "select count(*) from StepDataEntity where step>=10000 and date(date) >= date(?) and date(date) <= date(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // count(*) returns one row holding 0 when no record matches, rather than NULL.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int statisticsSumStep(final String endDate) {
    final String _sql = "select sum(step) from StepDataEntity where date(date) <= date(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because no type converters are used: every field maps to a native SQLite
   * type, and isSync is converted inline as 1/0.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
