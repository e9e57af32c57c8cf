/*
 * Declares the step-count table operations on StepDataEntity, extending BaseDao: listing records
 * by user, date range or month, and returning statistics as an int or as SumStep and SumAvgInt
 * rows.
 */
package com.evdeno.component.db.dao;

import com.evdeno.component.db.statistics.maxavgmin.SumAvgInt;
import com.evdeno.component.db.statistics.maxavgmin.SumStep;
import com.evdeno.component.db.step.StepDataEntity;

/**
 * 计步数据的表操作类
 *
 */
public interface StepDao extends BaseDao<StepDataEntity> {

    @Override
    void deleteDataByDataId(String dataId);

    StepDataEntity[] queryAll();

    StepDataEntity[] queryAll(String userId);

    StepDataEntity[] queryById(String userId);

    StepDataEntity[] queryByDuration(String userId, String dayStart, String dayEnd);

    StepDataEntity[] queryByDate(String startDate, String endDate);

    StepDataEntity[] queryByMonth(String startMonth, String endMonth);

    SumStep[] statisticsTotalGroupByMonth(String userId, String dayStart, String dayEnd);

    int statisticsSumStep(String userId);
    
    /**
     * Takes no user id, unlike statisticsSumAvg on the next line, which takes the same day range
     * plus a user id.
     */
    int statisticsNumByDuration(String dayStart, String dayEnd);
    SumAvgInt statisticsSumAvg(String dayStart, String dayEnd, String userId);
}
