/*
 * Declares the query and aggregation operations on sport records, extending BaseDao for
 * SportDataEntity; time ranges are passed as strings, optionally with an integer sport type and a
 * row limit. Results come back as entity arrays, a SportCountRow total, RowFloat sums or per-day
 * values, or SportChartRow groups by day or by year-month.
 */
package com.evdeno.component.db.dao;

import com.evdeno.component.db.row.RowFloat;
import com.evdeno.component.db.sport.SportDataEntity;
import com.evdeno.component.db.sport.count.SportChartRow;
import com.evdeno.component.db.sport.count.SportCountRow;

public interface SportDao extends BaseDao<SportDataEntity> {

    /**
     * Redeclares the BaseDao removal by data id for sport records.
     */
    @Override
    void deleteDataByDataId(String dataId);

    SportDataEntity[] queryAll();

    SportDataEntity[] queryAll(String startTime, String endTime);

    /**
     * Returns a single entity, unlike the range overloads below, which return arrays bounded by
     * limitCount.
     */
    SportDataEntity queryLast();

    SportDataEntity[] queryLast(String startTime, String endTime, int limitCount);

    SportDataEntity[] queryLast(int sportType, String startTime, String endTime, int limitCount);

    SportCountRow sumSport(String startTime, String endTime);

    RowFloat sumSportCount(int sportType, String startTime, String endTime);

    RowFloat sumSportCount(String startTime, String endTime);

    RowFloat[] sumSportDayCount(int sportType, String startTime, String endTime);

    RowFloat[] sumSportDayCount(String startTime, String endTime);

    SportCountRow sumSport(int sportType, String startTime, String endTime);

    SportCountRow sumSport(int sportType);

    /**
     * 行程数据按天分组
     */
    SportChartRow[] querySportsGroupByDay(int sportType, String startTime, String endTime);

    /**
     * 行程数据按天分组
     */
    SportChartRow[] querySportsGroupByDay(String startTime, String endTime);

    /**
     * 行程数据按月分组
     */
    SportChartRow[] querySportsGroupByYearMonth(int sportType, String startTime, String endTime);

    /**
     * 行程数据按月分组
     */
    SportChartRow[] querySportsGroupByYearMonth(String startTime, String endTime);

    /**
     * Unlike the other queries here, takes a user id and returns a plain int rather than a row
     * type.
     */
    int statisticsSumDistance(String userId, int sportType);

}
