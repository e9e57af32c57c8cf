/*
 * Implements the heart-rate DAO on top of a Room database, storing HeartRateDataEntity rows and
 * reading them back as entities or as max/min/average statistics. Writes go through three entity
 * adapters and one shared delete statement, and each write runs inside its own transaction on the
 * shared database. Reads borrow a pooled RoomSQLiteQuery, bind the caller's arguments, open a
 * cursor, copy each row into a new object, and then close the cursor and release the query in a
 * finally block. Every method checks first that it is not being called inside a suspending
 * transaction, so each one must be called from blocking code.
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

import com.evdeno.component.db.heartRate.HeartRateDataEntity;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupInt;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgInt;

import java.util.Collections;
import java.util.List;

public final class HeartRateDao_Impl implements HeartRateDao {
    /**
     * Database shared by every method: all transactions, statements and cursors go through it.
     */
    private final RoomDatabase db;
    /**
     * Binds the nine entity fields to the nine placeholders of an INSERT OR IGNORE statement;
     * insertData uses it for whole arrays.
     */
    private final EntityInsertionAdapter<HeartRateDataEntity> insertionAdapterOfHeartRateDataEntity;
    private final EntityDeletionOrUpdateAdapter<HeartRateDataEntity> deletionAdapterOfHeartRateDataEntity;
    /**
     * Binds all nine fields plus the dataId a second time, so one statement both sets the columns
     * and selects the row to change.
     */
    private final EntityDeletionOrUpdateAdapter<HeartRateDataEntity> updateAdapterOfHeartRateDataEntity;
    /**
     * One compiled delete statement reused across calls; each call must acquire it and release it
     * again, or later calls cannot reuse it.
     */
    private final SharedSQLiteStatement deleteDataByDataIdStatement;

    public HeartRateDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        // Placeholder numbers 1 to 9 must follow the column order in createQuery below; adding or
        // moving a column means renumbering both places together.
        this.insertionAdapterOfHeartRateDataEntity = new EntityInsertionAdapter<HeartRateDataEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement stmt, HeartRateDataEntity heartRateDataEntity) {
                stmt.bindLong(1, heartRateDataEntity.value);
                stmt.bindLong(2, heartRateDataEntity.type);
                // Nullable text fields are bound as SQL NULL rather than as a string, because
                // bindString does not take a null value.
                if (heartRateDataEntity.macAddress == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, heartRateDataEntity.macAddress);
                }
                if (heartRateDataEntity.deviceCode == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, heartRateDataEntity.deviceCode);
                }
                if (heartRateDataEntity.dataId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, heartRateDataEntity.dataId);
                }
                if (heartRateDataEntity.date == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, heartRateDataEntity.date);
                }
                stmt.bindLong(7, heartRateDataEntity.time);
                if (heartRateDataEntity.userId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, heartRateDataEntity.userId);
                }
                // The boolean is stored as the integer 1 or 0; the readers turn it back into true
                // for any nonzero value.
                stmt.bindLong(9, heartRateDataEntity.isSync ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                // OR IGNORE makes a row that would break a uniqueness or key constraint get
                // skipped without an error, so inserting a reading that is already stored leaves
                // the stored row unchanged.
                return "INSERT OR IGNORE INTO `HeartRateDataEntity` (`value`,`type`,`macAddress`,`deviceCode`,`dataId`,`date`,`time`,`userId`,`isSync`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapterOfHeartRateDataEntity = new EntityDeletionOrUpdateAdapter<HeartRateDataEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement stmt, HeartRateDataEntity heartRateDataEntity) {
                // Only dataId is bound; the other fields of the passed entity play no part in
                // choosing which row is deleted.
                if (heartRateDataEntity.dataId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, heartRateDataEntity.dataId);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `HeartRateDataEntity` WHERE `dataId` = ?";
            }
        };
        this.updateAdapterOfHeartRateDataEntity = new EntityDeletionOrUpdateAdapter<HeartRateDataEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement stmt, HeartRateDataEntity heartRateDataEntity) {
                stmt.bindLong(1, heartRateDataEntity.value);
                stmt.bindLong(2, heartRateDataEntity.type);
                if (heartRateDataEntity.macAddress == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, heartRateDataEntity.macAddress);
                }
                if (heartRateDataEntity.deviceCode == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, heartRateDataEntity.deviceCode);
                }
                if (heartRateDataEntity.dataId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, heartRateDataEntity.dataId);
                }
                if (heartRateDataEntity.date == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, heartRateDataEntity.date);
                }
                stmt.bindLong(7, heartRateDataEntity.time);
                if (heartRateDataEntity.userId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, heartRateDataEntity.userId);
                }
                stmt.bindLong(9, heartRateDataEntity.isSync ? 1L : 0L);
                // Placeholder 10 feeds the WHERE clause from the same dataId field as placeholder
                // 5, so the row is found by the entity's current dataId; an entity whose dataId is
                // "a" rewrites only the row whose dataId is "a".
                if (heartRateDataEntity.dataId == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, heartRateDataEntity.dataId);
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw, so the surrounding transaction in
                // updateData is ended without being marked successful.
                return "UPDATE OR ABORT `HeartRateDataEntity` SET `value` = ?,`type` = ?,`macAddress` = ?,`deviceCode` = ?,`dataId` = ?,`date` = ?,`time` = ?,`userId` = ?,`isSync` = ? WHERE `dataId` = ?";
            }
        };
        this.deleteDataByDataIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Deletes by id like the deletion adapter, but it takes a bare id string and needs
                // no entity.
                return "delete from HeartRateDataEntity where dataId =?";
            }
        };
    }

    @Override
    public void insertData(final HeartRateDataEntity... heartRateDataEntityArr) {
        // Room throws here if the call arrives inside a suspending transaction, which keeps this
        // blocking transaction from mixing with one.
        this.db.assertNotSuspendingTransaction();
        // One transaction covers the whole array: if any row throws, endTransaction runs without
        // setTransactionSuccessful and the rows already inserted in this call are rolled back.
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfHeartRateDataEntity.insert(heartRateDataEntityArr);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteData(final HeartRateDataEntity heartRateDataEntity) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The count of affected rows is not used, so deleting an entity whose dataId matches
            // no row does nothing and raises no error.
            this.deletionAdapterOfHeartRateDataEntity.handle(heartRateDataEntity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void updateData(final HeartRateDataEntity heartRateDataEntity) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // An entity whose dataId matches no row updates nothing and raises no error.
            this.updateAdapterOfHeartRateDataEntity.handle(heartRateDataEntity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteDataByDataId(final String dataId) {
        this.db.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction starts; it is released in the
        // finally block, so it is freed on every path that reaches the try.
        SupportSQLiteStatement acquire = this.deleteDataByDataIdStatement.acquire();
        // With a null id the filter becomes dataId = NULL, which is never true in SQL, so nothing
        // is deleted.
        if (dataId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, dataId);
        }
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Releasing after endTransaction hands the statement back for the next call, even when
            // executeUpdateDelete throws.
            this.deleteDataByDataIdStatement.release(acquire);
        }
    }

    @Override
    public HeartRateDataEntity[] queryAll() {
        // The second argument is the placeholder count, which is zero because this query takes no
        // arguments.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from HeartRateDataEntity", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, acquire, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the SELECT * column
            // order does not matter; a missing column throws instead of yielding a wrong value.
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int macAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "macAddress");
            int deviceCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceCode");
            int dataIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dataId");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int isSyncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSync");
            // The array is sized from the row count before the loop, and i fills it in cursor
            // order; an empty table gives a zero-length array, never null.
            HeartRateDataEntity[] heartRateDataEntityArr = new HeartRateDataEntity[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                HeartRateDataEntity heartRateDataEntity = new HeartRateDataEntity();
                heartRateDataEntity.value = cursor.getInt(valueIndex);
                heartRateDataEntity.type = cursor.getInt(typeIndex);
                if (cursor.isNull(macAddressIndex)) {
                    heartRateDataEntity.macAddress = null;
                } else {
                    heartRateDataEntity.macAddress = cursor.getString(macAddressIndex);
                }
                if (cursor.isNull(deviceCodeIndex)) {
                    heartRateDataEntity.deviceCode = null;
                } else {
                    heartRateDataEntity.deviceCode = cursor.getString(deviceCodeIndex);
                }
                if (cursor.isNull(dataIdIndex)) {
                    heartRateDataEntity.dataId = null;
                } else {
                    heartRateDataEntity.dataId = cursor.getString(dataIdIndex);
                }
                if (cursor.isNull(dateIndex)) {
                    heartRateDataEntity.date = null;
                } else {
                    heartRateDataEntity.date = cursor.getString(dateIndex);
                }
                heartRateDataEntity.time = cursor.getLong(timeIndex);
                if (cursor.isNull(userIdIndex)) {
                    heartRateDataEntity.userId = null;
                } else {
                    heartRateDataEntity.userId = cursor.getString(userIdIndex);
                }
                // Reads the stored 1 or 0 back as a boolean; any nonzero integer counts as true.
                heartRateDataEntity.isSync = cursor.getInt(isSyncIndex) != 0;
                heartRateDataEntityArr[i] = heartRateDataEntity;
                i++;
            }
            return heartRateDataEntityArr;
        } finally {
            // The cursor is closed before the query is released, so the pooled query object is not
            // reused while a cursor still depends on it.
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public HeartRateDataEntity queryLast(final String mac) {
        // Sorting by time in descending order and taking one row gives the newest reading for the
        // MAC address. A null mac is bound as NULL, and macAddress==NULL never matches, so the
        // result is then null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(" select *  from HeartRateDataEntity where macAddress==? order by time desc limit 1 ", 1);
        if (mac == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, mac);
        }
        this.db.assertNotSuspendingTransaction();
        HeartRateDataEntity heartRateDataEntity = null;
        Cursor cursor = DBUtil.query(this.db, acquire, false, null);
        try {
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int macAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "macAddress");
            int deviceCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceCode");
            int dataIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dataId");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int isSyncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSync");
            // If no row matches, moveToFirst returns false and the method returns null rather than
            // an empty entity.
            if (cursor.moveToFirst()) {
                heartRateDataEntity = new HeartRateDataEntity();
                heartRateDataEntity.value = cursor.getInt(valueIndex);
                heartRateDataEntity.type = cursor.getInt(typeIndex);
                if (cursor.isNull(macAddressIndex)) {
                    heartRateDataEntity.macAddress = null;
                } else {
                    heartRateDataEntity.macAddress = cursor.getString(macAddressIndex);
                }
                if (cursor.isNull(deviceCodeIndex)) {
                    heartRateDataEntity.deviceCode = null;
                } else {
                    heartRateDataEntity.deviceCode = cursor.getString(deviceCodeIndex);
                }
                if (cursor.isNull(dataIdIndex)) {
                    heartRateDataEntity.dataId = null;
                } else {
                    heartRateDataEntity.dataId = cursor.getString(dataIdIndex);
                }
                if (cursor.isNull(dateIndex)) {
                    heartRateDataEntity.date = null;
                } else {
                    heartRateDataEntity.date = cursor.getString(dateIndex);
                }
                heartRateDataEntity.time = cursor.getLong(timeIndex);
                if (cursor.isNull(userIdIndex)) {
                    heartRateDataEntity.userId = null;
                } else {
                    heartRateDataEntity.userId = cursor.getString(userIdIndex);
                }
                heartRateDataEntity.isSync = cursor.getInt(isSyncIndex) != 0;
            }
            return heartRateDataEntity;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public HeartRateDataEntity[] queryByMonth(final String mac, final String month) {
        // month must be in the form YYYY-MM, because it is compared as text with strftime('%Y-%m',
        // date). A stored date of the form YYYY-MM-DD HH:MM:SS reduces to its YYYY-MM part. A date
        // that SQLite cannot parse gives NULL and never matches, and the rows come back newest
        // first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from HeartRateDataEntity where macAddress==? and strftime('%Y-%m',date) ==? order by datetime(date) desc", 2);
        if (mac == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, mac);
        }
        if (month == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, month);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, acquire, false, null);
        try {
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int macAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "macAddress");
            int deviceCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceCode");
            int dataIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dataId");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int isSyncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSync");
            int i = 0;
            // As in queryAll, the array length is the number of matching rows, so a month with no
            // readings gives an empty array.
            HeartRateDataEntity[] heartRateDataEntityArr = new HeartRateDataEntity[cursor.getCount()];
            while (cursor.moveToNext()) {
                HeartRateDataEntity heartRateDataEntity = new HeartRateDataEntity();
                heartRateDataEntity.value = cursor.getInt(valueIndex);
                heartRateDataEntity.type = cursor.getInt(typeIndex);
                if (cursor.isNull(macAddressIndex)) {
                    heartRateDataEntity.macAddress = null;
                } else {
                    heartRateDataEntity.macAddress = cursor.getString(macAddressIndex);
                }
                if (cursor.isNull(deviceCodeIndex)) {
                    heartRateDataEntity.deviceCode = null;
                } else {
                    heartRateDataEntity.deviceCode = cursor.getString(deviceCodeIndex);
                }
                if (cursor.isNull(dataIdIndex)) {
                    heartRateDataEntity.dataId = null;
                } else {
                    heartRateDataEntity.dataId = cursor.getString(dataIdIndex);
                }
                if (cursor.isNull(dateIndex)) {
                    heartRateDataEntity.date = null;
                } else {
                    heartRateDataEntity.date = cursor.getString(dateIndex);
                }
                heartRateDataEntity.time = cursor.getLong(timeIndex);
                if (cursor.isNull(userIdIndex)) {
                    heartRateDataEntity.userId = null;
                } else {
                    heartRateDataEntity.userId = cursor.getString(userIdIndex);
                }
                heartRateDataEntity.isSync = cursor.getInt(isSyncIndex) != 0;
                heartRateDataEntityArr[i] = heartRateDataEntity;
                i++;
            }
            return heartRateDataEntityArr;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public MaxMinAvgInt statisticsMaxMinAvg(final String mac) {
        // An aggregate without GROUP BY returns one row even when no reading matches the MAC
        // address, so moveToFirst succeeds. The three values are read by position 0, 1 and 2, in
        // SELECT order, not by their aliases.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select max(value) as maxValue,min(value) as minValue,avg(value) as avgValue  from HeartRateDataEntity where macAddress==?", 1);
        if (mac == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, mac);
        }
        this.db.assertNotSuspendingTransaction();
        MaxMinAvgInt maxMinAvgInt = null;
        Cursor cursor = DBUtil.query(this.db, acquire, false, null);
        try {
            if (cursor.moveToFirst()) {
                MaxMinAvgInt result = new MaxMinAvgInt();
                result.maxValue = cursor.getInt(0);
                result.minValue = cursor.getInt(1);
                // avg yields a real number, and getInt keeps only the integer part: readings of 70
                // and 71 average 70.5 and are stored as 70.
                result.avgValue = cursor.getInt(2);
                maxMinAvgInt = result;
            }
            return maxMinAvgInt;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public MaxMinAvgInt statisticsMaxMinAvg(final String mac, final String startDate, final String endDate) {
        // Both bounds are inclusive and are compared by calendar day only. Any time of day in
        // endDate is dropped by date(?), so every reading on the end day counts. A null or
        // unparseable bound turns into NULL, and then no row matches.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select max(value) as maxValue,min(value) as minValue,avg(value) as avgValue  from HeartRateDataEntity where macAddress==? and date(date) >=date(?) and date(date) <= date(?)", 3);
        if (mac == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, mac);
        }
        if (startDate == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, startDate);
        }
        if (endDate == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, endDate);
        }
        this.db.assertNotSuspendingTransaction();
        MaxMinAvgInt maxMinAvgInt = null;
        Cursor cursor = DBUtil.query(this.db, acquire, false, null);
        try {
            if (cursor.moveToFirst()) {
                MaxMinAvgInt result = new MaxMinAvgInt();
                result.maxValue = cursor.getInt(0);
                result.minValue = cursor.getInt(1);
                result.avgValue = cursor.getInt(2);
                maxMinAvgInt = result;
            }
            return maxMinAvgInt;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public MaxAvgMinGroupInt[] statisticsMaxMinAvgGroup(final String mac, final String startDate, final String endDate) {
        // Produces one row per calendar day in the range, labelled with date(date) in the form
        // YYYY-MM-DD. The query has no ORDER BY, so the array follows whatever order SQLite
        // returns the groups in.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select max(value) as maxValue,min(value) as minValue,avg(value) as avgValue , date(date) as date from HeartRateDataEntity where macAddress==? and date(date) >= date(?) and date(date) <= date(?) group by date(date)", 3);
        if (mac == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, mac);
        }
        if (startDate == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, startDate);
        }
        if (endDate == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, endDate);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, acquire, false, null);
        try {
            MaxAvgMinGroupInt[] maxAvgMinGroupIntArr = new MaxAvgMinGroupInt[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                MaxAvgMinGroupInt maxAvgMinGroupInt = new MaxAvgMinGroupInt();
                maxAvgMinGroupInt.maxValue = cursor.getInt(0);
                maxAvgMinGroupInt.minValue = cursor.getInt(1);
                // The average is truncated to an int per group, just as in statisticsMaxMinAvg.
                maxAvgMinGroupInt.avgValue = cursor.getInt(2);
                // A group whose date label is NULL is kept with a null date. This happens only for
                // stored dates that SQLite cannot parse, and the range filter already drops such
                // rows.
                if (cursor.isNull(3)) {
                    maxAvgMinGroupInt.date = null;
                } else {
                    maxAvgMinGroupInt.date = cursor.getString(3);
                }
                maxAvgMinGroupIntArr[i] = maxAvgMinGroupInt;
                i++;
            }
            return maxAvgMinGroupIntArr;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public MaxAvgMinGroupInt[] statisticsMaxMinAvgGroupByMonth(final String mac, final String startDate, final String endDate) {
        // The range is still filtered by day, but rows are grouped by their YYYY-MM month. A range
        // from the middle of one month to the middle of the next therefore yields two groups, each
        // covering only the days inside the range.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select max(value) as maxValue,min(value) as minValue,avg(value) as avgValue , strftime('%Y-%m',date) as date from HeartRateDataEntity where macAddress==? and date(date) >= date(?) and date(date) <= date(?) group by strftime('%Y-%m',date)", 3);
        if (mac == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, mac);
        }
        if (startDate == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, startDate);
        }
        if (endDate == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, endDate);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, acquire, false, null);
        try {
            MaxAvgMinGroupInt[] maxAvgMinGroupIntArr = new MaxAvgMinGroupInt[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                MaxAvgMinGroupInt maxAvgMinGroupInt = new MaxAvgMinGroupInt();
                maxAvgMinGroupInt.maxValue = cursor.getInt(0);
                maxAvgMinGroupInt.minValue = cursor.getInt(1);
                maxAvgMinGroupInt.avgValue = cursor.getInt(2);
                if (cursor.isNull(3)) {
                    maxAvgMinGroupInt.date = null;
                } else {
                    maxAvgMinGroupInt.date = cursor.getString(3);
                }
                maxAvgMinGroupIntArr[i] = maxAvgMinGroupInt;
                i++;
            }
            return maxAvgMinGroupIntArr;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public MaxAvgMinGroupInt[] statisticsMaxMinAvgGroupByHour(final String mac, final String formatDate) {
        // Only readings on the same calendar day as formatDate are used, grouped by hour. A
        // reading stored at 14:37 falls into the group labelled 14:00, and hours with no readings
        // produce no element.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select max(value) as maxValue,min(value) as minValue,avg(value) as avgValue , strftime('%H:00',date) as date from HeartRateDataEntity where macAddress==? and date(date) == date(?) group by strftime('%H',date)", 2);
        if (mac == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, mac);
        }
        if (formatDate == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, formatDate);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, acquire, false, null);
        try {
            MaxAvgMinGroupInt[] maxAvgMinGroupIntArr = new MaxAvgMinGroupInt[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                MaxAvgMinGroupInt maxAvgMinGroupInt = new MaxAvgMinGroupInt();
                maxAvgMinGroupInt.maxValue = cursor.getInt(0);
                maxAvgMinGroupInt.minValue = cursor.getInt(1);
                maxAvgMinGroupInt.avgValue = cursor.getInt(2);
                if (cursor.isNull(3)) {
                    maxAvgMinGroupInt.date = null;
                } else {
                    maxAvgMinGroupInt.date = cursor.getString(3);
                }
                maxAvgMinGroupIntArr[i] = maxAvgMinGroupInt;
                i++;
            }
            return maxAvgMinGroupIntArr;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    /**
     * The entity's fields are all stored as plain integers or text, so no type converter classes
     * are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
