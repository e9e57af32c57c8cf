/*
 * Stores and reads blood-oxygen readings in the SQLite table BloodOxygenDataEntity through Room,
 * and summarises them as maximum, minimum and average values. The constructor builds every write
 * helper once: an insert that skips conflicting rows, an update and a delete matched on dataId,
 * and two reusable delete statements that take a bare dataId. Each write runs inside a transaction
 * that is committed only when the statement returns without throwing. Each read acquires a pooled
 * query, binds its arguments in order, and copies the cursor rows into entities or summary
 * objects. The cursor is closed and the query released in a finally block.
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

import com.evdeno.component.db.bloodOxygen.BloodOxygenDataEntity;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupInt;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgInt;

import java.util.Collections;
import java.util.List;

public final class BloodOxygenDao_Impl implements BloodOxygenDao {
  /**
   * Shared by every adapter and statement below. It supplies the transactions and the query
   * execution that each method relies on.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every insert. Its bind step fills the nine placeholders in the same order as the
   * column list in its SQL.
   */
  private final EntityInsertionAdapter<BloodOxygenDataEntity> __insertionAdapterOfBloodOxygenDataEntity;

  /**
   * Deletes one row per entity passed in, matching on that entity's dataId and ignoring every
   * other field.
   */
  private final EntityDeletionOrUpdateAdapter<BloodOxygenDataEntity> __deletionAdapterOfBloodOxygenDataEntity;

  /**
   * Rewrites all nine columns of the row whose dataId equals the entity's dataId.
   */
  private final EntityDeletionOrUpdateAdapter<BloodOxygenDataEntity> __updateAdapterOfBloodOxygenDataEntity;

  /**
   * Compiled statement backing deleteData(String). Callers must acquire it before binding and
   * release it afterwards so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  /**
   * Compiled statement backing deleteDataByDataId, with the same acquire and release contract. It
   * runs the same SQL as the deleteData statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDataByDataId;

  public BloodOxygenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodOxygenDataEntity = new EntityInsertionAdapter<BloodOxygenDataEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a uniqueness or other constraint instead
        // of failing. A reading whose dataId is already stored therefore keeps its old values, and
        // the call does not throw.
        return "INSERT OR IGNORE INTO `BloodOxygenDataEntity` (`value`,`type`,`macAddress`,`deviceCode`,`dataId`,`date`,`time`,`userId`,`isSync`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodOxygenDataEntity value) {
        stmt.bindLong(1, value.value);
        stmt.bindLong(2, value.type);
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
        // SQLite has no boolean type, so isSync is stored as 1 for true and 0 for false. The
        // readers below turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.isSync ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__deletionAdapterOfBloodOxygenDataEntity = new EntityDeletionOrUpdateAdapter<BloodOxygenDataEntity>(__db) {
      @Override
      public String createQuery() {
        // When dataId is null, NULL is bound. In SQL, `= NULL` is never true, so such an entity
        // deletes nothing.
        return "DELETE FROM `BloodOxygenDataEntity` WHERE `dataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodOxygenDataEntity value) {
        if (value.dataId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.dataId);
        }
      }
    };
    this.__updateAdapterOfBloodOxygenDataEntity = new EntityDeletionOrUpdateAdapter<BloodOxygenDataEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. The enclosing transaction then ends without
        // being marked successful, so it is rolled back.
        return "UPDATE OR ABORT `BloodOxygenDataEntity` SET `value` = ?,`type` = ?,`macAddress` = ?,`deviceCode` = ?,`dataId` = ?,`date` = ?,`time` = ?,`userId` = ?,`isSync` = ? WHERE `dataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodOxygenDataEntity value) {
        stmt.bindLong(1, value.value);
        stmt.bindLong(2, value.type);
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
        // The tenth placeholder is the WHERE key. It takes the entity's own dataId, the same value
        // written at position 5. An entity whose dataId matches no stored row updates nothing, and
        // this update cannot move a row to a new dataId.
        if (value.dataId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.dataId);
        }
      }
    };
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound with the caller's dataId on each use.
        final String _query = "delete from BloodOxygenDataEntity where dataId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDataByDataId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SQL as the deleteData statement, so the two methods remove exactly the same rows
        // for a given dataId.
        final String _query = "delete from BloodOxygenDataEntity where dataId =?";
        return _query;
      }
    };
  }

  /**
   * Inserts all readings in one transaction, so they are committed together or not at all. An
   * empty array commits an empty transaction and writes nothing.
   */
  @Override
  public void insertData(final BloodOxygenDataEntity... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is bound and executed through the one compiled INSERT OR IGNORE statement.
      __insertionAdapterOfBloodOxygenDataEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on an exception. Without the setTransactionSuccessful call above, ending the
      // transaction rolls back every insert made in this call.
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose dataId matches the given entity. No other field of the entity is
   * compared.
   */
  @Override
  public void deleteData(final BloodOxygenDataEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's dataId and executes the DELETE inside the transaction opened
      // above.
      __deletionAdapterOfBloodOxygenDataEntity.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row that has this entity's dataId with all of the entity's current
   * fields.
   */
  @Override
  public void updateData(final BloodOxygenDataEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBloodOxygenDataEntity.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row with the given dataId without needing an entity object. A null dataId
   * matches no rows.
   */
  @Override
  public void deleteData(final String dataId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. It must be returned with release in the finally
    // block, or later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    int _argIndex = 1;
    if (dataId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dataId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed. That count is discarded here, so
      // callers cannot tell whether anything was deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement goes back for reuse even when the delete
      // throws.
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  /**
   * Behaves exactly like deleteData(String). It binds one dataId and deletes the matching rows in
   * a transaction.
   */
  @Override
  public void deleteDataByDataId(final String dataId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataByDataId.acquire();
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
      __preparedStmtOfDeleteDataByDataId.release(_stmt);
    }
  }

  /**
   * Returns every stored reading in SQLite's natural row order. No ordering clause is applied, and
   * the result is an empty array when the table is empty.
   */
  @Override
  public BloodOxygenDataEntity[] queryAll() {
    final String _sql = "select * from BloodOxygenDataEntity";
    // Takes a pooled query object with zero argument slots. It is handed back through release in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, rather than on each row.
      // getColumnIndexOrThrow throws if the table lacks any of these columns.
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      // The array is sized from the cursor's row count before the rows are walked. _index then
      // fills it from slot 0 upward, one slot per moveToNext.
      final BloodOxygenDataEntity[] _result = new BloodOxygenDataEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final BloodOxygenDataEntity _item;
        _item = new BloodOxygenDataEntity();
        _item.value = _cursor.getInt(_cursorIndexOfValue);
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
        // Any non-zero stored value becomes true, matching the 1/0 encoding used by the insert and
        // update adapters.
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
   * Returns the reading with the largest time for one device, or null if that device has no rows.
   * A null macAddress is compared with `==` against NULL, which is never true, so it also yields
   * null.
   */
  @Override
  public BloodOxygenDataEntity queryLast(final String macAddress) {
    // `order by time desc limit 1` keeps only the newest row. For example, with times 100, 250 and
    // 180 stored, the row with time 250 is returned.
    final String _sql = " select *  from BloodOxygenDataEntity where macAddress==? order by time desc limit 1 ";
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
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      final BloodOxygenDataEntity _result;
      // moveToFirst returns false when the query found no row, which leads to the null branch
      // below.
      if(_cursor.moveToFirst()) {
        _result = new BloodOxygenDataEntity();
        _result.value = _cursor.getInt(_cursorIndexOfValue);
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
   * Returns one device's readings whose date falls in the given month, with the newest first. The
   * month argument must match strftime's '%Y-%m' output, a four-digit year, a hyphen and a
   * two-digit month. Any other form matches nothing.
   */
  @Override
  public BloodOxygenDataEntity[] queryByMonth(final String macAddress, final String month) {
    // SQLite parses the date column text with strftime and datetime. Rows whose date is not a
    // recognised time string produce NULL there, so they never match the month filter.
    final String _sql = "select * from BloodOxygenDataEntity where macAddress==? and strftime('%Y-%m',date) ==? order by datetime(date) desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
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
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
      // Sized from getCount, so a month with no readings returns an empty array rather than null.
      final BloodOxygenDataEntity[] _result = new BloodOxygenDataEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final BloodOxygenDataEntity _item;
        _item = new BloodOxygenDataEntity();
        _item.value = _cursor.getInt(_cursorIndexOfValue);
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
   * Summarises every reading of one device into its largest, smallest and average value.
   */
  @Override
  public MaxMinAvgInt statisticsMaxMinAvg(final String macAddress) {
    // An aggregate without GROUP BY always produces exactly one row. When the device has no
    // readings, all three columns are SQL NULL, and they are read here through getInt.
    final String _sql = "select max(value) as maxValue,min(value) as minValue,avg(value) as avgValue  from BloodOxygenDataEntity where macAddress==?";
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
        // Columns are read by position, in the order they appear in the SELECT list: 0 for max, 1
        // for min and 2 for avg.
        _result.maxValue = _cursor.getInt(0);
        _result.minValue = _cursor.getInt(1);
        // avg returns a real number, and reading it with getInt drops the fraction. For example,
        // readings 96, 97, 98 and 99 average 97.5, which is stored here as 97.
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

  /**
   * Same summary as the single-argument version, limited to readings whose calendar day lies
   * between startDate and endDate, with both ends included.
   */
  @Override
  public MaxMinAvgInt statisticsMaxMinAvg(final String macAddress, final String startDate,
      final String endDate) {
    // Both sides are passed through date(), so only the day part is compared. A reading late on
    // endDate still counts. Arguments that date() cannot parse become NULL, and then no row
    // matches.
    final String _sql = "select max(value) as maxValue,min(value) as minValue,avg(value) as avgValue  from BloodOxygenDataEntity where macAddress==? and date(date) >=date(?) and date(date) <= date(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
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

  /**
   * Produces one summary per calendar day within the inclusive range. Days with no readings get no
   * entry. The order of the entries is whatever SQLite's grouping yields, because there is no
   * ORDER BY.
   */
  @Override
  public MaxAvgMinGroupInt[] statisticsMaxMinAvgGroup(final String macAddress,
      final String startDate, final String endDate) {
    // The fourth column holds the grouped day text as produced by date(). It fills the date field
    // of each item.
    final String _sql = "select max(value) as maxValue,min(value) as minValue,avg(value) as avgValue , date(date) as date from BloodOxygenDataEntity where macAddress==? and date(date) >= date(?) and date(date) <= date(?) group by date(date)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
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
      final MaxAvgMinGroupInt[] _result = new MaxAvgMinGroupInt[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final MaxAvgMinGroupInt _item;
        _item = new MaxAvgMinGroupInt();
        _item.maxValue = _cursor.getInt(0);
        _item.minValue = _cursor.getInt(1);
        _item.avgValue = _cursor.getInt(2);
        // The label is null only when SQLite returns NULL for it; otherwise it is the day string
        // used for grouping.
        if (_cursor.isNull(3)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(3);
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

  /**
   * Like the per-day grouping, but with one summary per month in the range. Each item's date holds
   * the '%Y-%m' label.
   */
  @Override
  public MaxAvgMinGroupInt[] statisticsMaxMinAvgGroupByMonth(final String macAddress,
      final String startDate, final String endDate) {
    // The range filter still works on whole days, while grouping and labelling use the month. A
    // range that begins partway through a month therefore averages only the days of that month
    // inside the range.
    final String _sql = "select max(value) as maxValue,min(value) as minValue,avg(value) as avgValue , strftime('%Y-%m',date) as date from BloodOxygenDataEntity where macAddress==? and date(date) >= date(?) and date(date) <= date(?) group by strftime('%Y-%m',date)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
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
      // Averages are again truncated to integers by getInt, here for each month.
      final MaxAvgMinGroupInt[] _result = new MaxAvgMinGroupInt[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final MaxAvgMinGroupInt _item;
        _item = new MaxAvgMinGroupInt();
        _item.maxValue = _cursor.getInt(0);
        _item.minValue = _cursor.getInt(1);
        _item.avgValue = _cursor.getInt(2);
        if (_cursor.isNull(3)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(3);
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

  /**
   * Produces one summary per hour of a single day for one device. Hours with no readings are left
   * out.
   */
  @Override
  public MaxAvgMinGroupInt[] statisticsMaxMinAvgGroupByHour(final String macAddress,
      final String today) {
    // Rows are grouped by the two-digit hour and labelled as that hour followed by ':00'. For
    // example, readings at 08:15 and 08:45 both fall into the entry labelled "08:00".
    final String _sql = "select max(value) as maxValue,min(value) as minValue,avg(value) as avgValue , strftime('%H:00',date) as date from BloodOxygenDataEntity where macAddress==? and date(date) == date(?) group by strftime('%H',date)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex = 2;
    if (today == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, today);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty array is returned when the device has no readings on that day.
      final MaxAvgMinGroupInt[] _result = new MaxAvgMinGroupInt[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final MaxAvgMinGroupInt _item;
        _item = new MaxAvgMinGroupInt();
        _item.maxValue = _cursor.getInt(0);
        _item.minValue = _cursor.getInt(1);
        _item.avgValue = _cursor.getInt(2);
        if (_cursor.isNull(3)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(3);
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

  /**
   * Returns an empty list, because every field of the entity is stored with SQLite's built-in
   * types and no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
