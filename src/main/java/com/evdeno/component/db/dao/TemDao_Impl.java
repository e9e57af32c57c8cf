/*
 * Stores and reads temperature readings (TemDataEntity rows) through Room over SQLite, and
 * computes wrist-temperature statistics for each device. Writes go through three entity adapters
 * and one shared delete statement, all built in the constructor over the same RoomDatabase. Each
 * write runs in its own transaction, which commits only if setTransactionSuccessful is reached.
 * Reads bind their arguments into a pooled RoomSQLiteQuery, run it through DBUtil.query and map
 * cursor columns into entities or statistics holders, closing the cursor and releasing the query
 * in finally. Filters match macAddress exactly and compare the text date column through SQLite
 * date functions, so stored dates must be in a form those functions can parse.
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

import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupInt;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgFloat;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgInt;
import com.evdeno.component.db.tem.TemDataEntity;

import java.util.Collections;
import java.util.List;

/**
 * Implements TemDao against one RoomDatabase; an instance holds only prepared adapters and
 * statements, and it keeps no per-call state between methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemDao_Impl implements TemDao {
  // Database that every adapter, statement and query in this class runs against; it also owns the
  // transactions begun and ended around each write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TemDataEntity> __insertionAdapterOfTemDataEntity;

  private final EntityDeletionOrUpdateAdapter<TemDataEntity> __deletionAdapterOfTemDataEntity;

  // Rewrites every column of the row whose dataId equals the entity's dataId.
  private final EntityDeletionOrUpdateAdapter<TemDataEntity> __updateAdapterOfTemDataEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  // Builds every adapter and the shared delete statement once, all bound to the same __db, so the
  // public methods only bind values and execute.
  public TemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemDataEntity = new EntityInsertionAdapter<TemDataEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that would break a uniqueness constraint on the table is skipped
        // without an error, so inserting a reading that is already stored leaves the stored row
        // unchanged instead of replacing it.
        return "INSERT OR IGNORE INTO `TemDataEntity` (`wristTem`,`foreHeadTem`,`macAddress`,`deviceCode`,`dataId`,`date`,`time`,`userId`,`isSync`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemDataEntity value) {
        // Placeholders are bound by position in the column order of the INSERT above; changing
        // either list on its own shifts every later value into the wrong column.
        stmt.bindDouble(1, value.wristTem);
        stmt.bindDouble(2, value.foreHeadTem);
        // A nullable text field is bound as SQL NULL rather than skipped, because every
        // placeholder must receive a value before the statement runs.
        if (value.macAddress == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.macAddress);
        }
        if (value.deviceCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.deviceCode);
        }
        if (value.dataId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.dataId);
        }
        if (value.date == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.date);
        }
        stmt.bindLong(7, value.time);
        if (value.userId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.userId);
        }
        final int _tmp;
        // SQLite has no boolean type, so isSync is stored as 1 for true and 0 for false; the
        // readers below turn any non-zero value back into true.
        _tmp = value.isSync ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__deletionAdapterOfTemDataEntity = new EntityDeletionOrUpdateAdapter<TemDataEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by dataId alone, so every other field of the entity passed to
        // deleteData is ignored.
        return "DELETE FROM `TemDataEntity` WHERE `dataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemDataEntity value) {
        if (value.dataId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.dataId);
        }
      }
    };
    this.__updateAdapterOfTemDataEntity = new EntityDeletionOrUpdateAdapter<TemDataEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation stops this statement and undoes its changes, and
        // the exception leaves updateData before setTransactionSuccessful, so the transaction
        // rolls back.
        return "UPDATE OR ABORT `TemDataEntity` SET `wristTem` = ?,`foreHeadTem` = ?,`macAddress` = ?,`deviceCode` = ?,`dataId` = ?,`date` = ?,`time` = ?,`userId` = ?,`isSync` = ? WHERE `dataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemDataEntity value) {
        stmt.bindDouble(1, value.wristTem);
        stmt.bindDouble(2, value.foreHeadTem);
        if (value.macAddress == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.macAddress);
        }
        if (value.deviceCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.deviceCode);
        }
        if (value.dataId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.dataId);
        }
        if (value.date == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.date);
        }
        stmt.bindLong(7, value.time);
        if (value.userId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.userId);
        }
        final int _tmp;
        _tmp = value.isSync ? 1 : 0;
        stmt.bindLong(9, _tmp);
        // Placeholder 10 is the WHERE key, and it carries the same dataId that is written to
        // placeholder 5, so an update can change every other column but never moves a row to a new
        // dataId.
        if (value.dataId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.dataId);
        }
      }
    };
    // Both deleteData(String) and deleteDataByDataId use this one statement; each call acquires
    // it, binds the id, and releases it after the transaction ends.
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from TemDataEntity where dataId =?";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final TemDataEntity... ds) {
    // Room's check that this blocking call is not made inside a suspending transaction; it throws
    // before any work starts.
    __db.assertNotSuspendingTransaction();
    // Every entity in ds is inserted in one transaction, so a failure partway through leaves none
    // of them stored; an empty array commits a transaction that changes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemDataEntity.insert(ds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final TemDataEntity d) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and that number is discarded, so deleting an
      // entity whose dataId is not stored raises no error.
      __deletionAdapterOfTemDataEntity.handle(d);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateData(final TemDataEntity d) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose dataId matches no row updates nothing and raises no error.
      __updateAdapterOfTemDataEntity.handle(d);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final String id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction begins, and release in finally returns the statement
    // for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and in SQL `dataId = NULL` is never true, so no row is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of rows removed; zero is not treated as a failure.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  @Override
  public void deleteDataByDataId(final String dataId) {
    __db.assertNotSuspendingTransaction();
    // Uses the same statement and the same steps as deleteData(String); both methods remove the
    // rows whose dataId equals the argument.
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

  @Override
  public TemDataEntity[] queryAll() {
    final String _sql = "select * from TemDataEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping holds
      // whatever column order select * returns; a missing column throws.
      final int _cursorIndexOfWristTem = CursorUtil.getColumnIndexOrThrow(_cursor, "wristTem");
      final int _cursorIndexOfForeHeadTem = CursorUtil.getColumnIndexOrThrow(_cursor, "foreHeadTem");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      // The array is sized from getCount before any row is read, and the loop fills it in cursor
      // order; with no rows the result is an empty array, never null.
      final int _tmpResultsIndex = _cursor.getCount();
      final TemDataEntity[] _tmpResults = new TemDataEntity[_tmpResultsIndex];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final TemDataEntity _item;
        _item = new TemDataEntity();
        _item.wristTem = _cursor.getFloat(_cursorIndexOfWristTem);
        _item.foreHeadTem = _cursor.getFloat(_cursorIndexOfForeHeadTem);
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
        _tmpResults[_index] = _item;
        _index ++;
      }
      return _tmpResults;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TemDataEntity queryLast(final String macAddress) {
    // Returns the newest reading for one device, meaning the row with the largest time value, or
    // null when the device has no rows. A null macAddress matches nothing, because `== NULL` is
    // never true in SQL.
    final String _sql = " select *  from TemDataEntity where macAddress==? order by time desc limit 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWristTem = CursorUtil.getColumnIndexOrThrow(_cursor, "wristTem");
      final int _cursorIndexOfForeHeadTem = CursorUtil.getColumnIndexOrThrow(_cursor, "foreHeadTem");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final TemDataEntity _result;
      // Only the first row is read; the LIMIT 1 in the query ensures there is at most one.
      if(_cursor.moveToFirst()) {
        _result = new TemDataEntity();
        _result.wristTem = _cursor.getFloat(_cursorIndexOfWristTem);
        _result.foreHeadTem = _cursor.getFloat(_cursorIndexOfForeHeadTem);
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

  @Override
  public TemDataEntity[] queryByMonth(final String macAddress, final String yearMonth) {
    // yearMonth is compared with the year and month of each row's date, so it must be written as
    // YYYY-MM with a zero-padded month; a date that SQLite cannot parse yields NULL and never
    // matches. Rows come back with the newest date first.
    final String _sql = "select * from TemDataEntity where macAddress==? and strftime('%Y-%m',date) ==? order by datetime(date) desc";
    // The count passed to acquire must equal the number of ? placeholders, because it sizes the
    // argument slots of the pooled query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex = 2;
    if (yearMonth == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, yearMonth);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWristTem = CursorUtil.getColumnIndexOrThrow(_cursor, "wristTem");
      final int _cursorIndexOfForeHeadTem = CursorUtil.getColumnIndexOrThrow(_cursor, "foreHeadTem");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final int _tmpResultsIndex = _cursor.getCount();
      final TemDataEntity[] _tmpResults = new TemDataEntity[_tmpResultsIndex];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final TemDataEntity _item;
        _item = new TemDataEntity();
        _item.wristTem = _cursor.getFloat(_cursorIndexOfWristTem);
        _item.foreHeadTem = _cursor.getFloat(_cursorIndexOfForeHeadTem);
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
        _tmpResults[_index] = _item;
        _index ++;
      }
      return _tmpResults;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MaxMinAvgInt statisticsMaxMinAvg(final String macAddress) {
    // Only wristTem is aggregated; foreHeadTem takes no part in any statistic in this class.
    // Without GROUP BY the query yields a single row, and its values are NULL when the device has
    // no readings.
    final String _sql = "select max(wristTem) as maxValue,min(wristTem) as minValue,avg(wristTem) as avgValue  from TemDataEntity where macAddress==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MaxMinAvgInt _result;
      if(_cursor.moveToFirst()) {
        _result = new MaxMinAvgInt();
        // getInt reads each aggregate as a whole number, so fractions are dropped. For readings
        // 36.5, 36.8 and 37.1 this gives max 37, min 36 and avg 36, where the float version gives
        // 37.1, 36.5 and 36.8.
        _result.maxValue = _cursor.getInt(0);
        _result.minValue = _cursor.getInt(1);
        _result.avgValue = _cursor.getInt(2);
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
  public MaxMinAvgInt statisticsMaxMinAvg(final String macAddress, final String from, final String to) {
    // Both bounds are inclusive and compared as calendar days, so any time of day in from, to or
    // the stored date is ignored; a null or unparseable bound makes date(?) NULL, and then no row
    // matches.
    final String _sql = "select max(wristTem) as maxValue,min(wristTem) as minValue,avg(wristTem) as avgValue  from TemDataEntity where macAddress==? and date(date) >=date(?) and date(date) <= date(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex = 2;
    if (from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, from);
    }
    _argIndex = 3;
    if (to == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, to);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MaxMinAvgInt _result;
      if(_cursor.moveToFirst()) {
        _result = new MaxMinAvgInt();
        _result.maxValue = _cursor.getInt(0);
        _result.minValue = _cursor.getInt(1);
        _result.avgValue = _cursor.getInt(2);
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
  public MaxMinAvgFloat statisticsMaxMinAvgFloat(final String macAddress) {
    // As statisticsMaxMinAvg(macAddress), with the fractions of a degree kept.
    final String _sql = "select max(wristTem) as maxValue,min(wristTem) as minValue,avg(wristTem) as avgValue  from TemDataEntity where macAddress==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (macAddress == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, macAddress);
    }
    // queryMaxMinAvgFloat runs the query and releases _statement, so _statement must not be used
    // after this call.
    return queryMaxMinAvgFloat(_statement);
  }

  @Override
  public MaxMinAvgFloat statisticsMaxMinAvgFloat(final String macAddress, final String from, final String to) {
    // As statisticsMaxMinAvg(macAddress, from, to), with the fractions of a degree kept.
    final String _sql = "select max(wristTem) as maxValue,min(wristTem) as minValue,avg(wristTem) as avgValue  from TemDataEntity where macAddress==? and date(date) >=date(?) and date(date) <= date(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Arguments are bound in the placeholder order macAddress, from, to; placeholder index 1 to 3
    // maps to array slot 0 to 2.
    String[] _args = {macAddress, from, to};
    for (int _argIndex = 1; _argIndex <= 3; _argIndex++) {
      if (_args[_argIndex - 1] == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _args[_argIndex - 1]);
      }
    }
    return queryMaxMinAvgFloat(_statement);
  }

  // Runs an aggregate query that is already bound and reads its first row as floats; it takes over
  // _statement and releases it in finally, whether the read succeeds or throws.
  private MaxMinAvgFloat queryMaxMinAvgFloat(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MaxMinAvgFloat _result;
      if(_cursor.moveToFirst()) {
        _result = new MaxMinAvgFloat();
        // Columns are read by position 0 to 2, which matches the max, min, avg order of the select
        // list in both callers; reordering that list swaps the fields.
        _result.maxValue = _cursor.getFloat(0);
        _result.minValue = _cursor.getFloat(1);
        _result.avgValue = _cursor.getFloat(2);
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
  public MaxAvgMinGroupInt[] statisticsMaxMinAvgGroup(final String macAddress, final String from,
      final String to) {
    // Returns one element for each calendar day in the range on which the device has readings;
    // days without readings are absent rather than zeroed. Each element's date is in YYYY-MM-DD
    // form.
    final String _sql = "select max(wristTem) as maxValue,min(wristTem) as minValue,avg(wristTem) as avgValue , date(date) as date from TemDataEntity where macAddress==? and date(date) >= date(?) and date(date) <= date(?) group by date(date)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex = 2;
    if (from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, from);
    }
    _argIndex = 3;
    if (to == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, to);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes follow the select-list order max, min, avg, date; reordering the SELECT without
      // changing these indexes reads the wrong columns.
      final int _cursorIndexOfMaxValue = 0;
      final int _cursorIndexOfMinValue = 1;
      final int _cursorIndexOfAvgValue = 2;
      final int _cursorIndexOfDate = 3;
      final int _tmpResultsIndex = _cursor.getCount();
      final MaxAvgMinGroupInt[] _tmpResults = new MaxAvgMinGroupInt[_tmpResultsIndex];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final MaxAvgMinGroupInt _item;
        _item = new MaxAvgMinGroupInt();
        // Each day's max, min and average are read with getInt, so they lose their fractions in
        // the same way as in statisticsMaxMinAvg.
        _item.maxValue = _cursor.getInt(_cursorIndexOfMaxValue);
        _item.minValue = _cursor.getInt(_cursorIndexOfMinValue);
        _item.avgValue = _cursor.getInt(_cursorIndexOfAvgValue);
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        _tmpResults[_index] = _item;
        _index ++;
      }
      return _tmpResults;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MaxAvgMinGroupInt[] statisticsMaxMinAvgGroupByMonth(final String macAddress,
      final String from, final String to) {
    // Uses the same inclusive day range as the per-day query, but buckets rows by YYYY-MM. A range
    // that touches parts of three months gives at most three elements, each labelled with its year
    // and month.
    final String _sql = "select max(wristTem) as maxValue,min(wristTem) as minValue,avg(wristTem) as avgValue , strftime('%Y-%m',date) as date from TemDataEntity where macAddress==? and date(date) >= date(?) and date(date) <= date(?) group by strftime('%Y-%m',date)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex = 2;
    if (from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, from);
    }
    _argIndex = 3;
    if (to == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, to);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMaxValue = 0;
      final int _cursorIndexOfMinValue = 1;
      final int _cursorIndexOfAvgValue = 2;
      final int _cursorIndexOfDate = 3;
      final int _tmpResultsIndex = _cursor.getCount();
      final MaxAvgMinGroupInt[] _tmpResults = new MaxAvgMinGroupInt[_tmpResultsIndex];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final MaxAvgMinGroupInt _item;
        _item = new MaxAvgMinGroupInt();
        _item.maxValue = _cursor.getInt(_cursorIndexOfMaxValue);
        _item.minValue = _cursor.getInt(_cursorIndexOfMinValue);
        _item.avgValue = _cursor.getInt(_cursorIndexOfAvgValue);
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        _tmpResults[_index] = _item;
        _index ++;
      }
      return _tmpResults;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MaxAvgMinGroupInt[] statisticsMaxMinAvgGroupByHour(final String macAddress,
      final String formatDate) {
    // Selects the single calendar day given by formatDate and buckets its readings by hour of day.
    // Each label is the hour followed by ':00', so a reading at 08:47 falls under '08:00'. Hours
    // without readings are absent, so there are at most 24 elements.
    final String _sql = "select max(wristTem) as maxValue,min(wristTem) as minValue,avg(wristTem) as avgValue , strftime('%H:00',date) as date from TemDataEntity where macAddress==? and date(date) == date(?) group by strftime('%H',date)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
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
      final int _cursorIndexOfMaxValue = 0;
      final int _cursorIndexOfMinValue = 1;
      final int _cursorIndexOfAvgValue = 2;
      final int _cursorIndexOfDate = 3;
      final int _tmpResultsIndex = _cursor.getCount();
      final MaxAvgMinGroupInt[] _tmpResults = new MaxAvgMinGroupInt[_tmpResultsIndex];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final MaxAvgMinGroupInt _item;
        _item = new MaxAvgMinGroupInt();
        // Values are read with getInt as in the other grouped queries, so an hour with readings
        // 36.2 and 36.9 reports max 36, min 36 and avg 36.
        _item.maxValue = _cursor.getInt(_cursorIndexOfMaxValue);
        _item.minValue = _cursor.getInt(_cursorIndexOfMinValue);
        _item.avgValue = _cursor.getInt(_cursorIndexOfAvgValue);
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        _tmpResults[_index] = _item;
        _index ++;
      }
      return _tmpResults;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no type converters are needed: every column is a number, text,
  // or a boolean stored as an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
