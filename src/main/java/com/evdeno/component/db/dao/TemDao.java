/*
 * Declares the temperature queries of one watch by mac: the last row, a month's rows, and max, min
 * and average statistics over all rows or a from–to range. The grouped statistics are per range,
 * per month or per hour of one date.
 */
package com.evdeno.component.db.dao;

import com.evdeno.component.db.statistics.guoup.MaxAvgMinGroupInt;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgFloat;
import com.evdeno.component.db.statistics.maxavgmin.MaxMinAvgInt;
import com.evdeno.component.db.tem.TemDataEntity;

/**
 * Temperature rows of one device (macAddress); the statistics aggregate wristTem.
 */
public interface TemDao extends BaseDao<TemDataEntity> {

    void deleteData(String dataId);

    /**
     * Redeclared from BaseDao with the same signature; like deleteData, it takes a data id.
     */
    @Override
    void deleteDataByDataId(String dataId);

    TemDataEntity[] queryAll();

    TemDataEntity queryLast(String macAddress);

    TemDataEntity[] queryByMonth(String macAddress, String yearMonth);

    /**
     * The Int overloads fill MaxMinAvgInt, whose fields are int. The Float overloads below return
     * MaxMinAvgFloat for the same query.
     */
    MaxMinAvgInt statisticsMaxMinAvg(String macAddress);

    MaxMinAvgInt statisticsMaxMinAvg(String macAddress, String from, String to);

    MaxMinAvgFloat statisticsMaxMinAvgFloat(String macAddress);

    MaxMinAvgFloat statisticsMaxMinAvgFloat(String macAddress, String from, String to);

    MaxAvgMinGroupInt[] statisticsMaxMinAvgGroup(String macAddress, String from, String to);

    MaxAvgMinGroupInt[] statisticsMaxMinAvgGroupByMonth(String macAddress, String from, String to);

    MaxAvgMinGroupInt[] statisticsMaxMinAvgGroupByHour(String macAddress, String date);
}
