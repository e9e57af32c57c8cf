/*
 * Declares Room queries over HeartRateDataEntity: full reads, a LIKE read on date, the row with
 * the greatest dataId, deletion by dataId, and MAX/MIN/AVG of the day column for one user, either
 * in total or grouped by a dataId prefix. Room fills the result classes by column name, so the
 * aliases max, min and ValueAvg are what reach their fields.
 */
package com.evdeno.component.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.evdeno.component.db.heartRate.HeartRateDataEntity;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupInt;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgInt;

@Dao
public interface HeartRateDao extends  BaseDao<HeartRateDataEntity>{
    @Override
    @Query("select * from HeartRateDataEntity")
    HeartRateDataEntity[] queryAll();

    @Override
    @Query("delete from HeartRateDataEntity where dataId =:dataId")
    void deleteDataByDataId(String dataId);


    /**
     * LIKE treats % and _ in the argument as wildcards and compares ASCII letters without regard
     * to case.
     */
    @Query("select * from HeartRateDataEntity where date like :date")
    HeartRateDataEntity[] queryByMonth(String uUserId, String date);

    /**
     * Sorts by dataId descending and keeps one row; Room gives null when the table has no rows.
     */
    @Query("select *  from HeartRateDataEntity order by dataId DESC limit 1")
    HeartRateDataEntity queryLast(String uerId);

    /**
     * Without GROUP BY, one row always comes back; for a user with no rows, all three aggregates
     * are NULL.
     */
    @Query("select MAX(day)as max,MIN(day) as min ,AVG(day)as ValueAvg from HeartRateDataEntity where userId=:uerId")
    MaxMinAvgInt statisticsMaxMinAvg(String uerId);
    /**
     * BETWEEN includes both startDate and endData and compares them against dataId, not date.
     */
    @Query("select MAX(day)as max,MIN(day) as min ,AVG(day)as ValueAvg from HeartRateDataEntity where userId=:uerId and dataId BETWEEN :startDate and :endData")
    MaxMinAvgInt statisticsMaxMinAvg(String uerId,String startDate,String endData);

    // 按月 或者按照日去分 （就是根据dataID去做过滤）
    @Query("select MAX(day)as max,MIN(day) as min ,AVG(day)as ValueAvg ,substr( dataId,0 ,8) as dataId   from HeartRateDataEntity where userId=:uerId and dataId BETWEEN :startDate and :endData" + " GROUP BY substr( dataId,0 ,8)")
    MaxAvgMinGroupInt[] statisticsMaxMinAvgGroup(String uerId,String startDate,String endData);
    /**
     * 通过日去查看一天中心率的状况  分组查看每小时的心率情况
     * @param date  yyyy-MM-dd
     */
    @Query("select MAX(day)as max,MIN(day) as min ,AVG(day)as ValueAvg,substr( dataId,0 ,14)  from HeartRateDataEntity where userId=:uerId and dataId like :date" + "%  GROUP BY substr( dataId,0 ,14)")
    MaxAvgMinGroupInt[] statisticsMaxMinAvgGroupByHour(String uerId,String date);

    /**
     * Filters on date through datetime(), excluding startDate and including endData, unlike the
     * dataId BETWEEN ranges above. An unparsable date yields NULL and drops out.
     */
    @Query("select MAX(day)as max,MIN(day) as min ,AVG(day)as ValueAvg,substr( dataId,0 ,8)  from HeartRateDataEntity where userId=:uerId and (datetime(date)> datetime(:startDate) and datetime(date) <= datetime(:endData))  GROUP BY substr( dataId,0 ,8)")
    MaxAvgMinGroupInt[] statisticsMaxMinAvgGroupByMonth(String uerId,String startDate,String endData);

}
