/*
 * Declares Room queries over the BloodPressureDataEntity table: full reads, a LIKE read on date,
 * the row with the greatest dataId, deletion by dataId or by user, and MAX/MIN/AVG statistics over
 * day_sbp and day_dbp, either in total or grouped by a dataId prefix. Room fills each result class
 * by column name, so the aliases max, min, dbpAvg and sbpAvg are what reach the fields.
 */
package com.evdeno.component.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.evdeno.component.db.bloodPressure.BloodPressureDataEntity;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupIntOfBp;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgIntOfBp;

@Dao
public interface BloodPressureDao  extends BaseDao<BloodPressureDataEntity>{

    /**
     *  查询所有
     */
    @Override
    @Query("select * from BloodPressureDataEntity")
    BloodPressureDataEntity[] queryAll();

    /**
     * Sorts by dataId descending and keeps one row; Room gives null when the table has no rows.
     */
    @Query("select *  from BloodPressureDataEntity order by dataId DESC limit 1")
    BloodPressureDataEntity queryLast(String uerId);

    /**
     * max is the highest systolic value (day_sbp) and min the lowest diastolic value (day_dbp);
     * the two averages are taken per column. With no rows for the user, SQL still returns one row,
     * with every aggregate NULL.
     */
    @Query("select MAX(day_sbp)as max,MIN(day_dbp) as min ,AVG(day_dbp)as dbpAvg,AVG(day_sbp)as sbpAvg from BloodPressureDataEntity where userId=:uerId")
    MaxMinAvgIntOfBp statisticsMaxMinAvg(String uerId);

    /**
     * BETWEEN includes both ends and compares dataId, not date, against startDate and endData.
     */
    @Query("select MAX(day_sbp)as max,MIN(day_dbp) as min ,AVG(day_dbp)as dbpAvg,AVG(day_sbp)as sbpAvg from BloodPressureDataEntity where userId=:uerId and dataId BETWEEN :startDate and :endData")
    MaxMinAvgIntOfBp statisticsMaxMinAvg(String uerId,String startDate,String endData);

    // 按月 或者按照日去分 （就是根据dataID去做过滤）
    @Query("select MAX(day_sbp)as max,MIN(day_dbp) as min ,AVG(day_dbp)as dbpAvg,AVG(day_sbp)as sbpAvg,substr( dataId,0 ,11) as dataId   from BloodPressureDataEntity where userId=:uerId and dataId BETWEEN :startDate and :endData" + " GROUP BY substr( dataId,0 ,11)")
    MaxAvgMinGroupIntOfBp[] statisticsMaxMinAvgGroup(String uerId,String startDate,String endData);
    /**
     * 通过日去查看一天中血压的状况  分组查看当日的血压值
     * @param date  yyyy-MM-dd
     */
    @Query("select MAX(day_sbp)as max,MIN(day_dbp) as min ,AVG(day_dbp)as dbpAvg,AVG(day_sbp)as sbpAvg,substr( dataId,0 ,14)  from BloodPressureDataEntity where userId=:uerId and dataId like :date" + "%  GROUP BY substr( dataId,0 ,14)")
    MaxAvgMinGroupIntOfBp[] statisticsMaxMinAvgGroupByHour(String uerId,String date);

    /**
     * This range filters on the date column through SQLite datetime(), excluding startDate and
     * including endData. A date that datetime() cannot parse yields NULL and drops out of the
     * comparison.
     */
    @Query("select MAX(day_sbp)as max,MIN(day_dbp) as min ,AVG(day_dbp)as dbpAvg,AVG(day_sbp)as sbpAvg,substr( dataId,0 ,8)  from BloodPressureDataEntity where userId=:uerId and (datetime(date)> datetime(:startDate) and datetime(date) <= datetime(:endData))  GROUP BY substr( dataId,0 ,8)")
    MaxAvgMinGroupIntOfBp[] statisticsMaxMinAvgGroupByMonth(String uerId,String startDate,String endData);

    /**
     * Removes every row whose dataId equals the argument; a dataId matching nothing removes
     * nothing.
     */
    @Override
    @Query("delete from BloodPressureDataEntity where dataId =:dataId")
    void deleteDataByDataId(String dataId);

    /**
     * LIKE treats % and _ in the argument as wildcards and compares ASCII letters without regard
     * to case.
     */
    @Query("select * from BloodPressureDataEntity where date like :date")
    BloodPressureDataEntity[] queryByMonth(String uUserId, String date);

    /**
     * Removes all rows of one user and leaves other users' rows in place.
     */
    @Query("delete from BloodPressureDataEntity where userId =:userId")
    void deleteData(String userId);
}
