/*
 * Implements GloryDao on a RoomDatabase. The constructor builds the insert, delete and update
 * adapters and one shared delete statement, each binding GloryDataEntity fields to placeholders in
 * a fixed order. Every write runs inside a transaction that commits only if
 * setTransactionSuccessful is reached before endTransaction, so an exception rolls the change
 * back. The three reads share one mapping: they size the array from the cursor's count, copy each
 * column into a fresh GloryDataEntity, and close the cursor and release the pooled query in
 * finally. Each method first asserts that no suspending transaction is open.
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

import com.evdeno.component.db.glory.GloryDataEntity;

import java.util.Collections;
import java.util.List;

public final class GloryDao_Impl implements GloryDao {
    /**
     * Every adapter and statement below is bound to this database, and every method uses it for
     * transactions and queries.
     */
    private final RoomDatabase __db;

    /**
     * Inserts use OR IGNORE, so a row that would break a constraint, such as a duplicate key, is
     * skipped without an error.
     */
    private final EntityInsertionAdapter<GloryDataEntity> __insertionAdapterOfGloryDataEntity;

    /**
     * Matches rows by dataId alone, so the entity's other fields play no part in choosing the row.
     */
    private final EntityDeletionOrUpdateAdapter<GloryDataEntity> __deletionAdapterOfGloryDataEntity;

    /**
     * Writes every column with OR ABORT and finds the row by dataId; a constraint violation aborts
     * the statement and throws.
     */
    private final EntityDeletionOrUpdateAdapter<GloryDataEntity> __updateAdapterOfGloryDataEntity;

    /**
     * Shared statement for deleteDataByDataId; acquire hands out the compiled statement, and it
     * must be released after each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteDataByDataId;

    public GloryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGloryDataEntity = new EntityInsertionAdapter<GloryDataEntity>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder indexes that bind uses below, so
                // adding a column means changing both together.
                return "INSERT OR IGNORE INTO `GloryDataEntity` (`type`,`updateTime`,`dataId`,`date`,`time`,`userId`,`isSync`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GloryDataEntity value) {
                // Primitive fields bind directly, while each String field goes through bindNull
                // when it is null.
                stmt.bindLong(1, value.type);
                stmt.bindLong(2, value.updateTime);
                if (value.dataId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.dataId);
                }
                if (value.date == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.date);
                }
                stmt.bindLong(5, value.time);
                if (value.userId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.userId);
                }
                // The boolean is stored as 1 or 0, and the queries turn any nonzero value back
                // into true.
                stmt.bindLong(7, value.isSync ? 1L : 0L);
            }
        };
        this.__deletionAdapterOfGloryDataEntity = new EntityDeletionOrUpdateAdapter<GloryDataEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `GloryDataEntity` WHERE `dataId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GloryDataEntity value) {
                // Only dataId is bound, so two entities with the same dataId delete the same row.
                if (value.dataId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.dataId);
                }
            }
        };
        this.__updateAdapterOfGloryDataEntity = new EntityDeletionOrUpdateAdapter<GloryDataEntity>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 7 set the columns in insert order and placeholder 8 is the
                // WHERE key, so dataId is bound twice. An entity whose dataId matches no row
                // changes nothing.
                return "UPDATE OR ABORT `GloryDataEntity` SET `type` = ?,`updateTime` = ?,`dataId` = ?,`date` = ?,`time` = ?,`userId` = ?,`isSync` = ? WHERE `dataId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GloryDataEntity value) {
                stmt.bindLong(1, value.type);
                stmt.bindLong(2, value.updateTime);
                if (value.dataId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.dataId);
                }
                if (value.date == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.date);
                }
                stmt.bindLong(5, value.time);
                if (value.userId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.userId);
                }
                stmt.bindLong(7, value.isSync ? 1L : 0L);
                // Binds dataId again, this time as the key in the WHERE clause.
                if (value.dataId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.dataId);
                }
            }
        };
        this.__preparedStmtOfDeleteDataByDataId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same SQL as the query declared on GloryDao.deleteDataByDataId, with the named
                // parameter made positional.
                return "delete from GloryDataEntity where dataId =?";
            }
        };
    }

    @Override
    public void insertData(final GloryDataEntity... ts) {
        // Fails fast when a suspending transaction is open, since this call blocks.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfGloryDataEntity.insert(ts);
            // Reached only when the insert did not throw; without it, endTransaction in finally
            // rolls back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteData(final GloryDataEntity t) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the count of affected rows, which is dropped here, so deleting a row
            // that is absent is silent.
            this.__deletionAdapterOfGloryDataEntity.handle(t);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateData(final GloryDataEntity t) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The update count is dropped as well, so updating a dataId that is not stored does
            // nothing and reports nothing.
            this.__updateAdapterOfGloryDataEntity.handle(t);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteDataByDataId(final String dataId) {
        this.__db.assertNotSuspendingTransaction();

        // The argument is bound before the transaction begins, and the statement goes back to the
        // shared slot only in finally.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteDataByDataId.acquire();

        // A null dataId binds SQL NULL, and dataId = NULL is never true, so no row is deleted.
        if (dataId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, dataId);
        }
        this.__db.beginTransaction();

        try {
            // The number of deleted rows is ignored, so zero matches is not an error.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Releasing after endTransaction lets the next call reuse the same compiled statement.
            this.__preparedStmtOfDeleteDataByDataId.release(_stmt);
        }
    }

    @Override
    public GloryDataEntity[] queryAll() {
        String _sql = "select * from GloryDataEntity";
        // The SQL has no placeholders, so no argument slots are needed; the query object comes
        // from a pool and is returned by release in finally.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {
            // Column indexes are looked up once by name before the loop; a column missing from the
            // result makes this throw.
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
            // The length comes from getCount, so an empty table yields an empty array, never null.
            GloryDataEntity[] _result = new GloryDataEntity[_cursor.getCount()];
            int _index = 0;

            while (_cursor.moveToNext()) {
                GloryDataEntity _item;
                _item = new GloryDataEntity();
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                // String columns are checked with isNull so that SQL NULL becomes Java null.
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
                final int _tmp = _cursor.getInt(_cursorIndexOfIsSync);
                // Any nonzero stored value reads as true: 1 and 2 both give isSync true, and only
                // 0 gives false.
                _item.isSync = _tmp != 0;
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            // Runs on both a normal return and an exception, so neither the cursor nor the pooled
            // query leaks.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public GloryDataEntity[] queryDataByType(final int type) {
        String _sql = "select *  from GloryDataEntity where type =?";
        // There is one slot for the single placeholder, and slot positions start at 1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int type widens to long without loss when it is bound.
        _statement.bindLong(_argIndex, type);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
            // The mapping is the same as in queryAll; only the SQL and its bound argument differ.
            GloryDataEntity[] _result = new GloryDataEntity[_cursor.getCount()];
            int _index = 0;

            while (_cursor.moveToNext()) {
                GloryDataEntity _item;
                _item = new GloryDataEntity();
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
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
                final int _tmp = _cursor.getInt(_cursorIndexOfIsSync);
                _item.isSync = _tmp != 0;
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public GloryDataEntity[] queryDataLimit(final int type) {
        // Uses <= so that lower types match too: with 3, rows of types 3, 2, 1 and lower all
        // match.
        String _sql = "select *  from GloryDataEntity where type <=?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        try {
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "isSync");
            // An empty array comes back when no row has a type at or below the argument.
            GloryDataEntity[] _result = new GloryDataEntity[_cursor.getCount()];
            int _index = 0;

            while (_cursor.moveToNext()) {
                GloryDataEntity _item;
                _item = new GloryDataEntity();
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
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
                final int _tmp = _cursor.getInt(_cursorIndexOfIsSync);
                _item.isSync = _tmp != 0;
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The list is empty, so this DAO declares no type converter classes.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
