/*
 * Blood-oxygen data access: beyond the base operations it fetches a user's records by month or the
 * latest one, and computes max/min/average statistics overall, over a range, or grouped.
 */
package com.evdeno.component.db.dao;

import com.evdeno.component.db.bloodOxygen.BloodOxygenDataEntity;
import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupInt;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgInt;

public interface BloodOxygenDao extends BaseDao<BloodOxygenDataEntity> {
    /**
     * Overload taking an id string, distinct from the inherited entity-based deleteData.
     */
    void deleteData(String dataId);

    @Override
    void deleteDataByDataId(String dataId);

    /**
     * Narrows the inherited queryAll return type to the concrete entity array.
     */
    BloodOxygenDataEntity[] queryAll();

    BloodOxygenDataEntity[] queryByMonth(String userId, String month);



    /**
     * 查询最新数据
     */
    BloodOxygenDataEntity queryLast(String userId);



    MaxMinAvgInt statisticsMaxMinAvg(String userId, String startTime, String endTime);

    MaxMinAvgInt statisticsMaxMinAvg(String userId);

    MaxAvgMinGroupInt[] statisticsMaxMinAvgGroup( String userId,String startTime, String endTime);

    MaxAvgMinGroupInt[] statisticsMaxMinAvgGroupByHour(String userId, String date);

    MaxAvgMinGroupInt[] statisticsMaxMinAvgGroupByMonth(String userId, String startTime, String endTime);
}
