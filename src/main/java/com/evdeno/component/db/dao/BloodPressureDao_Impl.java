/*
 * Stores and reads blood-pressure readings in the BloodPressureDataEntity table of a Room database
 * and computes max, min and average summaries over them in SQL. Writes go through insertion,
 * deletion and update adapters and a shared delete statement that are all built once in the
 * constructor; each write opens a transaction on the shared database and commits only if no
 * exception escapes. Reads bind the caller's arguments into a pooled query, walk the cursor, and
 * copy each column into a new entity or summary object, closing the cursor and releasing the query
 * in finally blocks. Updates and deletes find rows by dataId, while every query except queryAll
 * filters by macAddress.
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

import com.evdeno.component.db.bloodPressure.BloodPressureDataEntity;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupIntOfBp;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgIntOfBp;

import java.util.Collections;
import java.util.List;

/**
 * Implements BloodPressureDao on one RoomDatabase; apart from the reusable adapters and statement
 * it keeps no state between calls, so each method works directly against the table.
 */
public final class BloodPressureDao_Impl implements BloodPressureDao {
  /**
   * Database used by every method for transactions and queries and by the adapters for their
   * statements; it is set once and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Inserts whole rows; because of OR IGNORE, a row that breaks a uniqueness constraint is skipped
   * without an exception and the stored row stays as it was.
   */
  private final EntityInsertionAdapter<BloodPressureDataEntity> __insertionAdapterOfBloodPressureDataEntity;

  /**
   * Deletes the row whose dataId equals the entity's dataId; no other field of the entity is
   * consulted.
   */
  private final EntityDeletionOrUpdateAdapter<BloodPressureDataEntity> __deletionAdapterOfBloodPressureDataEntity;

  /**
   * Overwrites all ten columns of the row found by dataId.
   */
  private final EntityDeletionOrUpdateAdapter<BloodPressureDataEntity> __updateAdapterOfBloodPressureDataEntity;

  /**
   * Compiled statement reused by both string-based delete methods; each acquire must be paired
   * with a release so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  /**
   * Builds the three adapters and the shared statement a single time so that every call reuses
   * them instead of creating its own.
   */
  public BloodPressureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodPressureDataEntity = new EntityInsertionAdapter<BloodPressureDataEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 10 in bind below; adding or reordering a
        // column means changing both together.
        return "INSERT OR IGNORE INTO `BloodPressureDataEntity` (`valueH`,`valueL`,`type`,`macAddress`,`deviceCode`,`dataId`,`date`,`time`,`userId`,`isSync`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          BloodPressureDataEntity value) {
        // valueH, valueL, type and time are bound directly as longs, while each string field is
        // checked first and bound as SQL NULL when it is absent.
        stmt.bindLong(1, value.valueH);
        stmt.bindLong(2, value.valueL);
        stmt.bindLong(3, value.type);
        if (value.macAddress == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.macAddress);
        }
        if (value.deviceCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.deviceCode);
        }
        if (value.dataId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.dataId);
        }
        if (value.date == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.date);
        }
        stmt.bindLong(8, value.time);
        if (value.userId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.userId);
        }
        final int _tmp;
        // SQLite has no boolean column type, so isSync is stored as 1 for true and 0 for false;
        // the readers below turn any non-zero value back into true.
        _tmp = value.isSync ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    this.__deletionAdapterOfBloodPressureDataEntity = new EntityDeletionOrUpdateAdapter<BloodPressureDataEntity>(__db) {
      @Override
      public String createQuery() {
        // Because the match uses =, an entity whose dataId is null binds NULL and deletes nothing,
        // since NULL never equals anything in SQL.
        return "DELETE FROM `BloodPressureDataEntity` WHERE `dataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          BloodPressureDataEntity value) {
        if (value.dataId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.dataId);
        }
      }
    };
    this.__updateAdapterOfBloodPressureDataEntity = new EntityDeletionOrUpdateAdapter<BloodPressureDataEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful in
        // updateData so its transaction rolls back.
        return "UPDATE OR ABORT `BloodPressureDataEntity` SET `valueH` = ?,`valueL` = ?,`type` = ?,`macAddress` = ?,`deviceCode` = ?,`dataId` = ?,`date` = ?,`time` = ?,`userId` = ?,`isSync` = ? WHERE `dataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          BloodPressureDataEntity value) {
        stmt.bindLong(1, value.valueH);
        stmt.bindLong(2, value.valueL);
        stmt.bindLong(3, value.type);
        if (value.macAddress == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.macAddress);
        }
        if (value.deviceCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.deviceCode);
        }
        // Slot 6 writes dataId with the same value that slot 11 uses to find the row, so this path
        // cannot change a row's dataId, and a null dataId matches no row.
        if (value.dataId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.dataId);
        }
        if (value.date == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.date);
        }
        stmt.bindLong(8, value.time);
        if (value.userId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.userId);
        }
        final int _tmp;
        _tmp = value.isSync ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.dataId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.dataId);
        }
      }
    };
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // dataId is bound on each call; as in the deletion adapter, a null argument removes
        // nothing because NULL never compares equal.
        final String _query = "delete from BloodPressureDataEntity where dataId =?";
        return _query;
      }
    };
  }

  /**
   * Every entity in one call is inserted inside a single transaction: if any insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An empty
   * array commits an empty transaction.
   */
  @Override
  public void insertData(final BloodPressureDataEntity... ts) {
    // Room's guard against making this blocking call while a suspending transaction is open; every
    // method here checks it before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBloodPressureDataEntity.insert(ts);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so it commits only when setTransactionSuccessful was
      // reached and otherwise rolls back, and in both cases it closes the transaction.
      __db.endTransaction();
    }
  }

  /**
   * Deletes by the entity's dataId through the deletion adapter; the row count returned by handle
   * is not used, so a missing row goes unreported.
   */
  @Override
  public void deleteData(final BloodPressureDataEntity t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBloodPressureDataEntity.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replaces the stored row that has the same dataId; if no row matches, nothing changes and no
   * error is raised.
   */
  @Override
  public void updateData(final BloodPressureDataEntity t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBloodPressureDataEntity.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by raw dataId with the shared statement. The argument is bound before the transaction
   * opens, and the statement is released in finally after the transaction ends, even when the
   * delete throws.
   */
  @Override
  public void deleteData(final String dataId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  /**
   * Runs the same shared statement and steps as deleteData(String), so both remove every row whose
   * dataId equals the argument.
   */
  @Override
  public void deleteDataByDataId(final String dataId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  /**
   * Returns every stored reading in the order SQLite yields them, since the query has no ORDER BY;
   * an empty table gives an empty array, never null.
   */
  @Override
  public BloodPressureDataEntity[] queryAll() {
    final String _sql = "select * from BloodPressureDataEntity";
    // Takes a pooled query with no bind arguments; the release in the finally block hands it back
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Copying is off and no cancellation signal is passed, so the cursor is read directly and must
    // be closed here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and the lookup throws if a
      // column is missing, so a schema change fails here instead of yielding wrong data.
      final int _cursorIndexOfValueH = CursorUtil.getColumnIndexOrThrow(_cursor, "valueH");
      final int _cursorIndexOfValueL = CursorUtil.getColumnIndexOrThrow(_cursor, "valueL");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      // The array length comes from getCount and _index fills it in cursor order, with a new
      // entity for each row.
      final BloodPressureDataEntity[] _result = new BloodPressureDataEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final BloodPressureDataEntity _item;
        _item = new BloodPressureDataEntity();
        _item.valueH = _cursor.getInt(_cursorIndexOfValueH);
        _item.valueL = _cursor.getInt(_cursorIndexOfValueL);
        _item.type = _cursor.getInt(_cursorIndexOfType);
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
      // Closing the cursor and then releasing the query in finally frees both even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest reading for one device, ordered by the numeric time column rather than the
   * date text. It returns null when the device has no rows or when mac is null, because macAddress
   * == NULL matches nothing.
   */
  @Override
  public BloodPressureDataEntity queryLast(final String mac) {
    final String _sql = " select *  from BloodPressureDataEntity where macAddress==? order by time desc limit 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfValueH = CursorUtil.getColumnIndexOrThrow(_cursor, "valueH");
      final int _cursorIndexOfValueL = CursorUtil.getColumnIndexOrThrow(_cursor, "valueL");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final BloodPressureDataEntity _result;
      // LIMIT 1 allows at most one row, so moveToFirst alone decides between a filled entity and
      // null.
      if(_cursor.moveToFirst()) {
        _result = new BloodPressureDataEntity();
        _result.valueH = _cursor.getInt(_cursorIndexOfValueH);
        _result.valueL = _cursor.getInt(_cursorIndexOfValueL);
        _result.type = _cursor.getInt(_cursorIndexOfType);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on strftime('%Y-%m', date), so month must use the same YYYY-MM form; a row whose date
   * text SQLite cannot parse gives NULL there and never matches.
   */
  @Override
  public BloodPressureDataEntity[] queryByMonth(final String mac, final String month) {
    // Sorting uses datetime(date), so rows come newest first by their date text, independent of
    // the time column that queryLast orders by.
    final String _sql = "select * from BloodPressureDataEntity where macAddress==? and strftime('%Y-%m',date) ==? order by datetime(date) desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfValueH = CursorUtil.getColumnIndexOrThrow(_cursor, "valueH");
      final int _cursorIndexOfValueL = CursorUtil.getColumnIndexOrThrow(_cursor, "valueL");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final BloodPressureDataEntity[] _result = new BloodPressureDataEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final BloodPressureDataEntity _item;
        _item = new BloodPressureDataEntity();
        _item.valueH = _cursor.getInt(_cursorIndexOfValueH);
        _item.valueL = _cursor.getInt(_cursorIndexOfValueL);
        _item.type = _cursor.getInt(_cursorIndexOfType);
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
   * Computes max, min and average of valueH and of valueL over all readings of one device in a
   * single SQL pass.
   */
  @Override
  public MaxMinAvgIntOfBp statisticsMaxMinAvg(final String mac) {
    // Without GROUP BY, this aggregate returns exactly one row even when nothing matches, and its
    // columns then hold SQL NULL.
    final String _sql = " select  max(valueH) as maxValueH,min(valueH) as minValueH,avg(valueH) as avgValueH , max(valueL) as maxValueL,min(valueL) as minValueL,avg(valueL) as avgValueL  from BloodPressureDataEntity where macAddress==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MaxMinAvgIntOfBp _result;
      if(_cursor.moveToFirst()) {
        _result = new MaxMinAvgIntOfBp();
        // Columns are read by position, so indexes 0 to 5 must follow the select list: max, min
        // and avg of valueH, then the same for valueL.
        _result.maxValueH = _cursor.getInt(0);
        _result.minValueH = _cursor.getInt(1);
        // avg returns a real number, and getInt truncates it toward zero: readings of 120 and 125
        // average 122.5 and are stored as 122.
        _result.avgValueH = _cursor.getInt(2);
        _result.maxValueL = _cursor.getInt(3);
        _result.minValueL = _cursor.getInt(4);
        _result.avgValueL = _cursor.getInt(5);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Computes the same summary, limited to readings whose calendar day lies between startDate and
   * endDate, both ends included.
   */
  @Override
  public MaxMinAvgIntOfBp statisticsMaxMinAvg(final String mac, final String startDate,
      final String endDate) {
    // Both sides of each comparison pass through date(), so matching is by day only: a reading
    // late on endDate still counts. A bound that SQLite cannot parse becomes NULL and excludes
    // every row.
    final String _sql = " select  max(valueH) as maxValueH,min(valueH) as minValueH,avg(valueH) as avgValueH , max(valueL) as maxValueL,min(valueL) as minValueL,avg(valueL) as avgValueL  from BloodPressureDataEntity  where macAddress==? and date(date) >=date(?) and date(date) <= date(?)";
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MaxMinAvgIntOfBp _result;
      if(_cursor.moveToFirst()) {
        _result = new MaxMinAvgIntOfBp();
        _result.maxValueH = _cursor.getInt(0);
        _result.minValueH = _cursor.getInt(1);
        _result.avgValueH = _cursor.getInt(2);
        _result.maxValueL = _cursor.getInt(3);
        _result.minValueL = _cursor.getInt(4);
        _result.avgValueL = _cursor.getInt(5);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one summary per calendar day in the range; days without readings produce no element,
   * so the array can be shorter than the number of days covered.
   */
  @Override
  public MaxAvgMinGroupIntOfBp[] statisticsMaxMinAvgGroup(final String mac, final String startDate,
      final String endDate) {
    // The first column is the day text from date(date), in YYYY-MM-DD form, and it becomes each
    // element's date label.
    final String _sql = " select date(date) as date,  max(valueH) as maxValueH,min(valueH) as minValueH,avg(valueH) as avgValueH , max(valueL) as maxValueL,min(valueL) as minValueL,avg(valueL) as avgValueL  from BloodPressureDataEntity  where macAddress==? and date(date) >= date(?) and date(date) <= date(?) group by date(date)";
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MaxAvgMinGroupIntOfBp[] _result = new MaxAvgMinGroupIntOfBp[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final MaxAvgMinGroupIntOfBp _item;
        _item = new MaxAvgMinGroupIntOfBp();
        if (_cursor.isNull(0)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(0);
        }
        // The value columns start at index 1 because column 0 holds the group label; the order of
        // the select list must stay in step with these indexes.
        _item.maxValueH = _cursor.getInt(1);
        _item.minValueH = _cursor.getInt(2);
        // As in the overall summary, the real-valued average is truncated to an int, so 122.5
        // becomes 122.
        _item.avgValueH = _cursor.getInt(3);
        _item.maxValueL = _cursor.getInt(4);
        _item.minValueL = _cursor.getInt(5);
        _item.avgValueL = _cursor.getInt(6);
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
   * Uses the same day-precision range filter but groups by year-month, so each label reads
   * YYYY-MM. A range starting mid-month includes only the readings from that day onward in the
   * first month's element.
   */
  @Override
  public MaxAvgMinGroupIntOfBp[] statisticsMaxMinAvgGroupByMonth(final String mac,
      final String startDate, final String endDate) {
    final String _sql = " select strftime('%Y-%m',date) as date, max(valueH) as maxValueH,min(valueH) as minValueH,avg(valueH) as avgValueH , max(valueL) as maxValueL,min(valueL) as minValueL,avg(valueL) as avgValueL  from BloodPressureDataEntity  where macAddress==? and date(date) >= date(?) and date(date) <= date(?) group by strftime('%Y-%m',date)";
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MaxAvgMinGroupIntOfBp[] _result = new MaxAvgMinGroupIntOfBp[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final MaxAvgMinGroupIntOfBp _item;
        _item = new MaxAvgMinGroupIntOfBp();
        if (_cursor.isNull(0)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(0);
        }
        _item.maxValueH = _cursor.getInt(1);
        _item.minValueH = _cursor.getInt(2);
        _item.avgValueH = _cursor.getInt(3);
        _item.maxValueL = _cursor.getInt(4);
        _item.minValueL = _cursor.getInt(5);
        _item.avgValueL = _cursor.getInt(6);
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
   * Summarises a single day by hour. The date(date) == date(formatDate) test keeps only that day,
   * and grouping on strftime('%H', date) puts readings at 08:15 and 08:50 into one element
   * labelled 08:00.
   */
  @Override
  public MaxAvgMinGroupIntOfBp[] statisticsMaxMinAvgGroupByHour(final String mac,
      final String formatDate) {
    // The label uses '%H:00' while grouping uses '%H'; both come from the same hour of the same
    // row, so each group carries exactly one label.
    final String _sql = "select strftime('%H:00',date) as date, max(valueH) as maxValueH,min(valueH) as minValueH,avg(valueH) as avgValueH , max(valueL) as maxValueL,min(valueL) as minValueL,avg(valueL) as avgValueL  from BloodPressureDataEntity where macAddress==? and date(date) == date(?) group by strftime('%H',date)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 2;
    if (formatDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, formatDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MaxAvgMinGroupIntOfBp[] _result = new MaxAvgMinGroupIntOfBp[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final MaxAvgMinGroupIntOfBp _item;
        _item = new MaxAvgMinGroupIntOfBp();
        if (_cursor.isNull(0)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(0);
        }
        _item.maxValueH = _cursor.getInt(1);
        _item.minValueH = _cursor.getInt(2);
        _item.avgValueH = _cursor.getInt(3);
        _item.maxValueL = _cursor.getInt(4);
        _item.minValueL = _cursor.getInt(5);
        _item.avgValueL = _cursor.getInt(6);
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
   * No converters are needed because every column is bound as a long or a string, and isSync is
   * converted to and from 1 and 0 inline.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
