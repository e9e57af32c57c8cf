/*
 * Stores, removes and queries sport records kept in the `SportDataEntity` SQLite table through
 * Room. The constructor builds one insert adapter, one delete adapter, one update adapter and one
 * reusable delete-by-id statement, all tied to the same RoomDatabase. Each write method runs its
 * statement inside a transaction that commits only if the statement returns without throwing. Each
 * read method binds its arguments to a pooled RoomSQLiteQuery, copies cursor rows into entity or
 * row objects, and closes the cursor and releases the query in a finally block. Most filters
 * compare `date(date)` with `date(?)`, so rows and bounds are matched by calendar day, and the
 * aggregate methods total or count rows over a range, either for the whole range, per day or per
 * year-month.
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

import com.evdeno.component.db.row.RowFloat;
import com.evdeno.component.db.sport.SportDataEntity;
import com.evdeno.component.db.sport.count.SportChartRow;
import com.evdeno.component.db.sport.count.SportCountRow;

import java.util.Collections;
import java.util.List;

/**
 * Implements SportDao with hand-written SQL and cursor mapping. Every write method and every query
 * asserts that it is not running inside a suspending transaction, because these are blocking
 * calls.
 */
public final class SportDao_Impl implements SportDao {
    /**
     * The database that every adapter, shared statement and query runs against. Its
     * beginTransaction and endTransaction calls frame each write method below.
     */
    private final RoomDatabase __db;

    /**
     * Binds all sixteen entity columns for insertData. A single instance is built once per DAO and
     * reused for every insert.
     */
    private final EntityInsertionAdapter<SportDataEntity> __insertionAdapterOfSportDataEntity;

    /**
     * Binds only the dataId of an entity, because its DELETE matches on that column alone.
     */
    private final EntityDeletionOrUpdateAdapter<SportDataEntity> __deletionAdapterOfSportDataEntity;

    /**
     * Binds all sixteen columns as new values, then binds dataId once more as the WHERE key.
     */
    private final EntityDeletionOrUpdateAdapter<SportDataEntity> __updateAdapterOfSportDataEntity;

    /**
     * Compiled once and lent out for each deleteDataByDataId call through acquire and release, so
     * the SQL is not prepared again on every call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteDataByDataId;

    /**
     * Each adapter pairs a SQL string from createQuery with a bind method. Placeholder n in the
     * SQL takes the value bound at index n, so the column list in each SQL string and the bind
     * indexes in its bind method must always be changed together.
     */
    public SportDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSportDataEntity = new EntityInsertionAdapter<SportDataEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR IGNORE, SQLite skips a row that would break a table constraint and
                // raises no error, so insertData returns normally and nothing is written for that
                // entity.
                return "INSERT OR IGNORE INTO `SportDataEntity` (`duration`,`sportType`,`step`,`distance`,`calorie`,`locationPlatform`,`pathPoint`,`paceList`,`targetType`,`targetValue`,`pathPointForIOS`,`dataId`,`date`,`time`,`userId`,`isSync`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SportDataEntity value) {
                stmt.bindLong(1, value.duration);
                stmt.bindLong(2, value.sportType);
                stmt.bindLong(3, value.step);
                stmt.bindDouble(4, value.distance);
                stmt.bindDouble(5, value.calorie);
                stmt.bindLong(6, value.locationPlatform);
                // The nullable String columns bind SQL NULL explicitly, because bindString takes
                // no null. Queries turn NULL back into a null field, so a null value survives a
                // write and a later read.
                if (value.pathPoint == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.pathPoint);
                }
                if (value.paceList == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.paceList);
                }
                stmt.bindLong(9, value.targetType);
                stmt.bindDouble(10, value.targetValue);
                if (value.pathPointForIOS == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.pathPointForIOS);
                }
                if (value.dataId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.dataId);
                }
                if (value.date == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.date);
                }
                stmt.bindLong(14, value.time);
                if (value.userId == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.userId);
                }
                final int _tmp;
                // The boolean is stored as the integer 1 or 0. Readers treat any nonzero value as
                // true.
                _tmp = value.isSync ? 1 : 0;
                stmt.bindLong(16, _tmp);
            }
        };
        this.__deletionAdapterOfSportDataEntity = new EntityDeletionOrUpdateAdapter<SportDataEntity>(__db) {
            @Override
            public String createQuery() {
                // Only dataId decides which row is removed, and the other fields of the passed
                // entity are ignored. If dataId is null, `dataId = NULL` is never true in SQL, so
                // no row is deleted.
                return "DELETE FROM `SportDataEntity` WHERE `dataId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SportDataEntity value) {
                if (value.dataId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.dataId);
                }
            }
        };
        this.__updateAdapterOfSportDataEntity = new EntityDeletionOrUpdateAdapter<SportDataEntity>(__db) {
            @Override
            public String createQuery() {
                // The SET list writes every column, including dataId, from placeholders 1 to 16,
                // and placeholder 17 selects the row. With OR ABORT, a constraint violation undoes
                // the statement and throws. updateData lets that exception propagate and ends its
                // transaction without marking it successful.
                return "UPDATE OR ABORT `SportDataEntity` SET `duration` = ?,`sportType` = ?,`step` = ?,`distance` = ?,`calorie` = ?,`locationPlatform` = ?,`pathPoint` = ?,`paceList` = ?,`targetType` = ?,`targetValue` = ?,`pathPointForIOS` = ?,`dataId` = ?,`date` = ?,`time` = ?,`userId` = ?,`isSync` = ? WHERE `dataId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SportDataEntity value) {
                stmt.bindLong(1, value.duration);
                stmt.bindLong(2, value.sportType);
                stmt.bindLong(3, value.step);
                stmt.bindDouble(4, value.distance);
                stmt.bindDouble(5, value.calorie);
                stmt.bindLong(6, value.locationPlatform);
                if (value.pathPoint == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.pathPoint);
                }
                if (value.paceList == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.paceList);
                }
                stmt.bindLong(9, value.targetType);
                stmt.bindDouble(10, value.targetValue);
                if (value.pathPointForIOS == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.pathPointForIOS);
                }
                if (value.dataId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.dataId);
                }
                if (value.date == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.date);
                }
                stmt.bindLong(14, value.time);
                if (value.userId == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.userId);
                }
                final int _tmp;
                _tmp = value.isSync ? 1 : 0;
                stmt.bindLong(16, _tmp);
                // dataId is bound a second time here as the WHERE key. Because placeholder 12 gets
                // the same value, the key of the updated row never changes. A null dataId matches
                // no row, so the update changes nothing.
                if (value.dataId == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.dataId);
                }
            }
        };
        // Same effect as the delete adapter, but it takes a bare id instead of an entity. The
        // leading space and the `=?` spacing make no difference to SQLite.
        this.__preparedStmtOfDeleteDataByDataId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return " delete from SportDataEntity where dataId =?";
            }
        };
    }

    @Override
    public void insertData(final SportDataEntity... data) {
        // Throws if the caller is inside a suspending transaction, which a blocking transaction
        // opened here cannot join.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSportDataEntity.insert(data);
            // Reached only after every insert returned. If an insert throws, this line is skipped
            // and endTransaction rolls the batch back.
            __db.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is always closed. It commits only if
            // setTransactionSuccessful was reached.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteData(final SportDataEntity data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfSportDataEntity.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateData(final SportDataEntity data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfSportDataEntity.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteDataByDataId(final String dataId) {
        __db.assertNotSuspendingTransaction();
        // Hands out the cached compiled statement. The call must be matched by the release in the
        // finally block below, or the statement is not returned for reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataByDataId.acquire();
        int _argIndex = 1;
        if (dataId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, dataId);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows, but the count is not used.
            // Zero matches, including a null id, is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released after endTransaction and inside finally, so it is returned
            // for reuse even when execution throws.
            __preparedStmtOfDeleteDataByDataId.release(_stmt);
        }
    }

    @Override
    public SportDataEntity[] queryAll() {
        final String _sql = " select * from SportDataEntity";
        // Takes a pooled query object with room for zero arguments. The finally block returns it
        // with release once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query on the calling thread and passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if the table lacks one of these columns.
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
            final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
            final int _cursorIndexOfLocationPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "locationPlatform");
            final int _cursorIndexOfPathPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "pathPoint");
            final int _cursorIndexOfPaceList = CursorUtil.getColumnIndexOrThrow(_cursor, "paceList");
            final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
            final int _cursorIndexOfTargetValue = CursorUtil.getColumnIndexOrThrow(_cursor, "targetValue");
            final int _cursorIndexOfPathPointForIOS = CursorUtil.getColumnIndexOrThrow(_cursor, "pathPointForIOS");
            final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
            // The array is sized from the row count, and the loop fills it in cursor order. When
            // the loop ends, `_index` equals the array length.
            final SportDataEntity[] _result = new SportDataEntity[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final SportDataEntity _item;
                _item = new SportDataEntity();
                // The integer columns are read with getInt, distance, calorie and targetValue with
                // getFloat, and time with getLong, mirroring the types used when the row was
                // bound.
                _item.duration = _cursor.getInt(_cursorIndexOfDuration);
                _item.sportType = _cursor.getInt(_cursorIndexOfSportType);
                _item.step = _cursor.getInt(_cursorIndexOfStep);
                _item.distance = _cursor.getFloat(_cursorIndexOfDistance);
                _item.calorie = _cursor.getFloat(_cursorIndexOfCalorie);
                _item.locationPlatform = _cursor.getInt(_cursorIndexOfLocationPlatform);
                // Each nullable String column is checked with isNull first, so a stored NULL
                // becomes a null field rather than whatever getString would return.
                if (_cursor.isNull(_cursorIndexOfPathPoint)) {
                    _item.pathPoint = null;
                } else {
                    _item.pathPoint = _cursor.getString(_cursorIndexOfPathPoint);
                }
                if (_cursor.isNull(_cursorIndexOfPaceList)) {
                    _item.paceList = null;
                } else {
                    _item.paceList = _cursor.getString(_cursorIndexOfPaceList);
                }
                _item.targetType = _cursor.getInt(_cursorIndexOfTargetType);
                _item.targetValue = _cursor.getFloat(_cursorIndexOfTargetValue);
                if (_cursor.isNull(_cursorIndexOfPathPointForIOS)) {
                    _item.pathPointForIOS = null;
                } else {
                    _item.pathPointForIOS = _cursor.getString(_cursorIndexOfPathPointForIOS);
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
                // Any nonzero stored value counts as true, which matches the 1 or 0 written by the
                // adapters.
                _item.isSync = _tmp != 0;
                _result[_index] = _item;
                _index ++;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query is released whether the mapping succeeds
            // or throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SportDataEntity[] queryAll(final String startTime, final String endTime) {
        final String _sql = " select * from SportDataEntity where  date(date) >=date(?) and date(date) <=date(?) ";
        // The second argument, 2, is the number of placeholders. Both are bound below as strings,
        // or as NULL when the argument is null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (startTime == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, startTime);
        }
        _argIndex = 2;
        if (endTime == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, endTime);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
            final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
            final int _cursorIndexOfLocationPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "locationPlatform");
            final int _cursorIndexOfPathPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "pathPoint");
            final int _cursorIndexOfPaceList = CursorUtil.getColumnIndexOrThrow(_cursor, "paceList");
            final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
            final int _cursorIndexOfTargetValue = CursorUtil.getColumnIndexOrThrow(_cursor, "targetValue");
            final int _cursorIndexOfPathPointForIOS = CursorUtil.getColumnIndexOrThrow(_cursor, "pathPointForIOS");
            final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
            // The mapping is the same as in queryAll(), but the row count here already reflects
            // the day filter.
            final SportDataEntity[] _result = new SportDataEntity[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final SportDataEntity _item;
                _item = new SportDataEntity();
                _item.duration = _cursor.getInt(_cursorIndexOfDuration);
                _item.sportType = _cursor.getInt(_cursorIndexOfSportType);
                _item.step = _cursor.getInt(_cursorIndexOfStep);
                _item.distance = _cursor.getFloat(_cursorIndexOfDistance);
                _item.calorie = _cursor.getFloat(_cursorIndexOfCalorie);
                _item.locationPlatform = _cursor.getInt(_cursorIndexOfLocationPlatform);
                if (_cursor.isNull(_cursorIndexOfPathPoint)) {
                    _item.pathPoint = null;
                } else {
                    _item.pathPoint = _cursor.getString(_cursorIndexOfPathPoint);
                }
                if (_cursor.isNull(_cursorIndexOfPaceList)) {
                    _item.paceList = null;
                } else {
                    _item.paceList = _cursor.getString(_cursorIndexOfPaceList);
                }
                _item.targetType = _cursor.getInt(_cursorIndexOfTargetType);
                _item.targetValue = _cursor.getFloat(_cursorIndexOfTargetValue);
                if (_cursor.isNull(_cursorIndexOfPathPointForIOS)) {
                    _item.pathPointForIOS = null;
                } else {
                    _item.pathPointForIOS = _cursor.getString(_cursorIndexOfPathPointForIOS);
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
    public SportDataEntity queryLast() {
        // `limit 1` means at most one row comes back, so reading only the first cursor position
        // loses nothing.
        final String _sql = " select * " +
                " from SportDataEntity order by time desc limit 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
            final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
            final int _cursorIndexOfLocationPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "locationPlatform");
            final int _cursorIndexOfPathPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "pathPoint");
            final int _cursorIndexOfPaceList = CursorUtil.getColumnIndexOrThrow(_cursor, "paceList");
            final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
            final int _cursorIndexOfTargetValue = CursorUtil.getColumnIndexOrThrow(_cursor, "targetValue");
            final int _cursorIndexOfPathPointForIOS = CursorUtil.getColumnIndexOrThrow(_cursor, "pathPointForIOS");
            final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
            final SportDataEntity _result;
            // moveToFirst fails only when no row exists, and in that case the method returns null
            // instead of an entity.
            if(_cursor.moveToFirst()) {
                _result = new SportDataEntity();
                _result.duration = _cursor.getInt(_cursorIndexOfDuration);
                _result.sportType = _cursor.getInt(_cursorIndexOfSportType);
                _result.step = _cursor.getInt(_cursorIndexOfStep);
                _result.distance = _cursor.getFloat(_cursorIndexOfDistance);
                _result.calorie = _cursor.getFloat(_cursorIndexOfCalorie);
                _result.locationPlatform = _cursor.getInt(_cursorIndexOfLocationPlatform);
                if (_cursor.isNull(_cursorIndexOfPathPoint)) {
                    _result.pathPoint = null;
                } else {
                    _result.pathPoint = _cursor.getString(_cursorIndexOfPathPoint);
                }
                if (_cursor.isNull(_cursorIndexOfPaceList)) {
                    _result.paceList = null;
                } else {
                    _result.paceList = _cursor.getString(_cursorIndexOfPaceList);
                }
                _result.targetType = _cursor.getInt(_cursorIndexOfTargetType);
                _result.targetValue = _cursor.getFloat(_cursorIndexOfTargetValue);
                if (_cursor.isNull(_cursorIndexOfPathPointForIOS)) {
                    _result.pathPointForIOS = null;
                } else {
                    _result.pathPointForIOS = _cursor.getString(_cursorIndexOfPathPointForIOS);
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
    public SportDataEntity[] queryLast(final int sportType, final String startDate, final String endDate,
            final int pageCount) {
        final String _sql = " select * " +
                " from SportDataEntity where  sportType = ? " +
                " and date(date) >=date(?) and date(date) <=date(?) " +
                " order by time desc limit ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // Arguments are bound in placeholder order: the sport type, the start bound, the end
        // bound, then the limit. The limit is bound as an integer through bindLong.
        _statement.bindLong(_argIndex, sportType);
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
        _argIndex = 4;
        _statement.bindLong(_argIndex, pageCount);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
            final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
            final int _cursorIndexOfLocationPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "locationPlatform");
            final int _cursorIndexOfPathPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "pathPoint");
            final int _cursorIndexOfPaceList = CursorUtil.getColumnIndexOrThrow(_cursor, "paceList");
            final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
            final int _cursorIndexOfTargetValue = CursorUtil.getColumnIndexOrThrow(_cursor, "targetValue");
            final int _cursorIndexOfPathPointForIOS = CursorUtil.getColumnIndexOrThrow(_cursor, "pathPointForIOS");
            final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
            // The result holds at most pageCount entries, because LIMIT applies before the cursor
            // count is read.
            final SportDataEntity[] _result = new SportDataEntity[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final SportDataEntity _item;
                _item = new SportDataEntity();
                _item.duration = _cursor.getInt(_cursorIndexOfDuration);
                _item.sportType = _cursor.getInt(_cursorIndexOfSportType);
                _item.step = _cursor.getInt(_cursorIndexOfStep);
                _item.distance = _cursor.getFloat(_cursorIndexOfDistance);
                _item.calorie = _cursor.getFloat(_cursorIndexOfCalorie);
                _item.locationPlatform = _cursor.getInt(_cursorIndexOfLocationPlatform);
                if (_cursor.isNull(_cursorIndexOfPathPoint)) {
                    _item.pathPoint = null;
                } else {
                    _item.pathPoint = _cursor.getString(_cursorIndexOfPathPoint);
                }
                if (_cursor.isNull(_cursorIndexOfPaceList)) {
                    _item.paceList = null;
                } else {
                    _item.paceList = _cursor.getString(_cursorIndexOfPaceList);
                }
                _item.targetType = _cursor.getInt(_cursorIndexOfTargetType);
                _item.targetValue = _cursor.getFloat(_cursorIndexOfTargetValue);
                if (_cursor.isNull(_cursorIndexOfPathPointForIOS)) {
                    _item.pathPointForIOS = null;
                } else {
                    _item.pathPointForIOS = _cursor.getString(_cursorIndexOfPathPointForIOS);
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
    public SportDataEntity[] queryLast(final String startDate, final String endDate, final int pageCount) {
        final String _sql = " select * " +
                " from SportDataEntity where  date(date) >=date(?) and date(date) <=date(?) " +
                " order by time desc limit ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
        _argIndex = 3;
        _statement.bindLong(_argIndex, pageCount);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
            final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
            final int _cursorIndexOfLocationPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "locationPlatform");
            final int _cursorIndexOfPathPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "pathPoint");
            final int _cursorIndexOfPaceList = CursorUtil.getColumnIndexOrThrow(_cursor, "paceList");
            final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
            final int _cursorIndexOfTargetValue = CursorUtil.getColumnIndexOrThrow(_cursor, "targetValue");
            final int _cursorIndexOfPathPointForIOS = CursorUtil.getColumnIndexOrThrow(_cursor, "pathPointForIOS");
            final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
            final SportDataEntity[] _result = new SportDataEntity[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final SportDataEntity _item;
                _item = new SportDataEntity();
                _item.duration = _cursor.getInt(_cursorIndexOfDuration);
                _item.sportType = _cursor.getInt(_cursorIndexOfSportType);
                _item.step = _cursor.getInt(_cursorIndexOfStep);
                _item.distance = _cursor.getFloat(_cursorIndexOfDistance);
                _item.calorie = _cursor.getFloat(_cursorIndexOfCalorie);
                _item.locationPlatform = _cursor.getInt(_cursorIndexOfLocationPlatform);
                if (_cursor.isNull(_cursorIndexOfPathPoint)) {
                    _item.pathPoint = null;
                } else {
                    _item.pathPoint = _cursor.getString(_cursorIndexOfPathPoint);
                }
                if (_cursor.isNull(_cursorIndexOfPaceList)) {
                    _item.paceList = null;
                } else {
                    _item.paceList = _cursor.getString(_cursorIndexOfPaceList);
                }
                _item.targetType = _cursor.getInt(_cursorIndexOfTargetType);
                _item.targetValue = _cursor.getFloat(_cursorIndexOfTargetValue);
                if (_cursor.isNull(_cursorIndexOfPathPointForIOS)) {
                    _item.pathPointForIOS = null;
                } else {
                    _item.pathPointForIOS = _cursor.getString(_cursorIndexOfPathPointForIOS);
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
    public SportChartRow[] querySportsGroupByDay(final int sportType, final String startDate,
            final String endDate) {
        // `date(date) as date` makes the grouped day string the second column. The result is
        // ordered by time, which is not aggregated, so SQLite takes time from one row of each
        // group.
        final String _sql = " select sum(duration) as duration , date(date) as date " +
                " from SportDataEntity where  sportType = ?" +
                " and date(date) >=date(?) and date(date) <=date(?)" +
                " group by date(date) " +
                " order by time asc ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sportType);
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
            // Columns are read by position because the select list fixes them: 0 is the summed
            // duration and 1 is the day string. Reordering the select list requires changing these
            // indexes.
            final SportChartRow[] _result = new SportChartRow[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final SportChartRow _item;
                _item = new SportChartRow();
                // The sum of an integer column is read back as an int.
                _item.duration = _cursor.getInt(0);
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
    public SportChartRow[] querySportsGroupByDay(final String startDate, final String endDate) {
        final String _sql = " select sum(duration) as duration , " +
                " date(date) as date " +
                " from SportDataEntity where  date(date) >=date(?) and date(date) <=date(?) " +
                " group by date(date) " +
                " order by time asc ";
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
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each array entry is one day, in time order. The array has as many entries as
            // distinct matching days.
            final SportChartRow[] _result = new SportChartRow[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final SportChartRow _item;
                _item = new SportChartRow();
                _item.duration = _cursor.getInt(0);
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
    public SportChartRow[] querySportsGroupByYearMonth(final int sportType, final String startDate,
            final String endDate) {
        final String _sql = " select sum(duration) as duration , strftime('%Y-%m', date) as date " +
                " from SportDataEntity where  sportType = ?" +
                " and date(date) >=date(?) and date(date) <=date(?)" +
                " group by strftime('%Y-%m', date) " +
                " order by time asc ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sportType);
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
            // Column 1 now holds the year-month label rather than a full day, and it is stored in
            // the same date field.
            final SportChartRow[] _result = new SportChartRow[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final SportChartRow _item;
                _item = new SportChartRow();
                _item.duration = _cursor.getInt(0);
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
    public SportChartRow[] querySportsGroupByYearMonth(final String startDate, final String endDate) {
        final String _sql = " select sum(duration) as duration , " +
                " strftime('%Y-%m', date) as date " +
                " from SportDataEntity where  date(date) >=date(?) and date(date) <=date(?) " +
                " group by strftime('%Y-%m', date) " +
                " order by time asc ";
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
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // There is one entry per month that has at least one matching row. Months without rows
            // are absent rather than zero.
            final SportChartRow[] _result = new SportChartRow[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final SportChartRow _item;
                _item = new SportChartRow();
                _item.duration = _cursor.getInt(0);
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
    public SportCountRow sumSport(final int sportType) {
        // Dividing by 1000.0 rather than 1000 keeps the division in floating point, so 2500
        // becomes 2.5 rather than 2.
        final String _sql = " select  sum(duration) as duration , " +
                " sum(calorie) as calorie , " +
                " sum(distance/1000.0) as distance " +
                " from SportDataEntity where sportType = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sportType);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final SportCountRow _result;
            if(_cursor.moveToFirst()) {
                _result = new SportCountRow();
                // The duration sum is read as a float here, while the chart queries read the same
                // sum as an int.
                _result.duration = _cursor.getFloat(0);
                _result.calorie = _cursor.getFloat(1);
                _result.distance = _cursor.getFloat(2);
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
    public SportCountRow sumSport(final String startDate, final String endDate) {
        final String _sql = "select  sum(duration) as duration , " +
                " sum(calorie) as calorie , " +
                " sum(distance/1000.0) as distance " +
                " from SportDataEntity where   date(date) >=date(?) and date(date) <=date(?) ";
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
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final SportCountRow _result;
            if(_cursor.moveToFirst()) {
                _result = new SportCountRow();
                _result.duration = _cursor.getFloat(0);
                _result.calorie = _cursor.getFloat(1);
                _result.distance = _cursor.getFloat(2);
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
    public SportCountRow sumSport(final int sportType, final String startDate, final String endDate) {
        final String _sql = "select  sum(duration) as duration , " +
                " sum(calorie) as calorie , " +
                " sum(distance/1000.0) as distance " +
                " from SportDataEntity where  sportType = ? and date(date) >=date(?) and date(date) <=date(?) ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sportType);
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
            final SportCountRow _result;
            if(_cursor.moveToFirst()) {
                _result = new SportCountRow();
                _result.duration = _cursor.getFloat(0);
                _result.calorie = _cursor.getFloat(1);
                _result.distance = _cursor.getFloat(2);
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
    public RowFloat sumSportCount(final String startDate, final String endDate) {
        final String _sql = " select count(calorie) as value from SportDataEntity where  date(date) >=date(?) and date(date) <=date(?) ";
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
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final RowFloat _result;
            if(_cursor.moveToFirst()) {
                _result = new RowFloat();
                _result.value = _cursor.getFloat(0);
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
    public RowFloat sumSportCount(final int type, final String startDate, final String endDate) {
        // count(calorie) skips NULL calorie values, unlike count(*), which would count every row.
        final String _sql = " select count(calorie) as value  from SportDataEntity where  sportType = ? " +
                " and date(date) >=date(?) and date(date) <=date(?) ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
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
            final RowFloat _result;
            if(_cursor.moveToFirst()) {
                _result = new RowFloat();
                _result.value = _cursor.getFloat(0);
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
    public RowFloat[] sumSportDayCount(final String startDate, final String endDate) {
        final String _sql = " select count(calorie) as value  from SportDataEntity where  date(date) >=date(?) and date(date) <=date(?) " +
                " group by date(date)";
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
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // With GROUP BY, an empty range yields no rows at all, so the array has zero length
            // instead of holding a single 0.
            final RowFloat[] _result = new RowFloat[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final RowFloat _item;
                _item = new RowFloat();
                _item.value = _cursor.getFloat(0);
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
    public RowFloat[] sumSportDayCount(final int type, final String startDate, final String endDate) {
        final String _sql = " select count(calorie) as value  from SportDataEntity where  sportType = ? " +
                " and date(date) >=date(?) and date(date) <=date(?) " +
                " group by date(date) ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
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
            // As in the range-only overload, entries hold counts only, so callers cannot tell from
            // this array which day each count belongs to.
            final RowFloat[] _result = new RowFloat[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final RowFloat _item;
                _item = new RowFloat();
                _item.value = _cursor.getFloat(0);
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
    public int statisticsSumDistance(final String startDate, final int type) {
        final String _sql = "select sum(distance) from SportDataEntity where sportType==? and date(date) <= date(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        if (startDate == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, startDate);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // The aggregate always yields one row, so the 0 fallback applies only if the cursor is
            // empty. The sum is read back as an int.
            if (_cursor.moveToFirst()) {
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
     * Returns an empty list because the bind and read code above handles every column directly as
     * a number, boolean or String, with no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
